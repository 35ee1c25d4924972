/*
 * Controls one stored device entry by text message. Each toggle or button sends a fixed command
 * string through SmsManager to the entry's phone number, updates the entry's flags and may add a
 * log record. onCreate runs init, which picks the entry from the application's user list and sets
 * every control from its saved state, then initListener attaches the handlers. Accessory slots
 * follow a scan-then-confirm path: onClick stores a prefix in sendNum, onActivityResult hands the
 * scan to Analyze, and dialogAdd or dialogRemove send the command. caseState then flips the
 * matching slot flag, saves the entry and redraws the slots.
 */
package com.example.bailing.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;
import com.example.bailing.bean.Item;
import com.example.bailing.bean.LogItem;
import com.example.bailing.util.DateUtils;
import com.example.bailing.view.SwitchView;
import com.example.bailing.view.SwitchView.OnStateChangedListener;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zm.app.zxing.MipcaActivityCapture;

/**
 * 智能开关的界面
 *
 **/
public class SwitchActivity extends BaseActivity implements OnClickListener {
	/**
	 * Each slot N from 1 to 8 has a scan icon and a remove icon; initState keeps exactly one of
	 * each pair visible, based on the entry's isQrCodeN flag.
	 */
	private ImageView image_open, qrCode1, qrCode2, qrCode3, qrCode4,
	qrCode5, qrCode6, qrCode7, qrCode8, remove1, remove2, remove3, remove4,
	remove5, remove6, remove7, remove8;
	private RelativeLayout acLayout, valveLayout;
	/**
	 * switchView1 to switchView8 and switchView10 mirror the entry's control flags of the same
	 * number; there is no ninth switch.
	 */
	private SwitchView switchView1, switchView2, switchView3, switchView4,
			switchView5, switchView6, switchView7, switchView8, switchView10;
	private TextView text_open;
	/**
	 * The entry this screen edits, taken from the application's user list in init; changes are
	 * written back through BaseApplication.editUser.
	 */
	private Item item;
	private SmsManager smsManager;
	/**
	 * sendNum holds the add prefix chosen by the last scan button and is read later by Analyze and
	 * by the confirm handler in dialogAdd, so it must be set before the scanner opens; delCommand
	 * holds the last remove command.
	 */
	private String sendNum, delCommand;
	private int sam;
	/**
	 * Matched against requestCode in onActivityResult so that only results from the scanner
	 * launched here are parsed.
	 */
	private int REQUEST_CODE = 20160419;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must precede init because init looks up views, and init must precede
		// initListener because the listeners dereference the fields that init assigns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch);
		init();
		initListener();
	}

	/**
	 * Builds a log record whose id is the current "logs_size" preference count (0 when unset),
	 * with the entry's name, the current time and the given action code, and hands it to
	 * BaseApplication.insertLog. For example, with logs_size at 3 the id is "3".
	 */
	private void insertLog(String doSomething) {
		int size = BaseApplication.getInstance().log_perferences.getInt("logs_size", 0);
		LogItem logItem = new LogItem();
		logItem.setId(size+"");
		logItem.setName(item.getName());
		logItem.setTime(DateUtils.getNowtime());
		logItem.setDosomething(doSomething);
		BaseApplication.getInstance().insertLog(logItem);
	}

	private void initListener() {
	
		// Pressing this button sends one command, logs code 22, and locks the button in its
		// pressed look for five seconds.
		image_open.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The button is disabled before anything is sent, so repeated taps during the
				// five-second window cannot send the command again.
				image_open.setEnabled(false);
				image_open.setBackgroundResource(R.drawable.open);
				text_open.setText(R.string.open_1);// 文字
				insertLog("22");// 日志
				smsManager.sendTextMessage(item.getPhone(), null, "<><<%%>><#1%0", sendIntent, backIntent);// 发送指令
				setTime(item, 22);
				// The Handler is created on the UI thread, so the delayed Runnable also runs there
				// and may safely touch the views.
				final Handler handler = new Handler();
				Runnable run = new Runnable() {
					@Override
					public void run() {
						image_open.setEnabled(true);
						image_open.setBackgroundResource(R.drawable.close);
						text_open.setText(R.string.close_1);
						handler.removeCallbacks(this);
					}
				};
				handler.postDelayed(run, 5000); // 开关5s后才能恢复
			}
		});

		// Unlike switches 1 to 8, this switch writes no log and makes no setTime call; instead it
		// saves the entry with editUser after each change.
		switchView10.setOnStateChangedListener(new OnStateChangedListener() {
			@Override
			public void toggleToOn() {
				item.setControl10(true);
				switchView10.setState(true);// 改变图片
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#A%0", sendIntent, backIntent);
				BaseApplication.getInstance().editUser(item, false);
			}

			@Override
			public void toggleToOff() {
				item.setControl10(false);
				switchView10.setState(false);// 改变图片
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#A%1", sendIntent, backIntent);
				BaseApplication.getInstance().editUser(item, false);
			}
		});

		// Switches 1 to 8 share one pattern: switch K sends "#(K+1)%0" when turned on and
		// "#(K+1)%1" when turned off, inside the same fixed frame. The on state uses log and
		// setTime code K+5 and the off state uses K+13. For example, switch 1 maps to 2, 6 and 14,
		// and switch 8 maps to 9, 13 and 21.
		switchView1.setOnStateChangedListener(new OnStateChangedListener() {
			@Override
			public void toggleToOn() {
				// The flag is changed in memory only; these handlers do not call editUser, so the
				// saved entry is not updated here.
				item.setControl1(true);
				switchView1.setState(true);// 改变图片
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#2%0", sendIntent, backIntent);
				insertLog("6");
				setTime(item, 6);
			}

			@Override
			public void toggleToOff() {
				item.setControl1(false);
				switchView1.setState(false);// 改变图片
				insertLog("14");// 日志
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#2%1", sendIntent, backIntent);
				setTime(item, 14);
			}
		});

		switchView2.setOnStateChangedListener(new OnStateChangedListener() {
			@Override
			public void toggleToOn() {
				item.setControl2(true);
				switchView2.setState(true);// 改变图片
				insertLog("7");
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#3%0", sendIntent, backIntent);
				setTime(item, 7);
			}

			@Override
			public void toggleToOff() {
				item.setControl2(false);
				switchView2.setState(false);// 改变图片
				insertLog("15");
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#3%1", sendIntent, backIntent);
				setTime(item, 15);
			}
		});

		switchView3.setOnStateChangedListener(new OnStateChangedListener() {
			@Override
			public void toggleToOn() {
				item.setControl3(true);
				switchView3.setState(true);// 改变图片
				insertLog("8");
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#4%0", sendIntent, backIntent);
				setTime(item, 8);
			}

			@Override
			public void toggleToOff() {
				item.setControl3(false);
				switchView3.setState(false);// 改变图片
				insertLog("16");
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#4%1", sendIntent, backIntent);
				setTime(item, 16);
			}
		});

		switchView4.setOnStateChangedListener(new OnStateChangedListener() {
			@Override
			public void toggleToOn() {
				item.setControl4(true);
				switchView4.setState(true);// 改变图片
				insertLog("9");
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#5%0", sendIntent, backIntent);
				setTime(item, 9);
			}

			@Override
			public void toggleToOff() {
				item.setControl4(false);
				switchView4.setState(false);// 改变图片
				insertLog("17");
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#5%1", sendIntent, backIntent);
				setTime(item, 17);
			}
		});

		switchView5.setOnStateChangedListener(new OnStateChangedListener() {
			@Override
			public void toggleToOn() {
				item.setControl5(true);
				switchView5.setState(true);// 改变图片
				insertLog("10");
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#6%0", sendIntent, backIntent);
				setTime(item, 10);
			}

			@Override
			public void toggleToOff() {
				item.setControl5(false);
				switchView5.setState(false);// 改变图片
				insertLog("18");
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#6%1", sendIntent, backIntent);
				setTime(item, 18);
			}
		});

		switchView6.setOnStateChangedListener(new OnStateChangedListener() {
			@Override
			public void toggleToOn() {
				// Setting the image before the flag makes no difference here, because nothing
				// reads the flag between the two calls.
				switchView6.setState(true);// 改变图片
				item.setControl6(true);
				insertLog("11");
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#7%0", sendIntent, backIntent);
				setTime(item, 11);
			}

			@Override
			public void toggleToOff() {
				switchView6.setState(false);// 改变图片
				item.setControl6(false);
				insertLog("19");
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#7%1", sendIntent, backIntent);
				setTime(item, 19);
			}
		});

		switchView7.setOnStateChangedListener(new OnStateChangedListener() {
			@Override
			public void toggleToOn() {
				item.setControl7(true);
				switchView7.setState(true);// 改变图片
				insertLog("12");
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#8%0", sendIntent, backIntent);
				setTime(item, 12);
			}

			@Override
			public void toggleToOff() {
				item.setControl7(false);
				switchView7.setState(false);// 改变图片
				insertLog("20");
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#8%1", sendIntent, backIntent);
				setTime(item, 20);
			}
		});

		switchView8.setOnStateChangedListener(new OnStateChangedListener() {
			@Override
			public void toggleToOn() {
				item.setControl8(true);
				switchView8.setState(true);// 改变图片
				insertLog("13");
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#9%0", sendIntent, backIntent);
				setTime(item, 13);
			}

			@Override
			public void toggleToOff() {
				item.setControl8(false);
				switchView8.setState(false);// 改变图片
				insertLog("21");
				smsManager.sendTextMessage(item.getPhone(), null,
						"<><<%%>><#9%1", sendIntent, backIntent);
				setTime(item, 21);
			}
		});

	}

	private void init() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching Intent must carry extras, since the bundle is used without a null check. A
		// missing "position" key falls back to index 0.
		int position = bundle.getInt("position", 0);
		System.out.println("位置..." + position);
		// position must be a valid index into the user list, or get will throw an exception before
		// any view is set up.
		item = BaseApplication.getInstance().getUserList().get(position);
		smsManager = SmsManager.getDefault();// 获取SmsManager
		image_open = (ImageView) findViewById(R.id.image_open);
		text_open = (TextView) findViewById(R.id.text_open);

		switchView1 = (SwitchView) findViewById(R.id.switchView1);
		// Each switch image is restored from the saved flag before initListener attaches the
		// handlers.
		switchView1.setState(item.isControl1());
		switchView2 = (SwitchView) findViewById(R.id.switchView2);
		switchView2.setState(item.isControl2());
		switchView3 = (SwitchView) findViewById(R.id.switchView3);
		switchView3.setState(item.isControl3());
		switchView4 = (SwitchView) findViewById(R.id.switchView4);
		switchView4.setState(item.isControl4());
		switchView5 = (SwitchView) findViewById(R.id.switchView5);
		switchView5.setState(item.isControl5());
		switchView6 = (SwitchView) findViewById(R.id.switchView6);
		switchView6.setState(item.isControl6());
		switchView7 = (SwitchView) findViewById(R.id.switchView7);
		switchView7.setState(item.isControl7());
		switchView8 = (SwitchView) findViewById(R.id.switchView8);
		switchView8.setState(item.isControl8());
		switchView10 = (SwitchView) findViewById(R.id.switchView10);
		switchView10.setState(item.isControl10());

		qrCode1 = (ImageView) findViewById(R.id.qrcode_1);
		qrCode2 = (ImageView) findViewById(R.id.qrcode_2);
		qrCode3 = (ImageView) findViewById(R.id.qrcode_3);
		qrCode4 = (ImageView) findViewById(R.id.qrcode_4);
		qrCode5 = (ImageView) findViewById(R.id.qrcode_5);
		qrCode6 = (ImageView) findViewById(R.id.qrcode_6);
		qrCode7 = (ImageView) findViewById(R.id.qrcode_7);
		qrCode8 = (ImageView) findViewById(R.id.qrcode_8);
		// All sixteen slot icons share the Activity's onClick, which tells them apart by view id.
		qrCode1.setOnClickListener(this);
		qrCode2.setOnClickListener(this);
		qrCode3.setOnClickListener(this);
		qrCode4.setOnClickListener(this);
		qrCode5.setOnClickListener(this);
		qrCode6.setOnClickListener(this);
		qrCode7.setOnClickListener(this);
		qrCode8.setOnClickListener(this);

		remove1 = (ImageView) findViewById(R.id.remove_1);
		remove2 = (ImageView) findViewById(R.id.remove_2);
		remove3 = (ImageView) findViewById(R.id.remove_3);
		remove4 = (ImageView) findViewById(R.id.remove_4);
		remove5 = (ImageView) findViewById(R.id.remove_5);
		remove6 = (ImageView) findViewById(R.id.remove_6);
		remove7 = (ImageView) findViewById(R.id.remove_7);
		remove8 = (ImageView) findViewById(R.id.remove_8);
		remove1.setOnClickListener(this);
		remove2.setOnClickListener(this);
		remove3.setOnClickListener(this);
		remove4.setOnClickListener(this);
		remove5.setOnClickListener(this);
		remove6.setOnClickListener(this);
		remove7.setOnClickListener(this);
		remove8.setOnClickListener(this);
		
		acLayout =(RelativeLayout) findViewById(R.id.ac_layout);
		valveLayout=(RelativeLayout) findViewById(R.id.valve_layout);
		// initState must run after every slot icon and layout has been looked up, because it
		// changes the visibility of all of them.
		initState();
	}
	
	//根据型号和状态来初始化界面
	private void initState(){
		// Model "E99" hides only the valve layout, and model "6000" hides both the valve and
		// appliance layouts. Any other model leaves both layouts as the layout file defines them.
		if (item.getModel().equals("E99")) {
			valveLayout.setVisibility(View.GONE);//隐藏燃气阀
		}
		if(item.getModel().equals("6000")){
			valveLayout.setVisibility(View.GONE);//隐藏燃气阀
			acLayout.setVisibility(View.GONE);//隐藏智能家电
		}
		// A slot with a stored code shows only its remove icon; an empty slot shows only its scan
		// icon.
		if (item.isQrCode1()) {
			remove1.setVisibility(View.VISIBLE);
			qrCode1.setVisibility(View.GONE);
		} else {
			remove1.setVisibility(View.GONE);
			qrCode1.setVisibility(View.VISIBLE);
		}
		if (item.isQrCode2()) {
			remove2.setVisibility(View.VISIBLE);
			qrCode2.setVisibility(View.GONE);
		} else {
			remove2.setVisibility(View.GONE);
			qrCode2.setVisibility(View.VISIBLE);
		}
		if (item.isQrCode3()) {
			remove3.setVisibility(View.VISIBLE);
			qrCode3.setVisibility(View.GONE);
		} else {
			remove3.setVisibility(View.GONE);
			qrCode3.setVisibility(View.VISIBLE);
		}
		if (item.isQrCode4()) {
			remove4.setVisibility(View.VISIBLE);
			qrCode4.setVisibility(View.GONE);
		} else {
			remove4.setVisibility(View.GONE);
			qrCode4.setVisibility(View.VISIBLE);
		}
		if (item.isQrCode5()) {
			remove5.setVisibility(View.VISIBLE);
			qrCode5.setVisibility(View.GONE);
		} else {
			remove5.setVisibility(View.GONE);
			qrCode5.setVisibility(View.VISIBLE);
		}
		if (item.isQrCode6()) {
			remove6.setVisibility(View.VISIBLE);
			qrCode6.setVisibility(View.GONE);
		} else {
			remove6.setVisibility(View.GONE);
			qrCode6.setVisibility(View.VISIBLE);
		}
		if (item.isQrCode7()) {
			remove7.setVisibility(View.VISIBLE);
			qrCode7.setVisibility(View.GONE);
		} else {
			remove7.setVisibility(View.GONE);
			qrCode7.setVisibility(View.VISIBLE);
		}
		if (item.isQrCode8()) {
			remove8.setVisibility(View.VISIBLE);
			qrCode8.setVisibility(View.GONE);
		} else {
			remove8.setVisibility(View.GONE);
			qrCode8.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * On KitKat and later, makes the status bar translucent and then tints it with R.color.blues
	 * through SystemBarTintManager.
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
		// OR-ing the flag in turns translucency on, and AND-ing with its complement turns it off;
		// the change takes effect only when the parameters are written back through setAttributes.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void onClick(View view) {
		// Slot N maps to digit N+1. A scan icon stores "%%(N+1)##" in sendNum and opens the
		// scanner, while a remove icon passes "%%(N+1)<<" to dialogRemove. For example, qrcode_3
		// stores "%%4##" and remove_3 sends "%%4<<".
		switch (view.getId()) {
		case R.id.qrcode_1:
			sendNum = "%%2##";
			ShowSysScanView();
			break;
		case R.id.remove_1:
			delCommand = "%%2<<";
			dialogRemove(delCommand);
			break;
		case R.id.qrcode_2:
			sendNum = "%%3##";
			ShowSysScanView();
			break;
		case R.id.remove_2:
			delCommand = "%%3<<";
			dialogRemove(delCommand);
			break;
		case R.id.qrcode_3:
			sendNum = "%%4##";
			ShowSysScanView();
			break;
		case R.id.remove_3:
			delCommand = "%%4<<";
			dialogRemove(delCommand);
			break;
		case R.id.qrcode_4:
			sendNum = "%%5##";
			ShowSysScanView();
			break;
		case R.id.remove_4:
			delCommand = "%%5<<";
			dialogRemove(delCommand);
			break;
		case R.id.qrcode_5:
			sendNum = "%%6##";
			ShowSysScanView();
			break;
		case R.id.remove_5:
			delCommand = "%%6<<";
			dialogRemove(delCommand);
			break;
		case R.id.qrcode_6:
			sendNum = "%%7##";
			ShowSysScanView();
			break;
		case R.id.remove_6:
			delCommand = "%%7<<";
			dialogRemove(delCommand);
			break;
		case R.id.qrcode_7:
			sendNum = "%%8##";
			ShowSysScanView();
			break;
		case R.id.remove_7:
			delCommand = "%%8<<";
			dialogRemove(delCommand);
			break;
		case R.id.qrcode_8:
			sendNum = "%%9##";
			ShowSysScanView();
			break;
		case R.id.remove_8:
			delCommand = "%%9<<";
			dialogRemove(delCommand);
			break;
		default:
			break;
		}

	}

	/**
	 * Asks for confirmation before removing a slot's accessory. Confirming updates the flag and
	 * sends delCode as a text message, while cancelling does nothing.
	 */
	private void dialogRemove(final String delCode) {
		Dialog sendDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
		/* 设置显示的内容 */.setMessage(R.string.confirm_delete_accessory)
				/* 添加确定按钮 */.setPositiveButton(R.string.ok1,
						new DialogInterface.OnClickListener() {
							@Override
							// 确定按钮的响应事件
							public void onClick(DialogInterface dialog,
									int which) {
								// caseState runs before the send, so the slot flag is saved and
								// the icons switch back to the scan icon before the message goes
								// out.
								caseState(delCode);
								smsManager.sendTextMessage(item.getPhone(),
										null, delCode, sendIntent, backIntent);
							}
						})
				/* 添加返回按钮 */
				.setNegativeButton(R.string.exit1,
						new DialogInterface.OnClickListener() {
							@Override
							// 响应事件
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();// 创建
		if (sendDialog.isShowing() != true) {
			sendDialog.show();// 显示
		}
	}

	/**
	 * 扫描二维码
	 */
	private void ShowSysScanView() {
		// If the scanner Activity cannot be started, the user sees a toast instead of the app
		// crashing.
		try {
			Intent intent = new Intent();
			intent.setClass(this, MipcaActivityCapture.class);
			startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException ae) {
			System.out.println("错误在哪了》》" + ae);
			Toast.makeText(getApplicationContext(),R.string.str_Plugin_Not_installed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 扫描二维码/条码回传
		if (resultCode == Activity.RESULT_OK) {
			try {
				if (requestCode == REQUEST_CODE) {
					// setIntent replaces the Activity's own Intent with the scan result, so
					// getIntent returns scan data from now on; init has already read "position",
					// so the entry is not looked up again.
					setIntent(data);
					Analyze(getIntent());
				}
			} catch (Exception e) {
				// Any exception thrown while parsing the scan is printed and dropped, so a
				// malformed result leaves the screen as it was.
				e.printStackTrace();
			}
		}
	}

	private void Analyze(Intent intent) {
		if (intent != null) {
			System.out.println(intent);
			// A null result, for example when the key is absent, makes the method return silently.
			String result = intent.getExtras().getString("scan_result@mail.example");
			System.out.println(".....扫描结果>>>...." + result);
			if (result != null) {
				// Results of 11 characters or fewer are rejected for every slot. Slot 1 also needs
				// a result that starts with "BY" and is exactly 16 characters long, so "BY" plus
				// 14 characters passes but a 15-character "BY…" fails. Other slots accept any
				// result of 12 or more characters.
				if (result.length() > 11) {
					if (sendNum.equals("%%2##")) {
						if (result.startsWith("BY") && result.length() == 16) {
							dialogAdd(getString(R.string.add_wireless), result);
						} else {
							Toast.makeText(this, R.string.code_error, Toast.LENGTH_SHORT).show();
						}
					} else {
						dialogAdd(getString(R.string.add_control_switch),
								result);
					}
				} else {
					Toast.makeText(this, R.string.code_error, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Asks the user to confirm adding the scanned accessory. Confirming calls caseState and then
	 * sends sendNum followed by the scanned text, for example "%%4##" followed by the code.
	 * sendNum is read when the button is pressed, not when the dialog is built.
	 */
	private void dialogAdd(String msg, final String qrCode) {
		Dialog sendDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
		/* 设置显示的内容 */.setMessage(msg)
				/* 添加确定按钮 */.setPositiveButton(R.string.ok1,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								caseState(sendNum);
								smsManager.sendTextMessage(item.getPhone(),
										null, sendNum + qrCode, sendIntent,
										backIntent);
							}
						})
				/* 添加返回按钮 */
				.setNegativeButton(R.string.exit1,
						new DialogInterface.OnClickListener() {
							@Override
							// 响应事件
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();// 创建
		if (sendDialog.isShowing() != true) {
			sendDialog.show();// 显示
		}
	}

	/**
	 * The digit after "%%" selects the slot, with 2 to 9 mapping to slots 1 to 8. A "##" suffix
	 * marks the slot as filled and "<<" marks it as empty, so "%%5<<" clears slot 4. An
	 * unrecognised command changes no flag, but the entry is still saved and redrawn.
	 */
	protected void caseState(String command) {
		switch (command) {
		case "%%2##":
			item.setQrCode1(true);
			break;
		case "%%2<<":
			item.setQrCode1(false);
			break;
		case "%%3##":
			item.setQrCode2(true);
			break;
		case "%%3<<":
			item.setQrCode2(false);
			break;
		case "%%4##":
			item.setQrCode3(true);
			break;
		case "%%4<<":
			item.setQrCode3(false);
			break;
		case "%%5##":
			item.setQrCode4(true);
			break;
		case "%%5<<":
			item.setQrCode4(false);
			break;
		case "%%6##":
			item.setQrCode5(true);
			break;
		case "%%6<<":
			item.setQrCode5(false);
			break;
		case"%%7##":
			item.setQrCode6(true);
			break;
		case "%%7<<":
			item.setQrCode6(false);
			break;
		case "%%8##":
			item.setQrCode7(true);
			break;
		case "%%8<<":
			item.setQrCode7(false);
			break;
		case "%%9##":
			item.setQrCode8(true);
			break;
		case "%%9<<":
			item.setQrCode8(false);
			break;
		default:
			break;
		}
		// The entry is saved before initState redraws the slot icons, so the screen shows the same
		// state that was just stored.
		BaseApplication.getInstance().editUser(item, false);
		initState();
	}
}
