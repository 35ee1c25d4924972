/*
 * Lists the stored hosts and links to remote control and to adding a device. It extends Activity
 * directly, so this screen is never recorded as BaseApplication's current activity. The adapter is
 * rebuilt on each resume and whenever EventBus delivers a FirstEvent. The subscription lasts from
 * onCreate to onDestroy, so events also arrive while the screen is in the background.
 */
package com.example.bailing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.pelnelio.oem.R;
import com.example.bailing.adapter.MainAdapter;
import com.example.bailing.bean.FirstEvent;

import de.greenrobot.event.EventBus;

/**
 * 首页：主机列表（点击进入控制界面），以及远程控制和添加设备的入口
 */
public class HomeActivity extends Activity implements View.OnClickListener {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		listView = (ListView) findViewById(R.id.list_view);
		findViewById(R.id.remote).setOnClickListener(this);
		findViewById(R.id.adduserss).setOnClickListener(this);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		listView.setAdapter(new MainAdapter(this));
	}

	// SmsObserver 收到报警后刷新，显示报警标记
	public void onEventMainThread(FirstEvent event) {
		listView.setAdapter(new MainAdapter(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.remote:
			startActivity(new Intent(this, RemoteControl.class));
			break;
		case R.id.adduserss:
			startActivity(new Intent(this, AddDevice.class));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling the superclass, so Activity's default onKeyDown handling
		// is bypassed for every key.
		return false;
	}
}
