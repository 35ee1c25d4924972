/*
 * Shows each string of the given list in one account_adapter row, reusing the recycled row view
 * when the list view passes one.
 */
package com.example.bailing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnelio.oem.R;

import java.util.List;

/**
 * One row per sub-account name.
 */
public class AccountAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> list;

	public AccountAdapter(Context context, List<String> list) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list is kept by reference and read on every call, so changes appear after
		// notifyDataSetChanged.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Always 0, so rows can't be told apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup arg2) {
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.account_adapter, null);
		}
		((TextView) contentView.findViewById(R.id.account_text)).setText(list.get(position));
		return contentView;
	}
}
