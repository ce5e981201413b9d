/*
 * Shows the checklist screen. It inflates the checklist layout, initializes the shared static
 * AppUtils.database through AppInitializer only while it is still null, and then asks AdHelper to
 * load an ad.
 */
package com.caltelix.weddingplanner.checklist;

import android.app.Activity;
import android.os.Bundle;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.db.AppInitializer;
import com.caltelix.weddingplanner.util.AdHelper;

public class CheckListActivity extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checklist);
		if (AppUtils.database == null) {
			AppInitializer.initialize(this);
		}
		AdHelper.loadAd(this, null);
	}
}
