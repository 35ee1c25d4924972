/*
 * Tests the host form, AddUserActivity, in its add, edit and delete modes, each opened from a
 * SettingActivity button. It also tests the phone and SMS alarm-number screens. Form fields are
 * filled by fill(). Outcomes are read from the stored host list, the log list, toasts and the SMS
 * sent. Refusals are checked one rule at a time, each followed by a corrected form.
 */
package com.example.bailing;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bailing.activity.AddUserActivity;
import com.example.bailing.activity.PhoneSettingActivity;
import com.example.bailing.activity.SettingActivity;
import com.example.bailing.bean.Item;
import com.pelnelio.oem.R;

import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Adding, editing and deleting hosts, and their alarm numbers. */
public class HostsTest extends AppCase {

	/**
	 * Each call builds a new settings screen; the button id decides which mode the form opens in.
	 */
	private AddUserActivity form(int button) {
		SettingActivity settings = open(SettingActivity.class, new Intent());
		click(settings, button);
		return opened(AddUserActivity.class);
	}

	/**
	 * The password is always "1234", so the again argument alone decides whether the two passwords
	 * match.
	 */
	private void fill(AddUserActivity form, String name, String phone, String again, String delay) {
		type(form, R.id.edit_name, name);
		type(form, R.id.edit_phone, phone);
		type(form, R.id.edit_password, "1234");
		type(form, R.id.edit_again, again);
		type(form, R.id.edit_address, "Main St");
		type(form, R.id.edit_delay, delay);
	}

	@Test
	public void hostIsAddedWithAModelFromThePopUpThenEditedAndDeleted() {
		AddUserActivity add = form(R.id.setting_add_btn);
		fill(add, "Shop", "0086 555", "1234", "30");
		// the field typed in last keeps the focus, as on the phone
		shadowOf(add).setCurrentFocus(add.findViewById(R.id.edit_delay));
		click(add, R.id.select);
		// The model comes from the pop-up's list: position 1 stores "5000".
		ListView models = (ListView) shadowOf(app).getLatestPopupWindow()
				.getContentView().findViewById(R.id.pop_lv);
		models.performItemClick(null, 1, 0);
		click(add, R.id.save_btn);
		Item saved = app.getUserList().get(0);
		// "0086 555" is saved as "+86555": the space is dropped and "00" becomes "+".
		assertEquals("+86555", saved.getPhone());
		assertEquals("5000", saved.getModel());
		// With no status chosen, the saved host gets add_alarm.
		assertEquals(str(R.string.add_alarm), saved.getStatus());

		AddUserActivity edit = form(R.id.setting_edit_btn);
		pick(edit, R.id.user_list, 0);
		assertEquals("Main St", ((EditText) edit.findViewById(R.id.edit_address)).getText().toString());
		type(edit, R.id.edit_name, "Shop 2");
		// radio2 sets the add_shake status, and the edit writes log code "26" at index 1.
		click(edit, R.id.radio2);
		click(edit, R.id.edit_btn);
		assertEquals("Shop 2", app.getUserList().get(0).getName());
		assertEquals(str(R.string.add_shake), app.getUserList().get(0).getStatus());
		assertEquals("26", app.getLogList().get(1).getDosomething());

		AddUserActivity delete = form(R.id.setting_delete_btn);
		// Deleting before a row is picked gives unselected.
		click(delete, R.id.delete_btn);
		assertEquals(str(R.string.unselected), toast());
		pick(delete, R.id.user_list, 0);
		click(delete, R.id.delete_btn);
		ok();
		assertTrue(app.getUserList().isEmpty());
	}

	@Test
	public void scannedModelCodeFillsTheModelAndSavesInAddMode() {
		AddUserActivity add = form(R.id.setting_add_btn);
		fill(add, "Shop", "5551234", "1234", "30");
		click(add, R.id.qr_type);
		// "X1:911LCD" is refused; with "TE:911LCD,serial" the model 911LCD is taken and the host
		// is saved at once in add mode.
		scan(add, "X1:911LCD");
		assertEquals(str(R.string.code_error), toast());
		click(add, R.id.qr_type);
		scan(add, "TE:911LCD,serial");
		assertEquals("911LCD", app.getUserList().get(0).getModel());
	}

	@Test
	public void hostFormRefusesMissingOrInvalidInput() {
		host("Old", "5551234", "E99");
		AddUserActivity add = form(R.id.setting_add_btn);
		click(add, R.id.save_btn);
		// The empty form reports the missing name first.
		assertEquals(str(R.string.add_name) + str(R.string.cannot_null), toast());
		fill(add, "Shop", "5559999", "4321", "30");
		click(add, R.id.save_btn);
		assertEquals(str(R.string.password_different), toast());
		// Each of these delays gives time_delay: out of range (14, 121), a leading zero (0030) or
		// a letter (3a); 120 and 15 are accepted below.
		for (String delay : new String[] { "14", "121", "0030", "3a" }) {
			fill(add, "Shop", "5559999", "1234", delay);
			click(add, R.id.save_btn);
			// The delay is the assertion message, so a failing value names itself.
			assertEquals(delay, str(R.string.time_delay), toast());
		}
		fill(add, "Shop", "5559999", "1234", "120");
		click(add, R.id.save_btn);
		assertEquals(str(R.string.type) + str(R.string.cannot_null), toast());
		((TextView) add.findViewById(R.id.edit_type)).setText("E99");
		fill(add, "Shop", "5551234", "1234", "15");
		click(add, R.id.save_btn);
		// The number of the existing host is refused with number_not_same, and the list still has
		// one host.
		assertEquals(str(R.string.number_not_same), toast());
		assertEquals(1, app.getUserList().size());
	}

	@Test
	public void alarmNumbersAreSavedAndSentToTheHost() {
		host("Shop", "5551234", "E99");
		SettingActivity settings = open(SettingActivity.class, new Intent());
		click(settings, R.id.setting_phone_btn);
		PhoneSettingActivity calls = opened(PhoneSettingActivity.class);
		click(calls, R.id.phone_send_btn);
		assertEquals(str(R.string.unselected), toast());
		pick(calls, R.id.phone_user_list, 0);
		type(calls, R.id.phone_setting_1, "0044111");
		type(calls, R.id.phone_setting_2, "222");
		click(calls, R.id.phone_send_btn);
		ok();
		// The phone list goes as GR-1 and the SMS list as GR-2, each with six comma-separated
		// slots; "0044111" becomes "+44111".
		assertEquals("5551234 >=<;;GR-1%%H+44111,222,,,,", sent());
		assertEquals("+44111", app.getUserList().get(0).getPhone1());
		// Sending the phone list sets index 4 of the sending string; the SMS list sets index 5.
		assertEquals('1', app.getUserList().get(0).getSending().charAt(4));

		click(settings, R.id.setting_sms_btn);
		PhoneSettingActivity texts = opened(PhoneSettingActivity.class);
		pick(texts, R.id.phone_user_list, 0);
		type(texts, R.id.phone_setting_1, "333");
		// The SMS numbers are saved before they are sent.
		click(texts, R.id.phone_save_btn);
		click(texts, R.id.phone_send_btn);
		ok();
		assertEquals("5551234 >=<;;GR-2%%H333,,,,,", sent());
		assertEquals('1', app.getUserList().get(0).getSending().charAt(5));
	}
}
