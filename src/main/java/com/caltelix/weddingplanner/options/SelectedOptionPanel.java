/*
 * Fills a given container with the view for one option category: an item list, the envelope
 * etiquette form, or a registration status label. setOptionType picks the view and must come
 * first. The list fields exist only after a list type was shown, so the refresh, delete and
 * context menu members depend on it. Listeners in the package get this panel and act on its shared
 * optionItems, optionAdapter, optionDataSource and envelope buttons. Each view is shown by
 * emptying the container first.
 */
package com.caltelix.weddingplanner.options;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.OptionSelectedAdapter;
import com.caltelix.weddingplanner.prefs.EtiquettePrefs;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.ArrayList;

public class SelectedOptionPanel {
	public ListView listView;

	private LayoutInflater inflater;
	private ViewGroup container;
	private View optionListView;

	OptionSelectedAdapter optionAdapter;
	/**
	 * The same list object the adapter shows; deletes and refreshes change it in place and then
	 * notify optionAdapter.
	 */
	ArrayList optionItems;

	OptionsRepository optionDataSource;
	private Context context;

	OptionType optionType;

	private View etiquetteView;

	private LinearLayout envelopeLayout1;
	private LinearLayout envelopeLayout2;

	RadioButton envelope1Button;
	RadioButton envelope2Button;
	private Button saveButton;
	private TextView statusText;

	private View.OnClickListener envelopeClickListener = new EnvelopeClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new OptionItemClickListener(this);

	public ItemSavedListener dataRefreshListener = new OptionRefreshListener(this);

	public SelectedOptionPanel(Context context, ViewGroup container) {
		this.container = container;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		optionDataSource = new OptionsRepository();
		this.context = context;
	}

	/**
	 * ETIQUETTE and REGISTRATION get their own views, and every other type shows its loaded item
	 * list.
	 */
	public void setOptionType(OptionType optionType) {
		this.optionType = optionType;

		if (optionType == OptionType.ETIQUETTE) {
			showEtiquetteOptions();
		} else if (optionType == OptionType.REGISTRATION) {
			showRegistrationStatus();
		} else {
			showOptionList();
		}
	}

	/**
	 * Builds a new label on each call and makes it the container's only child. Its text stays
	 * empty until updateSubscribed is called.
	 */
	private void showRegistrationStatus() {
		statusText = new TextView(context);
		// -1 by -1 fills the parent in both directions.
		statusText.setLayoutParams(new ActionBar.LayoutParams(-1, -1));
		statusText.setTextColor(0xFF01A4E0);
		statusText.setTextSize(18);
		statusText.setGravity(Gravity.CENTER);

		container.removeAllViews();
		container.addView(statusText);
	}

	/**
	 * Does nothing until the registration view has been shown; after that only the label text
	 * changes.
	 */
	public void updateSubscribed(boolean isRegistered) {
		if (statusText != null) {
			if (isRegistered) {
				statusText.setText("You are registered.");
			} else {
				statusText.setText("Not Registered");
			}
		}
	}

	/**
	 *
	 *
	 * Option List View
	 */

	private void showOptionList() {

		// Each time a list type is chosen, a fresh list view is inflated and its items are
		// reloaded.
		optionListView = inflater.inflate(R.layout.option_listview, null);

		listView = (ListView) optionListView.findViewById(R.id.listview_selected_option);
		listView.setOnItemClickListener(itemClickListener);

		optionItems = optionDataSource.loadItems(optionType);

		optionAdapter = new OptionSelectedAdapter(context, 0, optionItems, optionType);

		listView.setAdapter(optionAdapter);

		container.removeAllViews();
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		container.addView(optionListView, params);
	}

	/*
	 * Code related to Etiquette options.
	 */

	private void showEtiquetteOptions() {
		// The etiquette view is inflated once and reused, but its child views are looked up again
		// on every call.
		if (etiquetteView == null) {
			etiquetteView = inflater.inflate(R.layout.options_etiquette_preference_new, null);
		}

		envelopeLayout1 = (LinearLayout) etiquetteView.findViewById(R.id.etiq_envelope_1);
		envelopeLayout2 = (LinearLayout) etiquetteView.findViewById(R.id.etiq_envelope_2);

		envelope1Button = (RadioButton) etiquetteView.findViewById(R.id.etiq_env_radBtn1);
		envelope2Button = (RadioButton) etiquetteView.findViewById(R.id.etiq_env_radBtn2);
		saveButton = (Button) etiquetteView.findViewById(R.id.btnSave);

		// Both buttons are cleared before the stored preference checks one, so a choice left on
		// the reused view does not remain checked.
		envelope1Button.setChecked(false);
		envelope2Button.setChecked(false);

		selectEnvelopeFromPreference();

		bindEnvelopeListeners();

		container.removeAllViews();
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		container.addView(etiquetteView, params);
	}

	private void selectEnvelopeFromPreference() {
		int envelopePref = new EtiquettePrefs(context).getEnvelopeId();

		// A stored id of 0 checks envelope 1, and any other value checks envelope 2.
		if (envelopePref == 0) {
			envelope1Button.setChecked(true);
		} else {
			envelope2Button.setChecked(true);
		}
	}

	private void bindEnvelopeListeners() {
		envelopeLayout1.setOnClickListener(envelopeClickListener);
		envelopeLayout2.setOnClickListener(envelopeClickListener);
		envelope1Button.setOnClickListener(envelopeClickListener);
		envelope2Button.setOnClickListener(envelopeClickListener);

		// A new save listener replaces the previous one on each call.
		saveButton.setOnClickListener(new SaveClickListener2(this));
	}

	final void savePreference() {
		EtiquettePrefs prefs = new EtiquettePrefs(context);

		// Saves 0 when envelope 1 or neither button is checked and 1 when only envelope 2 is,
		// which matches how selectEnvelopeFromPreference reads the value back.
		int envelope = envelope1Button.isChecked() ? 0 : (envelope2Button.isChecked() ? 1 : 0);
		prefs.setEnvelopeId(envelope);

		// The tent id is written as 0 on every save.
		int tent = 0;
		prefs.setTentId(tent);
		Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();

	}

	/**
	 *
	 *
	 * Context Menu support
	 */

	public ItemBean getOptionItem(int position) {
		// Reads from the adapter, so the position must be valid for the current list.
		return (ItemBean) optionAdapter.getItem(position);
	}

	/**
	 * Asks the repository whether the item can be deleted and shows its message if not. Otherwise
	 * it confirms, and on Yes DeleteConfirmListener removes the item at this position.
	 */
	public void confirmDeleteOption(int position) {
		ItemBean item = (ItemBean) optionItems.get(position);
		DeleteResult normalResult = optionDataSource.checkDelete(item, optionType);

		if (!normalResult.isDeletable()) {
			AppUtils.showAlertWithTitle(context, "Alert", normalResult.getMessage());
		} else {

			AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialogTheme)
					.setMessage("Are you sure want to delete?")
					.setPositiveButton("Yes", new DeleteConfirmListener(this, item, position)).setNegativeButton("No", null)
					.create();

			dialog.show();
		}
	}
}
