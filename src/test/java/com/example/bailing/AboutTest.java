/*
 * Drives the about tab through Robolectric. The first test checks the help image, then the dial
 * and web intents of the about list, then adds and deletes a sub-account stored through Accounts.
 * The second test feeds refused name and password pairs to the add form and checks the toast for
 * each one. It also checks that only the pre-inserted account remains. Both tests use AppCase
 * helpers, which run the main looper after each action so that toasts, dialogs and started intents
 * exist when they are asserted.
 */
package com.example.bailing;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.bailing.activity.AboutActivty;
import com.example.bailing.activity.AddAcount;
import com.example.bailing.activity.AdministratorActivity;
import com.example.bailing.activity.HelpActivity;
import com.example.bailing.activity.HomeAbout;
import com.example.bailing.util.Accounts;
import com.example.bailing.util.Consts;
import com.pelnelio.oem.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The about tab: help, about, and the administrator's sub-accounts. */
public class AboutTest extends AppCase {

	@Test
	public void helpAboutAndSubAccounts() {
		HomeAbout about = open(HomeAbout.class, new Intent());
		// The help screen is not built directly: opened() takes the intent this click queued,
		// asserts its target class and builds the screen from it.
		click(about, R.id.help);
		HelpActivity help = opened(HelpActivity.class);
		assertEquals(R.drawable.myalter_en, shadowOf(((ImageView) help.findViewById(R.id.sam_sung))
				.getDrawable()).getCreatedFromResId());

		click(about, R.id.about);
		AboutActivty us = opened(AboutActivty.class);
		// Each getNextStartedActivity call consumes one queued intent, so row 0 must be read as
		// the dial intent before row 1 queues the website view.
		pick(us, R.id.list_view, 0);
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:" + Consts.PHONE), dial.getData());
		pick(us, R.id.list_view, 1);
		assertEquals(Uri.parse(Consts.WEBSITE), shadowOf(app).getNextStartedActivity().getData());

		click(about, R.id.administrator);
		AdministratorActivity admin = opened(AdministratorActivity.class);
		click(admin, R.id.add_text);
		AddAcount add = opened(AddAcount.class);
		type(add, R.id.add_account, "bob");
		type(add, R.id.add_password, "pw");
		click(add, R.id.add_ok);
		assertTrue(add.isFinishing());
		assertTrue(new Accounts(app).IsAccount("bob", "pw"));
		// A new administrator screen is built so that its list is loaded after "bob" was inserted;
		// the first one was created before that.
		AdministratorActivity back = open(AdministratorActivity.class, new Intent());
		ListView accounts = (ListView) back.findViewById(R.id.account_list);
		assertEquals(1, accounts.getAdapter().getCount());
		pick(back, R.id.account_list, 0);
		// Picking the row raises a confirmation, and its positive button removes the account; the
		// same adapter then counts zero.
		ok();
		assertEquals(0, accounts.getAdapter().getCount());
		assertFalse(new Accounts(app).IsAccount("bob", "pw"));
	}

	@Test
	public void subAccountNeedsAFreeNameOfTenCharactersAndAPassword() {
		// "bob" exists before the form opens, so the first refused entry reaches the
		// duplicate-name check.
		new Accounts(app, "bob", "pw").insert();
		AddAcount add = open(AddAcount.class, new Intent());
		// Each row holds a name, a password and the expected toast: an existing name, the admin
		// name from Consts, eleven characters (one over ten) and a blank password.
		String[][] refused = { { "bob", "pw", str(R.string.administrator_exists) },
				{ Consts.Admin, "pw", str(R.string.administrator_exists) },
				{ "abcdefghijk", "pw", str(R.string.not_exceed_ten) }, { "carol", " ", "密码错误" } };
		for (String[] entry : refused) {
			type(add, R.id.add_account, entry[0]);
			type(add, R.id.add_password, entry[1]);
			click(add, R.id.ok_text);
			// entry[0] is the assertion message, so a failing row names itself.
			assertEquals(entry[0], entry[2], toast());
		}
		// No refused entry closed the form or stored a row, so the only account is the one
		// inserted at the start.
		assertFalse(add.isFinishing());
		assertEquals(1, new Accounts(app).GetAccount().size());
	}
}
