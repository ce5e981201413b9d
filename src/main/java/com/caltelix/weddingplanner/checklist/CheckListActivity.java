package com.caltelix.weddingplanner.checklist;

import android.app.Activity;
import android.os.Bundle;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.data.DatabaseHolder;
import com.caltelix.weddingplanner.setup.AppInitializer;
import com.caltelix.weddingplanner.util.AdHelper;

public class CheckListActivity extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checklist);
		// Runs initialisation only while the shared database is still unset, so recreating the
		// activity does not initialise again.
		if (DatabaseHolder.database == null) {
			AppInitializer.init(this);
		}
		AdHelper.loadAd(this, null);
	}
}
