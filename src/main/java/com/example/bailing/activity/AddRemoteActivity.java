/*
 * Manages the numbered accessory slots of one device over SMS; the device is the Item passed in
 * under "rephone". init reads the saved slot list, sizes the list at 8 or 9 slots by model and
 * binds RemoteAdapter. Tapping an empty slot starts a QR scan, and a valid code then leads to an
 * add dialog; tapping a filled slot opens a remove dialog. A confirmed add or remove sends an SMS
 * to the device's phone, updates addList and the adapter's static isSelected map, and saves
 * addList under the phone number plus "re". The number field carries the tapped slot from the
 * click, through the scan, to the dialog.
 */
package com.example.bailing.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;
import com.example.bailing.adapter.RemoteAdapter;
import com.example.bailing.bean.Item;
import com.zm.app.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 添加删除遥控器
 */
public class AddRemoteActivity extends BaseActivity {

	private ListView listView;
	private RemoteAdapter adapter;
	/**
	 * One-based numbers of the filled slots, saved as its toString with the brackets stripped,
	 * e.g. [1, 3] is stored as "1, 3".
	 */
	private List<Integer> addList = new ArrayList<Integer>();
	private SmsManager smsManager;
	private Item item;
	private int REQUEST_CODE = 20160419;
	/**
	 * One-based slot last tapped, set by IconOnClickListener and read when a dialog is confirmed;
	 * it stays 1 until a slot is tapped.
	 */
	private int number = 1;
	private int remoteSize = 9;
	private String saveSelected;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote);
		init();
	}
	
	
	private void init() {
		// The starting intent must carry an Item under "rephone"; without extras this line throws
		// and the screen cannot open.
		item = (Item) getIntent().getExtras().getSerializable("rephone");
		smsManager = SmsManager.getDefault();
		
		// These four models get 8 slots and every other model gets 9; the count is handed to
		// RemoteAdapter.
		if(item.getModel().equals("E99") || item.getModel().equals("911LCD") || item.getModel().equals("911TFT") || item.getModel().equals("CG08")){
			remoteSize = 8;
		}else{
			remoteSize = 9;
		}
		// addList is filled before the adapter is built, so the adapter is given the saved slots
		// from the start.
		initdatas();
		
		listView = (ListView) findViewById(R.id.remote_list);
		adapter = new RemoteAdapter(this, addList, IconOnClickListener, remoteSize);
		listView.setAdapter(adapter);
	}
	
	private void initdatas() {
		saveSelected = BaseApplication.getInstance().getSector(item.getPhone() + "re");
		// "1, 3" splits into "1" and " 3", and each is trimmed and parsed. An empty saved string
		// gives one empty token whose parse fails and is skipped, leaving addList empty.
		String[] saveSelecteds = saveSelected.split(",");
		for (String t : saveSelecteds) {
			if(t.trim() != null){
				try {
					addList.add(Integer.parseInt(t.trim()));
				} catch (NumberFormatException e) {
					System.out.println(e+"不是数字？。。"+t);
				}
			}
		}
	}
	
	
	private void ShowSysScanView(){
		try {
			Intent intent = new Intent();
			intent.setClass(this, MipcaActivityCapture.class);
			startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException ae) {
			System.out.println("错误在哪了》》"+ae);
			Toast.makeText(getApplicationContext(), R.string.str_Plugin_Not_installed, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			try{
				if (requestCode == REQUEST_CODE){
					// The scan result replaces the activity's intent, so Analyze reads the code
					// from its extras; any exception there is printed and ignored.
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
        		// Only a 16-character code starting with "BR" reaches the add dialog; another
        		// length or prefix shows the code error toast, and a missing result does nothing.
        		if(qrcode.length()==16){
        			if(qrcode.startsWith("BR")){
        				dialogAdd(qrcode);
        			}else{
        				Toast.makeText(this, R.string.code_error, Toast.LENGTH_SHORT).show();
        			}
        		}else{
        			Toast.makeText(this, R.string.code_error, Toast.LENGTH_SHORT).show();
        		}
        	}
        }
	}
	
	private void dialogAdd(final String qrcode){
		Dialog sendDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
		.setMessage(R.string.confirm_add_accessory)
		.setPositiveButton(R.string.ok1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				System.out.println("加你妹的hhh...");
				// The message is "##", the slot number, "%%" and the scanned code, so slot 3 gives
				// "##3%%" followed by the 16 characters. No delivery intents are passed, so the
				// later success toast only reflects the hand-off to SmsManager.
				smsManager.sendTextMessage(item.getPhone(), null, "##"+number+"%%"+qrcode ,null, null);
				addList.add(number);
				System.out.println("添加....." + addList.toString());
				// The shared selection map is keyed by zero-based row index, hence number-1.
				RemoteAdapter.isSelected.put(number-1, true);
				RemoteAdapter.setIsSelected(RemoteAdapter.isSelected);
				adapter.notifyDataSetChanged();
				BaseApplication.getInstance().setSector(item.getPhone() + "re", StringUtils.strip(addList.toString(), "[]"));
				Toast.makeText(AddRemoteActivity.this, R.string.send_success, Toast.LENGTH_SHORT).show();
			}
		})
		.setNegativeButton(R.string.exit1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
			}
		})
		.create();
		if(!sendDialog.isShowing()){
			sendDialog.show();
		}
	}
	
	
	private View.OnClickListener IconOnClickListener = new View.OnClickListener(){
		public void onClick(View v) {
			// Each row's tag holds its zero-based index, so tag 2 means slot 3; the map's value
			// for that index chooses between removal and scanning.
			int index = Integer.parseInt(v.getTag().toString()); 
			System.out.println("点击..."+index);
			if(RemoteAdapter.getIsSelected().get(index)){
				number = index+1;
				dialogRemove();
			}else{
				number = (index+1);
				ShowSysScanView();
			}	
		}	
    };
    

    
    private void dialogRemove(){
		Dialog sendDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
		.setMessage(R.string.confirm_delete_accessory)
		.setPositiveButton(R.string.ok1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The removal message is "<<", the slot number and "%%", e.g. "<<3%%".
				smsManager.sendTextMessage(item.getPhone(), null, "<<"+number+"%%",null, null);
				// Every entry equal to number is removed; stepping i back re-checks the element
				// that shifted into position i, so duplicate entries go too.
				for (int i = 0; i < addList.size(); i++) {
					System.out.println("number"+number+"空格问题？..." + addList.get(i));
					if(number == addList.get(i)){
						System.out.println("删除了吗..number" + number +"位置"+i);
						addList.remove(i);
						i= i-1;
					}
				}
				System.out.println("删除....." + addList.toString());
				RemoteAdapter.isSelected.put(number-1, false);
				RemoteAdapter.setIsSelected(RemoteAdapter.isSelected);
				adapter.notifyDataSetChanged();
				// Saved under the same key initdatas reads, so the list survives reopening the
				// screen.
				BaseApplication.getInstance().setSector(item.getPhone() + "re", StringUtils.strip(addList.toString(), "[]"));
				Toast.makeText(AddRemoteActivity.this, R.string.successfully_deleted, Toast.LENGTH_SHORT).show();
			}
		})
		.setNegativeButton(R.string.exit1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
			}
		})
		.create();
		if(!sendDialog.isShowing()){
			sendDialog.show();
		}
	}
}
