package com.caltelix.weddingplanner.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public class ShareDrawer implements AdapterView.OnItemClickListener,
		SlidingDrawer.OnDrawerCloseListener, SlidingDrawer.OnDrawerOpenListener {

	private Activity activity;
	private PackageManager packageManager;
	private GridView grid;
	private ImageView handle;
	private SlidingDrawer drawer;
	
	/**
	 * Set when a share is launched and cleared by resetShareFlag; it keeps closeIfOpen from
	 * closing the drawer in between.
	 */
	private boolean shareInProgress;
	
	/**
	 * The activity's layout must already contain the drawer, handle and content views, since they
	 * are looked up here and used at once.
	 */
	public ShareDrawer(Activity activity) {
		
		this.activity = activity;
		drawer = (SlidingDrawer) this.activity.findViewById(R.id.drawer);
		handle = (ImageView) activity.findViewById(R.id.handle);
		grid = (GridView) activity.findViewById(R.id.content);
		
		packageManager = this.activity.getPackageManager();
		
		grid.setOnItemClickListener(this);
		drawer.setOnDrawerOpenListener(this);
		drawer.setOnDrawerCloseListener(this);
		
		populateShareApps();
	}

	private void populateShareApps() {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/*");

		List<ResolveInfo> activities = packageManager.queryIntentActivities(
				shareIntent, 0);
		// Sorts the list in place by each app's display label, so the grid shows apps in
		// alphabetical order.
		Collections.sort(activities, new ResolveInfo.DisplayNameComparator(
				packageManager));

		ShareAppAdapter adapter = new ShareAppAdapter(activity,
				0, activities);
		this.grid.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		
		// Set before launching the share so the drawer stays open while the other app is in front.
		shareInProgress = true;

		ResolveInfo resolveInfo = (ResolveInfo) parent.getItemAtPosition(pos);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);

		shareIntent.setType("text/*");

		shareIntent.putExtra(Intent.EXTRA_TEXT, getShareText());
		shareIntent.putExtra(Intent.EXTRA_STREAM, getShareImageUri());
		// Restricting the intent to the tapped app's package sends it straight there instead of
		// showing the system chooser.
		shareIntent.setPackage(resolveInfo.activityInfo.packageName);

		activity.startActivity(shareIntent);
	}
	
	@Override
	public void onDrawerClosed() {
		handle.setBackgroundResource(R.drawable.drawer_handle_closed);
	}

	@Override
	public void onDrawerOpened() {
		handle.setBackgroundResource(R.drawable.drawer_handle_opened);
	}
	
	/**
	 * Returns true only when it started closing the drawer, and false when the drawer was already
	 * closed or a share is in progress.
	 */
	public boolean closeIfOpen() {
		boolean closed = false;
		if (drawer.isOpened() && !shareInProgress) {
			drawer.animateClose();
			closed = true;
		}
		return closed;
	}

	private String getShareText() {

		StringBuilder sb = new StringBuilder();
		sb.append("Planning our big day with ");
		sb.append("My Perfect Wedding Planner for Android! ");
		sb.append("http://www.app-home.example/");

		return sb.toString();
	}
	
	private Uri getShareImageUri() {
		
		// The image is copied from assets into the external cache once; later calls reuse the file
		// that already exists.
		File shareFile = new File(activity.getExternalCacheDir(), "share_image.jpg");
		if (!shareFile.exists()) {
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(shareFile);
				InputStream is = activity.getAssets().open("wp_share_image.png");
				AppUtils.copyStream(is, fos);
			} catch (FileNotFoundException e) {
				// A failed copy is only printed, and a Uri for the file path is still returned.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return Uri.fromFile(shareFile);
	}

	public void resetShareFlag() {
		shareInProgress = false;
	}

}
