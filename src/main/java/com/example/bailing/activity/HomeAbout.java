/*
 * Menu screen whose three rows open help, about, or the administrator screen. Opening the
 * administrator screen is gated: only a sector equal to Consts.Admin gets through, and any other
 * sector shows an insufficient-permission toast.
 */
package com.example.bailing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseApplication;
import com.example.bailing.util.Consts;

public class HomeAbout extends Activity implements View.OnClickListener{
	private LinearLayout helpLayout;
	private LinearLayout aboutLayout;
	private LinearLayout adminLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homeabout);
		init();
	}

	private void init() {
		helpLayout = (LinearLayout) findViewById(R.id.help);
		aboutLayout = (LinearLayout) findViewById(R.id.about);
		adminLayout = (LinearLayout) findViewById(R.id.administrator);
		helpLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		adminLayout.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips Activity's default key handling and reports
		// no key as handled.
		return false;
	}

	@Override
	public void onClick(View view) {
		// Dispatch is by view id; clicks from views not registered in init match no case and do
		// nothing.
		switch (view.getId()) {
		case R.id.help:
			goHelp();
			break;
		case R.id.about:
			goAbout();
			break;
		case R.id.administrator:
			goAddAccount();
			break;
		}
	}

	/**
	 * 管理员界面
	 */
	public void goAddAccount() {
		// The sector is compared by equals against Consts.Admin, so only an exact string match
		// opens the screen.
		if (BaseApplication.getInstance().getSector()
				.equals(Consts.Admin)) {
			Intent mainIntent = new Intent();
			mainIntent
					.setClass(HomeAbout.this, AdministratorActivity.class);
			startActivity(mainIntent);
		} else {
			Toast.makeText(getApplicationContext(), "权限不足", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 关于
	 */
	private void goAbout() {
		Intent intent = new Intent(HomeAbout.this, AboutActivty.class);
		startActivity(intent);
	}

	/**
	 * 帮助
	 */
	private void goHelp() {
		Intent intent = new Intent(HomeAbout.this, HelpActivity.class);
		startActivity(intent);
	}
}
