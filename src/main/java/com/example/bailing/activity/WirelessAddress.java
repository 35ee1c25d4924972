/*
 * Lists the wireless-zone addresses of one device and lets the user rename each one by SMS. It
 * takes the phone number and Id from the intent extras and fills the list through WireAdapter with
 * type 16. A tap on a row opens a dialog prefilled with the stored address. Confirming a
 * non-empty, short enough entry texts the device a numbered command and saves the address under a
 * key built from the type, Id, phone and position.
 */
package com.example.bailing.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;
import com.example.bailing.adapter.WireAdapter;

/**
 * 无线地址
 */
public class WirelessAddress extends BaseActivity{
	private ListView aListView;
	private String  phone;
	private String Id;
	private WireAdapter wireAdapter;
	private SmsManager smsManager;
	private Button titleBtn;
	/**
	 * This is an exclusive length bound, set in init to 21 with the lunar setting and to 11
	 * without it, so 20 or 10 characters at most.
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
		// The wired layout is reused, so the title text is replaced to mark this screen as the
		// wireless one.
		titleBtn=(Button)findViewById(R.id.title);
		titleBtn.setText(R.string.modify_wireless);
		aListView=(ListView)findViewById(R.id.wired_list);
		// The 16 here matches the leading value of the address keys in showAddressDialog.
		wireAdapter=new WireAdapter(this, phone, Id, 16);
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
		// Ten elevenths of the screen width, e.g. 720 px gives 7200 / 11 = 654 px.
		params.width=screenWidth * 10 / 11 ;
		final EditText addressEdit=(EditText)editDialog.getWindow().findViewById(R.id.edit);
		
		TextView positiveText=(TextView)editDialog.getWindow().findViewById(R.id.ok);
		TextView negativeText=(TextView)editDialog.getWindow().findViewById(R.id.exit);
		TextView dialogTitle=(TextView)editDialog.getWindow().findViewById(R.id.dialog_title);
		dialogTitle.setText(R.string.enter_address);
		// With type 16, Id "A1", phone "123" and position 0, the left-to-right concatenation gives
		// the key "16A11230".
		addressEdit.setText(BaseApplication.getInstance().getAddress(16+Id+phone+position));
		addressEdit.setSelection(BaseApplication.getInstance().getAddress(16+Id+phone+position).length());
		positiveText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String address=addressEdit.getText().toString().trim();
        		if(address.isEmpty()){
        			Toast.makeText(getApplicationContext(), R.string.input_not_empty, Toast.LENGTH_SHORT).show();
        		}else if(address.length()<len){
        			int num=position+1;
        			// Pads the 1-based row number to two digits: position 0 gives "01", position 8
        			// gives "09" and position 11 gives "12", while 99 gives three digits, "100".
        			String sendNum=num<10?"0"+num:num+"";
        			// Uses a fixed text prefix instead of a string resource, e.g. "BLJ#01#" +
        			// address + "#".
        			smsManager.sendTextMessage(phone, null, "BLJ#"+sendNum+"#"+address+"#", sendIntent, backIntent);
        			// Saved only once the send call has returned without throwing.
        			BaseApplication.getInstance().setAddress(16+Id+phone+position, address);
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
