// Stand-in for the mailing-list (MailChimp API 1.3) client (d.a.a.*): the merge fields sent with a
// subscription (EMAIL and tags such as FNAME, LNAME, WEDDATE).
package d.a.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class d_2 {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void a(String email) {
        values.put("EMAIL", email);
    }

    public void a(String tag, Object value) {
        values.put(tag, value);
    }
}
