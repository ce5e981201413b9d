/*
 * Holds the web view that displays tutorial help pages; the tutorial list fragment calls loadPage
 * with each asset URL it picks.
 */
package com.caltelix.weddingplanner.tutorial;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.caltelix.weddingplanner.R;

public class TutorialViewerFragment extends Fragment{
	private WebView webView;
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		
		View view = inflater.inflate(R.layout.tutorial_viewer_fragment, null);
		webView = (WebView)view.findViewById(R.id.webView);		
		
		return view;
	}

	public void loadPage(String pageUrl) {		
		webView.loadUrl(pageUrl);
		// Resets the scroll to the top so a newly chosen page doesn't start at the previous page's
		// offset.
		webView.scrollTo(0, 0);
	}
}
