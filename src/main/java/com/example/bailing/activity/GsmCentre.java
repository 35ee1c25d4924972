/*
 * Sends a user-typed value as one SMS to the device phone given by the Phone extra, after a
 * confirm dialog. Empty input only shows a toast. Otherwise the confirm button wraps the text in a
 * fixed prefix and a trailing #.
 */
package com.example.bailing.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;

/**
 * 短信中心号码设置
 */
public class GsmCentre extends BaseActivity {

	private SmsManager smsManager;
	private TextView gsmSureText;
	private EditText serviceEdit;
	private TextView textSure;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_gsmcentre);
		init();
	}

	private void init() {
		smsManager = SmsManager.getDefault();
		// Requires a Phone string extra, which is the destination of every message this screen
		// sends.
		phone = getIntent().getExtras().getString("Phone");
		serviceEdit = (EditText) findViewById(R.id.service_edit);
		gsmSureText = (TextView) findViewById(R.id.gsm_sure_text);
		gsmSureText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String command = serviceEdit.getText().toString();
				if (command.isEmpty()) {
					Toast.makeText(getApplicationContext(),
							R.string.input_not_empty, Toast.LENGTH_SHORT)
							.show();
				} else {
					dialogSet(command);
				}
			}
		});
	}

	private void dialogSet(final String command) {
		Dialog sendDialog = new AlertDialog.Builder(GsmCentre.this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setMessage(R.string.sending_sms)
				.setPositiveButton(R.string.ok1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The command is sent exactly as typed between the prefix and #; for
						// example, input 123 becomes !!>>123#.
						smsManager.sendTextMessage(phone, null,
								"!!>>" + command + "#",
								sendIntent, backIntent);
					}
				}).setNegativeButton(R.string.exit1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create();
		// The dialog has just been created and not yet shown, so this check passes and the dialog
		// is shown.
		if (!sendDialog.isShowing())
			sendDialog.show();
	}
}
