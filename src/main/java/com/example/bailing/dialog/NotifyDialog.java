/*
 * Shows an alert dialog that starts either a looping vibration or a looping alarm sound, depending
 * on which string resource `status` equals. It stops that alert after 45 seconds or when the
 * button is pressed. The text passed in is split on semicolons into the message to show and an
 * optional degree-minute coordinate. When the coordinate parses, pressing the button sends it in a
 * background HTTP request to be converted. A valid reply then opens LocationActivity with the
 * returned latitude and longitude. The sound player is static, so a newer alert first stops any
 * sound an earlier dialog left looping.
 */
package com.example.bailing.dialog;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseApplication;
import com.example.bailing.activity.LocationActivity;
import com.example.bailing.util.MyOkhttp;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用提示对话框
 */
public class NotifyDialog extends Dialog {

	private Button button;
	private TextView textView;
	private String text;
	private String showText;
	private String status;
	private String sendUrl = null;
	/**
	 * Static, so it is shared across all dialog instances; it is set back to null whenever the
	 * timer or the button stops the sound.
	 */
	public static MediaPlayer mediaPlayer;
	private Vibrator vibrator;
	private Handler mHandler = new Handler();// 延迟关闭震动和铃声提示
	/**
	 * Filled only by GetMapData.onPostExecute from the conversion reply, then passed to
	 * LocationActivity.
	 */
	private Double latitude = null;
	private Double longitude = null;
	private Context context;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            显示文本内容
	 * @param status
	 *            添加的类型：铃声或者震动
	 */
	public NotifyDialog(Context context, String text, String status) {
		super(context);
		this.text = text;
		this.status = status;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题，需要在布局前面执行
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notifydialog);
		// 添加震动或者铃声
		if (status
				.equals(BaseApplication.getInstance().getString(
						R.string.add_shake))) {
			// 震动动画效果
			vibrator = (Vibrator) BaseApplication.getInstance()
					.getSystemService(Service.VIBRATOR_SERVICE);
			// A repeat index of 0 replays the whole pattern from its start until vibrator.cancel()
			// is called by the timer or the button.
			long[] pattern = { 100, 400, 100, 400 }; // STOP OPEN STOP OPEN
			vibrator.vibrate(pattern, 0);

		} else if (status.equals(BaseApplication.getInstance().getString(
				R.string.add_alarm))) {
			// 铃声提示；先释放上一个告警仍在循环的铃声
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = MediaPlayer.create(context, R.raw.sos);
			try {
				mediaPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Looping keeps the sound going until the 45-second timer or the button releases the
			// player.
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		}
		if (mHandler != null) {
			// Drops any stop callback still pending on this dialog's handler, so only one
			// 45-second timer is active for it.
			mHandler.removeCallbacksAndMessages(null);
			mHandler.postDelayed(new Runnable() {

				public void run() {
					if (mediaPlayer != null) {
						mediaPlayer.release();
						mediaPlayer = null;
					}
					if (vibrator != null) {
						vibrator.cancel();
					}

				}

			}, 45000);
		}

		// Example: "Alarm;2232.1234,N,11356.5678,E;at home" has 3 parts, so the shown text is
		// "Alarmat home", joined with no separator. The middle part becomes the query. With 1
		// part, or with more than 3, the whole text is shown and sendUrl stays null, so no map
		// lookup follows.
		String[] info = text.split(";");
		if(info.length == 2){
			this.showText = info[0];
			this.sendUrl = dealMsg(info[1]);
		}else if (info.length == 3){
			this.showText = info[0] + info[2];
			this.sendUrl = dealMsg(info[1]);
		}else{
			this.showText = text;
		}

		textView = (TextView) findViewById(R.id.text_notify);
		button = (Button) findViewById(R.id.notify_button);

		// 设置内容
		textView.setText(showText);
		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The sound and vibration are stopped before dismissing, because dismiss() alone
				// leaves both running until the timer fires.
				if (mediaPlayer != null) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
				if (vibrator != null) {
					vibrator.cancel();
				}
				dismiss();
				// 解析地址并转向地图显示
				if (sendUrl != null) {
					// sendUrl is only the query, such as "lat=..&lng=..". The reply is handled on
					// the UI thread in onPostExecute, after the dialog is already gone.
					new GetMapData().execute("http://map.geoconvert.example/gpsapi.php?"
							+ sendUrl);
				}

			}
		});
	}

	/**
	 * 功能：处理短信，将度分格式的经纬度转换为请求参数
	 * 
	 * @param msg
	 * @return 请求参数，无法解析时为null
	 */
	private String dealMsg(String msg) {
		String returnMsg = null;
		try {
			// Both letters must appear somewhere in the text; otherwise null is returned and the
			// button only closes the dialog.
			if (!msg.contains("N") || !msg.contains("E")) {
				return null;
			}
			// Carriage returns and line feeds are removed before splitting, so they cannot end up
			// inside the comma-separated fields.
			msg = msg.replaceAll("\r|\n", "");
			String[] newInfo = msg.split(",");
			System.out.println("hhhhhh.." + newInfo.length);
			// Expects "lat,N,lng,E" with both numbers longer than 4 characters. Example:
			// "2232.1234,N,11356.5678,E" gives lat = 22 + 32.1234/60 ≈ 22.53539 and lng = 113 +
			// 56.5678/60 ≈ 113.94280. Any other shape leaves returnMsg null.
			if (newInfo.length == 4 && newInfo[0].length() > 4
					&& newInfo[2].length() > 4) {
				// 纬度：前两位为度，其余为分
				Double lat = (Double.parseDouble(newInfo[0].substring(0, 2)))
						+ (Double.parseDouble(newInfo[0].substring(2,
								newInfo[0].length())) / 60d);
				// 经度：前三位为度，其余为分
				Double lng = (Double.parseDouble(newInfo[2].substring(0, 3)))
						+ (Double.parseDouble(newInfo[2].substring(3,
								newInfo[2].length())) / 60d);
				System.out.println("lat:" + lat);
				System.out.println("lng:" + lng);
				returnMsg = "lat=" + lat + "&lng=" + lng;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return returnMsg;
	}

	/**
	 * 获取返回的地址信息
	 * 
	 */
	private class GetMapData extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... url) {
			System.out.println("传入的url..." + url[0]);
			// Runs off the UI thread; whatever string MyOkhttp.get returns is handed to
			// onPostExecute.
			return MyOkhttp.get(url[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The reply must be JSON with a field holding a further JSON string that contains
			// "lat" and "lng". A null or empty reply only shows the failure toast.
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject reJson = new JSONObject(result);
					String msg = reJson.getString("baidu");
					JSONObject json = new JSONObject(msg);
					latitude = Double.parseDouble(json.getString("lat"));
					longitude = Double.parseDouble(json.getString("lng"));
					System.out.println("json纬度.."
							+ String.valueOf(latitude) + "...经度.."
							+ String.valueOf(longitude));
					if (latitude != null && longitude != null) {
						// 跳转到地图显示
						Intent intent = new Intent(context,
								LocationActivity.class);
						// Stored as double extras under "latitude" and "longitude".
						intent.putExtra("latitude", latitude);
						intent.putExtra("longitude", longitude);
						context.startActivity(intent);
					} else {
						Toast.makeText(context, "网络异常，解析地址失败",
								Toast.LENGTH_SHORT).show();
						System.out.println("为null吗纬度.."
								+ String.valueOf(latitude)
								+ "...经度.."
								+ String.valueOf(longitude));
					}
				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
					Toast.makeText(context, "网络异常，解析地址失败",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "网络异常，解析地址失败",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

}
