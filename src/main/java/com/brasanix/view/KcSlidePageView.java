/*
 * A row of page-indicator dots bound to a KcSlidePageViewGroup. bindScrollLayout records the
 * group's child count and a Handler, draws the dots with the first one focused, and redraws them
 * whenever the group reports a screen change.
 */
package com.brasanix.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ddt.R;

//滑动条
public class KcSlidePageView extends LinearLayout {
	Handler handler;
	
	private Context context;
	private int count;

	public KcSlidePageView(Context ctx) {
		super(ctx);
		this.context = ctx;
	}

	public KcSlidePageView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		this.context = ctx;
	}
   /**
    * Rebuilds every dot and focuses the one at index. An index equal to count matches no dot, so
    * all dots are drawn unfocused and message 0 is first sent to the handler.
    */
   final void generatePageControl(int index) {
		this.removeAllViews();
		if (index==count)
		{
			Message msg = new Message();
			msg.what =0;
            handler.sendMessage(msg);
		}
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(context);
			if (i == index) {
				imageView.setImageResource(R.drawable.page_indicator_focused);
			} else {
				imageView.setImageResource(R.drawable.page_indicator);
			}
			addView(imageView);
		}
	} 

   /**
    * count is read only once here, so children added to the group later get no dot.
    */
   public void bindScrollLayout(KcSlidePageViewGroup view, Handler handler) {
		this.count = view.getChildCount();
		this.handler = handler;
		generatePageControl(0);
		view.setOnScreenChangeListener(new KcSlidePageViewGroup.OnScreenChangeListener() {
			@Override
			public void onScreenChange(int currentScreen) {
				generatePageControl(currentScreen);
			}
		});
	}
}
