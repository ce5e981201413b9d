// Stand-in for the mailing-list (MailChimp API 1.3) client (d.a.a.*): the e-mail format a member asks for.
package d.a.a;

public enum b_2 {
    html
}
