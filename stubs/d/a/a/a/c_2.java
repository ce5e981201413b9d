// Stand-in for the mailing-list (MailChimp API 1.3) client (d.a.a.*): what the server knows of one
// list member (listMemberInfo): the e-mail address (a) and the status (d_3).
package d.a.a.a;

public class c_2 {
    public final String a;
    public d.a.a.c_2 d_3;

    c_2(String email, d.a.a.c_2 status) {
        a = email;
        d_3 = status;
    }
}
