/*
 * Draws a pill-shaped on/off switch whose state changes only through setState. A click asks the
 * listener to toggle to the opposite of the current state and leaves the drawing unchanged.
 */
package com.example.bailing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：点击时通知监听者切换，由监听者调用 setState 改变显示
 */
public class SwitchView extends View {

	public interface OnStateChangedListener {
		void toggleToOn();

		void toggleToOff();
	}

	private boolean opened;
	private OnStateChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		this.listener = listener;
	}

	public void setState(boolean opened) {
		this.opened = opened;
		invalidate();
	}

	@Override
	public boolean performClick() {
		// Calls super first so click listeners and accessibility events still fire. Returns true
		// whether or not a listener is set.
		super.performClick();
		if (listener != null) {
			if (opened) {
				listener.toggleToOff();
			} else {
				listener.toggleToOn();
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		// 开：绿色底、滑块在右；关：灰色底、滑块在左
		paint.setColor(opened ? Color.rgb(76, 217, 100) : Color.LTGRAY);
		canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// The knob radius is h/2-2. Its center sits h/2 from the left edge when off and h/2 from
		// the right edge when on. For example, w 100 and h 40 put it at x 20 or 80 with radius 18.
		canvas.drawCircle(opened ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
	}
}
