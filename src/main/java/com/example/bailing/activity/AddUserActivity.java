/*
 * Adds, edits or deletes the phone entries kept in BaseApplication, in the mode given by the int
 * extra "activity". init binds the views and a UserAdapter, and buttonShow leaves only the button
 * for that mode. In edit or delete mode a list tap copies the chosen Item into the form and makes
 * it the target. Save, edit and delete first pass check(), which validates the form field by
 * field, then call BaseApplication and set a new UserAdapter on the list. The model field can be
 * filled from a QR scan or from a popup built in onStart.
 */
package com.example.bailing.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;
import com.example.bailing.adapter.UserAdapter;
import com.example.bailing.bean.Item;
import com.example.bailing.util.Consts;
import com.zm.app.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加电话，二维码识别添加
 */
public class AddUserActivity extends BaseActivity {
	private Button title_Button,saveBtn, exitBtn, editBtn, deleteBtn;
	private EditText nameEditText, phoneEditText, passwordEditText,
			againEditText, addressEditText, delayEditText;
	private TextView typeEdit, typeText;
	private ListView listView;
	/**
	 * Maps a tapped list position to its Item; initDate reloads it before the duplicate-phone
	 * check.
	 */
	private List<Item> list;
	/**
	 * Entry chosen from the list, or the last one inserted; while it is null, edit and delete only
	 * show the unselected toast.
	 */
	private Item item = null;
	private RadioGroup group;
	private UserAdapter adapter;
	/**
	 * Mode from Consts: it picks the visible buttons, makes a scan save at once and turns on the
	 * duplicate-phone check, the last two only in add mode.
	 */
	private int status;
	private int REQUEST_CODE = 20160419;
	private ImageView qrType;
	private LinearLayout typeLayout;
	private List<String> phones;
	private Dialog DelEventDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add);
		init();
		initListener();
	}
	
	private void init() {
		Intent intent = getIntent();
		// Needs an int extra "activity"; an intent without extras throws here.
		status = intent.getExtras().getInt("activity");
		list = BaseApplication.getInstance().getUserList();
		
		listView = (ListView) findViewById(R.id.user_list);
		adapter = new UserAdapter(this);
		listView.setAdapter(adapter);
		title_Button = (Button) findViewById(R.id.btn_titless);
		nameEditText = (EditText) findViewById(R.id.edit_name);
		phoneEditText = (EditText) findViewById(R.id.edit_phone);
		passwordEditText = (EditText) findViewById(R.id.edit_password);
		againEditText = (EditText) findViewById(R.id.edit_again);
		addressEditText = (EditText) findViewById(R.id.edit_address);
		delayEditText = (EditText) findViewById(R.id.edit_delay);
		saveBtn = (Button) findViewById(R.id.save_btn);
		exitBtn = (Button) findViewById(R.id.canle_btn);
		editBtn = (Button) findViewById(R.id.edit_btn);
		deleteBtn = (Button) findViewById(R.id.delete_btn);
		group = (RadioGroup) findViewById(R.id.radiogroup);
		typeEdit = (TextView) findViewById(R.id.edit_type);
		typeText = (TextView) findViewById(R.id.select);
		qrType = (ImageView) findViewById(R.id.qr_type);
		typeLayout = (LinearLayout) findViewById(R.id.type_layout);

		qrType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ShowSysScanView();
			}
		});
		// Runs after the buttons are looked up, because it changes their visibility and title.
		buttonShow();
	}
	
	private void ShowSysScanView(){
		try {
			Intent intent = new Intent();
			intent.setClass(this, MipcaActivityCapture.class);
			startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException ae) {
			Toast.makeText(getApplicationContext(), R.string.str_Plugin_Not_installed, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			try{
				if (requestCode == REQUEST_CODE){
					// The scan result replaces the activity's intent so Analyze reads it;
					// exceptions thrown on the way are printed and swallowed.
					this.setIntent(data);
					Analyze(getIntent());
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	
	private void Analyze( Intent intent )
	{			
		if( (intent != null) ){
			System.out.println(intent);
			String qrcode = intent.getExtras().getString( "scan_result@mail.example" );
        	System.out.println(".....扫描结果>>>...."+ qrcode);
        	if (qrcode != null){
        		try{
        			// Only the first comma-separated part counts, and it must start with "TE:";
        			// the rest of that part becomes the model, e.g. "TE:ABC,xyz" sets "ABC". In
        			// add mode a save is tried at once, so the other fields must already pass
        			// check().
        			String[] msg = qrcode.split(",");
        			if(msg[0].startsWith("TE:")){
        				typeEdit.setText(msg[0].substring(3, msg[0].length()));
        				if(status == Consts.ADD_ACTIVITY){
        					insertUser();
        				}
        			}else{
            			Toast.makeText(this, R.string.code_error, Toast.LENGTH_SHORT).show();
        			}
        		}catch (Resources.NotFoundException e) {
        			e.printStackTrace();
        			System.out.println("二维码死了....");
        			Toast.makeText(this, R.string.code_error, Toast.LENGTH_SHORT).show();
				}
        	}
        }
	}
	
	/**
	 * Rereads the stored users so the duplicate check also sees entries saved since the screen
	 * opened.
	 */
	private void initDate(){
		phones = new ArrayList<String>();
		list = BaseApplication.getInstance().getUserList();
		System.out.println("数组大小"+list.size());
		for(int i=0;i<list.size();i++){
			phones.add(list.get(i).getPhone());
		}
		System.out.println(".youbushishijiemori."+phones);
	}
	
	private void initListener() {
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				insertUser();
			}
		});

		exitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		editBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (item != null) {
					updateUser();
				} else {
					Toast.makeText(AddUserActivity.this, R.string.unselected,
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (item != null) {
					delUsersList();
				} else {
					Toast.makeText(AddUserActivity.this, R.string.unselected,
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// Taps are ignored in add mode, so item is never taken from the list there.
				if (status != Consts.ADD_ACTIVITY) {
					item = list.get(position);
					nameEditText.setText(item.getName());
					phoneEditText.setText(item.getPhone());
					passwordEditText.setText(item.getPassword());
					againEditText.setText(item.getPassword());
					addressEditText.setText(item.getAddress());
					delayEditText.setText(item.getDelaytime());
					typeEdit.setText(item.getModel());
					int radioId;
					// The saved status text is matched against the first two radio labels, and any
					// other text checks radio3. This round-trips because saving stores the checked
					// radio's label.
					if (item.getStatus().equals(getString(R.string.add_mute))) {
						radioId = R.id.radio1;
					} else if (item.getStatus().equals(
							getString(R.string.add_shake))) {
						radioId = R.id.radio2;
					} else {
						radioId = R.id.radio3;
					}
					group.check(radioId);
				}
			}
		});
	}

	private void delUsersList() {
		// Deletion runs only if check() passes, so the form, filled by tapping the entry, must
		// still be valid.
		DelEventDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setMessage(R.string.ok2)
				.setPositiveButton(R.string.ok1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								if (check()) {
									BaseApplication.getInstance().deleteUser(
											item);
									adapter = new UserAdapter(AddUserActivity.this);
									listView.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}
							}
						})
				.setNegativeButton(R.string.exit1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								
							}
						}).create();
		if(!DelEventDialog.isShowing()){
			DelEventDialog.show();
		}

	}

	/**
	 * Each known mode shows exactly one of save, edit and delete, and edit and delete also retitle
	 * the header; an unknown status keeps the layout's own visibility.
	 */
	private void buttonShow() {
		switch (status) {
		case Consts.ADD_ACTIVITY:
			saveBtn.setVisibility(View.VISIBLE);
			editBtn.setVisibility(View.GONE);
			deleteBtn.setVisibility(View.GONE);
			break;
		case Consts.EDIT_ACTIVITY:
			title_Button.setText(R.string.setting_edit);
			saveBtn.setVisibility(View.GONE);
			editBtn.setVisibility(View.VISIBLE);
			deleteBtn.setVisibility(View.GONE);
			break;

		case Consts.DELETE_ACTIVITY:
			title_Button.setText(R.string.setting_delete);
			saveBtn.setVisibility(View.GONE);
			editBtn.setVisibility(View.GONE);
			deleteBtn.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order: name, phone, password, confirmation, password match, address,
	 * delay, model and, in add mode, a duplicate phone. The first failure shows its own toast and
	 * returns false; true comes only when every test passes.
	 */
	private boolean check() {

		boolean done = false;
		String not = getString(R.string.cannot_null);

		if ((!nameEditText.getText().toString().equals(""))
				&& nameEditText.getText() != null) {
			if ((!phoneEditText.getText().toString().equals(""))
					&& phoneEditText.getText() != null) {
				if ((!passwordEditText.getText().toString().equals(""))
						&& passwordEditText.getText() != null) {
					if ((!againEditText.getText().toString().equals(""))
							&& againEditText.getText() != null) {
						if (!passwordEditText.getText().toString()
								.equals(againEditText.getText().toString())) {

							Toast.makeText(this,
									getString(R.string.password_different),
									Toast.LENGTH_SHORT).show();

						} else {
							if ((!addressEditText.getText().toString().equals(""))
									&& addressEditText.getText() != null) {
								if ((!delayEditText.getText().toString().equals(""))
										&& delayEditText.getText() != null) {
									// The delay must be all digits and shorter than 4 characters
									// before it is parsed, so parseInt cannot overflow; "0015"
									// fails on length while "015" parses to 15.
									if (delayEditText.getText().toString()
											.matches("^[0-9]+$")
											&& delayEditText.getText()
													.toString().trim().length() < 4) {
										int time = Integer.parseInt(delayEditText
												.getText().toString().trim());
										// Accepted delays are 15 to 120 inclusive; "14" and "121"
										// both show the delay toast.
										if (time > 14 && time < 121) {
											if((!typeEdit.getText().toString().equals("")) && typeEdit.getText() != null){
												if(status == Consts.ADD_ACTIVITY){
													initDate();
													// Runs only in add mode, so an edited entry is not
													// rejected for keeping its own number.
													if(phones.contains(phoneEditText.getText().toString().trim())){
														Toast.makeText(this,R.string.number_not_same,Toast.LENGTH_SHORT).show();	
														return done;
													}
												}
												done = true;
											}else{
												Toast.makeText(
														this,
														getString(R.string.type) + not,
														Toast.LENGTH_SHORT)
														.show();
											}
										} else {
											Toast.makeText(
													this,
													getString(R.string.time_delay),
													Toast.LENGTH_SHORT).show();

										}
									} else {
										Toast.makeText(
												this,
												getString(R.string.time_delay),
												Toast.LENGTH_SHORT).show();
									}

								} else {

									Toast.makeText(
											this,
											getString(R.string.add_delay) + not,
											Toast.LENGTH_SHORT).show();
								}

							} else {

								Toast.makeText(
										this,
										getString(R.string.add_address) + not,
										Toast.LENGTH_SHORT).show();
							}
						}

					} else {
						Toast.makeText(
								this,
								getString(R.string.add_again) + not,
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(
							this,
							getString(R.string.add_password) + not, Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				Toast.makeText(
						this,
						getString(R.string.add_phone) + not, Toast.LENGTH_SHORT)
						.show();
			}

		} else {
			Toast.makeText(
					this,
					getString(R.string.add_name) + not, Toast.LENGTH_SHORT)
					.show();
		}
		return done;
	}

	private void insertUser() {
		if (check()) {
			item = new Item();
			item.setName(nameEditText.getText().toString());
			// Spaces are removed and a leading "00" becomes "+", e.g. "0044 20 1234" becomes
			// "0044201234", then "+44201234". The normalized number is also written back to the
			// field.
			String tel = phoneEditText.getText().toString().replaceAll(" ", "");
			if (tel.startsWith("00")) {
				tel = tel.replaceFirst("00", "+");
			}
			phoneEditText.setText(tel);
			item.setPhone(tel);
			item.setPassword(passwordEditText.getText().toString());
			if (addressEditText.getText() != null
					&& !(addressEditText.getText().toString().equals(""))) {
				item.setAddress(addressEditText.getText().toString());
			} else {
				item.setAddress("");
			}
			if (delayEditText.getText() != null
					&& !(delayEditText.getText().toString().equals(""))) {
				item.setDelaytime(delayEditText.getText().toString());
			} else {
				item.setDelaytime("");
			}
			item.setModel(typeEdit.getText().toString());
			item.setDelaytime(delayEditText.getText().toString());
			// The stored status is the checked radio's label text, which a later list tap matches
			// back to a radio.
			RadioButton rb = (RadioButton) findViewById(group
					.getCheckedRadioButtonId());
			item.setStatus(rb.getText().toString());

			BaseApplication.getInstance().insertUser(item);

			// The list is given a new UserAdapter after the insert.
			adapter = new UserAdapter(this);
			listView.setAdapter(adapter);

			Toast.makeText(AddUserActivity.this, getString(R.string.save_success),
					Toast.LENGTH_SHORT).show();

		}
	}

	private void updateUser() {
		if (check()) {
			// Changes the selected Item in place, with the same phone normalization as insertUser,
			// and then passes it to editUser.
			item.setModel(typeEdit.getText().toString());
			item.setName(nameEditText.getText().toString());

			String tel = phoneEditText.getText().toString().replaceAll(" ", "");
			if (tel.startsWith("00")) {
				tel = tel.replaceFirst("00", "+");
			}
			phoneEditText.setText(tel);
			item.setPhone(tel);

			item.setPassword(passwordEditText.getText().toString());
			item.setAddress(addressEditText.getText().toString());
			item.setDelaytime(delayEditText.getText().toString());

			RadioButton rb = (RadioButton) findViewById(group
					.getCheckedRadioButtonId());
			item.setStatus(rb.getText().toString());

			BaseApplication.getInstance().editUser(item, true);

			adapter = new UserAdapter(this);
			listView.setAdapter(adapter);

			Toast.makeText(this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart runs whenever the screen becomes visible, so the popup and the typeText listener
		// are rebuilt each time; choosing one of these two entries writes it into the model field.
		final String[] popContents = { "3000", "5000" };
		DisplayMetrics d = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(d);
		// Dividing by 4.2 and multiplying by 2.1 gives half the screen width, e.g. 1080 px gives
		// 540.
		int widthx = (int) ((d.widthPixels) / 4.2 * 2.1);
		View v = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
		final PopupWindow popupWindow = new PopupWindow(v);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(widthx);
		// With a background drawable set and outside touches allowed, a tap outside the popup
		// dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		ListView lv = (ListView) v.findViewById(R.id.pop_lv);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.list_item, popContents);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				typeEdit.setText(popContents[position]);
				popupWindow.dismiss();
			}
		});

		typeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The soft keyboard is hidden using the focused view's window token, and the list
				// then opens as a dropdown below typeLayout.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				popupWindow.showAsDropDown(typeLayout);

			}
		});

	}

}
