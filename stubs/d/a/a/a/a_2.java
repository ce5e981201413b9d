// Stand-in for the mailing-list (MailChimp API 1.3) client used by subscription/MailChimpClient under
// its obfuscated names (d.a.a.*). The real list server can't be reached here, so this small
// replacement keeps each list's members in memory for the life of the process: listSubscribe
// records the member as subscribed, listMemberInfo finds it; an unknown member or a malformed
// e-mail address fails with the server's error (d.a.a.e).
package d.a.a.a;

import d.a.a.b_2;
import d.a.a.e;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class a_2 {
    /** list id -> (lower-case e-mail -> member) */
    private static final Map<String, Map<String, c_2>> lists = new HashMap<String, Map<String, c_2>>();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final String apiKey;

    public a_2(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * listSubscribe(listId, email, mergeVars, emailType, doubleOptin, updateExisting,
     * replaceInterests, sendWelcome): adds the address to the list as subscribed, or updates it
     * when updateExisting is set.
     */
    public boolean a(String listId, String email, d_2 mergeVars, b_2 emailType, boolean doubleOptin,
                     boolean updateExisting, boolean replaceInterests, boolean sendWelcome) throws e {
        checkKey();
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            throw new e("Invalid Email Address: " + email);
        }
        synchronized (lists) {
            Map<String, c_2> members = members(listId);
            String key = email.trim().toLowerCase();
            if (members.containsKey(key) && !updateExisting) {
                throw new e(email + " is already subscribed to list " + listId);
            }
            // The mergeVars, emailType, doubleOptin, replaceInterests and sendWelcome arguments
            // are ignored, and the member is stored as subscribed at once; the real service leaves
            // a double-opt-in member pending until the address is confirmed, and it can send mail,
            // which never happens here.
            members.put(key, new c_2(email.trim(), d.a.a.c_2.subscribed));
        }
        return true;
    }

    /** listMemberInfo(listId, email): the member, or the server's error for an unknown address. */
    public c_2 a(String listId, String email) throws e {
        checkKey();
        synchronized (lists) {
            c_2 member = email == null ? null : members(listId).get(email.trim().toLowerCase());
            if (member == null) {
                throw new e("There is no record of \"" + email + "\" in the database");
            }
            return member;
        }
    }

    private void checkKey() throws e {
        // Any key that is not blank passes here, whereas the real service checks the key against
        // an account.
        if (apiKey == null || apiKey.trim().length() == 0) {
            throw new e("Invalid MailChimp API Key");
        }
    }

    private static Map<String, c_2> members(String listId) {
        Map<String, c_2> members = lists.get(listId);
        if (members == null) {
            members = new HashMap<String, c_2>();
            lists.put(listId, members);
        }
        return members;
    }
}
