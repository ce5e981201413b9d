// Stand-in for the mailing-list (MailChimp API 1.3) client used by subscription/MailChimpClient under
// its obfuscated names (d.a.a.*): the error the list server answers with.
package d.a.a;

public class e extends Exception {
    public e(String message) {
        super(message);
    }
}
