/*
 * Reveals the next hidden image slot when the attach label is tapped, checking slots 1 to 4 in
 * order and fading in the one it reveals. Revealing slot 4 also hides the label, since no hidden
 * slot is left; a tap while all four are visible changes nothing.
 */
package com.caltelix.weddingplanner.notebook;

import android.view.View;

class AttachImageClickListener implements View.OnClickListener {

    final AddNoteDialog dialog;

    AttachImageClickListener(AddNoteDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.imageView1.getVisibility() == View.GONE) {
            dialog.imageView1.setVisibility(View.VISIBLE);
            dialog.fadeIn(dialog.imageView1);
        } else if (dialog.imageView2.getVisibility() == View.GONE) {
            dialog.imageView2.setVisibility(View.VISIBLE);
            dialog.fadeIn(dialog.imageView2);
        } else if (dialog.imageView3.getVisibility() == View.GONE) {
            dialog.imageView3.setVisibility(View.VISIBLE);
            dialog.fadeIn(dialog.imageView3);
        } else if (dialog.imageView4.getVisibility() == View.GONE) {
            dialog.imageView4.setVisibility(View.VISIBLE);
            dialog.fadeIn(dialog.imageView4);
            dialog.attachImageLabel.setVisibility(View.GONE);
        }
    }
}
