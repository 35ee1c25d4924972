/*
 * Checks the home list and the control screen. The first test stores an alarm mark for a host and
 * sees it on the home row. It then checks that opening the host's control screen clears the mark,
 * and that the remote and add buttons open their screens. The second test sends each control
 * command in turn and checks the SMS text, the logged code and the flag set in the host's sending
 * string while a reply is awaited.
 */
package com.example.bailing;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bailing.activity.AddDevice;
import com.example.bailing.activity.ControlActivity;
import com.example.bailing.activity.HomeActivity;
import com.example.bailing.activity.RemoteControl;
import com.example.bailing.bean.Item;
import com.example.bailing.util.Alarms;
import com.pelnelio.oem.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Home tab and the control screen. */
public class HomeAndControlTest extends AppCase {

	@Test
	public void homeListsHostsWithTheirAlarmAndOpensControlRemoteAndDevices() {
		host("Shop", "5551234", "E99");
		// This Alarms row is what makes the row's host_alarm view visible.
		new Alarms(app, "5551234").insert();
		HomeActivity home = open(HomeActivity.class, new Intent());
		ListView list = (ListView) home.findViewById(R.id.list_view);
		// The row is built from the adapter and clicked directly; its click starts the control
		// screen for that host.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Shop", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.host_alarm).getVisibility());
		row.performClick();
		ControlActivity control = opened(ControlActivity.class);
		assertEquals("Shop:5551234", ((TextView) control.findViewById(R.id.text_user_name)).getText().toString());
		// Opening the control screen removed the alarm mark for this number.
		assertFalse(new Alarms(app).GetHostTel("5551234"));
		click(home, R.id.remote);
		opened(RemoteControl.class);
		click(home, R.id.adduserss);
		opened(AddDevice.class);
	}

	@Test
	public void controlSendsEachCommandLogsItAndAwaitsTheReply() {
		Item shop = host("Shop", "5551234", "E99");
		ControlActivity control = open(ControlActivity.class, new Intent().putExtra("item", shop));
		click(control, R.id.arm);
		assertEquals("5551234 <<<%%>>>>=1", sent());
		assertEquals("0", app.getLogList().get(1).getDosomething());
		// Arm leaves '1' at index 0 of the sending string; disarm below sets index 1 the same way.
		assertEquals('1', app.getUserList().get(0).getSending().charAt(0));
		click(control, R.id.check);
		// Check is refused with please_wait here, tapped right after arm.
		assertEquals(str(R.string.please_wait), toast());
		click(control, R.id.disarm);
		assertEquals("5551234 <><<%%>>>>=0", sent());
		assertEquals('1', app.getUserList().get(0).getSending().charAt(1));
		click(control, R.id.stay);
		assertEquals("5551234 (06,XXX=1)", sent());
		click(control, R.id.open);
		// Item 1 of the list dialog is chosen, and the confirmation then sends "OutPut#0#0#".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ok();
		assertEquals("5551234 OutPut#0#0#", sent());
	}
}
