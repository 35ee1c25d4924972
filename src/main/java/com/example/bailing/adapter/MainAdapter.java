/*
 * Lists the users from BaseApplication's user list with name, phone and model. It shows an alarm
 * text on rows whose phone makes Alarms.GetHostTel return true. Tapping a row calls
 * Alarms.DelPhone for that phone, opens ControlActivity with the user item and its position, and
 * grays the row. getView reuses recycled rows through a holder kept in the view tag.
 */
package com.example.bailing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnelio.oem.R;
import com.example.bailing.BaseApplication;
import com.example.bailing.activity.ControlActivity;
import com.example.bailing.bean.Item;
import com.example.bailing.util.Alarms;

import java.util.List;

public class MainAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<Item> list;
	public MainAdapter(Context context){
		this.context = context;
		list = BaseApplication.getInstance().getUserList();
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int arg0) {
		// Returns null for every row, and the tap handler reads list directly instead.
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) {
		ItemHander hander;
		if(contentView == null){
			contentView =inflater.inflate(R.layout.item, null);
			hander = new ItemHander();
			hander.name = (TextView) contentView.findViewById(R.id.text_name);
			hander.phone = (TextView) contentView.findViewById(R.id.text_phone);
			hander.type = (TextView) contentView.findViewById(R.id.text_type);
			hander.Alarmtext = (TextView) contentView.findViewById(R.id.host_alarm);
			contentView.setTag(hander);
		}else{
			hander = (ItemHander) contentView.getTag();
		}
		hander.name.setText(list.get(position).getName());
		hander.phone.setText(list.get(position).getPhone());
		hander.type.setText(list.get(position).getModel());
		// A recycled row may still carry the gray of another user's tap.
		contentView.setBackgroundColor(Color.TRANSPARENT);
		
		// A new Alarms is built for each bind, so this check runs again every time a row is shown.
		if(new Alarms(context).GetHostTel(list.get(position).getPhone())){
			hander.Alarmtext.setVisibility(View.VISIBLE);
		}else
			hander.Alarmtext.setVisibility(View.GONE);
		
		// A new listener is set on each bind because it captures position. Setting it only at
		// inflation would leave recycled rows opening the wrong user.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// DelPhone runs before the activity starts. The extras use the keys "item" and
				// "position", which the receiving activity must use to read them.
				new Alarms(context).DelPhone(context,list.get(position).getPhone());
				Intent intent = new Intent(context,ControlActivity.class);
				Bundle bundl = new Bundle();
				bundl.putSerializable("item", list.get(position));
				bundl.putInt("position", position);
				intent.putExtras(bundl);
				context.startActivity(intent);
				view.setBackgroundColor(Color.LTGRAY);
			}
		});

		return contentView;
	}

	private class ItemHander{
		TextView name;
		TextView phone;
		TextView type;
		TextView Alarmtext;
	}
}
