/*
 * Dialog form that creates or edits one hotel row. The "hotel_id" argument sets the mode: -1 means
 * a new hotel, and any other value loads that hotel. onCreateDialog binds the views, fills the
 * form and wires the listeners, in that order. The save button calls submit, which validates the
 * input, dismisses the dialog and writes through HotelDao. It then reports the resulting id and
 * change type to the static HotelSaveListener.
 */
package com.caltelix.weddingplanner.hotels;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Hotel;
import com.caltelix.weddingplanner.util.ChangeType;
import com.caltelix.weddingplanner.util.DashFormatWatcher;
import com.caltelix.weddingplanner.util.AppUtils;

public class HotelEditDialog extends DialogFragment {

    /**
     * Static, so each newInstance call replaces the listener used by every instance, including a
     * dialog already on screen.
     */
    private static HotelSaveListener listener;

    private TextView headerText;
    private EditText hotelNoInput;
    private EditText hotelNameInput;
    private EditText roomsInput;
    private EditText addressInput;
    private EditText contactInput;
    private EditText phoneInput;
    private EditText faxInput;
    private EditText emailInput;
    private EditText websiteInput;
    private EditText commentsInput;
    private Button saveButton;
    private Button cancelButton;
    private HotelDao hotelDao;
    /**
     * Stores -1 as hotel_id, which bindViews, fillForm and submit each read to choose add mode.
     */
    public static HotelEditDialog newInstance(HotelSaveListener hotelSaveListener) {
        HotelEditDialog fragment = new HotelEditDialog();
        listener = hotelSaveListener;
        Bundle param = new Bundle();
        param.putInt("hotel_id", -1);
        fragment.setArguments(param);
        return fragment;
    }

    /**
     * Opens the form for editing the given hotel row; passing -1 here also gives add mode.
     */
    public static HotelEditDialog newInstance(int hotelId, HotelSaveListener hotelSaveListener) {
        HotelEditDialog fragment = new HotelEditDialog();
        listener = hotelSaveListener;
        Bundle param = new Bundle();
        param.putInt("hotel_id", hotelId);
        fragment.setArguments(param);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog layoutDialog = new Dialog(getActivity());
        // Window features have to be requested before setContentView adds content, so this call
        // comes before the layout is set.
        layoutDialog.getWindow().requestFeature(1);
        layoutDialog.getWindow().setLayout(-2, -2);
        layoutDialog.getWindow().setGravity(17);
        layoutDialog.getWindow().setSoftInputMode(16);
        layoutDialog.setCancelable(true);
        View view = getActivity().getLayoutInflater().inflate(R.layout.add_new_hotel, null);
        // bindViews creates hotelDao and finds the inputs that fillForm writes into, so it must
        // run first.
        this.bindViews(view);
        this.fillForm();
        this.bindListeners();
        // The width is 650 dp converted to pixels for the current screen, so a density of 1.5
        // gives 975 px.
        int contentWidth = com.caltelix.weddingplanner.common.AppUtils.dpToPx(650, getActivity());
        layoutDialog.setContentView(view, new ViewGroup.LayoutParams(contentWidth, -1));
        return layoutDialog;
    }

    private void bindViews(View contentView) {
        this.headerText = contentView.findViewById(R.id.hotel_header);
        this.hotelNoInput = contentView.findViewById(R.id.hotel_no);
        this.hotelNameInput = contentView.findViewById(R.id.hotel_name);
        this.roomsInput = contentView.findViewById(R.id.txtHotel_nof_rooms);
        this.addressInput = contentView.findViewById(R.id.hotel_address);
        this.contactInput = contentView.findViewById(R.id.hotel_contact);
        this.phoneInput = contentView.findViewById(R.id.hotel_phone);
        this.faxInput = contentView.findViewById(R.id.hotel_fax);
        this.emailInput = contentView.findViewById(R.id.hotel_email);
        this.websiteInput = contentView.findViewById(R.id.hotel_website);
        this.commentsInput = contentView.findViewById(R.id.hotel_comments);
        this.cancelButton = contentView.findViewById(R.id.btnCancel);
        this.saveButton = contentView.findViewById(R.id.btnSave);
        // fillForm and submit both depend on this dao being set here.
        this.hotelDao = new HotelDao();
        // The watcher is attached before fillForm runs, so a stored phone number also passes
        // through it when the form loads it.
        this.phoneInput.addTextChangedListener(new DashFormatWatcher(this.phoneInput));
        if(getArguments().getInt("hotel_id") == -1)
            headerText.setText("Add New");
        else
            headerText.setText("Edit");
    }

    /**
     * In edit mode it copies the stored hotel into the inputs. If the id is -1 or no row matches,
     * it fills only the hotel number, using the next number from nextHotelNo. Focus ends in the
     * name field with the cursor after its text.
     */
    private void fillForm() {
        int hotelId = getArguments().getInt("hotel_id");
        Hotel hotel = null;

        if(hotelId != -1)
            hotel = this.hotelDao.getHotel(hotelId);
        if (hotel != null) {
            this.hotelNoInput.setText(AppUtils.intToString(hotel.getHotelNo()));
            this.hotelNameInput.setText(hotel.getName());
            this.hotelNameInput.setSelection(this.hotelNameInput.getText().length());
            this.roomsInput.setText(AppUtils.intToString(hotel.getNoOfRooms()));
            this.addressInput.setText(hotel.getAddress());
            this.contactInput.setText(hotel.getContact());
            this.phoneInput.setText(hotel.getPhone());
            this.faxInput.setText(hotel.getFax());
            this.emailInput.setText(hotel.getEmail());
            this.websiteInput.setText(hotel.getWebsite());
            this.commentsInput.setText(hotel.getComments());
        } else {
            this.hotelNoInput.setText(String.valueOf(this.hotelDao.nextHotelNo()));
        }

        this.hotelNameInput.requestFocus();
        this.hotelNameInput.setSelection(this.hotelNameInput.getText().length());
    }

    private void bindListeners(){
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        this.saveButton.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * Checks, in order, that a hotel number is present, that it is not already used (new hotels
     * only), that the name and rooms are filled in, and that email and website are well formed
     * when not blank. The first failed check shows an alert and leaves the dialog open.
     */
    final void submit() {
        String hotelNoInputValue = this.hotelNoInput.getText().toString().trim();
        String hotelNameInputValue = this.hotelNameInput.getText().toString().trim();
        String roomsInputValue = this.roomsInput.getText().toString().trim();
        int hotelId = getArguments().getInt("hotel_id");

        if (hotelNoInputValue.equals("")) {
            AppUtils.showAlertWithTitle(this.getActivity(), "", "Please enter hotel no.");
        } else {
            int hotelNoInputIntValue = Integer.parseInt(hotelNoInputValue);
            // Edit mode skips this check, so an edited hotel can keep its own number.
            if (hotelId == -1 && this.hotelDao.hotelNoExists(hotelNoInputIntValue)) {
                AppUtils.showAlertWithTitle(this.getActivity(), "", "This hotel no. already exist.");
            } else if (hotelNameInputValue.equals("")) {
                AppUtils.showAlertWithTitle(this.getActivity(), "", "Please enter hotel name.");
            } else if (roomsInputValue.equals("")) {
                AppUtils.showAlertWithTitle(this.getActivity(), "", "Please enter no of rooms.");
            } else {
                String emailInputValue = this.emailInput.getText().toString().trim();
                if (!emailInputValue.equals("") && !AppUtils.isValidEmail(emailInputValue)) {
                    AppUtils.showAlertWithTitle(this.getActivity(), "", "Please enter valid email address.");
                } else {
                    String websiteInputValue = this.websiteInput.getText().toString().trim();
                    if (!websiteInputValue.equals("") && !AppUtils.isValidUrl(websiteInputValue)) {
                        AppUtils.showAlertWithTitle(this.getActivity(), "", "Please enter valid website address.");
                    } else {
                        int roomsInputIntValue = Integer.parseInt(roomsInputValue);
                        String addressInputValue = this.addressInput.getText().toString().trim();
                        String phoneInputValue = this.phoneInput.getText().toString().trim();
                        String faxInputValue = this.faxInput.getText().toString().trim();
                        String contactInputValue = this.contactInput.getText().toString().trim();
                        String commentsInputValue = this.commentsInput.getText().toString().trim();
                        Hotel hotel = null;
                        // Built with id -1 and no guest list, because saveHotel takes the row id
                        // from its first argument and writes only these fields.
                        hotel = new Hotel(-1, hotelNoInputIntValue, roomsInputIntValue, hotelNameInputValue, addressInputValue, contactInputValue, phoneInputValue, faxInputValue, emailInputValue, websiteInputValue, commentsInputValue, null);

                        this.dismiss();
                        if (hotelId == -1) {
                            // The listener gets the inserted row id, or -1 if the insert failed.
                            int retr = this.hotelDao.saveHotel(-1, hotel);
                            if (listener != null)
                                listener.onSaved(retr, ChangeType.ADDED);
                        } else {
                            // Here the listener gets hotelId back, or -1 when the update changed
                            // no rows.
                            int retr = this.hotelDao.saveHotel(hotelId, hotel);
                            if (listener != null)
                                listener.onSaved(retr, ChangeType.EDITED);
                        }
                    }
                }
            }
        }
    }
}
