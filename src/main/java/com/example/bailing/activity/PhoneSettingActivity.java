/*
 * Edits five stored numbers for a host picked from the user list: its SMS numbers or its call
 * numbers, chosen by the "activity" boolean in the starting intent. Tapping a row sets item and
 * loads the matching five numbers into the fields. Save copies the fields back into item and hands
 * it to BaseApplication.editUser. Send saves first, then texts the whole set to the host's own
 * number. The save and send buttons both refuse to act until a host has been picked.
 */
package com.example.bailing.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;
import com.example.bailing.adapter.UserAdapter;
import com.example.bailing.bean.Item;

import java.util.List;

//设置短信和电话
public class PhoneSettingActivity extends BaseActivity {

	/**
	 * Rows are looked up by position, so a tap on row n takes list.get(n).
	 */
	private List<Item> list;
	private SmsManager smsManager;
	private EditText phone1;
	private ImageView image1;
	private EditText phone2;
	private ImageView image2;
	private EditText phone3;
	private ImageView image3;
	private EditText phone4;
	private ImageView image4;
	private EditText phone5;
	private ImageView image5;
	private Button savebButton;
	private Button sendButton;
	private Button exitButton;
	private TextView name;
	/**
	 * Host picked from the list. It is null until the first row tap, and both save and dialogTrans
	 * read it.
	 */
	private Item item;
	private ListView listView;
	private String sendPhone1;
	private String sendPhone2;
	private String sendPhone3;
	private String sendPhone4;
	private String sendPhone5;
	/**
	 * True means the fields edit the SMS numbers, false the call numbers; init reads it once from
	 * the intent.
	 */
	private boolean isSMSPhone = false;

	private Button titleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone);
		init();
		initListener();
	}

	//保存
	private void save() {
		sendPhone1 = phone1.getText().toString();
		sendPhone2 = phone2.getText().toString();
		sendPhone3 = phone3.getText().toString();
		sendPhone4 = phone4.getText().toString();
		sendPhone5 = phone5.getText().toString();

		if (sendPhone1.startsWith("00")) {
			sendPhone1 = sendPhone1.replaceFirst("00", "+");
			phone1.setText(sendPhone1);
		}
		if (sendPhone2.startsWith("00")) {
			sendPhone2 = sendPhone2.replaceFirst("00", "+");
			phone2.setText(sendPhone2);
		}
		if (sendPhone3.startsWith("00")) {
			sendPhone3 = sendPhone3.replaceFirst("00", "+");
			phone3.setText(sendPhone3);
		}
		if (sendPhone4.startsWith("00")) {
			sendPhone4 = sendPhone4.replaceFirst("00", "+");
			phone4.setText(sendPhone4);
		}
		if (sendPhone5.startsWith("00")) {
			sendPhone5 = sendPhone5.replaceFirst("00", "+");
			phone5.setText(sendPhone5);
		}
		phone1.setText(sendPhone1);
		phone2.setText(sendPhone2);
		phone3.setText(sendPhone3);
		phone4.setText(sendPhone4);
		phone5.setText(sendPhone5);
		// isSMSPhone decides which set of five item fields gets the numbers; the other set is left
		// as it was.
		if (isSMSPhone) {
			item.setSmsphone1(sendPhone1);
			item.setSmsphone2(sendPhone2);
			item.setSmsphone3(sendPhone3);
			item.setSmsphone4(sendPhone4);
			item.setSmsphone5(sendPhone5);
		} else {
			item.setPhone1(sendPhone1);
			item.setPhone2(sendPhone2);
			item.setPhone3(sendPhone3);
			item.setPhone4(sendPhone4);
			item.setPhone5(sendPhone5);
		}

		BaseApplication.getInstance().editUser(item, true);
	}

	private void initListener() {
		savebButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code sets name only on a row tap, which also sets item, so a blank name here
				// means no host has been chosen yet.
				if (name.getText() == null
						|| name.getText().toString().equals("")) {
					Toast.makeText(PhoneSettingActivity.this,
							R.string.unselected, Toast.LENGTH_SHORT).show();

				} else {
					save();
				}
			}
		});
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (name.getText() == null
						|| name.getText().toString().equals("")) {
					Toast.makeText(PhoneSettingActivity.this,
							getString(R.string.unselected), Toast.LENGTH_SHORT)
							.show();

				} else {
					dialogTrans();
				}
			}
		});
		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PhoneSettingActivity.this.finish();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Loads the tapped host's five numbers for the current mode, so switching hosts
				// replaces anything typed but not yet saved.
				item = list.get(position);
				name.setText(item.getName() + ":" + item.getPhone());
				if (isSMSPhone) {
					phone1.setText(item.getSmsphone1());
					phone2.setText(item.getSmsphone2());
					phone3.setText(item.getSmsphone3());
					phone4.setText(item.getSmsphone4());
					phone5.setText(item.getSmsphone5());
				} else {
					phone1.setText(item.getPhone1());
					phone2.setText(item.getPhone2());
					phone3.setText(item.getPhone3());
					phone4.setText(item.getPhone4());
					phone5.setText(item.getPhone5());
				}
			}
		});

	}

	/**
	 * Confirming builds the message from a fixed prefix plus the item's number string and sends it
	 * to item.getPhone(). The prefix and the value passed to setTime depend on the mode: 5 for SMS
	 * numbers, 4 for call numbers.
	 */
	private void dialogTrans() {
		final Dialog sendDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setMessage(R.string.sending_sms)
				.setPositiveButton(R.string.ok1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// save() runs first, so item holds the numbers now in the fields,
								// with "00" already turned into "+", before its number string is
								// read.
								save();
								String smssend = null;
								int i = 4;
								if (isSMSPhone) {
									i = 5;
									smssend = ">=<;;GR-2%%H"
											+ item.getSmsphoneString();
								} else {
									i = 4;
									smssend = ">=<;;GR-1%%H"
											+ item.getPhoneString();
								}
								smsManager.sendTextMessage(item.getPhone(),
										null, smssend, sendIntent, backIntent);
								setTime(item, i);
							}
						})
				.setNegativeButton(R.string.exit1,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Cancel sends nothing; an AlertDialog button closes the dialog on
								// its own.
								return;
							}
						}).create();
		if (!sendDialog.isShowing()) {
			sendDialog.show();
		}
	}

	private void init() {
		smsManager = SmsManager.getDefault();
		// getExtras() must not be null, so the starting intent needs extras; a bundle without
		// "activity" gives false, which is call-number mode.
		isSMSPhone = this.getIntent().getExtras().getBoolean("activity");
		list = BaseApplication.getInstance().getUserList();
		phone1 = (EditText) findViewById(R.id.phone_setting_1);
		phone2 = (EditText) findViewById(R.id.phone_setting_2);
		phone3 = (EditText) findViewById(R.id.phone_setting_3);
		phone4 = (EditText) findViewById(R.id.phone_setting_4);
		phone5 = (EditText) findViewById(R.id.phone_setting_5);
		image1 = (ImageView) findViewById(R.id.image1);
		image2 = (ImageView) findViewById(R.id.image2);
		image3 = (ImageView) findViewById(R.id.image3);
		image4 = (ImageView) findViewById(R.id.image4);
		image5 = (ImageView) findViewById(R.id.image5);
		savebButton = (Button) findViewById(R.id.phone_save_btn);
		sendButton = (Button) findViewById(R.id.phone_send_btn);
		exitButton = (Button) findViewById(R.id.phone_canle_btn);
		name = (TextView) findViewById(R.id.phone_name);
		listView = (ListView) findViewById(R.id.phone_user_list);
		UserAdapter userAdapter = new UserAdapter(this);
		listView.setAdapter(userAdapter);
		titleButton = (Button) findViewById(R.id.btn_title2);
		// The layout's defaults serve SMS mode; call mode swaps in phone icons, phone hints and
		// the title text.
		if (!isSMSPhone) {
			image1.setImageResource(R.drawable.tel);
			image2.setImageResource(R.drawable.tel);
			image3.setImageResource(R.drawable.tel);
			image4.setImageResource(R.drawable.tel);
			image5.setImageResource(R.drawable.tel);
			phone1.setHint(R.string.enter_phone);
			phone2.setHint(R.string.enter_phone);
			phone3.setHint(R.string.enter_phone);
			phone4.setHint(R.string.enter_phone);
			phone5.setHint(R.string.enter_phone);
			titleButton.setText(R.string.setting_phone);
		}
	}

}
