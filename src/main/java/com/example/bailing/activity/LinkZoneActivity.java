/*
 * Edits nine special zone numbers for the host at index "positions" in BaseApplication's host
 * list. Each row's text is read from the address store under a per-host key. Tapping a row opens a
 * numeric dialog. Its OK button sends "$$row#zone#" by SMS to the host, saves the zone locally and
 * updates the row.
 */
package com.example.bailing.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;
import com.example.bailing.bean.Item;

/**
 * 特殊防区：九种特殊防区各对应一个防区号，修改后以 "$$行号#防区号#" 发给主机并保存在本地
 */
public class LinkZoneActivity extends BaseActivity {

	/**
	 * LAYOUTS and LINKS are parallel: index i is row i+1, so both must keep the same length and
	 * order.
	 */
	private static final int[] LAYOUTS = { R.id.layout1, R.id.layout2, R.id.layout3,
			R.id.layout4, R.id.layout5, R.id.layout6, R.id.layout7, R.id.layout8, R.id.layout9 };
	private static final int[] LINKS = { R.id.link1, R.id.link2, R.id.link3, R.id.link4,
			R.id.link5, R.id.link6, R.id.link7, R.id.link8, R.id.link9 };
	private Item item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linkzone);
		// "positions" is an index into the shared host list, so it points at the right host only
		// while that list is unchanged.
		item = BaseApplication.getInstance().getUserList()
				.get(getIntent().getExtras().getInt("positions"));
		for (int i = 0; i < LAYOUTS.length; i++) {
			final int row = i + 1;
			final TextView link = (TextView) findViewById(LINKS[i]);
			link.setText(BaseApplication.getInstance().getAddress(key(row)));
			findViewById(LAYOUTS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showZoneDialog(row, link);
				}
			});
		}
	}

	// 保存的键：主机 Id + 电话 + "$$" + 行号，与地址的键区分开
	private String key(int row) {
		// Example: host id "2", phone "555" and row 4 give the key "2555$$4".
		return item.getId() + item.getPhone() + "$$" + row;
	}

	private void showZoneDialog(final int row, final TextView link) {
		final Dialog editDialog = new Dialog(this, R.style.dialog);
		editDialog.setContentView(R.layout.midifydialog);
		final EditText zoneEdit = (EditText) editDialog.findViewById(R.id.edit);
		((TextView) editDialog.findViewById(R.id.dialog_title)).setText(R.string.link_zone);
		zoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Pre-filled with the saved value, so pressing OK without edits sends the same zone again.
		zoneEdit.setText(link.getText());
		editDialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String zone = zoneEdit.getText().toString().trim();
				if (zone.isEmpty()) {
					Toast.makeText(getApplicationContext(), R.string.input_not_empty, Toast.LENGTH_SHORT).show();
				} else {
					// Row 4 with zone 12 sends "$$4#12#". The zone is saved and shown right after
					// this call, whatever the sent report later says.
					SmsManager.getDefault().sendTextMessage(item.getPhone(), null,
							"$$" + row + "#" + zone + "#", sendIntent, backIntent);
					BaseApplication.getInstance().setAddress(key(row), zone);
					link.setText(zone);
					editDialog.dismiss();
				}
			}
		});
		editDialog.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editDialog.dismiss();
			}
		});
		editDialog.show();
	}
}
