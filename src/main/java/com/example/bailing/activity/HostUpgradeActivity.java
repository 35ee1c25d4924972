/*
 * Sends the typed upgrade command as one SMS to the number in the "phone" extra, after a
 * confirmation dialog. The sent result is shown by BaseActivity's receiver.
 */
package com.example.bailing.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;

/**
 * 主机升级：把输入的升级指令原样发给 "phone" 指定的主机
 */
public class HostUpgradeActivity extends BaseActivity {

	private EditText orderEdit;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade);
		phone = getIntent().getStringExtra("phone");
		orderEdit = (EditText) findViewById(R.id.edit1);
		findViewById(R.id.send1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String order = orderEdit.getText().toString();
				// The blank check uses a trimmed copy, but the text is sent exactly as typed, with
				// any surrounding spaces.
				if (order.trim().isEmpty()) {
					Toast.makeText(getApplicationContext(), R.string.input_not_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				new AlertDialog.Builder(HostUpgradeActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
						.setMessage(R.string.sending_sms)
						.setPositiveButton(R.string.ok1, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// sendIntent and backIntent are set in BaseActivity.onCreate,
								// which runs before this listener can fire. phone is null if the
								// extra was missing.
								SmsManager.getDefault().sendTextMessage(phone, null, order, sendIntent, backIntent);
							}
						}).setNegativeButton(R.string.exit1, null).show();
			}
		});
	}
}
