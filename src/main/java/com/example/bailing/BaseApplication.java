/*
 * Holds app-wide state in one process-wide instance that onCreate sets up: the resumed screen, the
 * login account, and SharedPreferences files for password, logs, hosts, zones, addresses and
 * language. Hosts live in a lazily loaded in-memory list. Each insert, edit or delete rewrites the
 * whole host file through saveUsers. Insert and delete always append a log entry, and edit does so
 * only when asked. Logs are JSON strings keyed by their index, with a running count. getInstance
 * returns null until onCreate has run.
 */
package com.example.bailing;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;

import com.example.bailing.bean.Item;
import com.example.bailing.bean.LogItem;
import com.example.bailing.util.Consts;
import com.example.bailing.util.DateUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用全局状态：当前界面、密码保护、主机列表、日志、防区、地址、主机语言和登录帐号，
 * 均保存在 Consts 指定的 SharedPreferences 中
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;
	private Activity activity;// 当前显示的界面，报警和回复提示显示在它上面
	public SharedPreferences log_perferences;
	private SharedPreferences userPreferences;
	private SharedPreferences passwordPreferences;
	private SharedPreferences sectorPreferences;
	private SharedPreferences addressPreferences;
	private SharedPreferences languagePreferences;
	private List<Item> userList;
	/**
	 * The account is kept only in memory, so a new process starts as the admin account again until
	 * setSector(String) is called.
	 */
	private String account = Consts.Admin;// 未要求登录时为管理员

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		log_perferences = getSharedPreferences(Consts.LOG_PREFERENCE, MODE_PRIVATE);
		userPreferences = getSharedPreferences(Consts.USER_PREFERENCE, MODE_PRIVATE);
		passwordPreferences = getSharedPreferences(Consts.PASSWORD_PREFERENCE, MODE_PRIVATE);
		sectorPreferences = getSharedPreferences(Consts.Sector_PREFERENCE, MODE_PRIVATE);
		addressPreferences = getSharedPreferences(Consts.ADDRE_PREFERENCE, MODE_PRIVATE);
		languagePreferences = getSharedPreferences(Consts.Language_PREFERENCE, MODE_PRIVATE);
	}

	public void setactivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public boolean ispasswordused() {
		return passwordPreferences.getBoolean(Consts.KEY_USE_PASSWORD, false);
	}

	public void setpasswordused(boolean used) {
		passwordPreferences.edit().putBoolean(Consts.KEY_USE_PASSWORD, used).commit();
	}

	public void setpassword(String password) {
		passwordPreferences.edit().putString(Consts.KEY_SET_PASSWORD, password).commit();
	}

	public String getPassword() {
		return passwordPreferences.getString(Consts.KEY_SET_PASSWORD, "");
	}

	/**
	 * 日志按插入顺序保存在 log_perferences 中，键为序号，logs_size 为条数
	 */
	public void insertLog(LogItem logItem) {
		// Example: with a count of 2, entries sit under keys "0" and "1". This call writes key "2"
		// and raises the count to 3 in the same commit.
		int size = log_perferences.getInt(Consts.KEY_LOGS_SIZE, 0);
		JSONObject json = new JSONObject();
		try {
			json.put("id", logItem.getId());
			json.put("name", logItem.getName());
			json.put("time", logItem.getTime());
			json.put("dosomething", logItem.getDosomething());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		log_perferences.edit().putString(String.valueOf(size), json.toString())
				.putInt(Consts.KEY_LOGS_SIZE, size + 1).commit();
	}

	public List<LogItem> getLogList() {
		List<LogItem> logs = new ArrayList<LogItem>();
		int size = log_perferences.getInt(Consts.KEY_LOGS_SIZE, 0);
		for (int i = 0; i < size; i++) {
			try {
				// A missing key yields an empty string, which JSONObject rejects. The exception is
				// caught and that index is skipped, so the returned list can be shorter than the
				// stored count.
				JSONObject json = new JSONObject(log_perferences.getString(String.valueOf(i), ""));
				LogItem logItem = new LogItem();
				logItem.setId(json.optString("id"));
				logItem.setName(json.optString("name"));
				logItem.setTime(json.optString("time"));
				logItem.setDosomething(json.optString("dosomething"));
				logs.add(logItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return logs;
	}

	private void insertLog(Item item, String doSomething) {
		LogItem logItem = new LogItem();
		// The id is the current count, which is the same key that insertLog(LogItem) is about to
		// store the entry under.
		logItem.setId(log_perferences.getInt(Consts.KEY_LOGS_SIZE, 0) + "");
		logItem.setName(item.getName());
		logItem.setTime(DateUtils.getNowtime());
		logItem.setDosomething(doSomething);
		insertLog(logItem);
	}

	/**
	 * 内存中唯一的主机列表，首次调用时从存储中读出
	 */
	public List<Item> getUserList() {
		if (userList == null) {
			userList = new ArrayList<Item>();
			int size = userPreferences.getInt(Consts.KEY_USERS_SIZE, 0);
			for (int i = 0; i < size; i++) {
				byte[] data = Base64.decode(userPreferences.getString(Consts.KEY_ITEM + i, ""), Base64.DEFAULT);
				// An entry that fails to decode or deserialize is left out of the list. Because
				// saveUsers rewrites storage from this list alone, the next save no longer
				// contains it.
				try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
					userList.add((Item) in.readObject());
				} catch (IOException | ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return userList;
	}

	private void saveUsers() {
		// Clears the whole host file before writing, so entries past the new size don't remain.
		// For example, after one of three hosts is deleted, only entries 0 and 1 and a size of 2
		// are left.
		SharedPreferences.Editor editor = userPreferences.edit().clear();
		editor.putInt(Consts.KEY_USERS_SIZE, userList.size());
		for (int i = 0; i < userList.size(); i++) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(userList.get(i));
			} catch (IOException e) {
				e.printStackTrace();
			}
			editor.putString(Consts.KEY_ITEM + i, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
		}
		editor.commit();
	}

	/**
	 * 主机经 Intent 序列化传递后不再是列表中的对象，所以按 id 查找
	 */
	public int indexOf(Item item) {
		List<Item> list = getUserList();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId().equals(item.getId())) {
				return i;
			}
		}
		return -1;
	}

	public void insertUser(Item item) {
		// The new id is one more than the largest numeric id: ids 1 and 3 give 4, and an empty
		// list gives 1. Every stored id must parse as an integer, or parseInt throws
		// NumberFormatException.
		int id = 0;
		for (Item user : getUserList()) {
			id = Math.max(id, Integer.parseInt(user.getId()));
		}
		item.setId(String.valueOf(id + 1));
		// userList is non-null here because getUserList already ran in the loop above.
		userList.add(item);
		saveUsers();
		insertLog(item, "25");
	}

	/**
	 * @param log 为 true 时记录一条“修改”日志
	 */
	public void editUser(Item item, boolean log) {
		int index = indexOf(item);
		if (index < 0) {
			return;
		}
		// The passed object replaces the stored one, so the caller's instance becomes the list
		// entry itself.
		userList.set(index, item);
		saveUsers();
		if (log) {
			insertLog(item, "26");
		}
	}

	public void deleteUser(Item item) {
		int index = indexOf(item);
		if (index < 0) {
			return;
		}
		userList.remove(index);
		saveUsers();
		insertLog(item, "27");
	}

	/**
	 * Two pairs share this name. The keyed get and set read and write the zone preferences file.
	 * The no-argument get and one-string set only handle the in-memory login account.
	 */
	public String getSector(String key) {
		return sectorPreferences.getString(key, "");
	}

	public void setSector(String key, String value) {
		sectorPreferences.edit().putString(key, value).commit();
	}

	/**
	 * 当前登录的帐号
	 */
	public String getSector() {
		return account;
	}

	public void setSector(String account) {
		this.account = account;
	}

	public String getAddress(String key) {
		return addressPreferences.getString(key, "");
	}

	public void setAddress(String key, String address) {
		addressPreferences.edit().putString(key, address).commit();
	}

	public int getLanguage(String key) {
		return languagePreferences.getInt(key, 0);
	}

	public void setLanguage(String key, int language) {
		languagePreferences.edit().putInt(key, language).commit();
	}

	/**
	 * 程序运行在非中文环境时为 true（英文帮助图片，地址最长 20 个字符）
	 */
	public boolean isLunarSetting() {
		// Locale.CHINESE has the language code "zh". Only the first locale in the configuration is
		// compared, so any zh locale, whatever its region, returns false.
		return !Locale.CHINESE.getLanguage().equals(
				getResources().getConfiguration().getLocales().get(0).getLanguage());
	}
}
