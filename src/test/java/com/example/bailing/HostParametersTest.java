/*
 * Exercises the host settings screens. The first test selects a host on HostSetting, then queries
 * and sets its ID and IMEI and restores it. After the restore that host is gone from the app's
 * list. The second test covers the children of SetOtherActivity: SMS centre, mailbox, upgrade
 * text, and wired and wireless zone names. The third shows that a sent SMS report gives one toast
 * while two screens exist. The last test opens screens directly with their "items", "Phone" and
 * "ID" extras and checks each command and stored value.
 */
package com.example.bailing;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.example.bailing.activity.GsmCentre;
import com.example.bailing.activity.HostParameter;
import com.example.bailing.activity.HostSetting;
import com.example.bailing.activity.HostUpgradeActivity;
import com.example.bailing.activity.LanguageActivity;
import com.example.bailing.activity.SetApnActivity;
import com.example.bailing.activity.SetMmsAPNActivity;
import com.example.bailing.activity.SetMmsActivity;
import com.example.bailing.activity.SetNetwork;
import com.example.bailing.activity.SetOtherActivity;
import com.example.bailing.activity.WiredAddress;
import com.example.bailing.activity.WirelessAddress;
import com.example.bailing.bean.Item;
import com.pelnelio.oem.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Host parameters, other settings, and the screens started by their intent alone. */
public class HostParametersTest extends AppCase {

	private String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void hostParametersQuerySetIdSetImeiAndRestore() {
		host("Shop", "5551234", "E99");
		host("Home", "5556789", "E99");
		// The controller is kept so that the host list can later be paused and resumed as if the
		// user came back to it.
		ActivityController<HostSetting> screen = Robolectric.buildActivity(HostSetting.class,
				new Intent(app, HostSetting.class)).setup();
		HostSetting hosts = screen.get();
		click(hosts, R.id.parameter_layout);
		// The parameter screen is refused with unselected until a row is picked.
		assertEquals(str(R.string.unselected), toast());
		pick(hosts, R.id.set_user_list, 0);
		click(hosts, R.id.parameter_layout);
		HostParameter parameters = opened(HostParameter.class);
		click(parameters, R.id.check_id_layout);
		ok();
		// The query sends the ID command with an empty value: "123456#2##".
		assertEquals("5551234 123456#2##", sent());
		click(parameters, R.id.set_id_layout);
		enter("123");
		// "123" gives id_length followed by 8; the second enter() fills the newest dialog again.
		assertEquals(str(R.string.id_length) + 8, toast());
		enter("12345678");
		// The accepted ID is sent, stored on the host and shown on the screen.
		assertEquals("5551234 123456#2#12345678#", sent());
		assertEquals("12345678", app.getUserList().get(0).getHostId());
		assertEquals("12345678", text(parameters, R.id.id_text));
		// The IMEI row is tapped three times before its edit dialog is filled.
		for (int tap = 0; tap < 3; tap++) {
			click(parameters, R.id.set_imei_layout);
		}
		enter("123456789012345");
		assertEquals("5551234 123456#62#123456789012345#", sent());
		click(parameters, R.id.restore_layout);
		ok();
		// After the restore command, the first stored host is "Home", so "Shop" was removed from
		// the list.
		assertEquals("5551234 010000000000", sent());
		assertEquals("Home", app.getUserList().get(0).getName());
		screen.pause().resume(); // back on the host list: the deleted host is no longer selected
		click(hosts, R.id.parameter_layout);
		assertEquals(str(R.string.unselected), toast());
	}

	@Test
	public void otherSettingsSendTheCentreMmsUpgradeAndZoneNames() {
		Item shop = host("Shop", "5551234", "E99");
		SetOtherActivity other = open(SetOtherActivity.class, new Intent().putExtra("items", shop));
		click(other, R.id.sms_layout);
		// The leading "00" is turned into "+": "0044123" is sent and stored as "+44123".
		enter("0044123");
		assertEquals("5551234 1234CN#+44123#", sent());
		assertEquals("+44123", app.getUserList().get(0).getCenterSMS());

		click(other, R.id.tmms_layout);
		SetMmsAPNActivity mms = opened(SetMmsAPNActivity.class);
		type(mms, R.id.mailbox_edit, "alarm");
		click(mms, R.id.send_one);
		// An address without "@" is refused with not_mailbox; the next one is sent in
		// "(33,XXX=...)".
		assertEquals(str(R.string.not_mailbox), toast());
		type(mms, R.id.mailbox_edit, "alarm@example.com");
		click(mms, R.id.send_one);
		ok();
		assertEquals("5551234 (33,XXX=alarm@example.com)", sent());

		click(other, R.id.tapn_layout);
		HostUpgradeActivity upgrade = opened(HostUpgradeActivity.class);
		click(upgrade, R.id.send1);
		// An empty field is refused with input_not_empty; typed text is then sent unchanged.
		assertEquals(str(R.string.input_not_empty), toast());
		type(upgrade, R.id.edit1, "UPG#2.1#");
		click(upgrade, R.id.send1);
		ok();
		assertEquals("5551234 UPG#2.1#", sent());

		click(other, R.id.wired_layout);
		WiredAddress wired = opened(WiredAddress.class);
		pick(wired, R.id.wired_list, 0);
		// This 23-character name is refused; "Hall" is sent after the alarm_text prefix with wired
		// row 0 as zone 1.
		enter("Hall of the east wing 1");
		assertEquals("Address too long", toast());
		enter("Hall");
		assertEquals("5551234 " + str(R.string.alarm_text) + "1#Hall#", sent());
		click(other, R.id.wireless_layout);
		WirelessAddress wireless = opened(WirelessAddress.class);
		// Wireless row 4 is zone "05".
		pick(wireless, R.id.wired_list, 4);
		enter("Gate");
		assertEquals("5551234 BLJ#05#Gate#", sent());
		// The name is stored under "16" + host id + phone + row.
		assertEquals("Gate", app.getAddress("16" + shop.getId() + "5551234" + 4));
	}

	@Test
	public void aSentSmsIsToastedOnceByTheScreenInFront() throws Exception {
		Item shop = host("Shop", "5551234", "E99");
		ActivityController<SetOtherActivity> below = Robolectric.buildActivity(SetOtherActivity.class,
				new Intent(app, SetOtherActivity.class).putExtra("items", shop)).setup();
		click(below.get(), R.id.wired_layout);
		below.pause().stop(); // as the system does when the next screen comes on top
		pick(opened(WiredAddress.class), R.id.wired_list, 0);
		enter("Hall");
		// The sent report fires with RESULT_OK while the stopped screen below and the address
		// screen both exist.
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
		assertEquals(str(R.string.send_success), toast());
		// Exactly one toast, so the stopped screen below did not show its own as well.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void screensStartedByTheirIntentSendTheirCommands() {
		Item shop = host("Shop", "5551234", "E99");
		SetApnActivity apn = open(SetApnActivity.class, new Intent().putExtra("items", shop));
		click(apn, R.id.send_one);
		// With every field empty the APN screen refuses with not_all_empty; "cmnet" is then sent
		// with three empty fields after it.
		assertEquals(str(R.string.not_all_empty), toast());
		type(apn, R.id.apn_edit, "cmnet");
		click(apn, R.id.send_one);
		ok();
		assertEquals("5551234 ##!!cmnet,,,", sent());

		SetMmsActivity mms = open(SetMmsActivity.class, new Intent().putExtra("items", shop));
		type(mms, R.id.mms_setting_1, "0044123");
		type(mms, R.id.mms_setting_2, "00a@example.com");
		click(mms, R.id.mms_send_btn);
		ok();
		assertEquals("5551234 !!&&+44123,00a@example.com,,,,", sent());
		assertEquals("+44123", app.getUserList().get(0).getMmsphone1());

		SetNetwork network = open(SetNetwork.class, new Intent().putExtra("items", shop));
		click(network, R.id.set_three);
		ok();
		assertEquals("5551234 ##<<%%%>>##", sent());
		// Choosing three shows its hook and hides the two hook.
		assertEquals(View.VISIBLE, network.findViewById(R.id.three_hook).getVisibility());
		assertEquals(View.GONE, network.findViewById(R.id.two_hook).getVisibility());

		LanguageActivity language = open(LanguageActivity.class,
				new Intent().putExtra("Phone", "5551234").putExtra("ID", shop.getId()));
		click(language, R.id.english);
		ok();
		assertEquals("5551234 ##2##", sent());
		assertEquals(View.VISIBLE, language.findViewById(R.id.english_hook).getVisibility());
		// English is stored as 2 under the host id followed by the phone.
		assertEquals(2, app.getLanguage(shop.getId() + "5551234"));

		// GsmCentre needs only the Phone extra; the number is sent between "!!>>" and "#".
		GsmCentre centre = open(GsmCentre.class, new Intent().putExtra("Phone", "5551234"));
		type(centre, R.id.service_edit, "13800000000");
		click(centre, R.id.gsm_sure_text);
		ok();
		assertEquals("5551234 !!>>13800000000#", sent());
	}
}
