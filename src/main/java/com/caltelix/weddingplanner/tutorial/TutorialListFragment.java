/*
 * Shows a list of help topics and loads the page for the tapped row into the tutorial viewer
 * fragment. The row position indexes helpFiles. That name becomes an asset URL, which is handed to
 * the viewer found through the same fragment manager. The list is filled in onActivityCreated,
 * which also checks and shows the first topic.
 */
package com.caltelix.weddingplanner.tutorial;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.caltelix.weddingplanner.R;

import java.util.ArrayList;

public class TutorialListFragment extends Fragment {	
	private ListView listView;
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);	
	
	/**
	 * Must keep the same order and count as buildTopicList, because row i loads helpFiles[i]; for
	 * example, row 3 (Rsvp) loads rsvps.html.
	 */
	static String[] helpFiles = {
		"overview.html",
		"contacts.html",		
		"invitations.html",
		"rsvps.html",
		"attendees.html",
		"budget.html",
		"checklist.html",		
		"gifts.html",
		"timelines.html",
		"events.html",
		"vendors.html",
		"notebook.html",
		"options.html",
		"contact_us.html"	
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.tutorial_list_fragment, null);
		listView = (ListView)view.findViewById(R.id.tutorial_list);				
		
		return view;
	}	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);
		setupList();
	}

	
	private void setupList() {
		ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.tutorial_list_item, R.id.txt_tutorial_name, buildTopicList());		
		
		
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(itemClickListener);		
		listView.setItemChecked(0, true);
		// Loads overview.html straight away, so the viewer's web view must already exist when this
		// fragment's activity is created.
		showPage(0);
	}
	
	private ArrayList buildTopicList() {
		ArrayList list = new ArrayList();
		
		list.add("Overview");
		list.add("Contacts");		
		list.add("Invitations");
		list.add("Rsvp");
		list.add("Attendees");
		list.add("Budget");	
		list.add("Checklist");
		list.add("Gifts");
		list.add("Timelines");
		list.add("Events");		
		list.add("Vendors");
		list.add("Notebook");		
		list.add("Options");
		list.add("Contact Us");
		
		return list;
	}
	
	private void showUrl(String url) {
		TutorialViewerFragment viewer = (TutorialViewerFragment)getFragmentManager().findFragmentById(R.id.tutorial_viewer_fragment);
		viewer.loadPage(url);
	}

	void showPage(int itemIndex) {		
		String name = helpFiles[itemIndex];
		// Points into the help folder of the app's assets, so row 0 resolves to help/overview.html
		// there.
		String url = "file:///android_asset/help/" + name;			
		
		showUrl(url);
	}
}
