/*
 * Base class for the app's Robolectric tests. Before each test it starts the host and clears state
 * that would otherwise carry over. Its helpers then mimic a user's taps, typing and list picks.
 * Most helpers end in idle(), which runs queued main-looper work so that toasts, dialogs, sent SMS
 * and started intents can be read right after. A screen reached by a tap is built by opened() from
 * the intent the tap queued, so that intent's extras reach it. Outgoing SMS are read from
 * ShadowSmsManager, and incoming ones are written into the inbox provider.
 */
package com.example.bailing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import com.example.bailing.bean.Item;
import com.example.bailing.util.Consts;
import com.pelnelio.oem.R;
import com.zm.app.zxing.MipcaActivityCapture;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import start.Host;
import stubs.SmsInbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app in its host, with the helpers a user's steps need. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	/**
	 * Set by Host.setUp; serves data access, string lookup and shadow queries in every subclass.
	 */
	protected BaseApplication app;

	@Before
	public void startHost() throws Exception {
		Host.setUp();
		app = BaseApplication.getInstance();
		// pushTime is static and outlives a test, so it is zeroed here; IncomingSmsTest also
		// zeroes it between replies.
		Consts.pushTime = 0;
		// Without this, sent() could return the previous test's message instead of null.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	/**
	 * Stores a host with the mute status and returns the item, so callers can pass it as an extra
	 * or change it further.
	 */
	protected Item host(String name, String phone, String model) {
		Item item = new Item();
		item.setName(name);
		item.setPhone(phone);
		item.setModel(model);
		item.setStatus(app.getString(R.string.add_mute));
		app.insertUser(item);
		return item;
	}

	protected <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setClass rewrites the component, so an intent queued by the app keeps its extras;
		// setup() takes the screen to its resumed state.
		return Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
	}

	/** The screen the last action started, opened with the intent it was given. */
	protected <T extends Activity> T opened(Class<T> screen) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// If the last action started nothing, intent is null and the test fails here with an
		// exception.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(screen, intent);
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** "number text" of the last SMS sent, or null. */
	protected String sent() {
		idle();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// For example, destination 5551234 and text "##<<>>%%" give "5551234 ##<<>>%%".
		return sms == null ? null : sms.getDestinationAddress() + " " + sms.getText();
	}

	protected void ok() {
		idle();
		// The idle() before lets a dialog posted by the last action appear; the idle() after runs
		// whatever the button press posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	protected void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	protected void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	protected void pick(Activity screen, int list, int position) {
		((ListView) screen.findViewById(list)).performItemClick(null, position, 0);
		idle();
	}

	/** Types into the edit dialog that is showing and confirms. */
	protected void enter(String text) {
		// This is the newest dialog of any kind, and it must carry the app's edit and ok views.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit)).setText(text);
		dialog.findViewById(R.id.ok).performClick();
		idle();
	}

	protected String toast() {
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	protected String str(int id) {
		return app.getString(id);
	}

	/** The screen opened the scanner: the code is typed there and handed back to the screen. */
	protected void scan(Activity screen, String code) {
		// The screen has already started the scanner; that intent is reused as the request whose
		// result is handed back.
		Intent request = shadowOf(app).getNextStartedActivity();
		MipcaActivityCapture scanner = open(MipcaActivityCapture.class, request);
		((EditText) scanner.findViewById(android.R.id.edit)).setText(code);
		scanner.findViewById(android.R.id.button1).performClick();
		// The result is delivered to the calling screen through the request intent, together with
		// the code and data the scanner set when button1 was pressed.
		shadowOf(screen).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		idle();
	}

	/** An SMS arrives in the phone's inbox. */
	protected void receive(String from, String body) {
		// The SmsInbox stub turns the sender and body into row values; idle() then runs the work
		// the insert queued for the app.
		app.getContentResolver().insert(Uri.parse("content://sms/inbox"), SmsInbox.message(from, body));
		idle();
	}
}
