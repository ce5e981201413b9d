/*
 * Receives the subscription dialog's result. On success it records the subscription in user
 * preferences, and in either case it passes the result to the selected panel.
 */
package com.caltelix.weddingplanner.options;

import com.caltelix.weddingplanner.prefs.UserPrefs;
import com.caltelix.weddingplanner.subscription.OnSubscribeResultListener;

class RegistrationCallback implements OnSubscribeResultListener {
	private final OptionsDialog optionsDialog;

	RegistrationCallback(OptionsDialog optionsDialog){
		this.optionsDialog = optionsDialog;
	}

	public void onSubscribeResult(boolean result) {
		if (result){
			UserPrefs up = new UserPrefs(optionsDialog.getActivity());
			up.setSubscribed(true);			
		}
		optionsDialog.selectedView.updateSubscribed(result);		
		
	}

}
