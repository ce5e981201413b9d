/*
 * Closes a BasePopup's window when a touch lands outside it. Only that event is consumed; every
 * other touch returns false so it is handled normally.
 */
package com.caltelix.weddingplanner.contactpopup;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {
  final BasePopup popup;

  DismissTouchListener(BasePopup popup) {
    this.popup = popup;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    boolean handled = false;

    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
      popup.popup.dismiss();
      handled = true;
    }

    return handled;
  }
}
