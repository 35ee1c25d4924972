/*
 * Shows a two-row list with the support phone and the website; tapping a row opens the dialer or a
 * browser.
 */
package com.example.bailing.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.util.Consts;

/**
 * 关于：客服电话（打开拨号）和网站（打开浏览器）
 */
public class AboutActivty extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Row order matters: position 0 must be the phone row, and onItemClick treats every other
		// position as the website.
		String[] rows = { getString(R.string.about_phones) + Consts.PHONE,
				getString(R.string.about_internet) + Consts.WEBSITE };
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.about_item, R.id.Icon_name, rows));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					// ACTION_DIAL only opens the dialer with the number filled in; no call is
					// placed.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Consts.PHONE)));
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Consts.WEBSITE)));
				}
			}
		});
	}
}
