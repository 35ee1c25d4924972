/*
 * Robolectric tests of the main screen. They start MainActivity and drive it through its static
 * tabhost and the login dialog it shows when password protection is on. The behaviours checked are
 * the five tabs with the title and delete button that follow the tab, the exit prompt on back, and
 * the release of the SMS inbox observer on destroy. They also check login by the admin and by a
 * remembered sub-account, clearing the log from the title bar, and setting a password on the
 * password tab. Each test reads results back through app, toasts and the stored lists.
 */
package com.example.bailing;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bailing.activity.BrowseActivity;
import com.example.bailing.activity.HomeAbout;
import com.example.bailing.activity.MainActivity;
import com.example.bailing.activity.PasswordActivity;
import com.example.bailing.dialog.LoginDialog;
import com.example.bailing.util.Accounts;
import com.example.bailing.util.Consts;
import com.example.bailing.util.RecordAccount;
import com.pelnelio.oem.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.SmsInbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, login, log and password tabs. */
public class MainScreenTest extends AppCase {

	/**
	 * setup() runs create, start and resume, so any login dialog is already showing and is the
	 * latest dialog when this returns.
	 */
	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String title(MainActivity main) {
		return ((TextView) main.findViewById(R.id.tab_title)).getText().toString();
	}

	@Test
	public void startShowsFiveTabsAndTheTitleFollowsTheTab() {
		MainActivity main = start();
		View delete = main.findViewById(R.id.tab_delete);
		// tabhost is static and is set by the activity just started, so start() must come first.
		assertEquals(5, MainActivity.tabhost.getTabWidget().getTabCount());
		assertEquals(str(R.string.main_home), title(main));
		// Only the browse tab (index 1) shows the delete button; home (0) and about (4) hide it.
		assertEquals(View.GONE, delete.getVisibility());
		MainActivity.tabhost.setCurrentTab(1);
		assertEquals(str(R.string.main_browse), title(main));
		assertEquals(View.VISIBLE, delete.getVisibility());
		MainActivity.tabhost.setCurrentTab(4);
		assertEquals(str(R.string.main_about), title(main));
		assertEquals(View.GONE, delete.getVisibility());
		// The back key is sent with a null KeyEvent; the test expects the exit prompt as a toast.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(str(R.string.exit_program), toast());
	}

	@Test
	public void aClosedStartScreenStopsReadingTheInbox() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(SmsInbox.INBOX).size());
		// After the full teardown none is left, so destroying the activity must unregister it.
		main.pause().stop().destroy();
		assertTrue(shadowOf(app.getContentResolver()).getContentObservers(SmsInbox.INBOX).isEmpty());
	}

	/**
	 * Only fills the latest dialog's fields; the caller presses OK, so one dialog can be filled
	 * again after a failed attempt.
	 */
	private LoginDialog login(String account, String password) {
		LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.login_account)).setText(account);
		((EditText) dialog.findViewById(R.id.login_password)).setText(password);
		return dialog;
	}

	@Test
	public void passwordProtectionAsksAdminForTheAppPassword() {
		app.setpasswordused(true);
		app.setpassword("1234");
		start();
		// A wrong password (0000 against 1234) must keep the dialog open with the
		// incorrect-password toast.
		LoginDialog dialog = login(Consts.Admin, "0000");
		// Back does not dismiss the login dialog.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.login_ok).performClick();
		assertEquals(str(R.string.incorrect_password), toast());
		assertTrue(dialog.isShowing());
		login("Admin", "1234");
		((CheckBox) dialog.findViewById(R.id.password_check)).setChecked(true);
		dialog.findViewById(R.id.login_ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Admin", app.getSector());
		assertEquals("1234", new RecordAccount(app).GetRecordAccounts().get(0).getPassword());
	}

	@Test
	public void subAccountLogsInFromARememberedPairAndIsNoAdministrator() {
		// bob exists both as an account and as a remembered pair, so the drop-down can offer it.
		new Accounts(app, "bob", "pw").insert();
		new RecordAccount(app, "bob", "pw").insert();
		app.setpasswordused(true);
		MainActivity main = start();
		LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
		// The drop image opens an alert list of remembered pairs; item 0 fills in bob and pw.
		dialog.findViewById(R.id.drop_image).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		dialog.findViewById(R.id.login_ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("bob", app.getSector());
		// Tab 4 hosts HomeAbout; a non-admin sector must be refused adding accounts with the
		// literal toast below.
		MainActivity.tabhost.setCurrentTab(4);
		((HomeAbout) main.getCurrentActivity()).goAddAccount();
		assertEquals("权限不足", toast());
	}

	@Test
	public void exitFromTheLoginClosesTheApp() {
		app.setpasswordused(true);
		MainActivity main = start();
		// Exit on the login dialog finishes the whole main activity.
		ShadowDialog.getLatestDialog().findViewById(R.id.login_exit).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void logListsActionsAndIsClearedFromTheTitleBar() {
		// Adding a host logs an add action, so row 0 shows the name Shop and the add text.
		host("Shop", "5551234", "E99");
		MainActivity main = start();
		MainActivity.tabhost.setCurrentTab(1);
		ListView list = ((BrowseActivity) main.getCurrentActivity()).listView;
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Shop", ((TextView) row.findViewById(R.id.Log_name)).getText().toString());
		assertEquals(str(R.string.setting_add), ((TextView) row.findViewById(R.id.Log_action)).getText().toString());
		// Delete in the title bar asks for confirmation; after ok() both the adapter and the
		// stored log list are empty.
		click(main, R.id.tab_delete);
		ok();
		assertEquals(0, ((BrowseActivity) main.getCurrentActivity()).listView.getAdapter().getCount());
		assertTrue(app.getLogList().isEmpty());
	}

	@Test
	public void passwordTabSwitchesProtectionAndSetsAMatchingPassword() {
		// The password screen is opened on its own with an empty intent, not through the tab host.
		PasswordActivity screen = open(PasswordActivity.class, new android.content.Intent());
		click(screen, R.id.checkbox_password);
		assertTrue(app.ispasswordused());
		// 12 against 13 do not match, so the password stays the empty string.
		type(screen, R.id.set_password, "12");
		type(screen, R.id.set_again, "13");
		click(screen, R.id.set_save);
		assertEquals(str(R.string.password_different), toast());
		assertEquals("", app.getPassword());
		type(screen, R.id.set_again, "12");
		click(screen, R.id.set_save);
		assertEquals("12", app.getPassword());
		// Unchecking turns protection off and also clears the typed field.
		click(screen, R.id.checkbox_password);
		assertFalse(app.ispasswordused());
		assertEquals("", ((EditText) screen.findViewById(R.id.set_password)).getText().toString());
	}
}
