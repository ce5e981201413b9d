/*
 * Shows a full-screen, untitled dialog whose content is a layout with a background image chosen by
 * the integer key in its arguments. Tapping anywhere on that layout runs PopupClickListener, which
 * sets the matching preference flag and dismisses the dialog.
 */
package com.caltelix.weddingplanner.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;

import com.caltelix.weddingplanner.R;

public class PopupDialogFragment extends DialogFragment{

	public static PopupDialogFragment newInstance(int key){
		PopupDialogFragment f=new PopupDialogFragment();
		Bundle args=new Bundle();
		// The key is read back both in onCreateDialog and by PopupClickListener, so the fragment
		// must be created through newInstance.
		args.putInt("key", key);
		f.setArguments(args);

		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Dialog dialog=new Dialog(getActivity(),R.style.dialogTheme);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		View view=getActivity().getLayoutInflater().inflate(R.layout.popup_layout, null);

		LinearLayout layout=(LinearLayout)view.findViewById(R.id.popup_layout);
		// 0 = home screen popup, 1 = contacts screen popup
		int key=getArguments().getInt("key");
		// Keys other than 0 and 1 leave the layout's own background in place.
		if(key==0){
			layout.setBackgroundResource(R.drawable.popup_home);
		}else if(key==1){
			layout.setBackgroundResource(R.drawable.popup_contact);
		}

		layout.setOnClickListener(new PopupClickListener(this));

		dialog.setContentView(view);
		return dialog;
	}

}
