/*
 * Tests of what the app keeps across a restart and how it shows it. Hosts, logs and keyed settings
 * are written through app, and the cached user list is then nulled by reflection so the next read
 * reloads from storage. Alarm marks, remembered accounts and the log adapter's code-to-text
 * mapping are checked directly. A last test checks that the resource names in R agree with the
 * packaged resources.
 */
package com.example.bailing;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.example.bailing.adapter.LogAdapter;
import com.example.bailing.bean.Item;
import com.example.bailing.bean.LogItem;
import com.example.bailing.util.Alarms;
import com.example.bailing.util.RecordAccount;
import com.pelnelio.oem.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What the app stores, and how its log codes read. */
public class StorageTest extends AppCase {

	@Test
	public void hostsLogsAndSettingsSurviveARestart() {
		// Ids run 1, 2; after Shop is deleted Villa still gets 3, so ids are not reused.
		Item shop = host("Shop", "5551234", "E99");
		Item flat = host("Flat", "5552222", "CG08");
		app.deleteUser(shop);
		Item villa = host("Villa", "5553333", "E99");
		assertEquals("3", villa.getId());
		flat.setCenterSMS("+44123");
		app.editUser(flat, true);
		app.setSector("5552222re", "1, 2");
		app.setAddress("key", "Hall");
		app.setLanguage("key", 3);
		// Dropping the cached list forces getUserList to reload what was stored.
		ReflectionHelpers.setField(app, "userList", null);
		// Flat and Villa remain, in that order, with Flat's edited centre number kept.
		assertEquals(2, app.getUserList().size());
		assertEquals("+44123", app.getUserList().get(0).getCenterSMS());
		// The log holds add Shop, add Flat, delete Shop (code 27 at index 2), add Villa and edit
		// Flat, which makes 5.
		assertEquals("27", app.getLogList().get(2).getDosomething());
		assertEquals(5, app.getLogList().size());
		assertEquals("1, 2", app.getSector("5552222re"));
		assertEquals("Hall", app.getAddress("key"));
		assertEquals(3, app.getLanguage("key"));
		// Unset keys read as the empty string and 0.
		assertEquals("", app.getSector("unset"));
		assertEquals(0, app.getLanguage("unset"));
	}

	@Test
	public void alarmMarksMatchTheEndOfTheNumberUntilDeleted() {
		new Alarms(app, "5551234").insert();
		// Matching is on the end of the number: +865551234 ends in 5551234, while 5551235 differs
		// in its last digit.
		assertTrue(new Alarms(app).GetHostTel("+865551234"));
		assertFalse(new Alarms(app).GetHostTel("5551235"));
		new Alarms(app).DelPhone(app, "5551234");
		assertFalse(new Alarms(app).GetHostTel("5551234"));
	}

	@Test
	public void rememberedAccountsAreListedOncePerName() {
		new RecordAccount(app, "bob", "pw").insert();
		new RecordAccount(app, "bob", "pw").insert();
		new RecordAccount(app, "amy", "pa").insert();
		// Three inserts under two names give two entries.
		assertEquals(2, new RecordAccount(app).GetRecordAccounts().size());
	}

	@Test
	public void logCodesReadAsTheirActions() {
		// Code 9 and code 17 read as fixed English text with a trailing space, and code 24 shows
		// nothing.
		String[][] codes = { { "0", str(R.string.control_arm) }, { "5", str(R.string.setting_sms) },
				{ "9", "Open Switch 4 " },
				{ "17", "Close Switch 4 " },
				{ "22", str(R.string.control_door) }, { "25", str(R.string.setting_add) },
				{ "26", str(R.string.setting_edit) }, { "27", str(R.string.setting_delete) }, { "24", "" } };
		for (String[] code : codes) {
			LogItem log = new LogItem();
			log.setDosomething(code[0]);
			app.insertLog(log);
		}
		LogAdapter adapter = new LogAdapter(app);
		for (int i = 0; i < codes.length; i++) {
			// Rows follow insertion order, so row i shows code i.
			View row = adapter.getView(i, null, null);
			// The code is the failure message, so a mismatch names it.
			assertEquals(codes[i][0], codes[i][1], ((TextView) row.findViewById(R.id.Log_action)).getText().toString());
		}
	}

	@Test
	public void everyShippedResourceHasItsValueFromR() throws Exception {
		Resources resources = app.getResources();
		int shipped = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				try {
					// Ids that are not packaged throw NotFoundException and are skipped; those
					// found must carry the field's own name.
					assertEquals(field.getName(), resources.getResourceEntryName(field.getInt(null)));
					shipped++;
				} catch (Resources.NotFoundException notShipped) {
				}
			}
		}
		// At least 401 fields must resolve.
		assertTrue(shipped > 400);
	}
}
