/*
 * Reads and writes rows of the gifts table and builds the lists of people a gift can be addressed
 * to. Gift reads go through readGift, which turns one cursor row into a GiftBean and resolves its
 * recipients through the InvitationDataProcessor held in contactLookup. A to_cat of contact means
 * person_id is a contact id; any other value means person_id is mapped with getRsvpId. Guest
 * contacts appear in people lists under the negative of their contact id, which getRecipientName
 * and getRecipientDetail turn back into a positive id. Each query closes its cursor before
 * returning.
 */
package com.caltelix.weddingplanner.gifts;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.beans.GiftBean;
import com.caltelix.weddingplanner.beans.GiftsContactBean;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.vendors.BaseRepository;
import com.caltelix.weddingplanner.invitations.InvitationDataProcessor;

public class GiftRepository extends BaseRepository{
    /**
     * Every recipient name, email and contact array in this class comes from this processor.
     */
    private InvitationDataProcessor contactLookup = new InvitationDataProcessor();

    /**
     *
     * @param filter This parameter is of type enum GiftFilter
     * @return This method returns a sorted map with key= "Event Name" value = "ArrayList<Gift>"
     */
    public Map getGiftsGroupedByEvent(GiftFilter filter){
        // A null filter or ALL_GIFTS leaves selection null, so every row is read. NOTES_SENT and
        // NOTES_UNSENT match thank_u_sent values of 1 and 0. Keys come out in TreeMap order, and
        // each list keeps the cursor's row order.
        String selection = null;
        if(filter == GiftFilter.NOTES_SENT){
            selection = "thank_u_sent=1";
        }else if(filter == GiftFilter.NOTES_UNSENT){
            selection = "thank_u_sent=0";
        }

        Cursor c = AppUtils.database.getDatabase().query("gifts",null,selection,null,null,null,"event_name");
        //gifts grouped by event name
        Map hashMap = new TreeMap();

        // Each gift is appended to its event's list, and the list is created the first time an
        // event name is seen. For rows A and B with event Party and row C with event Dinner, the
        // map becomes Dinner=[C], Party=[A, B].
        while(c.moveToNext()) {
            GiftBean gift = readGift(c);

            if(hashMap.containsKey(gift.getEventName())){
                ((ArrayList<GiftBean>)hashMap.get(gift.getEventName())).add(gift);
            }else{
                ArrayList<GiftBean> recordsByEvent = new ArrayList<GiftBean>();
                recordsByEvent.add(gift);
                hashMap.put(gift.getEventName(), recordsByEvent);
            }
        }

        //close the original cursor
        c.close();

        return hashMap;
    }

    public GiftBean getGift(int giftId, GiftFilter filterType) {
        GiftBean gift = null;
        String where = "id=" + giftId;
        // With giftId 5 and NOTES_SENT the clause becomes id=5 and thank_u_sent=1; with null or
        // ALL_GIFTS it stays id=5. A gift that exists but fails the filter therefore comes back
        // null, and GiftSaveCallback2 relies on that to leave out a saved gift the current view
        // hides.
        String filterQueryString =  filterType == null || filterType == GiftFilter.ALL_GIFTS? "" :
                new StringBuilder(" and ").append("thank_u_sent=").append(filterType == GiftFilter.NOTES_SENT ? 1:0).toString();
        where = where + filterQueryString;
        Cursor c = AppUtils.database.getDatabase().query("gifts",null,where,null,null,null,null);
        if(c.moveToFirst()){
            gift = readGift(c);
        }

        c.close();
        if(filterType != null)
            Log.e("Gift Data Process:", new StringBuilder("Gift- filter type:").append(filterType.name()).append(": Bean is Null:").append(gift == null).toString());
        return gift;
    }

    /**
     * Columns are looked up by name, so the cursor must carry every gifts column, as the null
     * projection in both callers gives it.
     */
    private GiftBean readGift(Cursor c) {
        //ID column
        int id = c.getInt(c.getColumnIndex("id"));
        //GIFT column
        String giftDescription = c.getString(c.getColumnIndex("gift"));
        //EVENT_NAME column
        String eventName = c.getString(c.getColumnIndex("event_name"));

        //RECEIVED_DATE column
        String rdStirng = c.getString(c.getColumnIndex("received_date"));
        // received_date is stored as text and must hold a decimal long, or Long.valueOf throws
        // NumberFormatException.
        long receivedDate = Long.valueOf(rdStirng);
        //TO_CAT column
        String toCategory = c.getString(c.getColumnIndex("to_cat"));
        //PERSON_ID column
        int personId = c.getInt(c.getColumnIndex("person_id"));
        //THANK_U_SENT column
        int txt = c.getInt(c.getColumnIndex("thank_u_sent"));
        boolean isThankUSent = txt!=0;

        String note = c.getString(c.getColumnIndex("message"));

        Contact2[] contacts =null;
        String email=null;

        // For a contact, the recipient is that one contact with its own email. Otherwise person_id
        // is mapped to an rsvp id, every contact invited under it becomes a recipient, and the
        // email used is the primary contact's.
        if(toCategory.equalsIgnoreCase("contact")) {
            Contact2 contact = contactLookup.loadContact(personId);
            contacts = new Contact2[]{contact};
            email = contactLookup.getContactEmail(contact.id);
        }else{
            int rsvpId = contactLookup.getRsvpId(personId);
            contacts = contactLookup.loadInvitedContacts(rsvpId);
            email= contactLookup.getContactEmail(contactLookup.getPrimaryContactId(rsvpId));
        }

        return new GiftBean(id, giftDescription, eventName,receivedDate, toCategory, note, personId, isThankUSent, contacts, email);
    }

    /**
     * A negative id is a guest entry from loadContacts, so -12 is looked up as contact 12. For
     * other categories, id goes through getRsvpId and the address of that rsvp's primary contact
     * is returned.
     */
    protected String getRecipientName(int id, String category){
        int contactId=0;

        if(category.equalsIgnoreCase("contact"))
            contactId = id < 0? id * -1: id;
        else
            contactId = contactLookup.getPrimaryContactId(contactLookup.getRsvpId(id));

        return contactLookup.getContactAddress(contactId);
    }
    protected String getRecipientDetail(int id, String category){

        // Uses the same mapping as getRecipientName, with Math.abs undoing the guest negation, but
        // returns an email instead of an address.
        return category.equalsIgnoreCase("contact")? contactLookup.getContactEmail(Math.abs(id)):contactLookup.getContactEmail(contactLookup.getPrimaryContactId(contactLookup.getRsvpId(id)));
    }

    /**
     * A contact yields a one-element array; any other category yields every contact invited under
     * the rsvp found for id.
     */
    protected Contact2[] getRecipientContacts(int id, String category){
        if(category.equalsIgnoreCase("contact"))
            return new Contact2[]{contactLookup.loadContact(id)};
        return contactLookup.loadInvitedContacts(contactLookup.getRsvpId(id));
    }

    /**
     * Categories other than contact and invitation return the empty list created here.
     */
    public ArrayList getPeopleByType(String cat) {
        ArrayList people = new ArrayList();

        if(cat == "contact")
            people = loadContacts();
        if(cat == "invitation")
            people = loadInvitations();
        return people;
    }

    private ArrayList loadInvitations() {
        ArrayList<GiftsContactBean> contacts = new ArrayList<GiftsContactBean>();
        //load invitation records from db
        String columns[] = {"id", "rsvp_id"};
        Cursor c = AppUtils.database.getDatabase().query("invitations",columns,null,null,null,null,null);

        // Each invitations row becomes one entry. The row's id column, held in rsvpId, becomes the
        // bean id, while rsvp_id, held in invitationId, selects the invited contacts and the
        // primary contact whose address names the entry.
        while(c.moveToNext()){
            int rsvpId = c.getInt(0);

            int invitationId = c.getInt(1);

            //get the invited contacts
            Contact2[] invitedContacts = contactLookup.loadInvitedContacts(invitationId);

            // get primary contact details
            String invitationName = contactLookup.getContactAddress(contactLookup.getPrimaryContactId(invitationId));

            if(invitationName == null)
                invitationName = "";

            GiftsContactBean invitation = new GiftsContactBean("invitation", rsvpId, invitedContacts, invitationName,"male");

            // createnew invitation object and add it to the contacts collection
            contacts.add(invitation);
        }
        c.close();

        return contacts;
    }

    private ArrayList loadContacts() {
        ArrayList<GiftsContactBean> contacts = new ArrayList<GiftsContactBean>();
        //load contact records from db
        String[] columns =new String[]{"id","gender"};
        Cursor c = AppUtils.database.getDatabase().query("addcontact",columns,null,null,null,null,null);

        while(c.moveToNext()) {
            int id = c.getInt(0);
            String gender = c.getString(1);
            // get the contact details for the specified id
            Contact2 contactInfo = contactLookup.loadContact(id);
            // get the address for the contact
            String address = contactLookup.getContactAddress(id);
            if (address == null)
                address = "";
            // Add contact to the contacts collection
            GiftsContactBean contact = new GiftsContactBean("contact", id, new Contact2[]{contactInfo}, address, gender);

            contacts.add(contact);

            //if contact is added as a guest, add a second entry under the negated id
            if(hasGuestInvitation(id)){

            Contact2 invitedGuest = null;
             // The guest copy repeats the contact's name fields with the id negated, so contact 12
             // also appears as -12.
             invitedGuest = new Contact2(contactInfo.id*-1, contactInfo.title, contactInfo.firstName, contactInfo.middleName, contactInfo.lastName, contactInfo.nickname, gender);
                invitedGuest.isGuest = true;

            contact = new GiftsContactBean("contact", id*-1, new Contact2[]{invitedGuest}, address, gender);

            contacts.add(contact);

            }
        }
        c.close();

        return  contacts;
    }

    /**
     * Returns true when invited_contacts has one or more rows for this contact with is_guest=1.
     */
    private boolean hasGuestInvitation(int id){
        String selection = "contact_id="+id+" and is_guest=1";
        Cursor c = AppUtils.database.getDatabase().query("invited_contacts",new String[]{"contact_id"},selection,null,null,null,null);
        int count = c.getCount();
        c.close();
        return count > 0;
    }

    /**
     * Builds the same entry as loadContacts for a single id but adds no guest copy. Returns null
     * when no addcontact row has that id.
     */
    public GiftsContactBean getContact(int people_id) {
        String[] columns =new String[]{"id","gender"};
        String selection = "id="+people_id;

        Cursor c = AppUtils.database.getDatabase().query("addcontact",columns,selection,null,null,null,null);

        GiftsContactBean contact = null;
        if (c.moveToFirst()) {
            int id = c.getInt(0);
            String gender = c.getString(1);
            // get the contact details for the specified id
            Contact2 contactInfo = contactLookup.loadContact(id);
            // get the address for the contact
            String address = contactLookup.getContactAddress(id);
            if (address == null)
                address = "";
            contact = new GiftsContactBean("contact", id, new Contact2[]{contactInfo}, address,gender);

        }
        c.close();

        return contact;
    }

    /**
     * A giftId of -1 inserts a new row and returns the row id from insert, narrowed to int;
     * SQLiteDatabase reports a failed insert as -1. Any other id updates that row and is returned
     * unchanged whatever the affected row count.
     */
    public int saveGift(int giftId, String giftTxt, String eventName, String receivedDate, String toCategory, int personId, boolean isThankUSent, String note) {
        //create record
        ContentValues values = new ContentValues();
        values.put("gift", giftTxt);
        values.put("event_name", eventName);
        values.put("received_date",receivedDate);
        values.put("to_cat", toCategory);
        values.put("person_id", personId);
        // The boolean is bound as 1 or 0, which the thank_u_sent=1 and =0 filters and readGift's
        // nonzero test depend on.
        values.put("thank_u_sent", isThankUSent);
        values.put("message", note);

        //gift is newly added
        if(giftId == -1) {
            giftId = (int) AppUtils.database.getDatabase().insert("gifts", null, values);
            Log.e("Gift Data Process", "gift added.");
        } else { //gift is edited
            String where="id="+giftId;
            int rowsAffected = AppUtils.database.getDatabase().update("gifts", values, where, null);
            Log.e("Gift Data Process", "gift updated - affected_rows:" + rowsAffected);
        }
        return giftId;
    }

    /**
     * Returns the number of deleted rows, which is 0 when no gift has that id.
     */
    public int deleteGift(int giftId) {
        String where = "id=" + giftId;
        int rowsAffected = AppUtils.database.getDatabase().delete("gifts", where, null);
        return rowsAffected;
    }

    /**
     * Changes only the thank-you flag. Returns true when one or more rows were updated and false
     * for an unknown id.
     */
    public boolean setThankYouSent(int giftId, boolean isSent) {
        String where = "id="+giftId;
        ContentValues values = new ContentValues();
        values.put("thank_u_sent", isSent);
        return (AppUtils.database.getDatabase().update("gifts", values, where, null)) > 0;
    }
}
