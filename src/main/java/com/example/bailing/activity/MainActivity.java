/*
 * Hosts the app's five-tab main screen. Each tab starts its own activity, and a shared header
 * shows the current tab's name and a delete button that tabChanged makes visible only on the
 * browse tab. onCreate registers an SMS content observer and a call-state listener, shows a login
 * dialog when a password is enabled, and then builds the tabs; onDestroy unregisters both. The
 * back key is a press-twice-to-exit gate timed by a Timer. When a call starts ringing, any
 * vibration is cancelled and any alert sound still held by NotifyDialog is released.
 */
package com.example.bailing.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseApplication;
import com.example.bailing.adapter.LogAdapter;
import com.example.bailing.contentObserver.SmsObserver;
import com.example.bailing.dialog.LoginDialog;
import com.example.bailing.dialog.NotifyDialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

//主活动,用于选择主界面
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {

	private String TAG = "MainActivity";

	/**
	 * Static so other classes can reach the tab host and the header title; both are assigned in
	 * init and stay null until this activity's onCreate has run.
	 */
	public static TabHost tabhost;
	/**
	 * Static flag for the double-back exit: it is true for exitTime ms after a first back press,
	 * and the task scheduled on tExit sets it back to false.
	 */
	private static Boolean isExit = false;
	private Timer tExit = new Timer();
	/**
	 * Window in milliseconds for the second back press; e.g. presses at 0 ms and 1500 ms exit,
	 * while a second press at 2500 ms only arms the gate again.
	 */
	private long exitTime = 2000;
	public static TextView title;
	private TextView delete;
	private TabHost.TabSpec first;
	private TabHost.TabSpec second;
	private TabHost.TabSpec third;
	private TabHost.TabSpec fourth;
	private TabHost.TabSpec fifth;
	// 查找短信的Uri
	private static final Uri SMS_INBOX = Uri.parse("content://sms/");
	/**
	 * Registered in onCreate and unregistered in onDestroy, or just before the process exits on
	 * the second back press.
	 */
	private SmsObserver smsObserver;
	private MainPhoneStateListener phoneStateListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		smsObserver = new SmsObserver(this, new Handler());
		getContentResolver().registerContentObserver(SMS_INBOX, true,
				smsObserver);

		// Registers this instance with the application object; onResume repeats it, so the
		// application points at this activity again whenever it returns to the foreground.
		BaseApplication.getInstance().setactivity(MainActivity.this);
		// requestWindowFeature must run before setContentView, or Android throws because content
		// has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);
		setTitlebar();
		// When a password is enabled, the login dialog opens over the tabs, and touches outside it
		// do not dismiss it.
		if (BaseApplication.getInstance().ispasswordused()) {
			LoginDialog dialog = new LoginDialog(MainActivity.this);
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
		}
		// init runs after setContentView because it looks up the header title and delete views in
		// that layout.
		init();
		createPhoneListener();
	}

	//读取手机短信
	public void readSMS() {
		Uri uri = Uri.parse("content://sms");
		ContentResolver cr = getContentResolver();
		Cursor cur = cr.query(uri, new String[] { "date", "body", "address",
				"type" }, null, null, "date asc");
		if (cur == null) {
			return;
		}
		while (cur.moveToNext()) {
			long date = cur.getLong(0);
			String body = cur.getString(1);
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date curDates = new Date(date);
			formatter.format(curDates);
		}
		cur.close();
	}

	/**
	 * Builds five specs tagged FIRST to FIFTH, each with an inflated indicator and an Intent for
	 * the activity it hosts. They are added in that order, so tab index 0 is home.
	 */
	private void init() {
		tabhost = getTabHost();
		title = (TextView) findViewById(R.id.tab_title);
		title.setText(getString(R.string.main_home));
		delete = (TextView) findViewById(R.id.tab_delete);
		// Asks for confirmation, then clears every entry in the application's log preferences and
		// gives BrowseActivity's list a new LogAdapter; BrowseActivity.getInstenst() must return a
		// live instance at that point.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
				builder.setMessage(getString(R.string.sure_delete))
						.setCancelable(false)
						.setPositiveButton(getString(R.string.notify_sure),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// commit() writes the emptied preferences synchronously on
										// the UI thread before the list adapter is replaced.
										BaseApplication
												.getInstance()
												.log_perferences
												.edit()
												.clear()
												.commit();
										LogAdapter logAdapter = new LogAdapter(
												BrowseActivity.getInstenst());
										BrowseActivity.getInstenst().listView
												.setAdapter(logAdapter);
									}
								}).setNegativeButton(
								getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								}).show();
				builder.create();
			}
		});
		first = tabhost.newTabSpec("FIRST");
		second = tabhost.newTabSpec("SECOND");
		third = tabhost.newTabSpec("THIRD");
		fourth = tabhost.newTabSpec("FOURTH");
		fifth = tabhost.newTabSpec("FIFTH");

		first.setIndicator(createContent(getString(R.string.main_home),
				R.drawable.selector_home));
		second.setIndicator(createContent(getString(R.string.main_browse),
				R.drawable.selector_browse));
		third.setIndicator(createContent(getString(R.string.main_setting),
				R.drawable.selector_setting));
		fourth.setIndicator(createContent(getString(R.string.main_password),
				R.drawable.selector_password));
		fifth.setIndicator(createContent(getString(R.string.main_about),
				R.drawable.selector_about));

		first.setContent(new Intent(MainActivity.this, HomeActivity.class));
		second
				.setContent(new Intent(MainActivity.this, BrowseActivity.class));
		third
				.setContent(new Intent(MainActivity.this, SettingActivity.class));

		fourth.setContent(new Intent(MainActivity.this, PasswordActivity.class));
		fifth.setContent(new Intent(MainActivity.this, HomeAbout.class));
		tabhost.addTab(first);
		tabhost.addTab(second);
		tabhost.addTab(third);
		tabhost.addTab(fourth);
		tabhost.addTab(fifth);
		tabhost.setCurrentTab(0);
		// The listener is attached after the first tab is selected, so that initial selection
		// never reaches tabChanged; init sets the home title directly instead.
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				tabChanged(tabId);
			}
		});
	}

	/**
	 * Inflates one tab indicator with a label and an icon; a null root with attachToRoot false
	 * leaves the view unparented, so the TabHost can take it.
	 */
	private View createContent(String title, int resid) {
		View view = LayoutInflater.from(this).inflate(R.layout.tabwidget,
				null, false);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		ImageView iv_icon = (ImageView) view.findViewById(R.id.img_name);
		tv_name.setText(title);
		iv_icon.setBackgroundResource(resid);
		return view;
	}

	/**
	 * Maps the tab tag to the header text and to the delete button's visibility: SECOND shows
	 * delete, the other four tags hide it, and any other tag changes nothing.
	 */
	private void tabChanged(String tabId) {
		// 第一个选择项按钮
		if (tabId.equals("FIRST")) {
			tabhost.setCurrentTabByTag(getString(R.string.main_home));
			title.setText(getString(R.string.main_home));
			delete.setVisibility(View.GONE);
		}
		// 第二个选择项按钮
		else if (tabId.equals("SECOND")) {
			tabhost.setCurrentTabByTag(getString(R.string.main_browse));
			title.setText(getString(R.string.main_browse));
			delete.setVisibility(View.VISIBLE);
		}
		// 第三个选择项按钮
		else if (tabId.equals("THIRD")) {
			tabhost.setCurrentTabByTag(getString(R.string.main_setting));
			title.setText(getString(R.string.main_setting));
			delete.setVisibility(View.GONE);
		}
		// 第四个选择项按钮
		else if (tabId.equals("FOURTH")) {
			tabhost.setCurrentTabByTag(getString(R.string.main_password));
			title.setText(getString(R.string.main_password));
			delete.setVisibility(View.GONE);
		}
		// 第五个选择项按钮
		else if (tabId.equals("FIFTH")) {
			tabhost.setCurrentTabByTag(getString(R.string.main_about));
			title.setText(getString(R.string.main_about));
			delete.setVisibility(View.GONE);
		}
	}

	/**
	 * On KitKat and later the status bar is made translucent first; the tint manager then paints
	 * the blues colour behind it.
	 */
	private void setTitlebar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.blues);

	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				isExit = true;
				Toast
						.makeText(MainActivity.this,
								getString(R.string.exit_program),
								Toast.LENGTH_SHORT).show();
				Log.i(TAG, "tuichu");
				// A TimerTask can be scheduled only once, so each first press schedules a new one.
				tExit.schedule(new TimerTask() {
					@Override
					public void run() {
						// Runs on the Timer's own thread, not on the UI thread.
						isExit = false;
					}
				}, exitTime);
			} else {
				getContentResolver().unregisterContentObserver(smsObserver);
				System.exit(0);
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		System.out.println("main。。。。。onResume()");
		super.onResume();
		BaseApplication.getInstance().setactivity(MainActivity.this);

	}

	@Override
	protected void onDestroy() {
		// Stops both sources of callbacks; passing the same listener object with LISTEN_NONE
		// cancels what createPhoneListener registered.
		getContentResolver().unregisterContentObserver(smsObserver);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	/**
	 * The listener is kept in a field because onDestroy needs the same instance to stop listening.
	 */
	public void createPhoneListener() {
		TelephonyManager telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		phoneStateListener = new MainPhoneStateListener();
		telManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	// 电话状态监听
	class MainPhoneStateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			default:
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				baseStopMp3();
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}

	// 停止震动和提示音
	private void baseStopMp3() {
		Vibrator vib = (Vibrator) getApplication().getSystemService(
				VIBRATOR_SERVICE);
		vib.cancel();
		if (null != NotifyDialog.mediaPlayer) {
			NotifyDialog.mediaPlayer.release();
			NotifyDialog.mediaPlayer = null;
		}
	}

}
