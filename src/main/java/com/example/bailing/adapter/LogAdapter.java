/*
 * Shows log entries from BaseApplication's log list, each row giving a name, a time and a readable
 * action. The action is stored as a numeric code string that showString turns into localized text.
 * Some codes join an open or close word with a control label. getView reuses recycled rows through
 * a holder kept in the view tag.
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
import com.example.bailing.bean.LogItem;

import java.util.List;

public class LogAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<LogItem> list;
	
	public LogAdapter(Context context){
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list object is fetched once here, and getCount reads its size on each call.
		list = BaseApplication.getInstance().getLogList();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for every row, so a LogItem cannot be obtained through getItem.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) {
		final LogHander hander;
		if(contentView == null){
			hander = new LogHander();
			contentView = inflater.inflate(R.layout.log_item, null);
			hander.name = (TextView) contentView.findViewById(R.id.Log_name);
			hander.time = (TextView) contentView.findViewById(R.id.Log_time);
			hander.action = (TextView) contentView.findViewById(R.id.Log_action);
			contentView.setTag(hander);
		}else{
			hander = (LogHander) contentView.getTag();
		}
		
		hander.name.setText(list.get(position).getName());
		hander.time.setText(list.get(position).getTime());
		// showString runs on every bind, because the translated text is not stored.
		hander.action.setText(showString(list.get(position).getDosomething()));
		
		return contentView;
	}
	private class LogHander{
		TextView name;
		TextView time;
		TextView action;
	}
	private String showString(String item){
		// The code must be a decimal integer string. Integer.parseInt throws NumberFormatException
		// otherwise, including for null or empty input.
		int position = Integer.parseInt(item);
		// Codes with no case, such as 23, 24 or anything above 27, leave this empty, so the action
		// cell shows blank.
		String res = "";
		switch(position){
		case 0:
			res =context.getString(R.string.control_arm);
			break;
		case 1:
			res = context.getString(R.string.control_disarm);
			break;
		case 2:
			res = context.getString(R.string.control_check);
			break;
		case 3:
			res = context.getString(R.string.control_stay);
			break;
		case 4:
			res = context.getString(R.string.setting_phone);
			break;
		case 5:
			res = context.getString(R.string.setting_sms);
			break;
		case 6:
			// Codes 6 to 13 pair the open word with control labels 1 to 8 in order, so the label
			// number is the code minus 5. Code 9 gives open plus control_4.
			res = context.getString(R.string.open)+context.getString(R.string.control_1);
			break;
		case 7:
			res = context.getString(R.string.open)+context.getString(R.string.control_2);
			break;
		case 8:
			res = context.getString(R.string.open)+context.getString(R.string.control_3);
			break;
		case 9:
			res = context.getString(R.string.open)+context.getString(R.string.control_4);
			break;
		case 10:
			res = context.getString(R.string.open)+context.getString(R.string.control_5);
			break;
		case 11:
			res = context.getString(R.string.open)+context.getString(R.string.control_6);
			break;
		case 12:
			res = context.getString(R.string.open)+context.getString(R.string.control_7);
			break;
		case 13:
			res = context.getString(R.string.open)+context.getString(R.string.control_8);
			break;
		case 14:
			// Codes 14 to 21 use the close word with the same labels, so the label number is the
			// code minus 13. Code 14 gives close plus control_1.
			res = context.getString(R.string.close)+context.getString(R.string.control_1);
			break;
		case 15:
			res = context.getString(R.string.close)+context.getString(R.string.control_2);
			break;
		case 16:
			res = context.getString(R.string.close)+context.getString(R.string.control_3);
			break;
		case 17:
			res = context.getString(R.string.close)+context.getString(R.string.control_4);
			break;
		case 18:
			res = context.getString(R.string.close)+context.getString(R.string.control_5);
			break;
		case 19:
			res = context.getString(R.string.close)+context.getString(R.string.control_6);
			break;
		case 20:
			res = context.getString(R.string.close)+context.getString(R.string.control_7);
			break;
		case 21:
			res = context.getString(R.string.close)+context.getString(R.string.control_8);
			break;
		case 22:
			res = context.getString(R.string.control_door);
			break;
		// Codes 25 to 27 map to the add, edit and delete setting texts.
		case 25:
			res = context.getString(R.string.setting_add);
			break;
		case 26:
			res = context.getString(R.string.setting_edit);
			break;
		case 27:
			res = context.getString(R.string.setting_delete);
			break;
		}
		return res;
	}
}
