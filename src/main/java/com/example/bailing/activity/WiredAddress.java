/*
 * Lists the wired-zone addresses of one device and lets the user rename each one by SMS. onCreate
 * reads the target phone number and Id from the intent extras. init then sets the length limit and
 * fills the list through WireAdapter with type 9. Tapping a row opens a dialog prefilled with the
 * stored address, and confirming a valid entry texts the device and saves the address under a key
 * built from the type, Id, phone and row position.
 */
package com.example.bailing.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;
import com.example.bailing.adapter.WireAdapter;

/**
 * 有线地址
 */
public class WiredAddress extends BaseActivity{
	private ListView aListView;
	private String  phone;
	private String Id;
	private WireAdapter wireAdapter;
	private SmsManager smsManager;
	/**
	 * This is an exclusive upper bound on address length: init sets it to 21 when the lunar
	 * setting is on and to 11 otherwise, allowing at most 20 or 10 characters.
	 */
	private int len=11;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wired);
		phone =getIntent().getStringExtra("phone");
		Id =getIntent().getStringExtra("Id");
		
		init();
	}
	private void init(){
		if(BaseApplication.getInstance().isLunarSetting()){
			len=21;
		}
		else {
			len=11;
		}
		smsManager=SmsManager.getDefault();
		aListView=(ListView)findViewById(R.id.wired_list);
		// Passes 9, the same leading value used in the address keys in showAddressDialog.
		wireAdapter=new WireAdapter(this, phone, Id, 9);
		aListView.setAdapter(wireAdapter);
		aListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showAddressDialog(position);
			}
		});
	}
	
	private void showAddressDialog(final int position){
		DisplayMetrics dm = new DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
        int screenWidth = dm.widthPixels;
		final Dialog editDialog =new Dialog(this,R.style.dialog);
		editDialog.setContentView(R.layout.midifydialog);
		WindowManager.LayoutParams params=editDialog.getWindow().getAttributes();
		// The dialog width is ten elevenths of the screen, e.g. 1080 px gives 10800 / 11 = 981 px.
		params.width=screenWidth * 10 / 11 ;
		final EditText addressEdit=(EditText)editDialog.getWindow().findViewById(R.id.edit);
		
		TextView positiveText=(TextView)editDialog.getWindow().findViewById(R.id.ok);
		TextView negativeText=(TextView)editDialog.getWindow().findViewById(R.id.exit);
		TextView dialogTitle=(TextView)editDialog.getWindow().findViewById(R.id.dialog_title);
		dialogTitle.setText(R.string.enter_address);
		// Concatenation runs left to right, so type 9, Id "A1", phone "123" and position 2 give
		// the key "9A11232".
		addressEdit.setText(BaseApplication.getInstance().getAddress(9+Id+phone+position));
		// Puts the cursor after the prefilled text.
		addressEdit.setSelection(BaseApplication.getInstance().getAddress(9+Id+phone+position).length());
		positiveText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String address=addressEdit.getText().toString().trim();
        		if(address.isEmpty()){
        			Toast.makeText(getApplicationContext(), R.string.input_not_empty, Toast.LENGTH_SHORT).show();
        		}else if(address.length()<len){
        			// Rows are numbered from 1 in the message, so position 0 is sent as alarm_text
        			// + "1#" + address + "#".
        			int num=position+1;
        			// sendIntent and backIntent are not declared here and come from BaseActivity;
        			// the address is saved only after this call returns, so a send that throws
        			// leaves the stored value unchanged.
        			smsManager.sendTextMessage(phone, null, getResources().getString(R.string.alarm_text)+num+"#"+address+"#", sendIntent, backIntent);
        			BaseApplication.getInstance().setAddress(9+Id+phone+position, address);
            		editDialog.dismiss();
        		}else{
        			Toast.makeText(getApplicationContext(), R.string.address_longests, Toast.LENGTH_SHORT).show();
        		}
			}
		});
		negativeText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismisses only while the dialog is still showing.
				if(editDialog.isShowing()){
					editDialog.dismiss();
				}
			}
		});
		editDialog.show();
	}
	

}
