/*
 * Watches the SMS content provider and, on each change, reads the newest message from the last
 * five minutes, matches its sender against the application's user list, and reacts to the body.
 * Exact reply codes listed in Consts.R_MSG_LIST are mapped by check to an index into the user's
 * sending string, and showString then updates control flags and saves the user. Bodies with alarm
 * words record an alarm and show a NotifyDialog kept in a static field. Other recognised bodies
 * open an AlertDialog through latesDialog or addressDialog, which share sendDialog and the
 * one-second throttle in Consts.pushTime. Address bodies are converted by dealMsg, looked up by
 * GetMyMapData and opened in LocationActivity.
 */
package com.example.bailing.contentObserver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseApplication;
import com.example.bailing.activity.LocationActivity;
import com.example.bailing.bean.FirstEvent;
import com.example.bailing.bean.Item;
import com.example.bailing.dialog.NotifyDialog;
import com.example.bailing.util.Alarms;
import com.example.bailing.util.Consts;
import com.example.bailing.util.MyOkhttp;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsObserver extends ContentObserver {
	private Context context;
	/**
	 * Static, so one alarm dialog is shared by every observer instance; a new one is built only
	 * when none exists or the previous one is no longer showing.
	 */
	private static NotifyDialog dialog = null;// 记录提醒对话框
	/**
	 * Shared by latesDialog and addressDialog, so while one of their dialogs is showing the other
	 * cannot open a second one.
	 */
	private Dialog sendDialog = null;// 短信回复提示对话框

	// 设置短息监听
	private Uri SMS_INBOX = Uri.parse("content://sms/");

	public SmsObserver(Context context, Handler handler) {
		super(handler);
		this.context = context;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// The change URI is ignored and the provider is queried again, so several notifications
		// for one message cause repeated reads; only unread messages get past the read check
		// below.
		getSmsFromPhone();
	}

	/*
	 * 分析受到的短信内容，来确认报警信息或者控制的返回信息
	 */
	public void getSmsFromPhone() {
		ContentResolver cr = context.getContentResolver();
		String[] projection = new String[] { "body", "address", "read" };
		// Only messages dated within the last 5 * 60 * 1000 = 300000 ms are returned, and "date
		// desc" puts the newest first.
		String where = "date >  " + (System.currentTimeMillis() - 5 * 60 * 1000);
		Cursor cur = cr.query(SMS_INBOX, projection, where, null, "date desc");
		if (null == cur)
			return;
		// Only the first row is used; when the query finds no rows the else branch closes the
		// cursor.
		if (cur.moveToNext()) {
			String readString = cur.getString(cur.getColumnIndex("read"));// 阅读状态
			String number = cur.getString(cur.getColumnIndex("address"));// 手机号
			String body = cur.getString(cur.getColumnIndex("body"));// 短信内容
			cur.close();// 只读第一条，读完即关闭
			List<Item> list = BaseApplication.getInstance().getUserList();

			// The read column is compared as the text "0", so only unread messages are handled; a
			// number holding "+86" loses its first three characters, e.g. "+86" followed by 11
			// digits keeps just the 11 digits, so it can equal the stored phone.
			if (readString.equals("0")) {
				if (number.contains("+86")) {
					number = number.substring(3);
				}
				Item item = null;// 发送短信的用户
				// The first user whose phone equals the number exactly is taken, so with duplicate
				// phones the earliest list entry wins.
				for (Item item2 : list) {
					if (number.equals(item2.getPhone())) {
						item = item2;
						break;
					}
				}
				// 不是已添加用户发来的短信，不处理
				if (item == null)
					return;
				
				//对用户添加的sector进行分割存储
				if (body.contains("###%%%")) {
					// The part before the separator is stored under number + "re" and the part
					// after under number + "se"; e.g. "A###%%%B" stores "A" and "B", "A###%%%"
					// splits to just ["A"] and clears "se", and a body equal to the separator
					// splits to an empty array and clears both. Parts after the second are
					// ignored, and processing continues below.
					String[] info = body.split("###%%%");
					try {
					if (info.length == 0)
					{
						BaseApplication.getInstance().setSector(number + "re", null);
						BaseApplication.getInstance().setSector(number + "se", null);
					} else if (info.length == 1)
					{
						BaseApplication.getInstance().setSector(number + "re", info[0]);
						BaseApplication.getInstance().setSector(number + "se", null);
					} else{
						BaseApplication.getInstance().setSector(number + "re", info[0]);
						BaseApplication.getInstance().setSector(number + "se", info[1]);
					}
					} catch (Exception e) {
					e.printStackTrace();
					}
				}
				
				// 将收到的短信内容与程序定义的短信内容进行比对，
				// 并设置本地的sending值
				if (Consts.R_MSG_LIST.contains(body)) {
					int i = check(body);
					// 23 is what check returns for a body none of its codes match.
					if (i == 23)
					{
						//未找到相关信息，提示错误信息
						Toast.makeText(context, context.getString(R.string.unfinded), Toast.LENGTH_SHORT).show();
						return;
					}
					// The sending string holds one flag character per operation index, so it must
					// be longer than i; a flag other than '0' marks a pending command, e.g. "0010"
					// with i = 2 becomes "0000", so a repeated reply no longer changes anything.
					StringBuffer buffer = new StringBuffer(item.getSending());
					String order = "";// 判断用户点击的是什么
					if (buffer.charAt(i) == '0') {
						// 如果sending值为0，则说明用户没进行相关操作
					} else {
						// 否则就是用户执行了相关操作
						buffer.replace(i, i + 1, "0");// 将sending值置为0，以便下次操作
						item.setSending(buffer.toString());// 设置新的sending值
						// The user is saved here with the cleared flag and again inside showString
						// after its control flags change.
						BaseApplication.getInstance().editUser(item, false);// 保存用户
						order = showString(item, i);// 修改控制状态，并根据i的值判断用户是什么操作
						Toast.makeText(context, order, Toast.LENGTH_SHORT).show();
					}
					return;
				}

				// 如果短信包含“异常”或“ERROR”字样，说明报警
				if (body.contains("异常") || body.contains("ERROR")) {
					String string = context.getString(R.string.add_names) + item.getName() + "\n" + context.getString(R.string.add_phones)
							+ item.getPhone() + "\n" + body;
					// 报警提示
					new Alarms(context, item.getPhone()).insert();// 记录用户报警数据
					
					// Both branches build the same dialog; together they skip it only while an
					// earlier alarm dialog is still showing. If the current activity is finishing
					// the text becomes a long toast, although the static field already holds the
					// new dialog.
					if (dialog == null) {
						dialog = new NotifyDialog(BaseApplication.getInstance().getActivity(), string, item.getStatus());
						if (!BaseApplication.getInstance().getActivity().isFinishing()) {
							dialog.setCancelable(false);
							dialog.show();
							EventBus.getDefault().post(new FirstEvent("FirstEvent btn clicked"));
							dialog.setCanceledOnTouchOutside(false);
						} else {
							Toast.makeText(context, string, Toast.LENGTH_LONG)
							.show();
						}
						
					} else if (!dialog.isShowing()) {
						dialog = new NotifyDialog(BaseApplication.getInstance().getActivity(), string, item.getStatus());
						if (!BaseApplication.getInstance().getActivity().isFinishing()) {
							dialog.setCancelable(false);
							dialog.show();
							EventBus.getDefault().post(new FirstEvent("FirstEvent btn clicked"));
							dialog.setCanceledOnTouchOutside(false);
						} else {
							Toast.makeText(context, string, Toast.LENGTH_LONG)
							.show();
						}
					}
				}
				
				//activity不为关闭时，直接进行提示
				if (!BaseApplication.getInstance().getActivity().isFinishing()) {
					// 当短信内容为!!##xxxxxxxxxxxxxxx时，截取中间为序列号等信息
					if (body.startsWith("!!##")) {
						// The prefix "!!##" plus 15 characters gives length 19, and substring(4,
						// 19) keeps exactly those 15 characters.
						if (body.length() == 19)
							latesDialog(BaseApplication.getInstance().getActivity(), "IMEI:" + body.substring(4, 19));
						}
					if (body.equals("##<<12>>##")) {
						latesDialog(BaseApplication.getInstance().getActivity(), BaseApplication.getInstance().getActivity().getResources()
								.getString(R.string.no_power));
					}
					if (body.equals("##<<220>>##")) {
						latesDialog(BaseApplication.getInstance().getActivity(), BaseApplication.getInstance().getActivity().getResources()
								.getString(R.string.have_power));
					}
					// 显示短信回码
					if (body.startsWith("!!<<")) {
						// Everything after the four-character prefix is appended to the host id
						// text, and only when the body is longer than 9 characters.
						if (body.length() > 9) {
							latesDialog(BaseApplication.getInstance().getActivity(),
									BaseApplication.getInstance().getActivity().getResources().getString(R.string.host_id)
											+ body.substring(4, body.length()));
						}
					}
					// 处理Address XXX N0.3XXX E090XXXX124234博 这样的短信，将数据提取出来去后台进行查询
					if (body.startsWith("Address") && body.contains("N")
							&& body.contains("E")) {
						// 获取到的地图信息后，提示用户确认后再查询后台
						addressDialog(BaseApplication.getInstance().getActivity(), body);
					}
				}	
				}
			} else {
				cur.close();
			}
		}

	/**
	 * 弹出短信回复的结果提示
	 * @param context
	 * @param results
	 */
	private void latesDialog(Context context,String results){
		// 消除短信提示，设置响应事件
		long currTime = System.currentTimeMillis();// 获取短信推送时间
		// Consts.pushTime is a shared timestamp: a dialog requested within 1000 ms of the last one
		// shown is dropped, and pushTime moves forward only when a dialog is actually shown.
		if (currTime - Consts.pushTime >= 1000) {
			// 过滤短信，1秒内不提示第二条
			if (sendDialog == null || !sendDialog.isShowing()) {
				sendDialog = new AlertDialog.Builder(context,
						AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
						.setMessage(results)
						.setPositiveButton(
								R.string.ok1,
								new DialogInterface.OnClickListener() {
									// No action is needed, because an AlertDialog button dismisses
									// the dialog after its listener returns.
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create();
				// The dialog was just created, so it is not yet showing and show always runs.
				if (!sendDialog.isShowing()) {
					sendDialog.show();
				}
				Consts.pushTime = currTime;
			}
		}
	}

	/**
	 * 检测到短信地址后，提示是否需要解析到地图上
	 * 
	 * @param context
	 */
	private void addressDialog(Context context,final String results) {
		// 消除短信提示，设置响应事件
		long currTime = System.currentTimeMillis();// 获取短信推送时间
		// Uses the same 1000 ms throttle and shared pushTime as latesDialog.
		if (currTime - Consts.pushTime >= 1000) {
			// 过滤短信，1秒内不提示第二条
			if (sendDialog == null || !sendDialog.isShowing()) {
				//得到获得用户经纬度后，拼装好url以供查询
				final String sendUrl = dealMsg(results);
				sendDialog = new AlertDialog.Builder(context,
						AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle(R.string.query_results)
						.setMessage(results + "\n在地图上解析该地址?")
						.setPositiveButton(R.string.ok1,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										//用于获取地址信息，获取经纬度，以便后续查询
										if (sendUrl != null) {
											// Appends the "lat=...&lng=..." query from dealMsg to
											// the lookup endpoint; the request runs off the main
											// thread.
											new GetMyMapData().execute("http://map.example/gpsapi.php?" + sendUrl);	
										}
									}
								})
						.setNegativeButton(R.string.exit1,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).create();
				if (!sendDialog.isShowing()) {
					sendDialog.show();
				}
				Consts.pushTime = currTime;
			}
		}
	}
	
	/**
	 * 求取经纬度请求的异步类
	 */
	private class GetMyMapData extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a background thread; its result is handed to onPostExecute on the main
			// thread.
			System.out.println("传入的url..." + params[0]);
			// 进行http请求，请求回码
			return MyOkhttp.get(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 当网络返回后进行异常处理
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsObject = new JSONObject(result);
					String msg = jsObject.getString("baidu");
					JSONObject newResult = new JSONObject(msg);
					Double latitude = Double.parseDouble(newResult.getString("lat"));
					Double longitude = Double.parseDouble(newResult.getString("lng"));
						// 如果经纬度不为空，则运行采集的数据
					
						if (latitude != null && longitude != null) {
							Intent intent = new Intent(context, LocationActivity.class);
							intent.putExtra("latitude", latitude);
							intent.putExtra("longitude", longitude);
							context.startActivity(intent);
						} else {
							Toast.makeText(context, "网络异常，解析地址失败",
									Toast.LENGTH_SHORT).show();
							System.out.println("HHH为null吗纬度.." + latitude
									+ "...经度.." + longitude);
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
	
	/*
	 * 处理获取到的短信地址，换算出经纬度并拼装成查询参数
	 */
	private String dealMsg(String msg) {
		String returnMsg = null;
		try {
			// 去除回车换行，以便截取
			msg = msg.replaceAll("\r|\n", "");
			String[] newInfo = msg.split(",");
			// The body must split into exactly four fields, with field 0 longer than 10 characters
			// and field 2 longer than 4, otherwise null is returned.
			if (newInfo.length == 4) {
				if (newInfo[0].length() > 10 && newInfo[2].length() > 4) {
					// From index 8 of field 0 come two degree digits and then minutes, e.g.
					// "2230.0" gives 22 + 30.0 / 60 = 22.5.
					String realLat = newInfo[0].substring(8,
							newInfo[0].length());
					Double lat = Double.parseDouble(realLat.substring(0, 2))
							+ (Double.parseDouble(realLat.substring(2,
									realLat.length())) / 60);
					// Field 2 has three degree digits and then minutes, e.g. "11345.0" gives 113 +
					// 45.0 / 60 = 113.75, so the result reads "lat=22.5&lng=113.75".
					Double lng = Double.parseDouble(newInfo[2].substring(0, 3))
							+ (Double.parseDouble(newInfo[2].substring(3,
									newInfo[2].length())) / 60);
					System.out.println("lat:" + lat);
					System.out.println("lng:" + lng);
					returnMsg = "lat=" + lat + "&lng=" + lng;
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return returnMsg;
	}

	/*
	 * 根据返回的操作序号更新控制状态，并返回相应的提示文字
	 */
	private String showString(Item item, int i) {
		String string = "";
		String success = context.getString(R.string.success);
		String open = context.getString(R.string.open);
		String close = context.getString(R.string.close);
		// Indexes 0 to 5 and 22 only build text; 6 to 13 switch controls 1 to 8 on and 14 to 21
		// switch them off. Any other index yields an empty string, but the user is still saved.
		switch (i) {
		case 0:
			string = context.getString(R.string.control_arm) + success;
			break;
			
		case 1:
			string = context.getString(R.string.control_disarm) + success;
			break;
			
		case 2:
			string = context.getString(R.string.control_check) + success;
			break;
			
		case 3:
			string = context.getString(R.string.control_stay) + success;
			break;
			
		case 4:
			string = context.getString(R.string.setting_phone) + success;
			break;
			
		case 5:
			string = context.getString(R.string.setting_sms) + success;
			break;
			
		case 6:
			string = context.getString(R.string.control_1) + open + success;
			item.setControl1(true);
			break;
			
		case 7:
			string = context.getString(R.string.control_2) + open + success;
			item.setControl2(true);
			break;
			
		case 8:
			string = context.getString(R.string.control_3) + open + success;
			item.setControl3(true);
			break;
			
		case 9:
			string = context.getString(R.string.control_4) + open + success;
			item.setControl4(true);
			break;
			
		case 10:
			string = context.getString(R.string.control_5) + open + success;
			item.setControl5(true);
			break;
			
		case 11:
			string = context.getString(R.string.control_6) + open + success;
			item.setControl6(true);
			break;
			
		case 12:
			string = context.getString(R.string.control_7) + open + success;
			item.setControl7(true);
			break;
			
		case 13:
			string = context.getString(R.string.control_8) + open + success;
			item.setControl8(true);
			break;
			
		case 14:
			string = context.getString(R.string.control_1) + close + success;
			item.setControl1(false);
			break;
			
		case 15:
			string = context.getString(R.string.control_2) + close + success;
			item.setControl2(false);
			break;
			
		case 16:
			string = context.getString(R.string.control_3) + close + success;
			item.setControl3(false);
			break;
			
		case 17:
			string = context.getString(R.string.control_4) + close + success;
			item.setControl4(false);
			break;
			
		case 18:
			string = context.getString(R.string.control_5) + close + success;
			item.setControl5(false);
			break;
			
		case 19:
			string = context.getString(R.string.control_6) + close + success;
			item.setControl6(false);
			break;
			
		case 20:
			string = context.getString(R.string.control_7) + close + success;
			item.setControl7(false);
			break;
			
		case 21:
			string = context.getString(R.string.control_8) + close + success;
			item.setControl8(false);
			break;
			
		case 22:
			string = context.getString(R.string.control_door) + success;
			break;
			
		default:
			break;
		}
		BaseApplication.getInstance().editUser(item, false);// 保存用户的当前设置状态
		return string;
	}
	
	/*
	 * 将短信回码转换成操作序号，未识别时返回23
	 */
	private int check(String string) {
		// Each exact reply code maps to an index 0 to 22 in the order showString and the sending
		// flags use; any other text gives 23.
		if ("<<<%%OK>>>>".equals(string)) {
			return 0;
		} else if ("<OK><<%%>>>>".equals(string)) {
			return 1;
		} else if ("%%>>>>=1".equals(string)) {
			return 2;
		} else if ("<><<%%>><OK>>1".equals(string)) {
			return 3;
		} else if (">>1%%H<<".equals(string)) {
			return 4;
		} else if (">>2%%H<<".equals(string)) {
			return 5;
		} else if ("<><<;;>><#2%0".equals(string)) {
			return 6;
		} else if ("<><<;;>><#3%0".equals(string)) {
			return 7;
		} else if ("<><<;;>><#4%0".equals(string)) {
			return 8;
		} else if ("<><<;;>><#5%0".equals(string)) {
			return 9;
		} else if ("<><<;;>><#6%0".equals(string)) {
			return 10;
		} else if ("<><<;;>><#7%0".equals(string)) {
			return 11;
		} else if ("<><<;;>><#8%0".equals(string)) {
			return 12;
		} else if ("<><<;;>><#9%0".equals(string)) {
			return 13;
		} else if ("<><<;;>><#2%1".equals(string)) {
			return 14;
		} else if ("<><<;;>><#3%1".equals(string)) {
			return 15;
		} else if ("<><<;;>><#4%1".equals(string)) {
			return 16;
		} else if ("<><<;;>><#5%1".equals(string)) {
			return 17;
		} else if ("<><<;;>><#6%1".equals(string)) {
			return 18;
		} else if ("<><<;;>><#7%1".equals(string)) {
			return 19;
		} else if ("<><<;;>><#8%1".equals(string)) {
			return 20;
		} else if ("<><<;;>><#9%1".equals(string)) {
			return 21;
		} else if ("<><<;;>><#1%0".equals(string)) {
			return 22;
		} else {
			return 23;
		}
	}
	
}
