/*
 * Receives the subscribe dialog's outcome: a success is recorded in UserPrefs, and in either case
 * the activity returns its result, so declining does not block finishing.
 */
package com.caltelix.weddingplanner.newwedding;

import com.caltelix.weddingplanner.prefs.UserPrefs;
import com.caltelix.weddingplanner.subscription.OnSubscribeResultListener;

class WeddingRegisterCallback implements OnSubscribeResultListener {
    final AddWeddingActivity activity;

    WeddingRegisterCallback(AddWeddingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribeResult(boolean result) {
        if(result){
            UserPrefs userPrefs = new UserPrefs(activity);
            userPrefs.setSubscribed(true);
        }
        activity.returnResult();
    }
}
