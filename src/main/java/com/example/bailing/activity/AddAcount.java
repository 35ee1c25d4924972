/*
 * Lets the user create a sub-account. It loads the stored account names once, then validates the
 * trimmed name and password when either the OK button or the OK text is tapped. If the pair
 * passes, it is stored through Accounts and the screen closes. Validation stops at the first
 * failing rule and shows a toast instead of saving.
 */
package com.example.bailing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.util.Accounts;
import com.example.bailing.util.Consts;

import java.util.List;

/**
 * 添加子帐号
 */

public class AddAcount extends BaseActivity {
	private EditText editAccount, editPassword;
	private Button okButton;
	private TextView okText;
	private List<String> elist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_acount);
		init();
	}

	private void init() {
		// This snapshot of existing names is taken once at setup, and the duplicate check below
		// compares only against it; a successful add finishes the activity anyway.
		elist = new Accounts(getApplicationContext()).GetAccount();
		editAccount = (EditText) findViewById(R.id.add_account);
		editPassword = (EditText) findViewById(R.id.add_password);
		okButton = (Button) findViewById(R.id.add_ok);
		okText = (TextView) findViewById(R.id.ok_text);
		okText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addAccount();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addAccount();
			}
		});
	}

	protected void addAccount() {
		String Account = editAccount.getText().toString().trim();
		String Password = editPassword.getText().toString().trim();
		if (!Account.isEmpty() && !Password.isEmpty()) {
			// A name of 11 or more characters is rejected, while exactly 10 passes.
			if (Account.length() > 10) {
				Toast.makeText(getApplicationContext(),
						R.string.not_exceed_ten, Toast.LENGTH_SHORT).show();
			} else if (Account.equals(Consts.Admin) || elist.contains(Account)) {
				Toast.makeText(this, R.string.administrator_exists,
						Toast.LENGTH_SHORT).show();
			} else {
				new Accounts(getApplicationContext(), Account, Password)
						.insert();
				finish();
			}

		} else {
			Toast.makeText(this, "密码错误", Toast.LENGTH_SHORT).show();
		}
	}
}
