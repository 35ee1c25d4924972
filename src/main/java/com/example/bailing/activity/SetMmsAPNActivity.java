/*
 * Builds three kinds of parenthesised commands from the form fields: mailbox address (33), APN
 * (31), and server IP, port and URL (32). It sends the chosen one by SMS to the phone number in
 * the Item passed in, after a confirm dialog. onClick checks each input and hands the finished
 * text to dialogTrans, whose OK button makes the only SMS call. init must run first because it
 * sets the SmsManager, the Item and the view fields that onClick and dialogTrans read.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetMmsAPNActivity extends BaseActivity implements View.OnClickListener{
	private Button sendOne,sendTwo,sendThree ;
	private Item item;
	private EditText apnEdit,IpEdit,portEdit,urlEdit,mailboxEdit ;
	private SmsManager smsManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mms_apn);
		init();
	}

	private void init() {
		smsManager=SmsManager.getDefault();
		Intent intent=getIntent();
		// Requires the launching Intent to carry an Item under "items"; getExtras returns null
		// when no extras were set.
		item=(Item) intent.getExtras().getSerializable("items");
		apnEdit=(EditText) findViewById(R.id.apn_edit);
		mailboxEdit=(EditText) findViewById(R.id.mailbox_edit);
		IpEdit=(EditText) findViewById(R.id.ip_edit);
		portEdit=(EditText) findViewById(R.id.port_edit);
		urlEdit=(EditText) findViewById(R.id.url_edit);
		sendOne=(Button) findViewById(R.id.send_one);
		sendTwo=(Button) findViewById(R.id.send_two);
		sendThree=(Button) findViewById(R.id.send_three);
		sendOne.setOnClickListener(this);
		sendTwo.setOnClickListener(this);
		sendThree.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send_one:
			String oneSend=mailboxEdit.getText().toString().trim();
			if(checkEmail(oneSend)){
				dialogTrans("(33,XXX="+oneSend+")");
			}else{
				Toast.makeText(this, R.string.not_mailbox, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.send_two:
			String twoSend="(31,XXX="+apnEdit.getText().toString().trim()+")";
			// The prefix "(31,XXX=" plus ")" is 9 characters, so the test passes only when the
			// trimmed APN is not empty.
			if(twoSend.length()>9){
				dialogTrans(twoSend);
			}else{
				Toast.makeText(this, R.string.input_not_empty, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.send_three:
			String threeSend="(32,XXX="+IpEdit.getText().toString().trim()+","+
					portEdit.getText().toString().trim()+","+urlEdit.getText().toString().trim()+")";
			// The prefix, two commas and ")" make 11 characters, so one non-empty field among IP,
			// port and URL is enough to send.
			if(threeSend.length()>11){
				dialogTrans(threeSend);
			}else{
				Toast.makeText(this, R.string.not_all_empty, Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	private void dialogTrans(final String command) {
		Dialog sendDialog=
				new AlertDialog.Builder(SetMmsAPNActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setMessage(R.string.sending_sms)
				.setPositiveButton(R.string.ok1,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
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
	// Checks that the input looks like an e-mail address. Each character before the @ is matched
	// by one step, so a long input without an @ fails at once instead of backtracking.
	private boolean checkEmail(String email) {  
	    String check = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";  
	    Pattern regex = Pattern.compile(check);  
	    Matcher matcher = regex.matcher(email);  
	    return matcher.matches();
	  } 
}
