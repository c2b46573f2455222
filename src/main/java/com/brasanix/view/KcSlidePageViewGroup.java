package com.brasanix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

//左右滑动翻页的容器,每个子View占一屏,翻页时通知页码指示条(滑过最后一屏时报告页数)
public class KcSlidePageViewGroup extends ViewGroup {

	public interface OnScreenChangeListener {
		void onScreenChange(int currentScreen);
	}

	private OnScreenChangeListener onScreenChangeListener;
	private int currentScreen = 0;
	private float downX;

	public KcSlidePageViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScreenChangeListener(OnScreenChangeListener listener) {
		this.onScreenChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			if (dx < -getWidth() / 3 && currentScreen < getChildCount()) {
				snapToScreen(currentScreen + 1);
			} else if (dx > getWidth() / 3 && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			}
		}
		return true;
	}

	private void snapToScreen(int screen) {
		currentScreen = screen;
		scrollTo(screen * getWidth(), 0);
		if (onScreenChangeListener != null) {
			onScreenChangeListener.onScreenChange(screen);
		}
	}
}
