/*
 * Sends fixed SMS commands to the phone number of the Item passed in the launching intent, one
 * command per control button, and logs some of them. Arm and check go through sendMessage, which
 * blocks further arm or check sends for 8 seconds using IsSend and a Handler. Disarm and stay send
 * directly without that guard, and the wired output dialog picks between two output commands. Each
 * logged action gets an id equal to the current logs_size count and a code naming the action.
 */
package com.example.bailing.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;
import com.example.bailing.bean.Item;
import com.example.bailing.bean.LogItem;
import com.example.bailing.util.DateUtils;

/**
 * 设置控制界面
 */
public class ControlActivity extends BaseActivity implements View.OnClickListener {

	private SmsManager smsManager;
	private int position;
	private ImageView arm;
	private ImageView disarm;
	private ImageView checkView;
	private ImageView openView;
	private ImageView stayView;

	private TextView title;
	private String phone;
	private Item item;
	/**
	 * False while the 8 second wait after an arm or check send is running; only the delayed
	 * runnable in sendMessage sets it back to true.
	 */
	private boolean IsSend = true;
	private Handler mHandler = new Handler();
	private TextView wiredText;
	private int wiredChoose = 0;
	private TextView textView;
	private TextView stayText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supercontrol);
		init();
		initListener();
	}

	private void initListener() {
		arm.setOnClickListener(this);
		disarm.setOnClickListener(this);
		checkView.setOnClickListener(this);
		openView.setOnClickListener(this);
		stayView.setOnClickListener(this);
	}

	private void init() {
		smsManager = SmsManager.getDefault();
		Intent intent = getIntent();
		// Requires extras holding a Serializable Item under the key item; without them getExtras
		// or getPhone fails and the screen cannot open.
		Bundle bundle = intent.getExtras();
		position = bundle.getInt("position", 0);
		item = (Item) bundle.getSerializable("item");
		phone = item.getPhone();
		textView = (TextView) findViewById(R.id.text_user_name);
		stayText = (TextView) findViewById(R.id.stay_text);
		textView.setText(item.getName() + ":" + item.getPhone());

		arm = (ImageView) findViewById(R.id.arm);
		disarm = (ImageView) findViewById(R.id.disarm);
		checkView = (ImageView) findViewById(R.id.check);
		openView = (ImageView) findViewById(R.id.open);
		stayView = (ImageView) findViewById(R.id.stay);
		wiredText = (TextView) findViewById(R.id.open_text);
	}

	private void insertLog(String string) {
		// The new log id is the stored logs_size, which defaults to 0, so the first entry gets id
		// "0".
		int sizeInteger = BaseApplication.getInstance().log_perferences
				.getInt("logs_size", 0);
		LogItem item = new LogItem();
		item.setId(sizeInteger + "");
		item.setName(this.item.getName());
		item.setTime(DateUtils.getNowtime());
		item.setDosomething(string);
		BaseApplication.getInstance().insertLog(item);
		System.out.println("");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.arm:
			if (IsSend)
				sendMessage("<<<%%>>>>=1", 0);
			else
				Toast.makeText(this, R.string.please_wait, Toast.LENGTH_SHORT).show();
			break;
		case R.id.disarm:
			// Disarm skips sendMessage, so it is sent even while IsSend is false, but it still
			// logs code 1.
			smsManager.sendTextMessage(phone, null, "<><<%%>>>>=0", sendIntent,
					backIntent);
			insertLog("1");
			setTime(item, 1);
			break;
		case R.id.stay:
			smsManager.sendTextMessage(item.getPhone(), null, "(06,XXX=1)", sendIntent,
					backIntent);
			break;
		case R.id.check:
			if (IsSend)
				sendMessage("%%>>>>=?", 2);
			else
				Toast.makeText(this, R.string.please_wait, Toast.LENGTH_SHORT).show();
			break;
		case R.id.open:
			WiredSwitch();
			break;
		}
	}

	private void WiredSwitch() {
		// Reset to match the preselected first choice; otherwise a choice left over from an
		// earlier dialog would be sent while the list shows the first item checked.
		wiredChoose = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle(R.string.wired_output);
		String[] switchs = { getResources().getString(R.string.open_1),
				getResources().getString(R.string.close_1) };
		// 设置一个单项选择下拉框
		builder.setSingleChoiceItems(switchs, 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						wiredChoose = which;
					}
				});
		builder.setPositiveButton(R.string.ok1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Index 0 is the open_1 entry; any other index, which means the close_1
						// entry, sends the other output command.
						if (wiredChoose == 0)
							smsManager.sendTextMessage(item.getPhone(), null,
									"OutPut#0#1#", sendIntent, backIntent);
						else
							smsManager.sendTextMessage(item.getPhone(), null,
									"OutPut#0#0#", sendIntent,
									backIntent);
					}
				});
		builder.setNegativeButton(R.string.exit1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.show();
	}

	private void sendMessage(String sendSMS, int num) {
		IsSend = false;
		smsManager.sendTextMessage(item.getPhone(), null, sendSMS, sendIntent,
				backIntent);
		insertLog(Integer.toString(num));
		setTime(item, num);
		if (mHandler != null) {
			// Drops any pending re-enable before scheduling a new one, so at most one timer is
			// queued.
			mHandler.removeCallbacksAndMessages(null);
			// 8 秒后才允许再次发送
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					IsSend = true;
				}
			}, 8000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending re-enable so the runnable does not run against this activity after
		// it is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}
}
