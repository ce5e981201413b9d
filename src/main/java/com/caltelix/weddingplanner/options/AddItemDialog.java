/*
 * Shows a small form for adding or editing one option item, with a price field only for meals.
 * newInstance stores the listener and type in static fields and packs the item's id, name and
 * price into the arguments. onCreateDialog inflates the form, fills it from those arguments and
 * wires the buttons. On save, saveItem checks the name, rejects a duplicate new name, writes
 * through OptionsRepository, dismisses and reports the name to the listener. newInstance must run
 * before the dialog is shown, because creation reads the statics it sets.
 */
package com.caltelix.weddingplanner.options;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.views.CurrencyEditText;

public class AddItemDialog extends DialogFragment {
	
	/**
	 * Static, so every instance shares the listener from the latest newInstance call;
	 * CancelClickListener also reads it directly.
	 */
	static ItemSavedListener listener;
	static OptionType currentType;
	
	private String itemLabel = "";
	
	private TextView optionNameView;
	private TextView titleView;
	EditText itemInput;
	private CurrencyEditText priceInput;
	private Button cancelButton;
	private Button saveButton;
	private OptionsRepository repository;

	/**
	 * Id -1 and an empty name mark a new item; bindViews and saveItem both read these arguments
	 * back.
	 */
	public static AddItemDialog newInstance(OptionType type, ItemBean itemBean, ItemSavedListener fragment){
		
		listener = fragment;
		currentType = type;
		
		AddItemDialog itemDialog = new AddItemDialog();
		
		Bundle args = new Bundle();
		String itemName="";
		int itemId = -1;
		if (itemBean != null){
			itemName = itemBean.getName();
			itemId = itemBean.getId();
		}
		args.putInt("id", itemId);
		args.putString("item", itemName);
		// A zero price is not stored; bindViews then reads back the default 0 and leaves the price
		// field empty.
		if (itemBean != null && itemBean.getPrice() != 0)
			args.putFloat("price", itemBean.getPrice());
		itemDialog.setArguments(args);
		
		return itemDialog;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.setCancelable(true);
		
		LayoutInflater inflater = (LayoutInflater) getActivity().getLayoutInflater();
		View layout =  inflater.inflate(R.layout.options_add_item_dialog, null); 
		
		bindViews(layout);
		setButtonListeners();
		
		dialog.setContentView(layout);
		
		return dialog;
	}
		private void bindViews(View layout) {
		itemInput = (EditText) layout.findViewById(R.id.txtData);
		cancelButton = (Button) layout.findViewById(R.id.btnCancel);
		saveButton = (Button) layout.findViewById(R.id.btnSave);
		titleView = (TextView) layout.findViewById(R.id.txtTitle);
		priceInput = (CurrencyEditText) layout.findViewById(R.id.txtPrice);
		optionNameView = (TextView) layout.findViewById(R.id.txtOptionName);
		
		priceInput.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		repository = new OptionsRepository();
		
		itemLabel = currentType.getLabel();
		String item = getArguments().getString("item");
		
		optionNameView.setText(currentType.getLabel());
		
		if (currentType == OptionType.MEAL){
			priceInput.setVisibility(View.VISIBLE);
		}
		else{
			priceInput.setVisibility(View.GONE);
		}
		
		// An empty name argument means add mode; otherwise the name is prefilled and the cursor is
		// placed at its end.
		if (item.equals("")){
			titleView.setText("Add New");
		}else{
			titleView.setText("Edit");
			itemInput.setText(item);
			itemInput.setSelection(itemInput.getText().length());
			if (currentType == OptionType.MEAL){
				if (getArguments().getFloat("price") != 0){
					float itemPrice = getArguments().getFloat("price");
					priceInput.setTextValue(itemPrice);
				}
			}
			
		}
		
		itemInput.setHint("Enter " + itemLabel);
	}
	private void setButtonListeners() {
		saveButton.setOnClickListener(new SaveClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}
	final void saveItem(){
		String item = itemInput.getText().toString().trim();
		float price=0;
		int id = getArguments().getInt("id");
		
		// The id -1 set by newInstance means insert; any other id updates that row.
		boolean isNewItem = id == -1;
		if (currentType == OptionType.MEAL){
			price = priceInput.getFloatValue();			
		}
		if (item.equals("")){
			AppUtils.showAlert(getActivity(), "Please enter "+itemLabel);
			itemInput.setText("");
		}else if (isNewItem && repository.hasItem(item, currentType)){
			AppUtils.showAlert(getActivity(), "Entered item already exist.");
		} 
		else{
			ItemBean itemBean;
			// The bean's id is -1 here; the row to update is passed separately as id.
			if (currentType != OptionType.MEAL)
				itemBean = new ItemBean(-1, item );
			else
				itemBean = new ItemBean(-1, item, price);
			
			int resp = repository.saveItem(id, itemBean, currentType);
			hideKeyboard(itemInput);
			this.dismiss();
			// repository.saveItem returns -1 when the insert fails, so the listener hears only
			// about successful saves.
			if (resp != -1 && listener != null){
				listener.onItemSaved(item, currentType); 
			}
		}
	}
	/**
	 * With a null view, the activity's decor view supplies the window token instead.
	 */
	final void hideKeyboard(View v){
		InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (v == null)
			imgr.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
		else
			imgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

}
