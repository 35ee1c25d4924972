/*
 * Lists every user from BaseApplication's user list, showing id, name, phone and model. getItem
 * returns the user Item. Rows are recycled through a holder kept in the view tag, so the four
 * lookups run once per inflated row.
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
import com.example.bailing.bean.Item;

import java.util.List;

public class UserAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<Item> list;
	public UserAdapter(Context context){
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// The list object returned here is kept, and getCount and getView read it on each call, so
		// its current size bounds the valid positions.
		list = BaseApplication.getInstance().getUserList();
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		// Unlike MainAdapter and LogAdapter, this returns the actual Item at the position.
		return list.get(position);
	}
	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup arg2) {
		UserHander hander;
		if(contentView == null){
			hander = new UserHander();
			contentView = inflater.inflate(R.layout.user_item, null);
			hander.id = (TextView) contentView.findViewById(R.id.userid);
			hander.name = (TextView) contentView.findViewById(R.id.user_name);
			hander.phone = (TextView) contentView.findViewById(R.id.user_phone);
			hander.model = (TextView) contentView.findViewById(R.id.user_model);
			contentView.setTag(hander);
		}else{
			hander = (UserHander) contentView.getTag();
		}
		
		hander.id.setText(list.get(position).getId());
		hander.name.setText(list.get(position).getName());
		hander.phone.setText(list.get(position).getPhone());
		hander.model.setText(list.get(position).getModel());
		
		return contentView;
	}

	private class UserHander{
		TextView id;
		TextView name;
		TextView phone;
		TextView model;
	}
}
