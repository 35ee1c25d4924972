/*
 * Screen for the app's login password. A switch turns protection on or off in BaseApplication, and
 * the two fields must match before the password is saved there. Turning the switch off also
 * empties both fields. When protection is already on, init fills both fields with the stored
 * password, so they match from the start.
 */
package com.example.bailing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseApplication;
import com.example.bailing.view.SwitchView;

public class PasswordActivity extends Activity {

	private SwitchView passwordSwitch;
	private EditText password;
	private EditText again;
	private Button saveButton;
	private Button exitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		init();
		initListener();
	}

	private void initListener() {
		// Each toggle writes the flag to BaseApplication before setting the switch; turning it on
		// stores no password, so one must still be saved with the save button.
		passwordSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

			@Override
			public void toggleToOn() {
				BaseApplication.getInstance().setpasswordused(true);
				passwordSwitch.setState(true);
			}

			@Override
			public void toggleToOff() {
				BaseApplication.getInstance().setpasswordused(false);
				passwordSwitch.setState(false);
				password.setText("");
				again.setText("");
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// check() requires a password, typed the same in both fields.
				if (check()) {
					BaseApplication.getInstance().setpassword(
							password.getText().toString());
					Toast.makeText(PasswordActivity.this,
							getString(R.string.save_success),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PasswordActivity.this.finish();
			}
		});
	}

	/**
	 * Each failure shows its own toast and returns false; e.g. "1234" in the first field and
	 * "1243" in the second gives the mismatch toast. Only when both checks pass does flag become
	 * true.
	 */
	private boolean check() {
		boolean flag = false;
		if (password.getText().toString().equals("")) {
			Toast.makeText(this, getString(R.string.input_not_empty),
					Toast.LENGTH_SHORT).show();
		} else if (!password.getText().toString()
				.equals(again.getText().toString())) {
			Toast.makeText(this, getString(R.string.password_different),
					Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}

	private void init() {
		passwordSwitch = (SwitchView) findViewById(R.id.checkbox_password);
		// The switch takes the stored flag here, before initListener attaches the state listener.
		passwordSwitch.setState(BaseApplication.getInstance().ispasswordused());
		password = (EditText) findViewById(R.id.set_password);
		again = (EditText) findViewById(R.id.set_again);
		saveButton = (Button) findViewById(R.id.set_save);
		exitButton = (Button) findViewById(R.id.set_exit);
		if (BaseApplication.getInstance().ispasswordused()) {
			password.setText(BaseApplication.getInstance().getPassword());
			again.setText(BaseApplication.getInstance().getPassword());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
