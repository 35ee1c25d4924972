/*
 * Tests what the app does with messages arriving in the SMS inbox while MainActivity runs. An
 * alarm from a stored host raises a NotifyDialog that vibrates, loops a sound or stays silent
 * according to the host's status. A reply raises an alert dialog or a toast and updates stored
 * state. A message with a position leads to a coordinate lookup over HTTP and then a
 * LocationActivity. The lookup finishes off the main looper, so mapShown and lookupToast poll with
 * sleeps and idle(). The static NotifyDialog.mediaPlayer is checked directly across alarms.
 */
package com.example.bailing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bailing.activity.ControlActivity;
import com.example.bailing.activity.LocationActivity;
import com.example.bailing.activity.MainActivity;
import com.example.bailing.bean.Item;
import com.example.bailing.dialog.NotifyDialog;
import com.example.bailing.util.Alarms;
import com.example.bailing.util.Consts;
import com.example.bailing.util.MyOkhttp;
import com.pelnelio.oem.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import okhttp3.OkHttpClient;
import stubs.SmsInbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Replies and alarms read from the SMS inbox, and the alarm's position. */
public class IncomingSmsTest extends AppCase {

	// 30°15.5' N, 120°30' E as the map's BD-09 point
	private static final String MAP_POINT = "30.261992, 120.510819";

	/**
	 * Each test starts this screen before any message arrives.
	 */
	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Stores "Shop" at 5551234 and then rewrites its status, which decides how its alarms behave.
	 */
	private Item host(int status) {
		Item shop = host("Shop", "5551234", "E99");
		shop.setStatus(str(status));
		app.editUser(shop, false);
		return shop;
	}

	private NotifyDialog alarm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails unless the newest dialog is a NotifyDialog that is showing.
		assertTrue(dialog instanceof NotifyDialog && dialog.isShowing());
		return (NotifyDialog) dialog;
	}

	private String alarmText() {
		return ((TextView) alarm().findViewById(R.id.text_notify)).getText().toString();
	}

	private String reply() {
		idle();
		// Null when no alert dialog has been shown in this test.
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The screen the app opens once the coordinate server has answered. */
	private String mapShown() throws InterruptedException {
		// Polls up to 200 times with 25 ms sleeps, about five seconds, for the started map screen.
		for (int i = 0; i < 200; i++) {
			idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				LocationActivity map = open(LocationActivity.class, next);
				String point = ((TextView) map.findViewById(R.id.bmapview)).getText().toString();
				String[] latLng = point.split(", ");
				// Both numbers are reprinted with six decimals, so the comparison with MAP_POINT
				// does not depend on how the screen formats them.
				return String.format("%.6f, %.6f", Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
			}
			Thread.sleep(25);
		}
		return null;
	}

	@Test
	public void alarmFromAStoredHostVibratesAndMarksTheHost() {
		host(R.string.add_shake);
		MainActivity main = start();
		// 5559999 is not a stored host, so no dialog appears; "+865551234" still matches the
		// stored "5551234".
		receive("+865559999", "Zone 1 ERROR");
		assertNull(ShadowDialog.getLatestDialog());
		receive("+865551234", "Zone 3 ERROR");
		// The alarm text is add_names and the name, add_phones and the number, then the message
		// body, separated by newlines.
		assertEquals(str(R.string.add_names) + "Shop\n" + str(R.string.add_phones) + "5551234\nZone 3 ERROR", alarmText());
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertTrue(new Alarms(app).GetHostTel("5551234"));
		ListView hosts = (ListView) main.getCurrentActivity().findViewById(R.id.list_view);
		assertEquals(View.VISIBLE, hosts.getAdapter().getView(0, null, hosts)
				.findViewById(R.id.host_alarm).getVisibility());
		alarm().findViewById(R.id.notify_button).performClick();
		assertFalse(shadowOf(vibrator).isVibrating());
		// Closing the dialog stops the vibration; the alarm mark remains until DelPhone removes
		// it.
		assertTrue(new Alarms(app).DelPhone(app, "5551234"));
		assertFalse(new Alarms(app).GetHostTel("5551234"));
	}

	/** The inbox, keeping the last cursor it handed out. */
	public static class WatchedInbox extends SmsInbox {
		/**
		 * Static so that the test can read the cursor after the provider instance has served the
		 * query.
		 */
		static Cursor last;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return last = super.query(uri, projection, selection, args, order);
		}
	}

	@Test
	public void theInboxIsClosedAfterEachMessageIsRead() {
		// The "sms" authority is served by WatchedInbox in this test only.
		Robolectric.setupContentProvider(WatchedInbox.class, "sms");
		host(R.string.add_mute);
		start();
		receive("5559999", "Zone 1 ERROR");
		assertTrue(WatchedInbox.last.isClosed());
	}

	@Test
	public void aSecondAlarmStopsTheSoundOfTheFirst() {
		host(R.string.add_alarm);
		start();
		receive("5551234", "Zone 1 ERROR");
		MediaPlayer first = NotifyDialog.mediaPlayer;
		alarm().dismiss(); // the first alarm's window is gone while its sound still loops
		receive("5551234", "Zone 2 ERROR");
		// The first player is ended when the second alarm starts, and the new one plays.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(NotifyDialog.mediaPlayer.isPlaying());
		alarm().findViewById(R.id.notify_button).performClick();
	}

	@Test
	public void incomingCallStopsTheAlarmSound() {
		host(R.string.add_alarm);
		start();
		receive("5551234", "异常");
		assertTrue(NotifyDialog.mediaPlayer.isPlaying());
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call sets the shared player to null.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550000");
		assertNull(NotifyDialog.mediaPlayer);
		alarm().findViewById(R.id.notify_button).performClick();
	}

	@Test
	public void alarmWithAGpsPartShowsItsTextThenThePosition() throws Exception {
		host(R.string.add_mute);
		start();
		receive("5551234", "Zone 2 ERROR;3015.5000,N,12030.0000,E");
		// The part after ";" is left out of the alarm text; the position is shown only after the
		// button is pressed.
		assertTrue(alarmText().endsWith("5551234\nZone 2 ERROR"));
		alarm().findViewById(R.id.notify_button).performClick();
		assertEquals(MAP_POINT, mapShown());
	}

	@Test
	public void addressReplyIsLookedUpAndShownOnTheMap() throws Exception {
		host(R.string.add_mute);
		start();
		receive("5551234", "Address:3015.5000,N,12030.0000,E");
		// The reply's dialog shows the message, and ok() starts the lookup.
		assertTrue(reply().startsWith("Address:3015.5000"));
		ok();
		assertEquals(MAP_POINT, mapShown());
	}

	/** The toast shown once the coordinate server has answered. */
	private String lookupToast() throws InterruptedException {
		// The reset makes the count reflect only toasts from this lookup.
		ShadowToast.reset();
		for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(25);
			idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aPositionWithoutNumbersIsToldAsAFailure() throws Exception {
		// Port 0 takes any free port; every path is answered with an empty lat and lng.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "{\"baidu\":\"{lat:'',lng:''}\"}".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// The static client is read by reflection so that its pooled connections can be evicted.
		Field field = MyOkhttp.class.getDeclaredField("client");
		field.setAccessible(true);
		OkHttpClient client = (OkHttpClient) field.get(null);
		client.connectionPool().evictAll(); // no kept connection to the usual server
		// The test expects lookups to reach the local server through this proxy port.
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			host(R.string.add_mute);
			start();
			receive("5551234", "Address:3015.5000,N,12030.0000,E");
			ok();
			// Empty coordinates give this failure toast for both the reply and the alarm, and no
			// map screen is started.
			assertEquals("网络异常，解析地址失败", lookupToast());
			receive("5551234", "Zone 2 ERROR;3015.5000,N,12030.0000,E");
			alarm().findViewById(R.id.notify_button).performClick();
			assertEquals("网络异常，解析地址失败", lookupToast());
			assertNull(shadowOf(app).getNextStartedActivity());
		} finally {
			server.stop(0);
			// Evicting again keeps later tests from reusing a connection to the stopped server.
			client.connectionPool().evictAll();
		}
	}

	@Test
	public void awaitedRepliesAreConfirmedAndSetTheSwitchState() {
		Item shop = host(R.string.add_mute);
		start();
		click(open(ControlActivity.class, new Intent().putExtra("item", shop)), R.id.arm);
		receive("5551234", "<<<%%OK>>>>");
		assertEquals("Arm succeeded", toast());
		// The awaited arm reply gives "Arm succeeded" and puts index 0 of the sending string back
		// to '0'.
		assertEquals('0', app.getUserList().get(0).getSending().charAt(0));
		int shown = ShadowToast.shownToastCount();
		receive("5551234", "<<<%%OK>>>>");
		// The same reply a second time, with nothing awaited, shows no toast.
		assertEquals(shown, ShadowToast.shownToastCount());
		shop = app.getUserList().get(0);
		// Only index 6 is '1', marking a switch reply as awaited; the "#2%0" reply then sets
		// control1.
		shop.setSending("00000010000000000000000");
		app.editUser(shop, false);
		receive("5551234", "<><<;;>><#2%0");
		assertEquals("Switch 1 Open succeeded", toast());
		assertTrue(app.getUserList().get(0).isControl1());
		receive("5551234", "<><<;;>><#4%2");
		// "#4%2" gives unfinded.
		assertEquals(str(R.string.unfinded), toast());
	}

	@Test
	public void hostRepliesShowImeiPowerAndId() {
		host(R.string.add_mute);
		start();
		String[][] replies = { { "!!##123456789012345", "IMEI:123456789012345" },
				{ "##<<12>>##", str(R.string.no_power) }, { "##<<220>>##", str(R.string.have_power) },
				{ "!!<<87654321", str(R.string.host_id) + "87654321" } };
		for (String[] r : replies) {
			receive("5551234", r[0]);
			// Each reply's dialog shows the expected message; it is then dismissed and pushTime
			// zeroed before the next reply.
			assertEquals(r[1], reply());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
			Consts.pushTime = 0;
		}
	}

	@Test
	public void sectorListsAreStoredForTheRemoteAndAccessoryScreens() {
		host(R.string.add_mute);
		start();
		// The text before "###" is stored for remotes and the text after "%%%" for accessories;
		// "###%%%" empties both.
		receive("5551234", "1, 3###%%%2");
		assertEquals("1, 3", app.getSector("5551234re"));
		assertEquals("2", app.getSector("5551234se"));
		receive("5551234", "###%%%");
		assertEquals("", app.getSector("5551234re"));
		assertEquals("", app.getSector("5551234se"));
	}
}
