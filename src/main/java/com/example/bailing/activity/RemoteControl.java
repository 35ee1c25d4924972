/*
 * Lists the stored hosts and opens SwitchActivity for a tapped host whose model is one of five
 * supported names, passing it the row position and the item itself. Any other model only shows a
 * not-supported toast.
 */
package com.example.bailing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;
import com.example.bailing.adapter.UserAdapter;
import com.example.bailing.bean.Item;

import java.util.List;

//远程控制：选择支持的主机
public class RemoteControl extends BaseActivity {

	private List<Item>list;
	private ListView userList;
	private Item item;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remotes);
		init();
	}

	private void init() {
		list=BaseApplication.getInstance().getUserList();
		userList=(ListView) findViewById(R.id.remote_user_list);
		UserAdapter userAdapter=new UserAdapter(this);
		userList.setAdapter(userAdapter);
		userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				item=list.get(position);
				// equals is called on getModel(), so an item with a null model throws here.
				// Matching is exact and case-sensitive, e.g. "e99" is refused.
				if (item.getModel().equals("E99")
						||item.getModel().equals("911LCD")
						||item.getModel().equals("911TFT")
						||item.getModel().equals("CG08")||item.getModel().equals("6000")) {
					Intent intent = new Intent(RemoteControl.this,SwitchActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					bundle.putSerializable("item", item);
					intent.putExtras(bundle);
					startActivity(intent);
				}else {
					Toast.makeText(RemoteControl.this, R.string.host_not_support, Toast.LENGTH_SHORT).show();
				}
			}
		});	
	}
}
