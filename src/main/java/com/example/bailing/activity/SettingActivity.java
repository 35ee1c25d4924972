/*
 * Shows the settings menu and opens a different screen for each of its six tappable rows. Add,
 * edit and delete all open AddUserActivity and differ only in the int, taken from Consts, that is
 * stored under the "activity" extra. The phone and SMS rows both open PhoneSettingActivity with a
 * boolean under that same key: false for phone and true for SMS. The network row opens HostSetting
 * with no extras.
 */
package com.example.bailing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelnelio.oem.R;
import com.example.bailing.util.Consts;

public class SettingActivity extends Activity{
	private RelativeLayout add_Button;
	private RelativeLayout edit_button;
	private RelativeLayout delete_button;
	private RelativeLayout phone_bButton;
	private RelativeLayout sms_Button;
	private RelativeLayout setNet_btn;
	/**
	 * Shared by every click handler, and each click replaces it with a new Intent.
	 */
	private Intent intent;
	/**
	 * One Bundle is reused by all handlers, and each writes the "activity" key before attaching
	 * it, so the latest click's int or boolean replaces the earlier value.
	 */
	private Bundle bundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		init();
	}
	/**
	 * Must run after setContentView, because each findViewById looks up a row of activity_setting,
	 * and a missing row would fail at setOnClickListener.
	 */
	private void init(){
		intent =new Intent();
		bundle=new Bundle();
		add_Button =(RelativeLayout)findViewById(R.id.setting_add_btn);
		edit_button=(RelativeLayout)findViewById(R.id.setting_edit_btn);
		delete_button=(RelativeLayout)findViewById(R.id.setting_delete_btn);
		phone_bButton=(RelativeLayout)findViewById(R.id.setting_phone_btn);
		sms_Button=(RelativeLayout)findViewById(R.id.setting_sms_btn);
		setNet_btn=(RelativeLayout)findViewById(R.id.set_network);
		
		setNet_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent =new Intent(SettingActivity.this,HostSetting.class);				
				startActivity(intent);
			}
		});
		
		add_Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bundle.putInt("activity", Consts.ADD_ACTIVITY);
				intent=new Intent(SettingActivity.this,AddUserActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		edit_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bundle.putInt("activity", Consts.EDIT_ACTIVITY);
				intent=new Intent(SettingActivity.this,AddUserActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		delete_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bundle.putInt("activity", Consts.DELETE_ACTIVITY);
				intent=new Intent(SettingActivity.this,AddUserActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		phone_bButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bundle.putBoolean("activity", false);
				intent=new Intent(SettingActivity.this,PhoneSettingActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		sms_Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bundle.putBoolean("activity",true);
				intent=new Intent(SettingActivity.this,PhoneSettingActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Returns false without calling the superclass, so no key press is reported as handled and
	 * Activity's own key handling is skipped.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	
	
}
