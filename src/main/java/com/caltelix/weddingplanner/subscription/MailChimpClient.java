/*
 * Reads an API key, list id and app name from string resources, then uses them for two blocking
 * calls that SubscribeTask makes from its background thread. One looks up a member by email and
 * reports whether its status is subscribed. The other adds the email with first name, last name,
 * wedding date and app name fields. Both catch the library's exception type, log it and return
 * false rather than throwing.
 */
package com.caltelix.weddingplanner.subscription;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import com.caltelix.weddingplanner.R;

import java.util.Date;

public class MailChimpClient {

	private String listId;
	private String apiKey;
	private String appName;
	
	
	public MailChimpClient(final Context context){
		apiKey = context.getResources().getString(R.string.mc_api_key);
		listId = context.getResources().getString(R.string.mc_list_id);
		appName = context.getResources().getString(R.string.app_name);
	}
	
	public boolean subscribe(final String emailId,final String firstName,final String lastName, long weddingDate){
		d.a.a.a.a_2 chimp = new d.a.a.a.a_2(apiKey);
		
		// Flips to false only when the caught exception type is thrown; any other exception
		// propagates to the caller.
		boolean done = true;
		
		try {
			d.a.a.a.d_2 content = new d.a.a.a.d_2();
            content.a(emailId);
        
            content.a("FNAME", firstName);
            content.a("LNAME", lastName);
            // The argument is epoch milliseconds; SubscribeTask passes 0 when its date string
            // fails to parse.
            content.a("WEDDATE", new Date(weddingDate));
            content.a("PNAME", appName);

            chimp.a(this.listId, emailId, content, d.a.a.b_2.html, true,
            		true, false, true);
        
		} catch (d.a.a.e ex) {
			done = false;
			Log.e("SubscribeTask","Error:"+Html.fromHtml(ex.getMessage()));
		}
		return done;
	}
	
	public boolean isSubscribed(final String email){
		boolean isSubscribed = false;
		d.a.a.a.a_2 chimp = new d.a.a.a.a_2(this.apiKey);
		d.a.a.a.c_2 member = null;
		try {
			member = chimp.a(this.listId, email);
			// A null member, any other status, or a caught error all give false, so a failed
			// lookup leads SubscribeTask on to a subscribe attempt.
			if(member != null && member.d_3.equals(d.a.a.c_2.subscribed)){
				isSubscribed = true;
				Log.e("Subscribe check", "email:"+member.a+ " status:"+member.d_3.toString());
			}
		} catch (d.a.a.e ex) {
			Log.e("Subscribe check", ""+Html.fromHtml(ex.getMessage()));
			ex.printStackTrace();
		}
		return isSubscribed;
	}
}
