/*
 * Records which of the four image views was tapped, as slot 1 to 4, in the dialog's
 * selectedImageSlot, then opens that slot's options. The value is stored on the dialog because the
 * later camera or gallery result reads it there.
 */
package com.caltelix.weddingplanner.notebook;

import android.view.View;

import com.caltelix.weddingplanner.R;

class ImageSlotClickListener implements View.OnClickListener{

    final AddNoteDialog dialog;

    ImageSlotClickListener(AddNoteDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An unknown view id leaves the previous slot value in place.
        switch (v.getId()){
            case R.id.img_note_1:
                dialog.selectedImageSlot = 1;
                break;
            case R.id.img_note_2:
                dialog.selectedImageSlot = 2;
                break;
            case R.id.img_note_3:
                dialog.selectedImageSlot = 3;
                break;
            case R.id.img_note_4:
                dialog.selectedImageSlot = 4;
                break;
        }
        dialog.showImageOptions(dialog.selectedImageSlot);
    }
}
