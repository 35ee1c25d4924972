/*
 * Covers device management per host model. It pairs and removes remotes and accessories by scanned
 * codes, sets special zones and address names, checks the device, and drives the smart switch
 * screen. Each command is asserted as the exact SMS sent to the host's number. Some tests also
 * check stored results: sector strings keyed by phone plus "re" or "se", the host's control flags
 * and its sending string. Models "3000", "CG08B" and "6000" check which screens are refused or
 * which layouts are hidden, while "E99" and "911LCD" allow them.
 */
package com.example.bailing;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bailing.activity.AddAddress;
import com.example.bailing.activity.AddDevice;
import com.example.bailing.activity.AddOtherActivity;
import com.example.bailing.activity.AddRemoteActivity;
import com.example.bailing.activity.LinkZoneActivity;
import com.example.bailing.activity.RemoteControl;
import com.example.bailing.activity.SwitchActivity;
import com.pelnelio.oem.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remotes, accessories, special zones, addresses and smart switches. */
public class DevicesTest extends AppCase {

	/**
	 * Picks a host by its position in the device list, which follows the order in which the hosts
	 * were inserted.
	 */
	private AddDevice devices(int host) {
		AddDevice devices = open(AddDevice.class, new Intent());
		pick(devices, R.id.device_user_list, host);
		return devices;
	}

	/** Taps the icon of a numbered row, as the remote and accessory lists show it. */
	private void tapRow(android.app.Activity screen, int list, int row) {
		ListView rows = (ListView) screen.findViewById(list);
		// The click belongs to the row's icon, so the row is built straight from the adapter; a
		// null convert view makes a fresh row on each call.
		rows.getAdapter().getView(row, null, rows).findViewById(R.id.de_image).performClick();
		idle();
	}

	@Test
	public void remotesArePairedByScanAndRemoved() {
		host("Shop", "5551234", "E99");
		AddDevice devices = devices(0);
		click(devices, R.id.remote);
		AddRemoteActivity remotes = opened(AddRemoteActivity.class);
		assertEquals(7, ((ListView) remotes.findViewById(R.id.remote_list)).getAdapter().getCount());
		tapRow(remotes, R.id.remote_list, 2);
		// A code that does not fit is refused with the code_error toast; the next code is
		// accepted, and ok() confirms the send.
		scan(remotes, "XX12345678901234");
		assertEquals(str(R.string.code_error), toast());
		tapRow(remotes, R.id.remote_list, 2);
		scan(remotes, "BR12345678901234");
		ok();
		// Row 2 is sent as slot 3, giving "##" + "3" + "%%" + code, and the remote sector list for
		// this number becomes "3".
		assertEquals("5551234 ##3%%BR12345678901234", sent());
		assertEquals("3", app.getSector("5551234re"));
		// Tapping a paired row again leads to removal: ok() sends "<<3%%" and the stored remote
		// list becomes empty.
		tapRow(remotes, R.id.remote_list, 2);
		ok();
		assertEquals("5551234 <<3%%", sent());
		assertEquals("", app.getSector("5551234re"));
	}

	@Test
	public void accessoriesAreAddedByScanIntoTheirSlot() {
		host("Shop", "5551234", "E99");
		click(devices(0), R.id.other_device);
		AddOtherActivity other = opened(AddOtherActivity.class);
		// Row 4 of the accessory list is slot 5, giving "##5<<" + code; "SHORT" is refused first.
		tapRow(other, R.id.device_user_list, 4);
		scan(other, "SHORT");
		assertEquals(str(R.string.code_error), toast());
		tapRow(other, R.id.device_user_list, 4);
		scan(other, "DOOR-0123456789");
		ok();
		assertEquals("5551234 ##5<<DOOR-0123456789", sent());
		assertEquals("5", app.getSector("5551234se"));
	}

	@Test
	public void specialZonesAddressesAndDeviceCheck() {
		host("Shop", "5551234", "E99");
		AddDevice devices = devices(0);
		click(devices, R.id.add_special);
		LinkZoneActivity zones = opened(LinkZoneActivity.class);
		click(zones, R.id.layout3);
		enter("12");
		assertEquals("5551234 $$3#12#", sent());
		// A new screen for host 0 reads the saved value back into link3.
		LinkZoneActivity again = open(LinkZoneActivity.class, new Intent().putExtra("positions", 0));
		assertEquals("12", ((TextView) again.findViewById(R.id.link3)).getText().toString());

		click(devices, R.id.add_address);
		AddAddress addresses = opened(AddAddress.class);
		// Address row 0 is sent as "01", so "Home" goes out as "&&01>>Home#".
		pick(addresses, R.id.address_list, 0);
		enter("Home");
		assertEquals("5551234 &&01>>Home#", sent());

		click(devices, R.id.check_device);
		ok();
		assertEquals("5551234 ##<<>>%%", sent());
	}

	@Test
	public void modelsGateTheDeviceScreens() {
		host("Basic", "5550000", "3000");
		host("Panel", "5551111", "CG08B");
		// The host at position 0 is the "3000" model, and every one of the five entries answers it
		// with host_not_support.
		AddDevice devices = devices(0);
		for (int entry : new int[] { R.id.remote, R.id.other_device, R.id.check_device,
				R.id.add_special, R.id.add_address }) {
			click(devices, entry);
			assertEquals(str(R.string.host_not_support), toast());
		}
		// The "CG08B" host refuses special zones but opens addresses, while the remote list
		// refuses position 0, the "3000" host.
		AddDevice panel = devices(1);
		click(panel, R.id.add_special);
		assertEquals(str(R.string.host_not_support), toast());
		click(panel, R.id.add_address);
		opened(AddAddress.class);
		RemoteControl remote = open(RemoteControl.class, new Intent());
		pick(remote, R.id.remote_user_list, 0);
		assertEquals(str(R.string.host_not_support), toast());
	}

	@Test
	public void smartSwitchesValveAndDoorSendTheirCommands() {
		host("Villa", "5552222", "911LCD");
		RemoteControl remote = open(RemoteControl.class, new Intent());
		pick(remote, R.id.remote_user_list, 0);
		SwitchActivity switches = opened(SwitchActivity.class);
		click(switches, R.id.switchView3);
		// The first tap on switch 3 sends "%0", sets control3 and writes log code "8" at index 1
		// of the log list.
		assertEquals("5552222 <><<%%>><#4%0", sent());
		assertTrue(app.getUserList().get(0).isControl3());
		assertEquals("8", app.getLogList().get(1).getDosomething());
		click(switches, R.id.switchView3);
		// The second tap on switch 3 sends "%1" and puts '1' at index 16 of the host's sending
		// string.
		assertEquals("5552222 <><<%%>><#4%1", sent());
		assertEquals('1', app.getUserList().get(0).getSending().charAt(16));
		click(switches, R.id.switchView10);
		assertEquals("5552222 <><<%%>><#A%0", sent());
		assertTrue(app.getUserList().get(0).isControl10());
		// The door shows its state only through the background: close before the tap; open and
		// disabled after "#1%0" is sent.
		ImageView door = (ImageView) switches.findViewById(R.id.image_open);
		assertNull(door.getDrawable());
		assertEquals(R.drawable.close, shadowOf(door.getBackground()).getCreatedFromResId());
		click(switches, R.id.image_open);
		assertEquals("5552222 <><<%%>><#1%0", sent());
		assertFalse(door.isEnabled());
		assertEquals(R.drawable.open, shadowOf(door.getBackground()).getCreatedFromResId());

		// qrcode_1 refuses a code that does not fit. qrcode_2 sends its accepted code as "%%3##" +
		// code, shows remove_2, and clears isQrCode2 on removal with "%%3<<".
		click(switches, R.id.qrcode_1);
		scan(switches, "XY12345678901234");
		assertEquals(str(R.string.code_error), toast());
		click(switches, R.id.qrcode_2);
		scan(switches, "SOCKET-000042");
		ok();
		assertEquals("5552222 %%3##SOCKET-000042", sent());
		assertEquals(View.VISIBLE, switches.findViewById(R.id.remove_2).getVisibility());
		click(switches, R.id.remove_2);
		ok();
		assertEquals("5552222 %%3<<", sent());
		assertFalse(app.getUserList().get(0).isQrCode2());
	}

	@Test
	public void switchScreenHidesWhatTheModelLacks() {
		host("Flat", "5553333", "E99");
		host("Kiosk", "5554444", "6000");
		// The "position" extra selects the host: the E99 host hides the valve layout and keeps the
		// AC layout, while the 6000 host hides the AC layout.
		SwitchActivity flat = open(SwitchActivity.class, new Intent().putExtra("position", 0));
		assertEquals(View.GONE, flat.findViewById(R.id.valve_layout).getVisibility());
		assertEquals(View.VISIBLE, flat.findViewById(R.id.ac_layout).getVisibility());
		SwitchActivity kiosk = open(SwitchActivity.class, new Intent().putExtra("position", 1));
		assertEquals(View.GONE, kiosk.findViewById(R.id.ac_layout).getVisibility());
	}
}
