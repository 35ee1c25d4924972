/*
 * Lists 32 numbered device rows and marks those whose numbers appear in the list passed in. Marked
 * rows show a marker image and a remove icon, and the others show a scan icon. The marks live in a
 * static map keyed by 0-based position, so every DeviceAdapter shares one map and each new
 * instance replaces it. The caller's click listener is attached to each row's icon, and the icon's
 * tag carries the row position for that listener to read.
 */
package com.example.bailing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelio.oem.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<Integer> beans = new ArrayList<Integer>();
	/**
	 * This map is static and is replaced in the constructor, so building a second adapter changes
	 * what getIsSelected returns for the first.
	 */
	public static HashMap<Integer, Boolean> isSelected;
	private List<Integer> list = new ArrayList<Integer>();
	private View.OnClickListener IconOnClickListener;
	
	@SuppressWarnings("rawtypes")
	public DeviceAdapter(Context context, List lists,
			View.OnClickListener iconOnClickListener) {
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.list = lists;
		isSelected = new HashMap<Integer, Boolean>();  
		IconOnClickListener = iconOnClickListener;   
		initdate();
	}
	private void initdate() {
		for(int i=1;i<33;i++)
			beans.add(i);
		// Positions are 0-based but list holds 1-based numbers, so if list contains 5, position 4
		// is set true. Every position from 0 to 31 gets an entry, which getView relies on because
		// it unboxes the stored value.
		for (int i = 0; i < beans.size(); i++) {  
            if(list.contains(i+1)){
            	getIsSelected().put(i, true);
            }else
            	getIsSelected().put(i, false);
        } 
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
	public View getView(int position, View contentView, ViewGroup arg2) {
		final UserHander hander;
		if(contentView == null){
			hander = new UserHander();
			contentView = inflater.inflate(R.layout.device_item, null);
			hander.name = (TextView) contentView.findViewById(R.id.de_name);
			hander.image = (ImageView) contentView.findViewById(R.id.de_image);
			hander.seImage = (ImageView) contentView.findViewById(R.id.se_image);
			// The listener is set only when the row is inflated, and it tells rows apart by the
			// tag set below.
			hander.image.setOnClickListener(IconOnClickListener);
	
			contentView.setTag(hander);
		}else{
			hander = (UserHander) contentView.getTag();
		}
		
		hander.name.setText(String.valueOf(beans.get(position)));
		
		if(getIsSelected().get(position)){
			hander.seImage.setVisibility(View.VISIBLE);
			hander.image.setImageResource(R.drawable.remove);
		}else{
			hander.seImage.setVisibility(View.GONE);
			hander.image.setImageResource(R.drawable.scanimg);
		}
		// The tag is reset on every bind, because a recycled icon would otherwise carry an earlier
		// row's position.
		hander.image.setTag(position);

		return contentView;
	}

	private class UserHander{
		TextView name;
		ImageView image;
		ImageView seImage;
	}
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		DeviceAdapter.isSelected = isSelected;
	}
}
