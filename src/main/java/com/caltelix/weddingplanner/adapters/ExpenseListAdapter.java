/*
 * Binds BudgetExpenseBean objects to expense rows and supports text search through ExpenseFilter.
 * items holds the full list and visibleItems holds the rows shown. Both point to the same list
 * until the filter publishes a new one, and getCount, getItem and getView read only visibleItems.
 * Up to two attachment thumbnails per row load through ContactImageLoader. Tapping one opens a
 * View/Share dialog whose listener calls back into shareImage.
 */
package com.caltelix.weddingplanner.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.imagecache.ContactImageLoader;
import com.caltelix.weddingplanner.beans.BudgetExpenseBean;
import static com.caltelix.weddingplanner.common.AppUtils.dpToPx;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.DateUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Represents a standard list adapter class for the Expense List
 */
public class ExpenseListAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	/**
	 * Shared by both thumbnail views of every row; the file path travels in each view's tag.
	 */
	private View.OnClickListener imageClickListener = new ExpenseImageClickListener(this);
	private ContactImageLoader imageLoader;

	// the actual data
	ArrayList items;
	/**
	 * Replaced by ExpenseFilter.publishResults with a new list of matches, while items stays the
	 * full list the filter searches.
	 */
	ArrayList visibleItems;
	private ExpenseFilter filter;
	
	/**
	 * Returns the expense at a visible, possibly filtered, position rather than at a position in
	 * items.
	 */
	public Object getItem(int position) {
		return getExpense(position);
	}
	
	/**
	 * Default constructor
	 * 
	 * @param c the host activity
	 * @param itemLayoutId the expense item layout id
	 * @param listItems the list items to load data from
	 */
	public ExpenseListAdapter(Context c, int itemLayoutId, ArrayList listItems) {
		// No list is given to ArrayAdapter, so its own storage stays empty and getCount and
		// getItem must be overridden to read visibleItems.
		super(c, itemLayoutId);
		// initialize
		this.inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = listItems;
		this.visibleItems = this.items;
		// initialize the image loader
		int imageWidth = dpToPx(100, c);
		// Thumbnails are requested at 100dp square, converted to pixels for this device's density.
		int imageHeight = dpToPx(100, c);
		imageLoader = new ContactImageLoader(c, imageWidth, imageHeight);
	}
	
	public ArrayList getVisibleItems() {
		return visibleItems;
	}
	
	@Override
	public int getCount() {
		return visibleItems.size();		
	}

	/**
	 * Gets the indexed expense within the visible items.
	 * 
	 * @param index the index to retrieve
	 * @return the expense
	 */
	public BudgetExpenseBean getExpense(int index) {
		return (BudgetExpenseBean) visibleItems.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpenseViewHolder holder;
		
		// load the view holder if it's null
		if (convertView == null) {
			// initialize a new view holder
			holder = new ExpenseViewHolder();
			
			// set up the view
			convertView = this.inflater.inflate(R.layout.budget_expense_list_item, null);	
			holder.categoryView = (TextView)convertView.findViewById(R.id.budget_new_category);
			holder.amountView = (TextView)convertView.findViewById(R.id.budget_new_amount);
			holder.dueView = (TextView)convertView.findViewById(R.id.budget_new_due);							
			holder.paidView = (TextView)convertView.findViewById(R.id.budget_new_paid);
			holder.vendorView = (TextView)convertView.findViewById(R.id.budget_new_vendor);
			holder.actualView = (TextView)convertView.findViewById(R.id.budget_new_actual);
			holder.paidByView = (TextView)convertView.findViewById(R.id.budget_new_paid_by);
			holder.headerView = (TextView)convertView.findViewById(R.id.txtExpenseListHeader);
			holder.commentsLayout = (LinearLayout)convertView.findViewById(R.id.layout_expense_comments);
			holder.descriptionView = (TextView)convertView.findViewById(R.id.budget_new_description);
			holder.depositView = (TextView)convertView.findViewById(R.id.bud_expense_deposit);
			holder.firstImageView = (ImageView)convertView.findViewById(R.id.img1);
			holder.secondImageView = (ImageView)convertView.findViewById(R.id.img2);
			
			// Listeners are attached only when a row is inflated; recycled rows keep them and only
			// the tagged path changes on each bind.
			holder.firstImageView.setOnClickListener(imageClickListener);
			holder.secondImageView.setOnClickListener(imageClickListener);
			
			convertView.setTag(holder);
		} else {
			holder = (ExpenseViewHolder) convertView.getTag();
		}
	
		BudgetExpenseBean eb = (BudgetExpenseBean)visibleItems.get(position);
		
		// Update the expense category if this is the first instance
		if (eb.isPaid()) {
			// isPaid serves as the show-header flag. ExpenseFilter sets it only on a match whose
			// category differs from the previous match, so matches in Food, Food, Music put
			// headers on the first and third rows.
			holder.headerView.setText(eb.getCategory());	
			holder.headerView.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so a recycled row drops an old header and takes no space
			// for it.
			holder.headerView.setVisibility(View.GONE);
		}
		
		// update the view items with values from the expense
		holder.categoryView.setText(eb.getExpense());
		holder.amountView.setText(AppUtils.formatCurrency(eb.getAmount()));
		// A paid percent of zero or less shows "Not Paid"; otherwise the value is passed through
		// formatCurrency.
		holder.depositView.setText(eb.getPaidPercent() <= 0 ? "Not Paid" : AppUtils.formatCurrency(eb.getPaidPercent()));
		// A zero date means none is set and shows "---", as does the paid date below.
		holder.dueView.setText(eb.getDueDate() == 0 ? "---" : DateUtils.formatMillis(eb.getDueDate(), "dd-MMM-yyyy"));
		holder.paidView.setText(eb.getPaidDate() == 0 ? "---" : DateUtils.formatMillis(eb.getPaidDate(), "dd-MMM-yyyy"));
		// Empty paid-by and vendor strings show "---" instead of a blank.
		holder.paidByView.setText(eb.getPaidBy().equals("") ? "---" : eb.getPaidBy());
		holder.vendorView.setText(eb.getVendor().equals("") ? "---" : eb.getVendor());
		holder.actualView.setText(AppUtils.floatToString(eb.getActualPercent()) + "%");
		
		// if there is a note set the note and label visible, otherwise hide them
		if (eb.getNote() != null && !eb.getNote().trim().equals("")) {
			holder.commentsLayout.setVisibility(View.VISIBLE);
			holder.descriptionView.setText(eb.getNote());
		} else {
			holder.commentsLayout.setVisibility(View.GONE);
		}
		
		// hide the image views
		holder.firstImageView.setVisibility(View.INVISIBLE);
		// Both thumbnails start INVISIBLE on every bind so a recycled row loses old images. The
		// first view's visibility then tells the loop whether that slot is already taken.
		holder.secondImageView.setVisibility(View.INVISIBLE);
		// if there are image attachments, we show them here
		for (int i = 0; i < eb.getAttachments().length; i++) {
			String filePath = eb.getAttachments()[i];
			// Null or blank paths are skipped without using a slot.
			if (filePath == null || filePath.trim().equals("")) {
				continue;
			}
			
			// The first usable path fills the first view and every later one reloads the second,
			// so with paths a, b, c the second view ends on c.
			if (holder.firstImageView.getVisibility() != View.VISIBLE) {
				holder.firstImageView.setTag(filePath);
				imageLoader.loadImage(filePath, getContext(), holder.firstImageView, R.drawable.add_note_image_icon);
				holder.firstImageView.setVisibility(View.VISIBLE);
			} else {
				holder.secondImageView.setTag(filePath);
				imageLoader.loadImage(filePath, getContext(), holder.secondImageView, R.drawable.add_note_image_icon);
				holder.secondImageView.setVisibility(View.VISIBLE);
			}
		}		
		
		// return the view
		return convertView;
	}
	
	@Override
	public Filter getFilter() {
		// Created on first request and reused afterwards.
		if (this.filter == null) {
			this.filter = new ExpenseFilter(this);			
		}
		
		return this.filter;
	}
	
	void showImageOptions(final String imagePath) {
		// setup view and dialog to inflate
		final String[] choices = { "View", "Share" };
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		ArrayAdapter<String> adapter = new StringArrayAdapter(getContext(), android.R.layout.select_dialog_item, choices);
		builder.setAdapter(adapter, new ExpenseImageDialogListener(this, imagePath));
		builder.setCancelable(true);
		builder.show();
	}
	
	void shareImage(File image) {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/text");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Wedding Planner Expense.");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "- from Wedding Planner Android app.");
		// Points at the cached copy made by ExpenseImageDialogListener, not the original
		// attachment.
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		getContext().startActivity(Intent.createChooser(shareIntent,"Share Image via"));
	}

	public void clearImageCache() {
		// Empties the thumbnail cache; nothing in this adapter calls it, so its owner decides
		// when.
		imageLoader.clearCache();
	}
}
