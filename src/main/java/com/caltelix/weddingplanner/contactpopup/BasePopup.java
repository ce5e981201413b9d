/*
 * Wraps one PopupWindow. The constructor creates it and installs the dismiss interceptor,
 * setContentView stores the root, and preShow sets sizing and touch flags before a show. popup and
 * windowManager are package-private so ContactPopup can place and fill the window.
 */
package com.caltelix.weddingplanner.contactpopup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Holds the PopupWindow that ContactPopup fills and places. A touch outside the window dismisses
 * it through DismissTouchListener.
 */
public class BasePopup {

	PopupWindow popup;
	WindowManager windowManager;
	private View rootView;

	public BasePopup(Context context) {
		popup = new PopupWindow(context);
		popup.setTouchInterceptor(new DismissTouchListener(this));
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * Keeps the root view; preShow hands it to the window before each show.
	 */
	public void setContentView(View root) {
		rootView = root;
		popup.setContentView(root);
	}

	/**
	 * The window needs a background for outside touches to reach the touch interceptor.
	 */
	protected void preShow() {
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		// rootView stays null until setContentView runs, so preShow must follow it or the window
		// is given no content.
		popup.setContentView(rootView);
	}

	public void dismiss() {
		popup.dismiss();
	}
}
