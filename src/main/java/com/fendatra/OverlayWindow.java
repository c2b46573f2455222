/*
 * Holds the single overlay view shared by subclasses. addOverlay removes any existing overlay,
 * inflates the given layout, records it in overlayView and adds it to the window manager with the
 * given params. CallScreen holds overlayLock around this call.
 */
package com.fendatra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

/**
 * 覆盖窗口
 */
public abstract class OverlayWindow {
    public static ViewGroup overlayView = null;
    protected static final Object overlayLock = new Object();
    protected static ViewGroup addOverlay(Context context,int layoutResId, LayoutParams params)
    {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // A failed removal is only logged; the new view is still added, and overlayView then
        // points at it.
        if (overlayView != null)
        {
            try
            {
                wm.removeView(overlayView);
                overlayView = null;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        ViewGroup tmpView = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, null);
        overlayView = tmpView;
        LogUtil.info("GDK","addView");
        wm.addView(tmpView, params);
        return tmpView;
    }

}
