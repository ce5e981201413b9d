/*
 * Drives a collapsible search bar inside a given view: an action button opens an input row, and a
 * go button, the keyboard search key and a clear icon submit, empty or close it. open and close
 * swap the visibility of the action button and the input row. The text watcher is attached only
 * while the row is open, so typing reaches the listener's onTextChanged only then. Listener
 * callbacks report opening, closing, submitted queries and text changes, and setListener should be
 * called before use because submit and the watcher call the listener with no null check.
 */
package com.caltelix.weddingplanner.search;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;

public class SearchBar {
	
	private Context context;
	private View view;
	private LinearLayout searchLayout;
	private LinearLayout goLayout;
	private ImageView clearImage;
	private LinearLayout actionLayout;
	
	/**
	 * Package-private so the listener classes in this package can read the field and the listener.
	 */
	EditText searchText;
	SearchListener listener;
	
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	private TextView.OnEditorActionListener editorListener = new SearchEditorActionListener(this);
	
	public SearchBar(Context context, View searchView) {
		this.context = context;
		this.view = searchView;
		initViews();
	}

	private void initViews() {
		searchLayout = (LinearLayout) view.findViewById(R.id.layoutSearch);
		goLayout = (LinearLayout) view.findViewById(R.id.goSearch);
		clearImage = (ImageView) view.findViewById(R.id.imgClear);
		actionLayout = (LinearLayout) view.findViewById(R.id.action_search);
		
		searchText = (EditText) view.findViewById(R.id.txt_search);
		
		// Sets the search action that SearchEditorActionListener checks for, so the keyboard key
		// submits.
		searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchText.setOnEditorActionListener(editorListener);
		
		goLayout.setOnClickListener(new SearchGoClickListener(this));
		clearImage.setOnClickListener(new SearchClearClickListener(this));
		actionLayout.setOnClickListener(new SearchOpenClickListener(this));
	}
	
	public void setHint(String hint) {
		searchText.setHint(hint);
	}
	
	/**
	 * Closes only when the input row is visible, so onClosed is not sent for a bar that is already
	 * closed.
	 */
	public void closeIfOpen() {
		if (searchLayout.getVisibility() == View.VISIBLE) {
			close();
		}
	}
	
	final void open() {
		// Clearing happens before the watcher is attached, so the reset text does not reach
		// onTextChanged.
		searchText.getText().clear();
		// The action button becomes INVISIBLE and keeps its space, while close hides the row with
		// GONE so it takes no space.
		actionLayout.setVisibility(View.INVISIBLE);
		searchLayout.setVisibility(View.VISIBLE);
		searchText.requestFocus();
		searchText.addTextChangedListener(textWatcher);
		
		if (listener != null) {
			listener.onOpened();
		}
	}
	
	/**
	 * Builds a new set each call that slides the view right by its own width (x from 0 to 1.0 of
	 * its size) while fading from opaque to clear, both over 1000 ms; the true argument makes the
	 * two parts share one interpolator.
	 */
	public Animation createHideAnimation() {
		
		AnimationSet animSet = new AnimationSet (true);
		
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
		animation.setDuration(1000);

		Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(1000);

		animSet.addAnimation(animation);
		animSet.addAnimation(alphaAnimation);

		return animSet;
	}
	
	/**
	 * The reverse slide: from one width to the right back into place over 400 ms with
	 * accelerate-decelerate easing and no fade.
	 */
	public Animation createShowAnimation() {
		
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
		animation.setDuration(400);
		animation.setInterpolator(context,
				android.R.anim.accelerate_decelerate_interpolator);

		return animation;
	}
	
	final void close() {
		actionLayout.setVisibility(View.VISIBLE);
		searchLayout.setVisibility(View.GONE);
		// Removing the watcher keeps later programmatic text changes from reaching the listener
		// while closed.
		searchText.removeTextChangedListener(textWatcher);
		hideKeyboard();
		
		if (listener != null) {
			listener.onClosed();
		}
	}
	
	final void submit() {
		// Trims before checking, so "  cake " is submitted as "cake" and a blank field sends
		// nothing.
		String query = searchText.getText().toString().trim();
		if (!query.equals("")) {
			listener.onSubmit(query);
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
	}

	/**
	 * Replaces any earlier listener; null is tolerated by open and close but not by submit or the
	 * watcher.
	 */
	public void setListener(SearchListener newListener) {
		this.listener = newListener;
	}
}
