/*
 * Lists 32 fixed rows numbered 1 to 32. Each row shows its number and the address text that
 * BaseApplication returns for a key built from the Id, the phone and the row position. getView
 * reuses recycled rows through a holder kept in the view tag.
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

public class AddressAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<Integer> beans = new ArrayList<Integer>();
	private String phone;
	private String Ids;
	
	public AddressAdapter(Context context ,String phone,String Id){
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.phone = phone;
		this.Ids = Id;
		initdate();
	}
	
	/**
	 * The loop bound 33 gives the values 1 to 32, so getCount is always 32.
	 */
	private void initdate() {
		for(int i=1;i<33;i++)
			beans.add(i);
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
		final AddressHander hander;
		if(contentView == null){
			hander = new AddressHander();
			contentView = inflater.inflate(R.layout.address_item, null);
			hander.name = (TextView) contentView.findViewById(R.id.address_name);
			hander.address = (TextView) contentView.findViewById(R.id.address);
			
			// The holder stored in the tag lets recycled rows skip the findViewById lookups.
			contentView.setTag(hander);
		}else{
			hander = (AddressHander) contentView.getTag();
		}
		
		hander.name.setText(String.valueOf(beans.get(position)));
		// The key is plain string concatenation with the 0-based position, while the label shows
		// the 1-based value. Id "A", phone "555" and the first row give key "A5550" beside label
		// 1.
		hander.address.setText(BaseApplication.getInstance().getAddress(Ids+phone+position));
		
		return contentView;
	}

	private class AddressHander{
		TextView name;
		TextView address;
	}
}
