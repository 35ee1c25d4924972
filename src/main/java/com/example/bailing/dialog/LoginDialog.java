/*
 * Blocks its host activity until a login succeeds or the user quits. The admin account is checked
 * against the app password, and any other account against Accounts. On success, the account is
 * remembered in RecordAccount if the box is ticked and becomes BaseApplication's current account.
 * Exit dismisses the dialog and finishes the host, and the drop-down fills both fields from a
 * remembered record.
 */
package com.example.bailing.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseApplication;
import com.example.bailing.bean.AccountItem;
import com.example.bailing.util.Accounts;
import com.example.bailing.util.Consts;
import com.example.bailing.util.RecordAccount;

import java.util.List;

/**
 * 登录对话框：管理员用程序密码登录，子帐号用 Accounts 中保存的密码登录
 */
public class LoginDialog extends Dialog {

	private Context context;
	private EditText accountEdit;
	private EditText passwordEdit;
	private CheckBox rememberBox;

	public LoginDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
		// 不登录不能关闭
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logindialog);
		accountEdit = (EditText) findViewById(R.id.login_account);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		rememberBox = (CheckBox) findViewById(R.id.password_check);
		findViewById(R.id.login_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		findViewById(R.id.login_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Also finishes the host, so context must be an Activity, or the cast on the next
				// line throws ClassCastException.
				dismiss();
				((Activity) context).finish();
			}
		});
		findViewById(R.id.drop_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRecords();
			}
		});
	}

	private void login() {
		// Only the account is trimmed; the password is compared exactly as typed.
		String account = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		boolean admin = account.equals(Consts.Admin)
				&& password.equals(BaseApplication.getInstance().getPassword());
		// Accounts is queried only when the admin check fails.
		if (admin || new Accounts(context).IsAccount(account, password)) {
			if (rememberBox.isChecked()) {
				// A record is written only after a successful check, so failed attempts are never
				// remembered.
				new RecordAccount(context, account, password).insert();
			}
			BaseApplication.getInstance().setSector(account);
			dismiss();
		} else {
			Toast.makeText(context, R.string.incorrect_password, Toast.LENGTH_SHORT).show();
		}
	}

	// 下拉列出记住的帐号，选中后填入帐号和密码
	private void showRecords() {
		final List<AccountItem> records = new RecordAccount(context).GetRecordAccounts();
		if (records.isEmpty()) {
			Toast.makeText(context, R.string.record_is_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// names is parallel to records, so the picked index "which" selects the matching record.
		String[] names = new String[records.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = records.get(i).getReAccount();
		}
		new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				accountEdit.setText(records.get(which).getReAccount());
				passwordEdit.setText(records.get(which).getPassword());
			}
		}).show();
	}
}
