/*
 * Acts as a menu for further device settings: it shows the stored SMS center number and routes
 * each row to another screen or to an edit dialog. The MMS, APN, wired and wireless address rows
 * start other activities, passing either the whole Item under "items" or only its phone and Id.
 * The SMS center row opens a dialog that sends the new number to the device by SMS, stores it on
 * the Item through BaseApplication and refreshes the shown text.
 */
package com.example.bailing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.InputType;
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

public class SetOtherActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout smsLayout, mmsLayout, apnLayout, wirelessLayout,wiredLayout;
	private TextView smsText;
	private Item item;
	private SmsManager smsManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherset);

		init();
	}

	private void init() {
		smsManager = SmsManager.getDefault();
		Intent intent = getIntent();
		// Requires the launching Intent to carry an Item under "items"; getExtras returns null
		// when no extras were set.
		item = (Item) intent.getExtras().getSerializable("items");
		smsLayout = (LinearLayout) findViewById(R.id.sms_layout);
		wiredLayout = (LinearLayout) findViewById(R.id.wired_layout);
		wirelessLayout = (LinearLayout) findViewById(R.id.wireless_layout);
		mmsLayout = (LinearLayout) findViewById(R.id.tmms_layout);
		apnLayout = (LinearLayout) findViewById(R.id.tapn_layout);
		smsText = (TextView) findViewById(R.id.sms_text);
		// smsText is both the display and the starting text of the edit dialog, so it must hold
		// the current center number.
		smsText.setText(item.getCenterSMS());
		smsLayout.setOnClickListener(this);
		wiredLayout.setOnClickListener(this);
		wirelessLayout.setOnClickListener(this);
		mmsLayout.setOnClickListener(this);
		apnLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tmms_layout:
			goSetMMS();
			break;
		case R.id.tapn_layout:
			 goHostUpgrade();
			break;
		case R.id.wired_layout:
			goWired();
			break;
		case R.id.wireless_layout:
			goWireless();
			break;
		case R.id.sms_layout:
			 showCenterDialog();
			break;
		default:
			break;
		}
	}

	private void goSetMMS() {
		// SetMmsAPNActivity reads the Item back with getSerializable("items"), so the key here
		// must match.
		Intent intent = new Intent(SetOtherActivity.this,
				SetMmsAPNActivity.class);
		Bundle bundl = new Bundle();
		bundl.putSerializable("items", item);
		intent.putExtras(bundl);
		startActivity(intent);
	}

	private void goHostUpgrade(){
		// HostUpgradeActivity receives only the phone string, not the Item.
		Intent intent = new Intent(SetOtherActivity.this,
				HostUpgradeActivity.class);
		intent.putExtra("phone", item.getPhone());
		startActivity(intent);
	}

	private void goWired(){
		Intent intent = new Intent(SetOtherActivity.this,
				WiredAddress.class);
		// WiredAddress and WirelessAddress both get the phone under "phone" and the Item's Id
		// under "Id".
		intent.putExtra("phone", item.getPhone());
		intent.putExtra("Id",item.getId());
		startActivity(intent);
	}
	private void goWireless(){
		Intent intent = new Intent(SetOtherActivity.this,
				WirelessAddress.class);
		intent.putExtra("phone", item.getPhone());
		intent.putExtra("Id",item.getId());
		startActivity(intent);
	}

	/**
	 * Opens an editor preloaded with the current center number. The dialog stays open on empty
	 * input and closes only after a send or a cancel.
	 */
	private void showCenterDialog() {
	    int screenWidth;  
	    DisplayMetrics dm = new DisplayMetrics();  
	    getWindowManager().getDefaultDisplay().getMetrics(dm);  
	    screenWidth = dm.widthPixels;  
		final Dialog editDialog = new Dialog(this, R.style.dialog);
		editDialog.setContentView(R.layout.midifydialog);
		WindowManager.LayoutParams params = editDialog.getWindow().getAttributes(); 
		// Multiplying before dividing keeps integer precision: a 1080-pixel-wide screen gives
		// 10800 / 11 = 981.
		params.width = screenWidth * 10 /11;    
		final EditText centerEdit = (EditText) editDialog.getWindow().findViewById(
				R.id.edit);
		TextView positiveText = (TextView) editDialog.getWindow().findViewById(
				R.id.ok);
		TextView negativeText = (TextView) editDialog.getWindow().findViewById(
				R.id.exit);
		((TextView) editDialog.getWindow().findViewById(R.id.dialog_title))
				.setText(R.string.enter_center);
		centerEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		centerEdit.setText(smsText.getText().toString());
		// Places the cursor after the last character of the preloaded number.
		centerEdit.setSelection(smsText.getText().toString().length());
		positiveText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String sendNumber = centerEdit.getText().toString().trim();
				// Empty input after trim shows a toast and leaves the dialog open so the user can
				// retry.
				if (sendNumber.isEmpty()) {
					Toast.makeText(getApplicationContext(),
							R.string.input_not_empty, Toast.LENGTH_SHORT)
							.show();
				} else {
					// A leading "00" becomes "+", so "008613800" is sent as "1234CN#+8613800#".
					if (sendNumber.startsWith("00")) {
						sendNumber = sendNumber.replaceFirst("00", "+");
					} 
					smsManager.sendTextMessage(item.getPhone(), null,
							"1234CN#" + sendNumber + "#", sendIntent, backIntent);
					// The stored value, the shown text and the sent command all use the converted
					// number, so reopening the dialog starts from the "+" form.
					item.setCenterSMS(sendNumber);
					BaseApplication.getInstance().editUser(item,true);
					smsText.setText(sendNumber);
					editDialog.dismiss();
				}
			}
		});
		negativeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (editDialog.isShowing()) {
					editDialog.dismiss();
				}
			}
		});
		editDialog.show();
	}

}
