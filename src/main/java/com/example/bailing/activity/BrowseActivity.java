package com.example.bailing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.pelnelio.oem.R;
import com.example.bailing.adapter.LogAdapter;

public class BrowseActivity extends Activity {

	public ListView listView;
	/**
	 * Set in init during onCreate and cleared when that instance is destroyed. It points at the
	 * most recently created instance, which is what getInstenst returns.
	 */
	public static BrowseActivity browseActivity;

	public static BrowseActivity getInstenst() {
		return browseActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse);
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new adapter is built on every resume, so the list is rebuilt each time the screen
		// returns.
		LogAdapter adapter = new LogAdapter(BrowseActivity.this);
		listView.setAdapter(adapter);
	}

	private void init() {
		browseActivity = this;
		listView = (ListView) findViewById(R.id.Log_list);
		LogAdapter adapter = new LogAdapter(BrowseActivity.this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		if (browseActivity == this) {
			browseActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the default Activity key handling is skipped.
		return false;
	}
}
