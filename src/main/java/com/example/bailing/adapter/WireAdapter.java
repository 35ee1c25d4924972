/*
 * Lists zone rows numbered 1 to number minus 1. Each row is labelled with a wired or wireless zone
 * word plus its number, and shows the address BaseApplication returns for a key built from number,
 * Id, phone and row position. The label word is chosen once in the constructor from number.
 */
package com.example.bailing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnelio.oem.R;
import com.example.bailing.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class WireAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<Integer> beans = new ArrayList<Integer>();
	private String phone;
	private String Ids;
	private int number;
	private String name;
	
	public WireAdapter(Context context ,String phone,String Id,int number){
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.phone = phone;
		this.Ids = Id;
		this.number = number;
		initdate();
	}
	
	private void initdate() {
		// This is an exclusive bound: number 9 gives 8 rows, and any number of 1 or less gives an
		// empty list.
		for(int i=1;i<number;i++)
			beans.add(i);
		
		// Only exactly 9 selects the wired label; any other value, such as 17, selects wireless.
		if(number == 9)
			name = context.getResources().getString(R.string.wired_zone);
		else 
			name = context.getResources().getString(R.string.wireless_zone);
	}
	@Override
	public int getCount() {
		return beans.size();
	}
	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) {
		final WireHander hander;
		if(contentView == null){
			hander = new WireHander();
			contentView = inflater.inflate(R.layout.wire_item, null);
			hander.name = (TextView) contentView.findViewById(R.id.wire_name);
			hander.address = (TextView) contentView.findViewById(R.id.wire_address);
			
			contentView.setTag(hander);
		}else{
			hander = (WireHander) contentView.getTag();
		}
		
		hander.name.setText(name+String.valueOf(beans.get(position)));
		// number + Ids concatenates as a string because Ids is a String. Number 9, Id "A", phone
		// "555" and the third row give key "9A5552". The leading number makes keys for different
		// counts differ even when Id, phone and position match.
		hander.address.setText(BaseApplication.getInstance().getAddress(number+Ids+phone+position));
		
		return contentView;
	}

	private class WireHander{
		TextView name;
		TextView address;
	}
}
