/*
 * Gives SMS-sending screens broadcast PendingIntents for the sent and delivered reports, and shows
 * a toast with the sent result. Each resumed screen records itself as BaseApplication's current
 * activity. The sent receiver is registered in onResume and removed in onPause, so a result that
 * arrives while the screen is paused shows no toast. setTime sets one flag in a host's sending
 * string and saves the host without logging.
 */
package com.example.bailing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.bean.Item;

/**
 * 发送短信界面的基类：提供短信发送/送达回执，并登记为当前显示的界面
 */
public class BaseActivity extends Activity {

	private static final String SENT_ACTION = "com.example.bailing.SMS_SENT";
	private static final String DELIVERED_ACTION = "com.example.bailing.SMS_DELIVERED";

	protected PendingIntent sendIntent;
	protected PendingIntent backIntent;

	// 短信发出后提示发送成功或失败
	private BroadcastReceiver sendReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Toast.makeText(context, getResultCode() == RESULT_OK ? R.string.send_success
					: R.string.defeat, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both broadcasts use request code 0, but their actions differ, so they stay separate
		// PendingIntents. setPackage limits each broadcast to this app's package.
		sendIntent = PendingIntent.getBroadcast(this, 0,
				new Intent(SENT_ACTION).setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
		backIntent = PendingIntent.getBroadcast(this, 0,
				new Intent(DELIVERED_ACTION).setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseApplication.getInstance().setactivity(this);
		// 只有前台界面提示，一条短信只提示一次
		registerReceiver(sendReceiver, new IntentFilter(SENT_ACTION), RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Must stay paired with the registration in onResume; unregistering a receiver that isn't
		// registered throws IllegalArgumentException.
		unregisterReceiver(sendReceiver);
	}

	/**
	 * 标记第 i 条回复为等待中：sending 的第 i 位置为 '1' 并保存，SmsObserver 收到回复时检查该位
	 */
	protected void setTime(Item item, int i) {
		StringBuilder sending = new StringBuilder(item.getSending());
		// i must be below the length of the sending string, or setCharAt throws
		// StringIndexOutOfBoundsException.
		sending.setCharAt(i, '1');
		item.setSending(sending.toString());
		BaseApplication.getInstance().editUser(item, false);
	}
}
