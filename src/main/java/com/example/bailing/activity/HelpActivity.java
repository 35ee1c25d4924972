/*
 * Shows the exchange_txt_hint string rendered as HTML, so tags inside the resource become
 * formatting. When BaseApplication reports isLunarSetting as true, the image is swapped to the
 * myalter_en drawable; otherwise it keeps the one set by the layout.
 */
package com.example.bailing.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;

public class HelpActivity extends BaseActivity{
	private ImageView samImage;
	private TextView helpText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		samImage = (ImageView) findViewById(R.id.sam_sung);
		helpText = (TextView) findViewById(R.id.help_text);
		String content = getResources().getString(R.string.exchange_txt_hint);
		helpText.setText(Html.fromHtml(content));
		if (BaseApplication.getInstance().isLunarSetting())
			samImage.setImageResource(R.drawable.myalter_en);
	}
}
