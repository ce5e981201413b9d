/*
 * Reads and writes wedding invitations in the app's SQLite database, reached through
 * AppUtils.database, across three tables: "invitations" (one row per RSVP id with message text,
 * flags and a primary contact), "invited_contacts" (rows linking an RSVP id to contact ids, with
 * an is_guest flag) and "addcontact" (contact details). Saving writes the invitation row first,
 * then rebuilds its invited_contacts rows, then clears the RSVP through RsvpDataProcessor when the
 * invitation is unsent. Loading picks invitation rows by filter or RSVP id, and for each row runs
 * further queries against the contact and link tables to build an InvitationsBean. Subqueries are
 * passed around as SQL strings and spliced into IN clauses, and ids are concatenated straight into
 * selection text. Name helpers turn the five-part name arrays from readContact into display text.
 */
package com.caltelix.weddingplanner.invitations;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.caltelix.weddingplanner.beans.ContactListBean;
import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.beans.InvitationsBean;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.rsvp.RsvpDataProcessor;
import com.caltelix.weddingplanner.util.ListCategory;

import java.util.ArrayList;
import java.util.Arrays;

public class InvitationDataProcessor extends InvitationConstants{

	
	
	//contactlist
	protected ArrayList loadContacts(int rsvpId){
		// With rsvpId -1 this returns every non-couple contact not yet linked to any invitation,
		// ordered by first name. For any other id it returns the non-couple contacts linked to
		// that RSVP id, with the invitation's primary contact moved to the front.
		ArrayList list=new ArrayList();
		
		// readContact looks up each of these columns by name, so every column it reads must stay
		// in this list or getColumnIndex returns -1.
		String[] columns={ "id",  "title",  "firstname", 
				"middlename", "lastname",
				"nickname",  "addrline1",  "addrline2", 
				"city",  "state", "zip",
				"homeno", "list", "gender"};
		
		String inClause="";
		
		if(rsvpId == -1)
			inClause = "id not in (" + buildAllInvitedContactsQuery() + ")";
		else
			inClause= "id in (" + buildInvitedContactsQuery(rsvpId) + ")";
		
		// This is appended after either branch, so couple rows (iscouple not 0) are dropped in
		// both modes.
		inClause += " and iscouple=0"; 
		
		String orderBy = null;
		// For an existing RSVP no ORDER BY is given, so rows come back in SQLite's own order; only
		// the primary contact is repositioned.
		if(rsvpId==-1)
			orderBy = "firstname";
		
		Cursor cur=AppUtils.database.getDatabase().query("addcontact", columns, inClause, null, null, null, orderBy);
		
		int primarycontactId = -1;
		
		if(rsvpId!=-1){ 
			primarycontactId = getPrimaryContactId(rsvpId);
		}
		
		while(cur.moveToNext()){
			ContactListBean cont = readContact(cur);
			
			// Insert at index 0 moves the primary contact to the head. Example: rows 7, 3, 9 with
			// primary 9 give 9, 7, 3. If no row matches the primary id, query order is kept.
			if(primarycontactId!=-1 && cont.contactId==primarycontactId)
				list.add(0, cont);
			else 
				list.add(cont);
		}
		
		cur.close();
		
		return list;		
	
	}
	
	/**
	 * Returns the contact with this id built by readContact, or null when no row matches.
	 */
	public ContactListBean getContact(int contactId){
		String[] columns={ "id",  "title",  "firstname", 
				"middlename", "lastname",
				"nickname",  "addrline1",  "addrline2", 
				"city",  "state", "zip",
				"homeno", "list", "gender"};
		
		String selection="id="+contactId;
		
		Cursor cur=AppUtils.database.getDatabase().query("addcontact", columns, selection, null, null, null, null);
		
		ContactListBean cont=null;
		if(cur.moveToFirst())  
			cont = readContact(cur); 
		
		cur.close();
		
		return cont;
	}
	
	/**
	 * Reads the current cursor row. The names array order is title, first, middle, last, nickname,
	 * and buildNamesText indexes names[0] to names[4] by that order.
	 */
	private ContactListBean readContact(Cursor cur){
		int id	 = cur.getInt(cur.getColumnIndex("id"));
		
		String[] names=new String[]{
				cur.getString(cur.getColumnIndex("title")),
				cur.getString(cur.getColumnIndex("firstname")),
				cur.getString(cur.getColumnIndex("middlename")),
				cur.getString(cur.getColumnIndex("lastname")),
				cur.getString(cur.getColumnIndex("nickname")),	
					};
		
		//gets formatted address
		String addr = com.caltelix.weddingplanner.util.AppUtils.joinAddress(
				cur.getString(cur.getColumnIndex("addrline1")), 
				cur.getString(cur.getColumnIndex("addrline2")),
				cur.getString(cur.getColumnIndex("city")),
				cur.getString(cur.getColumnIndex("state")),
				cur.getString(cur.getColumnIndex("zip")));
		
		String mobileNumber = cur.getString(cur.getColumnIndex("homeno"));
		
		String listText 	= cur.getString(cur.getColumnIndex("list"));
		String gender       = cur.getString(cur.getColumnIndex("gender"));
		
		// Any text other than "A List" (case ignored), null included, maps to B_LIST.
		ListCategory list   = (listText!=null && listText.equalsIgnoreCase("A List"))?ListCategory.A_LIST:ListCategory.B_LIST;
		 
		
		return new ContactListBean(id,names,mobileNumber,addr,false,list,gender); 
	}
	
	//end contactlist

	//contacts
	
	public String buildSentContactsQuery(boolean isSent){ 
		// Returns SQL selecting contact ids linked to any invitation whose is_sent is 1, for use
		// inside an IN clause.
		String query = "select contact_id from invited_contacts where rsvp_id in " +
			  "(select rsvp_id from invitations where is_sent=1)";
		
		return query;
	}
	
	
	/**
	 * Subquery of every contact id in any invitation. loadContacts uses it with NOT IN to list
	 * contacts still free to invite.
	 */
	public String buildAllInvitedContactsQuery(){
		return "select contact_id from invited_contacts order by id";		
	}
	
	/**
	 * Subquery of contact ids linked to one RSVP id.
	 */
	public String buildInvitedContactsQuery(int rsvpId){
		return "select contact_id from invited_contacts where rsvp_id=" + rsvpId + " order by id";			
	}
	
	/**
	 * Returns the primary contact id of the invitation with this RSVP id, or -1 when there is no
	 * such invitation.
	 */
	public int getPrimaryContactId(int rsvpId){
		int primarycontactId = -1;
		String[] columns={"primary_contact_id" };
		String selCol = "rsvp_id=" + rsvpId;
		
		Cursor cur=AppUtils.database.getDatabase().query("invitations", columns, selCol, null, null, null, null);
		if(cur.moveToFirst()){
			primarycontactId = cur.getInt(0);
		}
		
		cur.close();
		
		return primarycontactId;
		
	}
	
	/**
	 * Returns a parenthesised subquery of contact ids matching the friend side or the
	 * empty-address rule. It also requires each id to be the primary contact of some invitation.
	 * loadInvitations calls it only for the four filters handled here.
	 */
	private String buildFilterSubquery(InvitationFilter filter){
		String query = "(select id from addcontact where ";
		
		// The no-address test compares all five columns to the empty string. In SQL a NULL column
		// does not equal '', so contacts whose address columns are NULL are not matched.
		if(filter==InvitationFilter.FILTER_BRIDE)
			query += "friendof='Bride'";
		else if(filter==InvitationFilter.FILTER_GROOM)
			query += 	"friendof='Groom'";
		else if(filter==InvitationFilter.FILTER_BOTH)
			query += "friendof='Both'";
		else if(filter==InvitationFilter.FILTER_NO_ADDRESS)
			query += "addrline1='' and " + 
					 "addrline2='' and " + 
					 "city='' and " + 
					 "state='' and " + 
					 "zip=''";
		
		// Closes the subquery opened with "(select id", so callers can write "primary_contact_id
		// in " plus this string.
		query += " and id in " +
				 "(select primary_contact_id from invitations)" +
				")";
				
		return query;		 
	}
	
	/**
	 * Mode 0 inserts a new row with an id from getNextInvitationId and returns its row id. Mode 1
	 * updates the row found by the old RSVP id, writing the new RSVP id into it, and returns the
	 * number of rows changed. A null Bundle returns -1 before anything is written. Any other mode
	 * skips the invitations table and returns -1, but still rebuilds the invited contacts.
	 */
	public long saveInvitation(Bundle args, ArrayList invitees){
		long id = -1;
		
		if(args==null)
			return id;
	 	
		// Bundle.getInt gives 0 for a missing key, so a Bundle without "invitation_value" is
		// treated as an insert.
		int mode=args.getInt("invitation_value");
		int rsvpId_old = args.getInt("rsvp_id_old");
		int rsvpId_new = args.getInt("rsvp_id_new");
		
		boolean isSent=args.getBoolean("invitation_sent");
		boolean isAutoSuggest=args.getBoolean("auto_suggest");
		boolean bringGuest=args.getBoolean("may_bring_guest");
		
		String innerMsg=args.getString("innerwords_msg"); 
		String outerMsg=args.getString("outerwords_msg");
		
		// Precondition: invitees must be non-empty, and its first element becomes the primary
		// contact. An empty list throws here before anything is written.
		int primaryContactId = ((ContactListBean)invitees.get(0)).contactId;
		
		ContentValues values=new ContentValues();
		values.put("rsvp_id", rsvpId_new);
		values.put("innerwords", innerMsg);
		// Booleans are stored as 1 or 0, which readInvitation reads back with getInt and
		// toBoolean.
		values.put("isautosuggest", isAutoSuggest);
		values.put("is_sent", isSent);
		values.put("outerwords", outerMsg);
		values.put("primary_contact_id", primaryContactId); 
		values.put("bring_guest", bringGuest);
		
	
		if(mode==0){  
			values.put("id", getNextInvitationId());
			
			id=AppUtils.database.getDatabase().insert("invitations", null, values);
		}
		else if(mode==1){
			String whereClause="rsvp_id="+rsvpId_old;
			
			id=AppUtils.database.getDatabase().update("invitations", values, whereClause, null);			 
			
			// replaceInvitedContacts clears rows only for the new id, so when the RSVP id changes
			// the link rows under the old id are deleted here.
			if(rsvpId_old!=rsvpId_new)
				AppUtils.database.getDatabase().delete("invited_contacts", "rsvp_id=?",
						new String[] { String.valueOf(rsvpId_old) });
		}
		
		
		/*
		 * replacing all previous inviatations
		 */
		replaceInvitedContacts(rsvpId_new, invitees, bringGuest, primaryContactId);
		
		// An unsent invitation has its RSVP state cleared for the new RSVP id after the contacts
		// are rewritten.
		if(!isSent)
			RsvpDataProcessor.clearRsvp(rsvpId_new, true);
		
		return id;	
	}
	
	/**
	 * Deletes every link row for rsvpId, then inserts one row per invitee with is_guest 0. When
	 * bringGuest is set, it adds one more row for the primary contact with is_guest 1. Example:
	 * invitees 4 and 8 with a guest give rows (4,0), (8,0), (4,1). Because link ids increase with
	 * each insert, the guest row comes last in loadInvitedContacts.
	 */
	private void replaceInvitedContacts(int rsvpId, ArrayList invitees, boolean bringGuest, int primaryContactId){
		
		
		String whereClause="rsvp_id=" + rsvpId; 
		AppUtils.database.getDatabase().delete("invited_contacts", whereClause, null);
		
		int inviteesCount = invitees.size();
		
		for(int i=0; i<inviteesCount; i++){
			ContactListBean invitee = (ContactListBean)invitees.get(i);
			
			ContentValues values = new ContentValues();
			values.put("rsvp_id", rsvpId);
			values.put("contact_id", invitee.contactId);
			values.put("is_guest", false);
			
			AppUtils.database.getDatabase().insert("invited_contacts", null, values);
		}		
		
		// The guest has no contact row of its own. It reuses the primary contact's id, and
		// is_guest marks it apart.
		if(bringGuest) {
			
			ContentValues values = new ContentValues();
			values.put("rsvp_id", rsvpId);
			values.put("contact_id", primaryContactId);
			values.put("is_guest", true);
			
			AppUtils.database.getDatabase().insert("invited_contacts", null, values);
			
			Log.e("InvitationDataProcesser", "Guest Added");
		}

	} 
	
	/**
	 * Updates only the is_sent flag and clears the RSVP when it becomes unsent. It then returns
	 * the reloaded bean with guest titles off, or null if no invitation has this RSVP id.
	 */
	public InvitationsBean setInvitationSent(int rsvpId, boolean isSent){
		
		ContentValues values=new ContentValues();
		values.put("is_sent", isSent);
	
		String whereClause="rsvp_id="+rsvpId;
		AppUtils.database.getDatabase().update("invitations", values, whereClause, null);
		
		/*
		 * clear the RSVP if the invitation is not sent
		 */
		if(!isSent)
			RsvpDataProcessor.clearRsvp(rsvpId, true);		
	
		return loadInvitation(rsvpId, false);
	}
	
	protected int deleteInvitation(int rsvpId){
		 String whereClause = "rsvp_id=" + rsvpId;
		 
		 // The invitation id must be read before the row is deleted, because afterwards
		 // getInvitationId would find nothing and return -1.
		 int personId = getInvitationId(rsvpId);
		 
		 // The return value is the count of invitations rows deleted. Link rows and gifts are
		 // removed as well, but they are not counted.
		 int value = AppUtils.database.getDatabase().delete("invitations", whereClause, null);
		 AppUtils.database.getDatabase().delete("invited_contacts", whereClause, null);
		 
		 // Gifts are matched by the invitation's id, not its RSVP id. If no invitation existed,
		 // personId is -1 and the delete targets person_id=-1.
		 AppUtils.database.execSql("DELETE FROM gifts where person_id=" + personId);
		 
		 return value;   
	}
	
	/**
	 * Returns the id column of the invitation with this RSVP id, or -1 when none exists.
	 */
	public int getInvitationId(int rsvpId){
		String[] columns={"id"};
		String selCol="rsvp_id="+rsvpId;
		Cursor invCur=AppUtils.database.getDatabase().query("invitations" , columns , selCol, null, null, null, null);
	
		int _id = -1;
		if(invCur.moveToFirst())
			_id = invCur.getInt(0);
		
		invCur.close();
		return _id;
	}
	/**
	 * Returns one more than the highest rsvp_id. On an empty table no row matches, rsvpId stays 0
	 * and the result is 1. Example: a maximum of 12 gives 13.
	 */
	public int getNextRsvpId(){
		
		String[] columns={"rsvp_id"};
		String selection = "rsvp_id=(select max(rsvp_id) from invitations)";
		Cursor cur=AppUtils.database.getDatabase().query("invitations", columns, selection, null, null, null, null);
		
		int rsvpId = 0;
		
		if(cur.moveToFirst())
			rsvpId = cur.getInt(0);
		cur.close();
		
		rsvpId+=1;
		
		return rsvpId;
	}

	/**
	 * True when at least one invitations row has this RSVP id.
	 */
	protected boolean hasInvitation(int rsvpId){
		boolean has=false;
		String[] columns={"rsvp_id"};
		String selCol="rsvp_id="+rsvpId;
		Cursor invCur=AppUtils.database.getDatabase().query("invitations" , columns , selCol, null, null, null, null);
		 
		if(invCur.moveToFirst())
			has=true;
		
		invCur.close();
		
		return has;
	}

	/**
	 * Picks a cursor over invitations by filter and builds one bean per row, passing showDetails
	 * on as showGuestNames. Precondition: filter must be one of the seven values tested below,
	 * because cur is used without a null check.
	 */
	protected ArrayList loadInvitations(InvitationFilter filter, boolean showDetails){
	
		ArrayList list=new ArrayList();
		
		Cursor cur = null;
		
		String whereClause = null;
		
		// A null column array selects all columns, which readInvitation needs since it reads
		// several of them by name.
		if(filter==InvitationFilter.FILTER_ALL_INVITATIONS)
			 cur=AppUtils.database.getDatabase().query("invitations", null, null, null, null, null, null);
		else if(filter==InvitationFilter.FILTER_SENT) 
		{
			whereClause="is_sent=1";
			cur=AppUtils.database.getDatabase().query("invitations", null, whereClause, null, null, null, null);
		}
		else if(filter==InvitationFilter.FILTER_UN_SENT){
			whereClause="is_sent=0";
			cur=AppUtils.database.getDatabase().query("invitations", null, whereClause, null, null, null, null);
		}
		else if(filter==InvitationFilter.FILTER_BRIDE)
		{
			
			// The bride, groom, both and no-address filters all match on the invitation's primary
			// contact through buildFilterSubquery. Other contacts in the invitation are not
			// tested.
			whereClause = "primary_contact_id in " + buildFilterSubquery(filter);
			cur = AppUtils.database.getDatabase().query("invitations", null, whereClause, null, null, null, null);  
		}
		else if(filter==InvitationFilter.FILTER_GROOM)
		{
			
			whereClause = "primary_contact_id in " + buildFilterSubquery(filter);
			cur = AppUtils.database.getDatabase().query("invitations", null, whereClause, null, null, null, null); 
		}
		else if(filter==InvitationFilter.FILTER_BOTH)
		{
			whereClause = "primary_contact_id in " + buildFilterSubquery(filter);
			cur = AppUtils.database.getDatabase().query("invitations", null, whereClause, null, null, null, null); 
		}
		else if(filter==InvitationFilter.FILTER_NO_ADDRESS)	
		{
			whereClause = "primary_contact_id in " + buildFilterSubquery(filter);
			cur = AppUtils.database.getDatabase().query("invitations", null, whereClause, null, null, null, null);   
		}
		
		while(cur.moveToNext())
		{
			InvitationsBean inv = readInvitation(cur,  showDetails);
			 
			list.add(inv);
		}
		
		cur.close();
		
		return list;
		
	
	}
	
/**
 * Returns the invitation with this RSVP id, or null when none exists. When several rows share the
 * id, only the first is read.
 */
protected InvitationsBean loadInvitation(int rsvpId, boolean showGuestNames){
		
		String where="rsvp_id="+rsvpId;
		
		Cursor cur=AppUtils.database.getDatabase().query("invitations",null, where, null, null, null, null);
		
		InvitationsBean invitation=null;
		if(cur.moveToFirst())
		{
			invitation = readInvitation(cur,  showGuestNames);
		}
		
		cur.close();
		
		return invitation;
	
	}
	
	/**
	 * Each call runs further queries: the primary contact's list, every invited contact (one query
	 * each), and the primary contact's address. The cost therefore grows with the number of
	 * invitees per invitation.
	 */
	private InvitationsBean readInvitation(Cursor cur, boolean showGuestNames){
		
		boolean isSent= toBoolean(cur.getInt(cur.getColumnIndex("is_sent")));
		
		boolean isAutoSuggst= toBoolean(cur.getInt(cur.getColumnIndex("isautosuggest")));
		int rsvpNo= cur.getInt(cur.getColumnIndex("rsvp_id"));
		String outerMsg=cur.getString(cur.getColumnIndex("outerwords"));
		boolean bringGuest = toBoolean(cur.getInt(cur.getColumnIndex("bring_guest")));
		
		int primaryContactId = cur.getInt(cur.getColumnIndex("primary_contact_id"));
		 
		ListCategory listName=getContactList(primaryContactId);
		
		Contact2[] invitees=loadInvitedContacts(rsvpNo);
		
		String innerMsg = null;
		
		// With auto-suggest off, the stored inner text is used as is. With it on, the stored text
		// is ignored and the text is generated from the current invitees, so it follows later
		// changes to names or guests.
		if(!isAutoSuggst)
			innerMsg=cur.getString(cur.getColumnIndex("innerwords"));
		else
			innerMsg = buildGuestNames(invitees, showGuestNames);
		
		return new InvitationsBean(
										isSent,
										bringGuest,
										isAutoSuggst, 
			   							rsvpNo,
			   							primaryContactId,
									  	invitees.length,
									  	innerMsg, 
			   							outerMsg,
			   							getContactAddress(primaryContactId), 
			   							listName,
			   							invitees 
		   						);
		
		
		
	}
	
	/**
	 * Joins one name per invitee with " and ". For a guest row the name is "Guest". Otherwise it
	 * is the non-blank last name, or the first name when the last name is blank. When
	 * showGuestNames is set, the title goes in front. Example: Mr Smith plus a guest row, both
	 * carrying title "Mr", give "Mr Smith and Mr Guest" with titles on and "Smith and Guest" with
	 * titles off.
	 */
	private String buildGuestNames(Contact2[] invitees, boolean showGuestNames){
		String guestNames = "";
		if(invitees!=null){ 
			int count = invitees.length;
			
			for(int i=0; i<invitees.length; i++){
				Contact2 _invitee = invitees[i];
				
				String titlefname = "";
				
				if(showGuestNames){
					titlefname = _invitee.title;
				}
				
				String _finalname = (_invitee.isGuest)?"Guest":(_invitee.lastName!=null && !_invitee.lastName.trim().isEmpty())?_invitee.lastName:_invitee.firstName;
				
				// A space is inserted only when a non-blank title came first, so with titles off
				// the name starts the entry directly.
				titlefname += titlefname.trim().isEmpty()?_finalname:" "+_finalname;
				
				// Every entry except the last is followed by " and ". Three invitees A, B, C give
				// "A and B and C".
				if(count >1 && i<(count-1))
					titlefname += " and ";
				
				guestNames+=titlefname;	
				
			} 
		}
		
		
		return guestNames;
	}
	
	
	/**
	 * Any non-zero value is true, matching how SQLite stores the booleans saved above.
	 */
	private boolean toBoolean(int val){
		if(val==0)
			return false;
		else
			return true;
	}
	
	/**
	 * Returns A_LIST when the trimmed list text equals "A List" (case ignored), and B_LIST for any
	 * other text or NULL. It returns null when the contact row does not exist.
	 */
	protected ListCategory getContactList(int contactId){
		ListCategory listName=null;
		
		String[] columns={"list"};
		String where= "id="+contactId;
		
		Cursor cur=AppUtils.database.getDatabase().query("addcontact", columns, where, null, null, null, null);
		
		String listStr;
		
		if(cur.moveToFirst()){
			listStr=cur.getString(0);
			listStr=(listStr!=null)?listStr.trim():"";
			listName= (listStr.equalsIgnoreCase("A List"))?ListCategory.A_LIST:ListCategory.B_LIST;
		}
		cur.close();
		
		
		return listName;
	}
	
	/**
	 * The array is sized to the link row count. Link rows whose contact no longer exists are
	 * skipped, and the array is then cut to the filled length. Example: three link rows with one
	 * deleted contact return two entries. Rows are read in link id order, so the primary contact
	 * comes before its guest.
	 */
	public Contact2[] loadInvitedContacts(int rsvpno){
		String[] columns={"contact_id", "is_guest"};
		
		String where="rsvp_id="+rsvpno;
		
		Cursor cur=AppUtils.database.getDatabase().query("invited_contacts", columns, where, null, null, null, "id");
		
		Contact2[] invitees=new Contact2[cur.getCount()];
		int i=0;
		int contactId;
		
		boolean isGuest;
		while(cur.moveToNext()){
			
			contactId=cur.getInt(0);
			
			isGuest = cur.getInt(1)!=0;
			
			// a guest entry is told apart by the negated contact id
			Contact2 c = loadContact(contactId);
			if(isGuest && c!=null) c.id = -contactId;
			
			if(c!=null){
				// This flag is set from the link row and overrides the value loadContact gives,
				// which it sets only for negative ids.
				c.isGuest = isGuest;
				invitees[i]=c;
				i++;
			} 			
		}		
		
		cur.close();
		
		return (i==invitees.length)?invitees:Arrays.copyOf(invitees, i);	
	}
	
	/**
	 * A negative id loads the contact with the matching positive id. isGuest is then set from
	 * isGuest(), which checks every RSVP and not one invitation. Returns null when no contact row
	 * matches.
	 */
	public Contact2 loadContact(int contactId){
		
		boolean isGuest = contactId<0; 
		
		String[] columns={"id", "title", "firstname", "middlename", "lastname", "nickname", "gender"};
		String selCol="id="+Math.abs(contactId);
		
		Cursor cur=AppUtils.database.getDatabase().query("addcontact", columns, selCol, null, null, null, null);
		
		Contact2 c=null;
		if(cur.moveToFirst()){
			c=new Contact2(
									cur.getInt(0),
									cur.getString(1),
									cur.getString(2),
									cur.getString(3),
									cur.getString(4),
									cur.getString(5),
									cur.getString(6)
							);
			
			if(isGuest) c.isGuest = isGuest(Math.abs(contactId));
			
		}
		
		
		cur.close();
		
		return c;
	}
	
	/**
	 * True when any invited_contacts row, in any RSVP, marks this contact as a guest.
	 */
	public  boolean isGuest(int contactId){
		
		String where = "contact_id=" + contactId + " and is_guest=1";
		
		long count = AppUtils.database.countRows("invited_contacts", where);
		
		return count > 0;
	}
	
	
	/**
	 * Static counterpart of loadContact that reads the same columns, also taking the absolute id,
	 * but never sets the guest flag. Example: -5 and 5 both load contact 5.
	 */
	public static Contact2 loadContactById(int contactId){
		
		
		String[] columns={"id", "title", "firstname", "middlename", "lastname", "nickname", "gender"};
		String selCol="id="+Math.abs(contactId);
		
		Cursor cur=AppUtils.database.getDatabase().query("addcontact", columns, selCol, null, null, null, null);
		
		Contact2 c=null;
		if(cur.moveToFirst())
			c=new Contact2(
									cur.getInt(0),
									cur.getString(1),
									cur.getString(2),
									cur.getString(3),
									cur.getString(4),
									cur.getString(5),
									cur.getString(6)
							);
			
		
		cur.close();
		
		return c;
	}

	
	
	
	/**
	 * Maps an invitation id back to its RSVP id, or -1 when none exists.
	 */
	public int getRsvpId(int invitationId){
		 
		String[] columns={"rsvp_id" };
		String selection = "id=" + invitationId;
		Cursor cur=AppUtils.database.getDatabase().query("invitations", columns, selection, null, null, null, null);
		
		int rsvpId = -1;
		if(cur.moveToFirst()){
			rsvpId = cur.getInt(0);
		} 

		cur.close();
		return rsvpId;   
		
	}
	
	/**
	 * MAX over an empty table still returns one row holding NULL. Android's cursor reads it as 0
	 * here, so the first id is 1. Otherwise the result is one more than the highest id.
	 */
	private int getNextInvitationId(){
		int nextId = 1;
		
		String query = "select MAX(id) from invitations";
		Cursor cur = AppUtils.database.rawQuery(query);
		
		if(cur.getCount()>0){
			if(cur.moveToFirst())
				nextId = cur.getInt(0) + 1;
		}
		
		cur.close();
		
		return nextId;
	}
	

	/**
	 * Returns "" when the contact does not exist. A NULL email column comes back as null from
	 * getString.
	 */
	public String getContactEmail(int contactId){
		
		String email = "";

		String[] columns = {"email"};
		String where = "id=" + contactId;

		Cursor cur=AppUtils.database.getDatabase().query("addcontact", columns, where, null, null, null, null);
	
		if(cur.moveToFirst()){
			email = cur.getString(0);
		}

		cur.close();	
		
		return email;
	
	}
	
	/**
	 * Returns "" when the contact does not exist, and otherwise the five address columns joined by
	 * joinAddress.
	 */
	public String getContactAddress(int contactId){
		String address = "";
		
		String[] columns = {"addrline1", "addrline2", "city", "state", "zip"};
		String where = "id=" + contactId;
		
		Cursor cur=AppUtils.database.getDatabase().query("addcontact", columns, where, null, null, null, null);
		
		
		if(cur.moveToFirst()){
			address = com.caltelix.weddingplanner.util.AppUtils.joinAddress(cur.getString(0), cur.getString(1), cur.getString(2), cur.getString(3), cur.getString(4)); 
		}
		
		cur.close();
		
		return address;		
	}
	
	/**
	 * False both when the flag is 0 and when no invitation has this RSVP id.
	 */
	public boolean isSent(int rsvpId){
		String[] columns = {"is_sent"};
		String where = "rsvp_id=" + rsvpId;
		
		Cursor cur=AppUtils.database.getDatabase().query("invitations", columns, where, null, null, null, null);
		
		boolean isSent=false;
		if(cur.moveToFirst()){
			isSent=toBoolean(cur.getInt(0));
		}
		
		cur.close();
		
		return isSent;	 				
		
	}
	
	/**
	 * Returns the stored photo column as text, or "" when the contact does not exist.
	 */
	protected String getContactPhoto(int contactId){
		
		String[] colums={"photo"};
		
		String whereCol="id="+contactId;
		
		String cursor="";
		
		Cursor cur=AppUtils.database.getDatabase().query("addcontact", colums, whereCol, null, null, null, null);
		
		if(cur.moveToFirst())
			cursor=cur.getString(0);
		
		cur.close();
		
		return cursor;
	}
	
	/**
	 * Builds names text for ContactListBean items. When isList is false, it joins all non-blank
	 * name parts except the last array element, separating contacts with " and ". When isList is
	 * true, it takes one short name per contact, optionally prefixed by the title, and separates
	 * them with ", " except for " and " before the last.
	 */
	public String buildNamesText(ArrayList nameList, boolean isList, boolean limitFour, boolean combineTitles){
		String namesText = "";
		
		int count=nameList.size();
		
		// With limitFour set, only the first four contacts are formatted. Example: six contacts
		// give four names followed by ", ....".
		if(count>4 && limitFour) count=4;
		
		for(int i=0; i<count; i++){
			ContactListBean contact= (ContactListBean)nameList.get(i);
			
			String[] names = contact.names;
			
			if(!isList ){ 
				String fullName = "";
				// The loop stops before the last array element, which is the nickname in
				// readContact's layout. Example: {"Dr","Ann",null,"Lee","Annie"} gives "Dr Ann
				// Lee".
				for(int j=0; j<names.length-1; j++){
					if(names[j]==null || names[j].trim().equals("")) { 
						continue;
					}
					
					String name=names[j];
					 
					fullName += (fullName.trim().isEmpty()?"":" " ) + name;
					
				} 
				
				namesText += i==count-1?fullName:fullName+" and ";
			}
			else{ 
				String title = "", firstName="", middleName = "", lastName="", nickName="";
				
				title = (names[0]!=null && !names[0].trim().isEmpty())?names[0]:"";
				firstName = (names[1]!=null && !names[1].trim().isEmpty())?names[1]:"";
				middleName = (names[2]!=null && !names[2].trim().isEmpty())?names[2]:"";
				lastName = (names[3]!=null && !names[3].trim().isEmpty())?names[3]:"";
				nickName = (names[4]!=null && !names[4].trim().isEmpty())?names[4]:"";
				
				// Priority: nickname first, then first+last, first+middle, first alone,
				// middle+last, middle alone, and finally the last name.
				String lastNames = nickName;
				if(lastNames!=null && !lastNames.trim().equals(""))
					lastNames=nickName;
				else if(firstName!=null && !firstName.equals(""))
					if(lastName!=null && !lastName.equals(""))
						lastNames=firstName+" "+lastName;
					else if(middleName!=null && !middleName.equals(""))
						lastNames=firstName+" "+middleName;
					else
						lastNames=firstName;
				else if(middleName!=null && !middleName.equals(""))
					if(lastName!=null && !lastName.equals(""))
						lastNames=middleName+" "+lastName;
					else
						lastNames=middleName;
				else
					lastNames=lastName;
					
				// The title is joined with a space even when it is empty. The double-space cleanup
				// below does not remove the leading space this leaves.
				if(combineTitles)
					lastNames = title + " " + lastNames;
				
				if(i<count-1){ 					
					// Example: nicknames A, B and C give "A, B and C".
					lastNames+=(i==count-2)?" and ":", ";
				}
				
				namesText += lastNames;		
			}
			
			// The ellipsis is added after the fourth contact whenever limitFour is set, even when
			// there are exactly four contacts.
			if(i==3 && limitFour){
				namesText += ", ....";
			}
			
			// This runs over the whole text on each pass and turns each pair of spaces into one,
			// so a run of three spaces becomes two on a single pass.
			namesText = namesText.replace("  "," ");
		} 
		
		return namesText;
	}

}
