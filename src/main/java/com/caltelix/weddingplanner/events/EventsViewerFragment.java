/*
 * Shows one event's details, loaded by id through EventDao, and swaps to an empty-state label when
 * no event is found. Clicks on the email, map, website, edit and delete buttons all go to one
 * EventViewerClickListener. The email, map and website icons are hidden whenever their text is
 * blank. On start it shows the list's first row, and other classes call showEvent after adds,
 * edits and deletes.
 */
package com.caltelix.weddingplanner.events;

import android.app.Fragment;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.ContactDetailBean;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EventsViewerFragment extends Fragment {

    private TextView headingText;
    private TextView dateText;
    private TextView timeText;
    TextView addressText;
    private TextView contactText;
    private TextView phoneText;
    private TextView faxText;
    TextView emailText;
    TextView websiteText;
    private TextView commentsText;
    private Button editButton;
    private Button deleteButton;
    private ImageButton emailButton;
    private ImageButton mapButton;
    private ImageButton websiteButton;
    private RelativeLayout mainView;
    private TextView emptyText;
    /**
     * showEvent sets this to the id of the event shown, not to a list row index.
     */
    int selectedPosition = 0;
    private View.OnClickListener clickListener = new EventViewerClickListener(this);
    private EventDao eventDao;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so layout parameters on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.events_viewer_fragment, null);

        headingText = (TextView) view.findViewById(R.id.events_heading);
        dateText = (TextView) view.findViewById(R.id.eventsDate);
        timeText = (TextView) view.findViewById(R.id.eventsTime);
        addressText = (TextView) view.findViewById(R.id.eventsAddress);
        contactText = (TextView) view.findViewById(R.id.eventsContact);
        faxText = (TextView) view.findViewById(R.id.eventsFax);
        phoneText = (TextView) view.findViewById(R.id.eventsPhone);
        emailText = (TextView) view.findViewById(R.id.eventsEmail);
        websiteText = (TextView) view.findViewById(R.id.eventsWebsite);
        commentsText = (TextView) view.findViewById(R.id.eventsComments);
        editButton = (Button) view.findViewById(R.id.events_EditBtn);
        deleteButton = (Button) view.findViewById(R.id.events_deleteBtn);
        mainView = (RelativeLayout) view.findViewById(R.id.mainView);
        emptyText = (TextView) view.findViewById(R.id.txtEmpty);

        emailButton = (ImageButton) view.findViewById(R.id.eventEmailIcon);
        mapButton = (ImageButton) view
                .findViewById(R.id.eventAddressMapIcon);
        websiteButton = (ImageButton) view.findViewById(R.id.eventWebsiteIcon);
        emailButton.setOnClickListener(clickListener);
        mapButton.setOnClickListener(clickListener);
        websiteButton.setOnClickListener(clickListener);
        editButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        // Lets long comments scroll inside their text view.
        commentsText.setMovementMethod(new ScrollingMovementMethod());
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on the list fragment having already loaded events. With none, getEventIdAt gives
        // -1 and showEvent shows the empty state.
        EventsListFragment f =  (EventsListFragment) getFragmentManager().findFragmentById(R.id.events_list_fragment);

        showEvent(f.getEventIdAt(0));
    }

    /**
     * Every call reloads from the database, so edits saved since the last display are picked up.
     */
    public void showEvent(int eventId) {

        selectedPosition = eventId;
        // Created on first use; no other method here sets it.
        if (eventDao == null) {
            eventDao = new EventDao();
        }
        ContactDetailBean event = eventDao.loadById(eventId);

        // A missing event clears every detail field except the heading and disables delete before
        // switching to the empty state.
        if (event == null) {
            deleteButton.setEnabled(false);
            dateText.setText("");
            timeText.setText("");
            addressText.setText("");
            contactText.setText("");
            phoneText.setText("");
            faxText.setText("");
            emailText.setText("");
            websiteText.setText("");
            commentsText.setText("");
            setEmptyState(true);
        } else {
            setEmptyState(false);
            headingText.setText(event.getName());
            // 0 means no date was stored, so dashes are shown instead of a formatted epoch.
            long date = Long.valueOf(event.getDate());
            if (date != 0) {
               Date d = new Date(date);
                // Uses the device's default locale and time zone; 15:05 shows as 03:05 PM.
                Format formatter = new SimpleDateFormat("MM-dd-yyyy");
                CharSequence s = formatter.format(d);
                Format timeformatter = new SimpleDateFormat("hh:mm aaa");
                CharSequence t = timeformatter.format(d);

                    dateText.setText(s.toString());
                    timeText.setText(t.toString());
            } else {
                dateText.setText("---");
                timeText.setText("---");
            }


            // The delete button is disabled for the event with id 1.
            deleteButton.setEnabled(event.getId() != 1);
            // Same reused bean fields as the edit form: street, city, state, zip, phone and email
            // fill address, contact, phone, fax, email and website.
            addressText.setText(event.getStreet());
            contactText.setText(event.getCity());
            phoneText.setText(event.getState());
            faxText.setText(event.getZip());
            emailText.setText(event.getPhone());
            websiteText.setText(event.getEmail());
            commentsText.setText(event.getNotes());
        }
        // Runs after both branches, so in the empty case all three icons end up hidden because
        // their texts were just cleared.
        mapButton.setVisibility(addressText.getText().toString().trim().equals("") ? View.INVISIBLE : View.VISIBLE );
        emailButton.setVisibility(emailText.getText().toString().trim().equals("") ? View.INVISIBLE : View.VISIBLE );
        websiteButton.setVisibility(websiteText.getText().toString().trim().equals("") ? View.INVISIBLE : View.VISIBLE );
    }


    final void showEventDialog(int eventId) {
        AddEventDialogFragment.newInstance(eventId).show(getFragmentManager(), "event_dialog");
    }

    /**
     * Acts only when the visibility actually changes, so repeated calls with the same value do
     * nothing; the message is set only when entering the empty state.
     */
    private void setEmptyState(boolean empty) {
        if (empty && emptyText.getVisibility() != View.VISIBLE) {
            emptyText.setVisibility(View.VISIBLE);
            mainView.setVisibility(View.INVISIBLE);
            setEmptyMessage("Add/Select event.");
        } else if (!empty && emptyText.getVisibility() == View.VISIBLE) {
            emptyText.setVisibility(View.GONE);
            mainView.setVisibility(View.VISIBLE);
        }
    }

    private void setEmptyMessage(String message) {
        emptyText.setText(message);
    }
}
