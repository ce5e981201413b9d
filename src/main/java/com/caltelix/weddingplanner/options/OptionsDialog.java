/*
 * Shows the options screen: a list of option types beside a SelectedOptionPanel for the chosen
 * type. onCreateDialog inflates the layout and wires the close and add-new controls.
 * onActivityCreated fills the type list and, 100 ms later, selects the row for the static current
 * type. Small listener classes handle taps and context menu items by reaching back into this
 * dialog's package-visible fields. Choosing Registration may open a subscription dialog, whose
 * result goes to RegistrationCallback.
 */
package com.caltelix.weddingplanner.options;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.OptionAdapter;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.prefs.UserPrefs;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;
import com.caltelix.weddingplanner.subscription.OnSubscribeResultListener;
import com.caltelix.weddingplanner.subscription.SubscribeDialog;

import java.util.ArrayList;

public class OptionsDialog extends DialogFragment {
	
	private TextView title;
	private TextView selectedLabel;
	private TextView addNewLabel;
	private ImageView closeButton;

	private ListView listView;
	private OptionAdapter optionAdapter;
	private ViewGroup selectedContainer;
	private View separator;		
	SelectedOptionPanel selectedView;
	
	private Handler handler = new Handler();
	/**
	 * Static like currentType, so newInstance sets both for whichever instance is created next.
	 */
	static DismissListener closeListener;
	
	static OptionType currentType = OptionType.MEAL;
	
	/**
	 * Use this instead of the constructor; it sets the static type and listener that the new
	 * dialog reads.
	 */
	public static OptionsDialog newInstance(OptionType optionType, DismissListener listener){
		currentType = optionType;		
		closeListener = listener;
		
		return new OptionsDialog();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setCancelable(true);
		
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dl_bg);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(R.layout.options, null);
		bindViews(rootView);
		bindListeners();
		
		int dialogWidth = getResources().getDimensionPixelSize(R.dimen.option_dialog_width);
		int dialogHeight = getResources().getDimensionPixelSize(R.dimen.option_dialog_height);
		
		dialog.getWindow().setLayout(dialogWidth, dialogHeight);
		
		dialog.setContentView(rootView, new ViewGroup.LayoutParams(dialogWidth, dialogHeight));		
		
		com.google.analytics.tracking.android.EasyTracker.getTracker().sendView("Options");
		
		return dialog;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setup();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.option_edit_item, menu);
		
		// Both menu items share one ContextMenuClickListener, which tells them apart by item id.
		menu.findItem(R.id.menu_edit).setOnMenuItemClickListener(menuListener);
		menu.findItem(R.id.menu_delete).setOnMenuItemClickListener(menuListener);		
	}
	
	private void bindViews(View rootView){
		title = (TextView) rootView.findViewById(R.id.txtItemTitle);
		addNewLabel = (TextView) rootView.findViewById(R.id.txt_add_new_item);
		selectedLabel = (TextView) rootView.findViewById(R.id.txtRightLable);
		closeButton = (ImageView) rootView.findViewById(R.id.txtClose);
		listView = (ListView) rootView.findViewById(R.id.listview_options);
		selectedContainer = (ViewGroup) rootView.findViewById(R.id.layoutSelectedOption);
		separator = rootView.findViewById(R.id.separator);
		// itemClickListener is set by a field initializer, so it already exists when
		// onCreateDialog reaches this call.
		listView.setOnItemClickListener(itemClickListener);
		
		selectedView = new SelectedOptionPanel(getActivity(), selectedContainer);
	}
	
	private void setup(){
		populateList();
	}
	private void bindListeners(){
		closeButton.setOnClickListener(new CloseClickListener(this));
		addNewLabel.setOnClickListener(new AddClickListener(this));
	}
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	
	private MenuItem.OnMenuItemClickListener menuListener = new ContextMenuClickListener(this);
	
	private void populateList(){
		optionAdapter = new OptionAdapter(getActivity(), 0, buildOptionList());
		listView.setAdapter(optionAdapter);
		// Selection is posted to the handler with a 100 ms delay, so it runs after this method
		// returns and after the adapter is attached.
		handler.postDelayed(new SelectCurrentRunnable(this), 100);
	}
	
	/**
	 * The order here must match OptionType.values(). SelectCurrentRunnable uses the enum index
	 * from indexOfType directly as the list row to check and as the row whose icon the title
	 * shows.
	 */
	private ArrayList buildOptionList(){
		ArrayList list = new ArrayList();
		list.add(new OptionItem(OptionType.MEAL, true, "Meals", R.drawable.meal_icon));
		list.add(new OptionItem(OptionType.PAID_BY, false, "Paid By", R.drawable.paid_by_icon));
		list.add(new OptionItem(OptionType.ROLES, false, "Roles", R.drawable.roles_icon));
		list.add(new OptionItem(OptionType.TITLES, false, "Titles", R.drawable.title_icon));
		list.add(new OptionItem(OptionType.SUFFIXES, false, "Suffixes", R.drawable.suffix_icon));
		list.add(new OptionItem(OptionType.VENDORS, false, "Vendors", R.drawable.vendor_icon));
		list.add(new OptionItem(OptionType.ETIQUETTE, true, "Etiquette", R.drawable.etiquette_icon));
		list.add(new OptionItem(OptionType.REGISTRATION, false, "Registration", 0));
		
		return list;
	}
	
	
	/**
	 * Updates the title, panel and add label from currentType, so currentType must be set before
	 * this call; position picks the checked row and the title icon.
	 */
	void selectOption(int position){
		listView.setItemChecked(position, true);
		title.setText(currentType.getTitle());
		selectedView.setOptionType(currentType);
		addNewLabel.setText("Add New "+currentType.getLabel());
		selectedLabel.setText(currentType.getTitle());
		title.setCompoundDrawablesWithIntrinsicBounds(((OptionItem)optionAdapter.getItem(position)).getIconResId(), 0, 0, 0);
		// Registration hides the add controls and may ask for a subscription, and Etiquette also
		// hides them. Every other type shows them and gets the edit/delete context menu on the
		// panel's list.
		if (currentType == OptionType.REGISTRATION){
			addNewLabel.setVisibility(View.INVISIBLE);
			separator.setVisibility(View.INVISIBLE);
			showRegistrationIfNeeded();
		}
		else if (currentType != OptionType.ETIQUETTE){
			registerForContextMenu(selectedView.listView);
			addNewLabel.setVisibility(View.VISIBLE);
			separator.setVisibility(View.VISIBLE);
		}
		else{
			addNewLabel.setVisibility(View.INVISIBLE);
			separator.setVisibility(View.INVISIBLE);
		}
		
	}

	/**
	 * Returns the position of type in OptionType.values(), or 0 when nothing matches, for example
	 * when type is null.
	 */
	int indexOfType(OptionType type){
		int index = 0;
		OptionType[] values = OptionType.values();
		for (int i=0;i<values.length;i++){
			if (values[i] == type) {
				index=i;
				break;
			}
		}
		return index;
	}
	/**
	 * Position -1 opens an empty form; any other position loads that row's ItemBean from the panel
	 * for editing. The panel's dataRefreshListener receives the save or cancel callback.
	 */
	void showAddItemDialog(int position){
		ItemBean itemBean = null;
		if (position != -1){
			itemBean = selectedView.getOptionItem(position);
		}
		AddItemDialog dialog = AddItemDialog.newInstance(currentType, itemBean, selectedView.dataRefreshListener);
		dialog.show(getFragmentManager(), "add_item");
	}
	private OnSubscribeResultListener registrationCallback = new RegistrationCallback(this);
	/**
	 * Updates the panel's subscribed state and, when the user is not subscribed, opens the
	 * subscription dialog filled in from the wedding info.
	 */
	private void showRegistrationIfNeeded(){
		boolean isSubscribed = new UserPrefs(getActivity()).isSubscribed();
		selectedView.updateSubscribed(isSubscribed);
		WeddingInfoPrefs prefs = new WeddingInfoPrefs(getActivity());
		// The bride name is split on spaces: the first piece becomes the first name and, when
		// there are two or more pieces, the last piece becomes the last name, so "A B C" gives "A"
		// and "C".
		String[] brideNames = prefs.getBrideName().split(" ");			
		String firstName = brideNames[0];
		String lastName="";
		if (brideNames.length > 1){
			lastName=brideNames[brideNames.length-1];
		}
		long weddingDate = prefs.getWeddingDate();
		if (!isSubscribed){
			SubscribeDialog regDialog = SubscribeDialog.newInstance(firstName, lastName, weddingDate, registrationCallback);
			regDialog.show(getFragmentManager(), "registration_dialog");
		}
		
	}

	
}
