/*
 * Lists the stored hosts and opens the parameter or other-settings screen for the one picked.
 * Tapping a row records its position and Item and writes "name:phone" into userName. Both buttons
 * treat non-empty userName text as the sign that something is selected. onResume reloads the list
 * from BaseApplication on every return and reconciles the selection against it.
 */
package com.example.bailing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;
import com.example.bailing.adapter.UserAdapter;
import com.example.bailing.bean.Item;

import java.util.List;

public class HostSetting extends BaseActivity implements View.OnClickListener{
	private TextView userName;
	private LinearLayout parameterLayout;
	private LinearLayout otherLayout;
	private SmsManager smsManager;
	private ListView userList;
	private List<Item> list;
	private Item item;
	/**
	 * Index into list of the chosen host; -1 when nothing is chosen or the chosen host is no
	 * longer stored.
	 */
	private int selectedPosition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hostsetting);
		init();

	}



	private void init() {
		smsManager = SmsManager.getDefault();
		userName = (TextView) findViewById(R.id.device_name);
		parameterLayout = (LinearLayout) findViewById(R.id.parameter_layout);
		otherLayout = (LinearLayout) findViewById(R.id.other_layout);
		parameterLayout.setOnClickListener(this);
		otherLayout.setOnClickListener(this);
		userList = (ListView) findViewById(R.id.set_user_list);
		userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				selectedPosition = position;
				// item is kept so initList can locate the same host after the list is reloaded.
				item = list.get(position);
				userName.setText(item.getName()+":"+item.getPhone());
			}

		});
	}
	private void initList() {
		list = BaseApplication.getInstance().getUserList();
		// A child screen may have deleted hosts: find the tapped host again by its id, and
		// drop the selection when it is gone.
		selectedPosition = item == null ? -1 : BaseApplication.getInstance().indexOf(item);
		if (selectedPosition < 0) {
			userName.setText("");
		}
		// The adapter is given only the context, so the rows it shows are decided inside
		// UserAdapter, not by this list field.
		UserAdapter adapter = new UserAdapter(this);
		userList.setAdapter(adapter);

	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.parameter_layout:
			// Empty text means no selection. initList clears it whenever selectedPosition is -1,
			// which keeps list.get below from receiving -1.
			if(userName.getText() == null || userName.getText().toString().equals("")){
				Toast.makeText(HostSetting.this, getString(R.string.unselected), Toast.LENGTH_SHORT).show();
			}else{
				goHostParameter();
			}
			break;
		case R.id.other_layout:
			if(userName.getText() == null || userName.getText().toString().equals("")){
				Toast.makeText(HostSetting.this, getString(R.string.unselected), Toast.LENGTH_SHORT).show();
			}else{
				goSetOther();
			}
			break;
		}

	}
	private void goSetOther() {
		// Guards list.get(selectedPosition) against an empty list.
		if(!list.isEmpty()){
			Intent intent = new Intent(this,SetOtherActivity.class);
			Bundle bundl = new Bundle();
			bundl.putSerializable("items", list.get(selectedPosition));
			intent.putExtras(bundl);
			startActivity(intent);
		}
	}

	private void goHostParameter() {
		if(!list.isEmpty()){
			Intent intent = new Intent(this,HostParameter.class);
			Bundle bundl = new Bundle();
			// The Item goes under "items", the key HostParameter reads back in its init.
			bundl.putSerializable("items", list.get(selectedPosition));
			intent.putExtras(bundl);
			startActivity(intent);
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and after every return from a child screen, so the list and
		// selection always reflect current storage.
		initList();

	}
}
