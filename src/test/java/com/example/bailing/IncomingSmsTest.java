package com.example.bailing;

import android.app.Dialog;
import android.widget.TextView;

import com.example.bailing.activity.MainActivity;
import com.example.bailing.dialog.NotifyDialog;
import com.example.bailing.util.Alarms;
import com.pelnelio.oem.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IncomingSmsTest extends AppCase {

	@Test
	public void alarmSmsFromAStoredHostShowsTheAlarm() {
		host("Shop", "5551234", "E99");
		Robolectric.buildActivity(MainActivity.class).setup();
		receive("5551234", "Zone 3 ERROR");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof NotifyDialog && dialog.isShowing());
		assertEquals(str(R.string.add_names) + "Shop\n" + str(R.string.add_phones) + "5551234\nZone 3 ERROR",
				((TextView) dialog.findViewById(R.id.text_notify)).getText().toString());
		assertTrue(new Alarms(app).GetHostTel("5551234"));
		dialog.findViewById(R.id.notify_button).performClick();
	}
}
