/*
 * Shows six language rows for one host and sends the chosen language to it by SMS. init reads the
 * host's "Phone" and "ID" extras, then initHook ticks the row whose number BaseApplication holds
 * under the key Id+phone. A tap maps its row to a number from 1 to 6 and asks for confirmation in
 * dialogTrans. On confirm it sends "##n##" to the host, stores n under the same key and calls
 * initHook again so the tick moves at once.
 */
package com.example.bailing.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;

public class LanguageActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout chinese;
	private LinearLayout english;
	private LinearLayout russian;
	private LinearLayout spanish;
	private LinearLayout german;
	private LinearLayout french;
	private String Id;
	private SmsManager smsManager;
	private String phone;
	private ImageView chineseHook;
	private ImageView englishHook;
	private ImageView russianHook;
	private ImageView spanishHook;
	private ImageView germanHook;
	private ImageView frenchHook;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language);
		init();

	}
	private void init() {
		smsManager = SmsManager.getDefault();
		// Both extras are set by the caller; a missing one is null, and string concatenation turns
		// it into "null" inside the storage key.
		phone = getIntent().getStringExtra("Phone");
		Id  = getIntent().getStringExtra("ID");
		chinese = (LinearLayout) findViewById(R.id.chinese);
		english = (LinearLayout) findViewById(R.id.english);
		russian = (LinearLayout) findViewById(R.id.russian);
		spanish = (LinearLayout) findViewById(R.id.spanish);
		german = (LinearLayout) findViewById(R.id.german);
		french = (LinearLayout) findViewById(R.id.french);
		chineseHook = (ImageView) findViewById(R.id.chinese_hook);
		englishHook = (ImageView) findViewById(R.id.english_hook);
		russianHook = (ImageView) findViewById(R.id.russian_hook);
		spanishHook = (ImageView) findViewById(R.id.spanish_hook);
		germanHook = (ImageView) findViewById(R.id.german_hook);
		frenchHook = (ImageView) findViewById(R.id.french_hook);
		chinese.setOnClickListener(this);
		english.setOnClickListener(this);
		russian.setOnClickListener(this);
		spanish.setOnClickListener(this);
		german.setOnClickListener(this);
		french.setOnClickListener(this);
		initHook();
	}
	



	private void initHook() {
		// The key joins id and phone, e.g. ID "7" and phone "555" give "7555", so the choice is
		// stored per host.
		int num = BaseApplication.getInstance().getLanguage(Id+phone);
		System.out.println();
		// A value outside 1 to 6 matches no case, so every tick keeps the visibility the layout
		// gave it.
		switch(num){
	//		##1##		 	: 中国
	//		 ##2##		 	: 美国
	//		 ##3##			: 俄国
	//		 ##4##		 	: 西班牙
	//		 ##5##		 	: 德国
	//		 ##6##			: 法国
			case 1:
				// Each case shows one tick and hides the other five, so after a matched value
				// exactly one row is marked.
				chineseHook.setVisibility(View.VISIBLE);
				englishHook.setVisibility(View.GONE);
				russianHook.setVisibility(View.GONE);
				spanishHook.setVisibility(View.GONE);
				germanHook.setVisibility(View.GONE);
				frenchHook.setVisibility(View.GONE);
				break;
			case 2:
				chineseHook.setVisibility(View.GONE);
				englishHook.setVisibility(View.VISIBLE);
				russianHook.setVisibility(View.GONE);
				spanishHook.setVisibility(View.GONE);
				germanHook.setVisibility(View.GONE);
				frenchHook.setVisibility(View.GONE);
				break;
			case 3:
				chineseHook.setVisibility(View.GONE);
				englishHook.setVisibility(View.GONE);
				russianHook.setVisibility(View.VISIBLE);
				spanishHook.setVisibility(View.GONE);
				germanHook.setVisibility(View.GONE);
				frenchHook.setVisibility(View.GONE);
				break;
			case 4:
				chineseHook.setVisibility(View.GONE);
				englishHook.setVisibility(View.GONE);
				russianHook.setVisibility(View.GONE);
				spanishHook.setVisibility(View.VISIBLE);
				germanHook.setVisibility(View.GONE);
				frenchHook.setVisibility(View.GONE);
				break;
			case 5:
				chineseHook.setVisibility(View.GONE);
				englishHook.setVisibility(View.GONE);
				russianHook.setVisibility(View.GONE);
				spanishHook.setVisibility(View.GONE);
				germanHook.setVisibility(View.VISIBLE);
				frenchHook.setVisibility(View.GONE);
				break;
			case 6:
				chineseHook.setVisibility(View.GONE);
				englishHook.setVisibility(View.GONE);
				russianHook.setVisibility(View.GONE);
				spanishHook.setVisibility(View.GONE);
				germanHook.setVisibility(View.GONE);
				frenchHook.setVisibility(View.VISIBLE);
				break;
		}
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
//	##1##		 	: 中国
//	 ##2##		 	: 美国
//	 ##3##			: 俄国
//	 ##4##		 	: 西班牙
//	 ##5##		 	: 德国
//	 ##6##			: 法国
		case R.id.chinese:
			dialogTrans(1);
			break;
		case R.id.english:
			dialogTrans(2);
			break;
		case R.id.russian:
			dialogTrans(3);
			break;
		case R.id.spanish:
			dialogTrans(4);
			break;
		case R.id.german:
			dialogTrans(5);
			break;
		case R.id.french:
			dialogTrans(6);
			break;
		}
		
		
	}
	/**
	 * number is 1 to 6, chosen by onClick from the tapped row.
	 */
	private  void dialogTrans(final int number){
    	
		Dialog sendDialog = new AlertDialog.Builder(LanguageActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setMessage(R.string.set_language)
		.setPositiveButton(R.string.ok1, new  android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The message wraps the number in "##" on both sides, e.g. 3 gives "##3##".
				smsManager.sendTextMessage(phone, null,"##"+number+"##", sendIntent, backIntent);
				// Saved as soon as the SMS is handed to SmsManager, under the same Id+phone key
				// that initHook reads; no reply from the host is awaited.
				BaseApplication.getInstance().setLanguage(Id+phone,number );
				// Re-running initHook moves the tick to the new row without reopening the screen.
				initHook();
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
