/*
 * Edits five MMS recipient entries stored on an Item, saves them back through BaseApplication, and
 * can send them all to the Item's phone as one SMS command. init fills the fields from the Item.
 * save reads them back, rewrites a leading "00" to "+" on entries that are not e-mail addresses,
 * and updates the Item. The send button runs save before opening the confirm dialog, so the
 * message built from item.getMmsphoneString() matches what is on screen.
 */
package com.example.bailing.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;
import com.example.bailing.bean.Item;

public class SetMmsActivity extends BaseActivity implements View.OnClickListener{
	private EditText mms1,mms2,mms3,mms4,mms5;
	/**
	 * Scratch copies of the five fields, refreshed on every save.
	 */
	private String sendPhone1,sendPhone2,sendPhone3,sendPhone4,sendPhone5;
	private Button savebButton,sendButton,exitButton;
	private Item item;
	private SmsManager smsManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mms);
		init();
	}

	private void init() {
		smsManager=SmsManager.getDefault();
		Intent intent=getIntent();
		// Requires the launching Intent to carry an Item under "items"; the five fields below are
		// filled from it.
		item=(Item) intent.getExtras().getSerializable("items");
		mms1=(EditText) findViewById(R.id.mms_setting_1);
		mms2=(EditText) findViewById(R.id.mms_setting_2);
		mms3=(EditText) findViewById(R.id.mms_setting_3);
		mms4=(EditText) findViewById(R.id.mms_setting_4);
		mms5=(EditText) findViewById(R.id.mms_setting_5);
		savebButton=(Button) findViewById(R.id.mms_save_btn);
		sendButton=(Button) findViewById(R.id.mms_send_btn);
		exitButton=(Button) findViewById(R.id.mms_canle_btn);

		savebButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);

		mms1.setText(item.getMmsphone1());
		mms2.setText(item.getMmsphone2());
		mms3.setText(item.getMmsphone3());
		mms4.setText(item.getMmsphone4());
		mms5.setText(item.getMmsphone5());

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mms_save_btn:
			save();
			break;
		case R.id.mms_send_btn:
			// save must come first, because the dialog's message is built from the Item and only
			// save copies the edit fields into it.
			save();
			dialogTrans();
			break;
		case R.id.mms_canle_btn:
			finish();
			break;

		default:
			break;
		}
	}
	private void save(){
		sendPhone1=mms1.getText().toString();
		sendPhone2=mms2.getText().toString();
		sendPhone3=mms3.getText().toString();
		sendPhone4=mms4.getText().toString();
		sendPhone5=mms5.getText().toString();
		
		// Entries containing "@" are left as typed. A number such as "0044123" becomes "+44123",
		// and the field is rewritten so the user sees the stored form. replaceFirst hits the
		// leading pair because startsWith makes it the first match.
		if(sendPhone1.startsWith("00") && !sendPhone1.contains("@")){
			sendPhone1 = sendPhone1.replaceFirst("00", "+");
			mms1.setText(sendPhone1);
		}
		if(sendPhone2.startsWith("00") && !sendPhone2.contains("@")){
			sendPhone2 = sendPhone2.replaceFirst("00", "+");
			mms2.setText(sendPhone2);
		}
		if(sendPhone3.startsWith("00") && !sendPhone3.contains("@")){
			sendPhone3 = sendPhone3.replaceFirst("00", "+");
			mms3.setText(sendPhone3);
		}
		if(sendPhone4.startsWith("00") && !sendPhone4.contains("@")){
			sendPhone4 = sendPhone4.replaceFirst("00", "+");
			mms4.setText(sendPhone4);
		}
		if(sendPhone5.startsWith("00") && !sendPhone5.contains("@")){
			sendPhone5 = sendPhone5.replaceFirst("00", "+");
			mms5.setText(sendPhone5);
		}
		item.setMmsphone1(sendPhone1);
		item.setMmsphone2(sendPhone2);
		item.setMmsphone3(sendPhone3);
		item.setMmsphone4(sendPhone4);
		item.setMmsphone5(sendPhone5);
		// Passes the Item, with all five entries, to BaseApplication's editUser with true; the
		// toast that follows does not depend on any result.
		BaseApplication.getInstance().editUser(item,true);
		Toast.makeText(this, this.getString(R.string.save_success), Toast.LENGTH_SHORT).show();
	}
	private void dialogTrans() {
		Dialog sendDialog=
				new AlertDialog.Builder(SetMmsActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setMessage(R.string.sending_sms)
				.setPositiveButton(R.string.ok1,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// The command is "!!&&" followed by whatever getMmsphoneString returns for
						// the saved entries.
						smsManager.sendTextMessage(item.getPhone(),
								null, "!!&&"+item.getMmsphoneString(), sendIntent, backIntent);
					}
				})
				.setNegativeButton(R.string.exit1,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						return;
					}
				}).create();
		if (!sendDialog.isShowing()) {
			sendDialog.show();
		}

	}
}
