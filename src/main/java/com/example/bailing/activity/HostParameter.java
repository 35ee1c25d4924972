/*
 * Sends SMS commands to one host's phone number and edits that host's stored id. init reads the
 * Item passed under "items", shows its host id and routes taps on seven rows through onClick. Four
 * rows send a fixed command after a confirm dialog. The id row opens an edit dialog that sends the
 * new id and saves it through BaseApplication, and the IMEI row sits behind a triple-tap gate. The
 * restore row sends a reset command and removes the host from storage. Every send goes to
 * item.getPhone() with the inherited sendIntent and backIntent.
 */
package com.example.bailing.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;
import com.example.bailing.bean.Item;

public class HostParameter extends  BaseActivity implements View.OnClickListener{
	private LinearLayout checkIdLayout;
	private LinearLayout setIdLayout;
	private LinearLayout imeiLayout;
	private LinearLayout powerLayout;
	private LinearLayout restoreLayout;
	private LinearLayout addressLayout;
	private LinearLayout setimeiLayout;
	private SmsManager smsManager;
	/**
	 * firstTapTime and secondTapTime hold the first and second tap of the triple-tap gate.
	 * goSetLanguage and modifyIMEI share them, so taps on either count together.
	 */
	private long firstTapTime = 0;
	private long secondTapTime = 0;
	private Item item;
	private TextView idText;
	/**
	 * Required host-id length, checked in showIdDialog and appended to the id_length message, so
	 * that toast ends in 8.
	 */
	private int lens = 8;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parameter);
		init();

	}
	private void init() {
		smsManager = SmsManager.getDefault();
		Intent intent = getIntent();
		// Expects the launching Intent to carry an Item under "items", as HostSetting puts it;
		// without extras getExtras() returns null and this line throws.
		item = (Item) intent.getExtras().getSerializable("items");
		idText = (TextView) findViewById(R.id.id_text);
		checkIdLayout = (LinearLayout)findViewById(R.id.check_id_layout);
		setIdLayout = (LinearLayout)findViewById(R.id.set_id_layout);
		imeiLayout = (LinearLayout)findViewById(R.id.check_imei_layout);
		setimeiLayout = (LinearLayout) findViewById(R.id.set_imei_layout);
		powerLayout = (LinearLayout)findViewById(R.id.power_layout);
		restoreLayout = (LinearLayout) findViewById(R.id.restore_layout);
		addressLayout = (LinearLayout) findViewById(R.id.address_layout);
		checkIdLayout.setOnClickListener(this);
		setIdLayout.setOnClickListener(this);
		imeiLayout.setOnClickListener(this);
		powerLayout.setOnClickListener(this);
		restoreLayout.setOnClickListener(this);
		setimeiLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		// showIdDialog refreshes this text after a successful change, so it tracks the id saved in
		// item.
		idText.setText(item.getHostId());
	}
	@Override
	public void onClick(View view) {
		// Four rows differ only in the command string handed to dialogCheck; set-id, set-imei and
		// restore each have their own flow.
		switch(view.getId()){
		case R.id.check_id_layout:
			dialogCheck("123456#2##");
			break;
		case R.id.check_imei_layout:
			dialogCheck("123456#62##");
			break;
		case R.id.power_layout:
			dialogCheck("1234W2#");
			break;
		case R.id.address_layout:
			dialogCheck("##<<5=?>>##");
			break;
		case R.id.set_id_layout:
			showIdDialog();
			break;
		case R.id.set_imei_layout:
			modifyIMEI();
			break;
		case R.id.restore_layout:
			resetDialog();
			break;
		default:
			break;
		}
	}
	// Opens the language screen only after three taps within two seconds each
	private void goSetLanguage() {
		if(System.currentTimeMillis()-firstTapTime>2000){
			firstTapTime = System.currentTimeMillis();
		}else if(System.currentTimeMillis()-secondTapTime > 2000){
			secondTapTime = System.currentTimeMillis();
		}else{
			goSetLanguages();
		}
	}
	private void goSetLanguages() {
		Intent intent = new Intent(this,LanguageActivity.class);
		Bundle bundl = new Bundle();
		bundl.putString("Phone", item.getPhone());
		bundl.putString("ID", item.getId());
		intent.putExtras(bundl);
		startActivity(intent);
	}
	private void goSetNetwork() {
		Intent intent = new Intent(this,GsmCentre.class);
		Bundle bundl = new Bundle();
		bundl.putString("Phone", item.getPhone());
		intent.putExtras(bundl);
		startActivity(intent);
		
	}
	 private  void dialogCheck(final String msg){
	    	
				Dialog sendDialog = new AlertDialog.Builder(HostParameter.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setMessage(R.string.sending_sms)
				.setPositiveButton(R.string.ok1, new  android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The command goes out only on the positive button; the negative button
						// does nothing beyond the dialog closing.
						smsManager.sendTextMessage(item.getPhone(), null,msg, sendIntent, backIntent);
					}
				}).setNegativeButton(R.string.exit1, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create();
				if (!sendDialog.isShowing()) {
					sendDialog.show();
				}
	    }
	// Shows the IMEI dialog only after three taps within two seconds each
	private void modifyIMEI() {
		// Worked trace with both times at 0: a tap at T records firstTapTime. A tap at T+1s is
		// within 1000 ms, so it falls through and records secondTapTime. A tap at T+1.5s is 1500
		// ms and 500 ms away, so the dialog opens. Neither time is reset, so further taps before
		// T+2s open it again, and taps counted in goSetLanguage add to the same gate.
		if(System.currentTimeMillis()-firstTapTime>2000){
			firstTapTime = System.currentTimeMillis();
		}else if(System.currentTimeMillis()-secondTapTime > 2000){
			secondTapTime = System.currentTimeMillis();
		}else{
			showImeiDialog();
		}
	}
	private void showImeiDialog() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		final Dialog editDialog = new Dialog(HostParameter.this,R.style.dialog);
		editDialog.setContentView(R.layout.midifydialog);
		WindowManager.LayoutParams params = editDialog.getWindow().getAttributes();
		// Dialog width is ten elevenths of the screen in integer arithmetic, e.g. 1080 px gives
		// 10800/11 = 981.
		params.width = screenWidth*10/11;
		// The fields live in the midifydialog layout, so they are looked up in the dialog's window
		// rather than the activity.
		final EditText imeiEdit = (EditText) editDialog.getWindow().findViewById(R.id.edit);
		TextView positiveText =(TextView)editDialog.getWindow().findViewById(R.id.ok);
		TextView negativeText = (TextView) editDialog.getWindow().findViewById(R.id.exit);
		TextView title =(TextView) editDialog.getWindow().findViewById(R.id.dialog_title);
		title.setText(R.string.enter_new_imei);
		positiveText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String imeiId = imeiEdit.getText().toString().trim();
				if(imeiId.isEmpty()){
					Toast.makeText(getApplicationContext(), R.string.input_not_empty, Toast.LENGTH_SHORT).show();	
				}else {
					// Only the trimmed length is checked, exactly 15 characters. Any other
					// non-empty input gets a toast and the dialog stays open for correction.
					if(imeiId.length() == 15){
						// The new IMEI sits between the fixed prefix and a trailing '#'. The
						// dialog closes only once a message has been sent.
						smsManager.sendTextMessage(item.getPhone(), null,"123456#62#"+imeiId+"#", sendIntent, backIntent);
						editDialog.dismiss();
					}else{
						Toast.makeText(getApplicationContext(), R.string.imei_length, Toast.LENGTH_SHORT).show();	
					}
				}
				
			}
		});
		negativeText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(editDialog.isShowing()){
        			editDialog.dismiss();
        		}
			}
		});
		editDialog.show();
	}
	 private void showIdDialog() {
	    	
		 	DisplayMetrics dm = new DisplayMetrics();
		 	getWindowManager().getDefaultDisplay().getMetrics(dm);
		 	int screenWidth = dm.widthPixels;
			final Dialog editDialog = new Dialog(HostParameter.this,R.style.dialog);
			editDialog.setContentView(R.layout.midifydialog);
			WindowManager.LayoutParams params = editDialog.getWindow().getAttributes();
			params.width = screenWidth*10/11;
			final EditText idEdit = (EditText) editDialog.getWindow().findViewById(R.id.edit);
			TextView positiveText =(TextView)editDialog.getWindow().findViewById(R.id.ok);
			TextView negativeText = (TextView) editDialog.getWindow().findViewById(R.id.exit);
			TextView title =(TextView) editDialog.getWindow().findViewById(R.id.dialog_title);
			title.setText(R.string.enter_new_id);
			positiveText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					String hostId = idEdit.getText().toString().trim();
					if(hostId.isEmpty()){
						Toast.makeText(getApplicationContext(), R.string.input_not_empty, Toast.LENGTH_SHORT).show();	
					}else {
						// Must match lens exactly, e.g. "1234567" (7) is refused with the length
						// toast and the dialog stays open.
						if(hostId.length() ==lens){
							smsManager.sendTextMessage(item.getPhone(), null,"123456#2#"+hostId+"#", sendIntent, backIntent);
							// The stored id changes as soon as the SMS is handed to SmsManager; no
							// reply from the host is awaited. It is then persisted through
							// editUser and shown in idText, in that order.
							item.setHostId(hostId);
							BaseApplication.getInstance().editUser(item, true);
							idText.setText(hostId);
							editDialog.dismiss();
						}else{
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.id_length)+lens, Toast.LENGTH_SHORT).show();	
						}
					}
					
				}
			});
			negativeText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(editDialog.isShowing()){
	        			editDialog.dismiss();
	        		}
				}
			});
			editDialog.show();
		}
	 private  void resetDialog(){
	    	
			Dialog sendDialog = new AlertDialog.Builder(HostParameter.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setMessage(R.string.confirm_reset)
			.setPositiveButton(R.string.ok1, new  android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// After the reset command the host is deleted and its two sector entries,
					// keyed by phone plus "se" and phone plus "re", are cleared. The screen stays
					// open on the removed item; HostSetting re-checks its selection on return.
					smsManager.sendTextMessage(item.getPhone(), null,"010000000000", sendIntent, backIntent);
					//删除该主机
					BaseApplication.getInstance().deleteUser(item);
					BaseApplication.getInstance().setSector(item.getPhone()+"se", "");
					BaseApplication.getInstance().setSector(item.getPhone()+"re", "");
				}
			}).setNegativeButton(R.string.exit1, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					
				}
			}).create();
			if (!sendDialog.isShowing()) {
				sendDialog.show();
			}
	    }
}
