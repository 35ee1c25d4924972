/*
 * Lets the user choose between two network modes on a device reached by SMS, and ask the device
 * for its current network state. Each row opens a confirm dialog, and OK sends a fixed command
 * text to the Item's phone. The two mode dialogs also set the Item's islocking flag, pass the Item
 * to BaseApplication's editUser and call initHook. initHook is the one place that turns islocking
 * into the visible check mark, so the two marks always show opposite states. init must run first,
 * since it sets the SmsManager, the Item and the views that every handler reads.
 */
package com.example.bailing.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;
import com.example.bailing.bean.Item;

public class SetNetwork extends BaseActivity implements View.OnClickListener{
	private Item item;
	private LinearLayout priorityLayout,setLayout,checkLayout;
	private SmsManager smsManager;
	private ImageView priorityHook,setHook;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network);
		init();
	}

	private void init() {
		smsManager=SmsManager.getDefault();
		Intent intent=getIntent();
		// Requires an Item under "items" in the launching Intent's extras; getExtras returns null
		// when there are none.
		item=(Item) intent.getExtras().getSerializable("items");
		priorityHook=(ImageView) findViewById(R.id.two_hook);
		setHook=(ImageView) findViewById(R.id.three_hook);
		priorityLayout=(LinearLayout) findViewById(R.id.three_priority);
		setLayout=(LinearLayout) findViewById(R.id.set_three);
		checkLayout=(LinearLayout) findViewById(R.id.check_network);
		priorityLayout.setOnClickListener(this);
		setLayout.setOnClickListener(this);
		checkLayout.setOnClickListener(this);
		// Shows the saved mode as soon as the screen opens, before any click.
		initHook();
	}

	private void initHook(){
		// islocking true marks the set_three row and false marks the three_priority row; the other
		// mark is removed with GONE so it takes no space.
		if(item.isIslocking()){
			setHook.setVisibility(View.VISIBLE);
			priorityHook.setVisibility(View.GONE);
		}else{
			setHook.setVisibility(View.GONE);
			priorityHook.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.three_priority:
			priorityDialog();
			break;
		case R.id.set_three:
			lockDialog();
			break;
		case R.id.check_network:
			dialogTrans();
			break;

		default:
			break;
		}
	}
	private void sendSMS(String phone,String smsBody){
		 Uri smsToUri = Uri.parse("smsto:"+phone);
		 Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
		 intent.putExtra("sms_body", smsBody);
		 startActivity(intent);
	} 
	private void dialogTrans() {
		Dialog sendDialog=
				new AlertDialog.Builder(SetNetwork.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setMessage(R.string.sending_sms)
				.setPositiveButton(R.string.ok1,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// No sent or delivery PendingIntent is given, so the app gets no report
						// back. The success toast only means the message was handed to SmsManager.
						smsManager.sendTextMessage(item.getPhone(),
								null, "##<<=?>>##", null, null);
						Toast.makeText(SetNetwork.this, R.string.send_success, Toast.LENGTH_SHORT).show();
					}
				})
				.setNegativeButton(R.string.exit1,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						return;
					}
				}).create();
		if (!sendDialog.isShowing()) {
			sendDialog.show();
		}

	}
	private void lockDialog(){
		Dialog sendDialog=
				new AlertDialog.Builder(SetNetwork.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setMessage(R.string.whether_lock_priority)
				.setPositiveButton(R.string.ok1,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						smsManager.sendTextMessage(item.getPhone(),
								null, "##<<%%%>>##", null, null);
						// The flag is set and stored right after the send call, without waiting to
						// learn whether the SMS left the phone; initHook then moves the mark to
						// this row.
						item.setIslocking(true);
						BaseApplication.getInstance().editUser(item,true);
						Toast.makeText(SetNetwork.this, R.string.send_success, Toast.LENGTH_SHORT).show();
						initHook();
					}
				})
				.setNegativeButton(R.string.exit1,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						return;
					}
				}).create();
		if (!sendDialog.isShowing()) {
			sendDialog.show();
		}
	}
	private void priorityDialog(){
		Dialog sendDialog=
				new AlertDialog.Builder(SetNetwork.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setMessage(R.string.whether_set_priority)
				.setPositiveButton(R.string.ok1,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						smsManager.sendTextMessage(item.getPhone(),
								null, "##<<%%>>##", null, null);
						// Clears the flag so initHook moves the mark back to the priority row;
						// this is the only path in this screen that sets islocking to false.
						item.setIslocking(false);
						BaseApplication.getInstance().editUser(item,true);
						initHook();
						Toast.makeText(SetNetwork.this, R.string.send_success, Toast.LENGTH_SHORT).show();
					}
				})
				.setNegativeButton(R.string.exit1,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						return;
					}
				}).create();
		if (!sendDialog.isShowing()) {
			sendDialog.show();
		}
	}
}
