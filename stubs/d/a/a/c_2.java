// Stand-in for the mailing-list (MailChimp API 1.3) client (d.a.a.*): a member's status on a list.
package d.a.a;

public enum c_2 {
    subscribed
}
