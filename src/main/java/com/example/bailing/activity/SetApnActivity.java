/*
 * Collects APN name, user and password, or server IP, port and URL, and builds one of two
 * comma-separated text commands from them. After the user confirms in a dialog, it sends that
 * command by SMS to the phone number held in the Item passed in. init must run before any click,
 * since it sets the SmsManager, the Item and the view fields that the click handlers read. Each
 * button goes through onClick to a length check and then to its own confirm dialog, whose OK
 * button does the sending.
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
import com.example.bailing.bean.Item;

public class SetApnActivity extends BaseActivity implements View.OnClickListener{
	private Button sendOne,sendTwo ;
	private Item item;
	private EditText apnEdit,userEdit,passwordEdit,IpEdit,portEdit,urlEdit ;
	private SmsManager smsManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_apn);
		init();
	}

	private void init() {
		smsManager=SmsManager.getDefault();
		Intent intent=getIntent();
		// Requires the launching Intent to carry an Item under the key "items"; without extras,
		// getExtras returns null and this line throws.
		item=(Item) intent.getExtras().getSerializable("items");
		apnEdit=(EditText) findViewById(R.id.apn_edit);
		userEdit=(EditText) findViewById(R.id.user_edit);
		passwordEdit=(EditText) findViewById(R.id.password_edit);
		IpEdit=(EditText) findViewById(R.id.ip_edit);
		portEdit=(EditText) findViewById(R.id.port_edit);
		urlEdit=(EditText) findViewById(R.id.url_edit);
		sendOne=(Button) findViewById(R.id.send_one);
		sendTwo=(Button) findViewById(R.id.send_two);
		sendOne.setOnClickListener(this);
		sendTwo.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send_one:
			// Each trimmed field is followed by a comma, so with all three empty the result is
			// "##!!,,," of length 7. The check below therefore passes when at least one field
			// holds text: APN "abc" gives "##!!abc,,," of length 10.
			String oneSend="##!!"+apnEdit.getText().toString().trim()+","+userEdit.getText().toString().trim()+","
			+passwordEdit.getText().toString().trim()+",";
			if(oneSend.length()>7){
				dialogTransone(oneSend);
			}else{
				Toast.makeText(this, R.string.not_all_empty, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.send_two:
			// Same shape as above: the prefix and three commas make 7 characters, so text in any
			// one of IP, port or URL is enough to send.
			String twoSend="##&&"+IpEdit.getText().toString().trim()+","
			+portEdit.getText().toString().trim()+","+urlEdit.getText().toString().trim()+",";
			if(twoSend.length()>7){
				dialogTranstwo(twoSend);
			}else{
				Toast.makeText(this, R.string.not_all_empty, Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	private void dialogTransone(final String command) {
		Dialog sendDialog=
				new AlertDialog.Builder(SetApnActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setMessage(R.string.sending_sms)
				.setPositiveButton(R.string.ok1,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Sends to the Item's phone through the default service center (null),
						// passing sendIntent and backIntent as the sent and delivery
						// PendingIntents.
						smsManager.sendTextMessage(item.getPhone(),
								null, command, sendIntent, backIntent);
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
	/**
	 * Same dialog as dialogTransone; the two differ only in the command text their callers build.
	 */
	private void dialogTranstwo(final String command) {
		Dialog sendDialog=
				new AlertDialog.Builder(SetApnActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setMessage(R.string.sending_sms)
				.setPositiveButton(R.string.ok1,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						smsManager.sendTextMessage(item.getPhone(),
								null,command, sendIntent, backIntent);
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
