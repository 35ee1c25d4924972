/*
 * Shows the latitude and longitude extras as text; a missing extra defaults to 0, which gives
 * "0.0, 0.0".
 */
package com.example.bailing.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;

/**
 * 报警位置：显示传入的经纬度（地图由地图 SDK 绘制，这里只显示坐标）
 */
public class LocationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		double latitude = getIntent().getDoubleExtra("latitude", 0);
		double longitude = getIntent().getDoubleExtra("longitude", 0);
		((TextView) findViewById(R.id.bmapview)).setText(latitude + ", " + longitude);
	}
}
