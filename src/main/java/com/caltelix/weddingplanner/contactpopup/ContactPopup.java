/*
 * Shows a list of contacts in a popup window beside an anchor view, lets the user tick rows, and
 * passes the ticked positions to a ContactSelectionListener when the remove button is pressed.
 * setContacts must run before any row is tapped, since it creates the selection list. showAtAnchor
 * measures the content, picks a horizontal offset and the side of the anchor with more room, caps
 * the list height to fit, places the arrow and picks an animation. The click listeners read and
 * write listView, selectedContacts and selectionListener directly.
 */
package com.caltelix.weddingplanner.contactpopup;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;

import java.util.ArrayList;

public class ContactPopup extends BasePopup implements PopupWindow.OnDismissListener {
	/**
	 * Measured content width, cached at the first show and reused on later shows; 0 means not yet
	 * measured.
	 */
	private int popupWidth = 0;
	private View contentView;
	ListView listView;
	private Context context;
	private LayoutInflater inflater;
	private LinearLayout scroller;
	private ImageView arrowUp;
	private TextView removeButton;
	private TextView countLabel;
	private int animationMode;
	private ContactAdapter adapter;
	private boolean suppressDismiss;
	private DismissCallback dismissCallback;
	/**
	 * Integer positions of the ticked rows in the adapter's list, not the contact objects
	 * themselves.
	 */
	ArrayList selectedContacts;
	ContactSelectionListener selectionListener;




	public ContactPopup(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflateLayout(R.layout.contact_popup_vertical);
		// 5: pick the animation from the anchor's position on screen
		animationMode = 5;

	}
	
	public void setContacts(ArrayList contacts) {
		// Replaces the adapter and starts an empty selection, so positions ticked earlier are
		// forgotten.
		adapter =new ContactAdapter(context, contacts);
		listView.setAdapter(adapter);
		selectedContacts = new ArrayList();
		updateCountLabel();
	}
	
	private void inflateLayout(int layoutid) {
		contentView = (ViewGroup) inflater.inflate(layoutid,null);
		listView = (ListView) contentView.findViewById(R.id.tracks);
		arrowUp = (ImageView) contentView.findViewById(R.id.arrow_up);
		scroller = (LinearLayout) contentView.findViewById(R.id.scroller);
		removeButton = (TextView) contentView.findViewById(R.id.txtRemoveContacts );
		countLabel =  (TextView) contentView.findViewById(R.id.txt_no_of_contacts);
		listView.setCacheColorHint(0);
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		removeButton.setOnClickListener(new RemoveContactsClickListener(this));
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(contentView);
	}


	/**
	 * Produces "0 contact selected", "1 contact selected" or "3 contacts selected"; the remove
	 * button is enabled and opaque white only when at least one row is ticked, otherwise disabled
	 * and dimmed.
	 */
	final void updateCountLabel() {
	    if (countLabel != null) {
	      int count = selectedContacts.size();
	      String str = "contact";
	      if (count > 1) {
	        str = "contacts";
	      }
	      countLabel.setText("" + count + " " + str + " selected");
	      if (count > 0) {
	        removeButton.setEnabled(true);
	        removeButton.setTextColor(0xffffffff);
	      } else {
	        removeButton.setEnabled(false);
	        removeButton.setTextColor(0x99ffffff);
	      }
	    }
	  }



	public void showAtAnchor(View anchor, ContactSelectionListener contactSelectionListener) {
	    
		this.selectionListener = contactSelectionListener;
	    preShow();

	    suppressDismiss = false;

	    int[] location = new int[2];
	    anchor.getLocationOnScreen(location);

	    Rect anchorRect =
	        new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1]
	            + anchor.getHeight());

	    contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	    int rootHeight = contentView.getMeasuredHeight();

	    if (popupWidth == 0) {
	      popupWidth = contentView.getMeasuredWidth();
	    }

	    int screenWidth = windowManager.getDefaultDisplay().getWidth();
	    int screenHeight = windowManager.getDefaultDisplay().getHeight();

	   
	    int xPos;
	    int arrowPos;


	    // Example: screen 1080 wide, popup 400, anchor at left 800 and 100 wide; 800 + 400
	    // overflows, so the popup's right edge lines up with the anchor's at x 500, clamped to 0
	    // if negative, and the arrow sits 350 in, under the anchor centre at 850.
	    if ((anchorRect.left + popupWidth) > screenWidth) {
	      xPos = anchorRect.left - (popupWidth - anchor.getWidth());
	      xPos = (xPos < 0) ? 0 : xPos;

	      arrowPos = anchorRect.centerX() - xPos;

	    } else {
	      // When the popup fits, a wider anchor centres the popup over it and a narrower one
	      // aligns their left edges.
	      if (anchor.getWidth() > popupWidth) {
	        xPos = anchorRect.centerX() - (popupWidth / 2);
	      } else {
	        xPos = anchorRect.left;
	      }

	      arrowPos = anchorRect.centerX() - xPos;
	    }


	    int dyTop = anchorRect.top;
	    int dyBottom = screenHeight - anchorRect.bottom;

	    // The popup goes on whichever side of the anchor has more screen space; a tie puts it
	    // below.
	    boolean onTop = dyTop > dyBottom;

	    int yPos;

	    if (onTop) {
	      // Too tall for the space above: the window is pinned 15 pixels from the top and the
	      // scroll area is capped at the space above less the anchor height.
	      if (rootHeight > dyTop) {
	        yPos = 15;
	        ViewGroup.LayoutParams l = scroller.getLayoutParams();
	        l.height = dyTop - anchor.getHeight();
	      } else {
	        yPos = anchorRect.top - rootHeight;
	      }
	    } else {
	      yPos = anchorRect.bottom;

	      // Below the anchor, the scroll area is capped at the space under it when the content is
	      // taller.
	      if (rootHeight > dyBottom) {
	        ViewGroup.LayoutParams l = scroller.getLayoutParams();
	        l.height = dyBottom;
	      }
	    }

	    int arrowId = R.id.arrow_up;

	    positionArrow(arrowId, arrowPos);

	    applyAnimationStyle(screenWidth, anchorRect.centerX(), onTop);

	    popup.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}
	
	/**
	 * Picks the window animation from animationMode, using the pop-up style above the anchor and
	 * pop-down below. In mode 5 on a 1080-wide screen the quarter is 270: a position of 200 gives
	 * left, 500 centre and 900 right.
	 */
	private void applyAnimationStyle(int screenWidth, int anchorX, boolean onTop) {
	    int arrowPos = anchorX - (arrowUp.getMeasuredWidth() / 2);

	    switch (animationMode) {
	      case 1: // grow from left
	        popup.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left
	            : R.style.Animations_PopDownMenu_Left);
	        break;

	      case 2: // grow from right
	        popup.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right
	            : R.style.Animations_PopDownMenu_Right);
	        break;

	      case 3: // grow from center
	        popup.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
	            : R.style.Animations_PopDownMenu_Center);
	        break;

	      case 4: // reflect
	        popup.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Reflect
	            : R.style.Animations_PopDownMenu_Reflect);
	        break;

	      case 5: // chosen by anchor position
	        if (arrowPos <= screenWidth / 4) {
	          popup.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left
	              : R.style.Animations_PopDownMenu_Left);
	        } else if (arrowPos > screenWidth / 4 && arrowPos < 3 * (screenWidth / 4)) {
	          popup.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
	              : R.style.Animations_PopDownMenu_Center);
	        } else {
	          popup.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right
	              : R.style.Animations_PopDownMenu_Right);
	        }

	        break;
	    }
	  }
	
	  /**
	   * Shows the arrow and sets its left margin so that its middle falls requestedX pixels from
	   * the left of its container.
	   */
	  private void positionArrow(int arrowId, int requestedX) {
		    View arrow = arrowUp;

		    int arrowWidth = arrowUp.getMeasuredWidth();

		    arrow.setVisibility(View.VISIBLE);

		    ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) arrow.getLayoutParams();

		     param.leftMargin = requestedX - (arrowWidth / 2);
		  }


	/**
	 * Fires the dismiss callback unless suppressDismiss is set or no callback is registered.
	 */
	@Override
	public void onDismiss() {
		if (!suppressDismiss && dismissCallback != null) {
		      dismissCallback.onDismissed();
		    }
		
	}

}
