/*
 * Lists the account strings returned by Accounts.GetAccount, opens AddAcount from the add text,
 * and deletes a tapped account after a confirm dialog. The list is rebuilt from storage in
 * onResume and after each delete, so elist and the adapter always come from the same read, which
 * lets a tap position index straight into elist.
 */
package com.example.bailing.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.adapter.AccountAdapter;
import com.example.bailing.util.Accounts;

import java.util.List;

/**
 * 管理界面
 */
public class AdministratorActivity extends BaseActivity {
	private TextView addText;
	private List<String> elist;
	private AccountAdapter eAdapter;
	private ListView accountList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.administrator);
		init();
	}

	private void init() {
		addText = (TextView) findViewById(R.id.add_text);
		accountList = (ListView) findViewById(R.id.account_list);
		addText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mainIntent = new Intent(AdministratorActivity.this,
						AddAcount.class);
				startActivity(mainIntent);
			}

		});
		accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int possition, long id) {
				// The tapped row's position indexes elist, which must still be the list that was
				// handed to the current adapter.
				deletOneDialog(elist.get(possition));
			}
		});
	}

	private void deletOneDialog(final String delAccount) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 设置对话框内容
		builder.setMessage("是否删除该管理员?");
		builder.setPositiveButton(R.string.ok1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletes from storage first; initList then rereads the accounts and
						// installs a fresh adapter, so the removed entry disappears from the list.
						new Accounts(getApplicationContext())
								.DelAccount(delAccount);
						elist = null;
						initList();
					}
				});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		// 显示对话框
		builder.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rereading here picks up any account added in AddAcount once the user returns to this
		// screen.
		initList();
	}

	private void initList() {
		elist = new Accounts(getApplicationContext()).GetAccount();
		eAdapter = new AccountAdapter(AdministratorActivity.this, elist);
		accountList.setAdapter(eAdapter);
	}
}
