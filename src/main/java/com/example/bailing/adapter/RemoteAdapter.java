/*
 * Lists remote rows numbered 1 to remoteSize minus 1 and marks those whose numbers appear in the
 * given list. Marked rows show a marker image and a remove icon, and the others show a scan icon.
 * Marks live in a static map keyed by 0-based position; every RemoteAdapter shares this map and
 * each constructor replaces it. The caller's icon listener finds the tapped row through the
 * position stored in the icon's tag.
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

public class RemoteAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<Integer> beans = new ArrayList<Integer>();
	public static HashMap<Integer, Boolean> isSelected;
	private List<Integer> list = new ArrayList<Integer>();
	/**
	 * This is an exclusive upper bound for row numbers: 9 yields 8 rows, and 1 or less yields
	 * none.
	 */
	private int remoteSize;
	private View.OnClickListener IconOnClickListener;
	@SuppressWarnings("rawtypes")
	public RemoteAdapter(Context context, List lists,
			View.OnClickListener iconOnClickListener,int remoteSize) {
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.list = lists;
		// Must be assigned before initdate runs, since that loop reads it.
		this.remoteSize = remoteSize;
		isSelected = new HashMap<Integer, Boolean>();  
		IconOnClickListener = iconOnClickListener;   
		initdate();
	}
	private void initdate() {
		System.out.println("initdate().....");
		for(int i=1;i<remoteSize;i++)
			beans.add(i);
		for (int i = 0; i < beans.size(); i++) {  
            // 1-based numbers in list map to 0-based keys, so a list holding 3 marks position 2.
            // Every position gets an entry, which getView needs when unboxing.
            if(list.contains(i+1)){
            	System.out.println("包含了...");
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
	public View getView(final int position, View contentView, ViewGroup arg2) {
		final ReHander hander;
		if(contentView == null){
			hander = new ReHander();
			contentView = inflater.inflate(R.layout.remote_item, null);
			hander.name = (TextView) contentView.findViewById(R.id.de_name);
			hander.image = (ImageView) contentView.findViewById(R.id.de_image);
			hander.re_image = (ImageView) contentView.findViewById(R.id.re_image);
			// Attached only at inflation, so the shared listener depends on the tag set below to
			// know which row was tapped.
			hander.image.setOnClickListener(IconOnClickListener);
	
			contentView.setTag(hander);
		}else{
			hander = (ReHander) contentView.getTag();
		}
		
		hander.name.setText(String.valueOf(beans.get(position)));
		
		if(getIsSelected().get(position)){
			hander.re_image.setVisibility(View.VISIBLE);
			hander.image.setImageResource(R.drawable.remove);
		}else{
			hander.re_image.setVisibility(View.GONE);
			hander.image.setImageResource(R.drawable.scanimg);
		}
		// The tag is refreshed on each bind so a recycled icon reports its current position.
		hander.image.setTag(position);

		return contentView;
	}

	private class ReHander{
		TextView name;
		ImageView image;
		ImageView re_image;
		
	}
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		RemoteAdapter.isSelected = isSelected;
	}
}
