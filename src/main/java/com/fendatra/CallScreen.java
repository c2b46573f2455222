/*
 * Shows and removes a full-width call overlay pinned to the top of the screen, with a pager of
 * call-waiting ad images, a duration label and end-call, mute and speaker buttons. show saves the
 * audio state, then createOverlay sizes the window to a percentage of the screen's longer side,
 * adds it through OverlayWindow.addOverlay and wires the views in setupViews. startTimer runs
 * OverlayTimerTask each second, which posts text through timerHandler to timerText. hideOverlay
 * removes the view, restores audio and stops the timer. All state is static, so there is one
 * overlay at a time, and show and hideOverlay both hold overlayLock.
 */
package com.fendatra;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.telecom.TelecomManager;
import com.ddt.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

@TargetApi(4)
public class CallScreen extends OverlayWindow {
    //活动呼叫等待图片
    private static List bitmapList;
    //活动呼叫等待控件
    static List viewList;
    private static LinearLayout endCallLayout;
    private static ViewPager viewPager;
    private static ViewGroup dotContainer;
    /**
     * Mute and speaker buttons of the current overlay; their click listeners swap these icons
     * after each toggle.
     */
    static ImageView speakerImage, muteImage;
    private static ImageView[] dotViews;
    private static ImageView dotView;
    /**
     * Bound to the Looper of the thread that first initializes CallScreen; OverlayTimerTask sends
     * it formatted text from the Timer thread.
     */
    static Handler timerHandler = new OverlayTimerHandler();
    static TextView timerText;
    /**
     * Elapsed call time counters, advanced by OverlayTimerTask; startTimer resets all three to 0.
     */
    static int seconds = 0;
    static int minutes = 0;
    static int hours = 0;
    /**
     * Single shared Timer: startTimer replaces it, endCall cancels it, and hideOverlay cancels it
     * and sets it to null.
     */
    private static Timer callTimer = null;
    private static long startTime = 0;

    /**
     * Set by show and read by setupViews, the click listeners and EndCallFallbackTask; it stays
     * null until show first runs.
     */
    static Context appContext = null;

    /**
     * Example: a 1920x1080 screen with percent 40 gives 1920*40/100 = 768 pixels; multiplying
     * first keeps precision, and integer division truncates.
     */
    private static int percentOfScreenHeight(Context context,int percent)
    {
        return (getScreenLargerDimension(context) * percent) / 100;
    }

    @TargetApi(13)
    private static int pickLargerSide(Display display)
    {
        Point p = new Point();
        display.getSize(p);
        // Taking the longer side keeps the overlay height the same in either orientation.
        return p.y > p.x ? p.y : p.x;
    }

    private static ViewGroup createOverlay(Context context,String phone_name,int layoutResId,int percent)
    {
        LayoutParams params = createOverlayParams();
        // Only the height is computed here; the width is MATCH_PARENT from createOverlayParams.
        params.height = percentOfScreenHeight(context, percent);
        ViewGroup tmpView = addOverlay(context,layoutResId, params);

        // Runs after the view is attached, and reads appContext, so show must have set it first.
        setupViews(tmpView, phone_name);
        return tmpView;
    }
    public static void startTimer()
    {
        //通话时长计时器
        if(callTimer==null){
            callTimer = new Timer();
        }else if(callTimer!=null){
            // An existing Timer is cancelled and replaced, so a repeated call does not leave the
            // old task ticking.
            callTimer.cancel();
            callTimer = null;
            callTimer = new Timer();
        }
        seconds = 0;
        minutes = 0;
        hours = 0;
        // The first run happens at once (delay 0), so the label shows 00:01 immediately, then
        // advances once per second.
        callTimer.scheduleAtFixedRate(new OverlayTimerTask(), 0, 1000);
    }
    // Disconnect this phone connection
    public static synchronized void endCall(Context context) {
        // The call is ended only while CallState.callActive is false; otherwise nothing happens
        // here, and the timer keeps running.
        if (!CallState.callActive) {
            try {
                System.out.println("End call.");
                ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Fail to answer ring call.");

                // Fall back to opening the main screen and hiding the overlay
                Handler handler = new Handler();
                // If ending the call throws, the fallback opens the main screen and hides the
                // overlay 500 ms later, on the calling thread's Looper.
                handler.postDelayed(new EndCallFallbackTask(), 500);
            }
            // The timer is cancelled but not set to null; startTimer replaces it anyway.
            if(callTimer!=null){
                callTimer.cancel();
            }
        }
    }
    public static void hideOverlay(Context context,String phone_name)
    {
        // Shares overlayLock with show, so removal and creation cannot interleave.
        synchronized (overlayLock)
        {
            LogUtil.info("GDK","hide="+phone_name);
            if (overlayView != null)
            {
                try {
                    // The flags are cleared before removeView. If the removal throws, audio is not
                    // restored, but overlayView is still set to null below, so a later show starts
                    // fresh.
                    CallState.overlayShown = false;
                    CallState.callActive = false;
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    wm.removeView(overlayView);
                    AudioStateHelper.restoreAudioState(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                overlayView = null;
            }
            // The timer stops even when no overlay was showing.
            if(callTimer!=null){
                callTimer.cancel();
                callTimer = null;
            }
        }
    }
    public static void show(Context context,String phoneName,int percent)
    {
        synchronized (overlayLock)
        {
            // Must be stored before createOverlay, because setupViews and the listeners read
            // appContext.
            appContext = context;
            // Saved before the overlay changes anything, so hideOverlay can restore the earlier
            // state.
            AudioStateHelper.saveAudioState(null);
            createOverlay(context,phoneName, R.layout.kc_call_screen,percent);
        }
    }
    private static void setupViews(View view,String phone_name)
    {
        // Both lists are rebuilt on every show, which drops the pages of an earlier overlay.
        bitmapList = new ArrayList();
        viewList = new ArrayList();
        // The ad count defaults to 0, which gives a single default image. Otherwise ad i reads its
        // picture path from jkey_adcallwaitpic followed by i, relative to AppConfig.dataDirectory.
        int adNums = PrefsHelper.getIntPref(appContext,"jkey_adcallwait_num", 0);
        Log.v("adNums","Callwaiting adNums: "+adNums);
        if (adNums > 0) {
            for (int i = 0; i < adNums; i++) {
                String picPath = AppConfig.dataDirectory + PrefsHelper.getStringPref(appContext, "jkey_adcallwaitpic" + i);
                Log.v("adNums", "Callwaiting picPath: " + picPath);
                // A missing file, or a bitmap that is null or has zero size, still yields a page
                // showing default_call. So viewList gets exactly one page per ad, and page i
                // matches preference index i.
                if ((new File(picPath)).exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                    bitmapList.add(bitmap);
                    ImageView simpleImageView = new ImageView(appContext);
                    if(null==bitmap||bitmap.getHeight()==0||bitmap.getWidth()==0){
                        simpleImageView.setBackgroundResource(R.drawable.default_call);
                    }else{
                        simpleImageView.setImageBitmap(bitmap);
                    }
                    simpleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    viewList.add(simpleImageView); // 添加到view集合中
                }else{
                    ImageView simpleImageView = new ImageView(appContext);
                    simpleImageView.setBackgroundResource(R.drawable.default_call);
                    simpleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    viewList.add(simpleImageView); // 添加到view集合中
                }
            }
        } else {
            ImageView simpleImageView = new ImageView(appContext);
            simpleImageView.setBackgroundResource(R.drawable.default_call);
            simpleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            viewList.add(simpleImageView); // 添加到view集合中
        }
        if (null != viewList && viewList.size() > 0) {
            // Each listener gets its page position, which is the ad index used for the URL key.
            for (int i = 0; i < viewList.size(); i++) {
                ((ImageView) viewList.get(i)).setOnClickListener(new AdCallWaitClickListener(i));
            }
        }
        dotContainer = (ViewGroup)view.findViewById(R.id.v_dot_id);
        dotViews = new ImageView[viewList.size()];
        // Dots are added only when there is more than one page, and the first dot starts focused.
        // Each dot gets a 10-pixel left margin in the dot container.
        if (viewList.size() > 1) {
            //添加到线性布局
            for(int i=0;i<viewList.size();i++){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 0, 0, 0);
                dotView = new ImageView(appContext);
                dotView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
                dotViews[i] = dotView;
                if (i == 0) {
                    dotViews[i].setBackgroundResource(R.drawable.dot_focused);
                } else {
                    dotViews[i].setBackgroundResource(R.drawable.dot_normal);
                }
                dotContainer.addView(dotViews[i], params);
            }
        }
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        //设置ViewPager对象
        viewPager.setAdapter(new OverlayAdPagerAdapter());
        // The label that OverlayTimerHandler writes into; a new overlay replaces it.
        timerText = (TextView)view.findViewById(R.id.calling_time);
        endCallLayout = (LinearLayout)view.findViewById(R.id.layout_endcall);
        endCallLayout.setOnClickListener(new OverlayEndCallClickListener());
        muteImage = (ImageView)view.findViewById(R.id.img_mute);
        muteImage.setOnClickListener(new OverlayMuteClickListener());
        speakerImage = (ImageView)view.findViewById(R.id.img_speaker);
        speakerImage.setOnClickListener(new OverlaySpeakerClickListener());

        TextView textPhoneName = (TextView) view.findViewById(R.id.calling_name);
        //通话号码
        textPhoneName.setText(phone_name);
    }
    /**
     * Guards Display.getSize, which needs API 13.
     */
    public static boolean isApiAtLeast13() {
        return (Build.VERSION.SDK_INT >= 13);
    }
    // Toggles the speakerphone and returns the new state
    public static boolean toggleSpeaker(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Returns the new speaker state; OverlaySpeakerClickListener uses it to pick the icon.
        boolean turnOn = !audioManager.isSpeakerphoneOn();
        audioManager.setSpeakerphoneOn(turnOn);
        return turnOn;
    }

    // To toggle microphone mute in audio manager
    public static boolean toggleMute(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Returns the new mute state; OverlayMuteClickListener uses it to pick the icon.
        boolean turnOn = !audioManager.isMicrophoneMute();
        audioManager.setMicrophoneMute(turnOn);
        return turnOn;
    }
    private static int getScreenLargerDimension(Context context)
    {
        int larger = 0;
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // API 13 and later uses Display.getSize; older releases read getHeight and getWidth
        // directly.
        if (isApiAtLeast13())
        {
            larger = pickLargerSide(display);
        }
        else if (display.getHeight() > display.getWidth())
        {
            larger = display.getHeight();
        }
        else
        {
            larger = display.getWidth();
        }
        System.out.println("getLarger: " + larger);
        return larger;
    }
    private static LayoutParams createOverlayParams()
    {
        LayoutParams params = new LayoutParams();
        // The system-error window type places the overlay above other apps and needs the system
        // alert window permission.
        params.type = LayoutParams.TYPE_SYSTEM_ERROR;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.x = 0;
        params.y = 0;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.TOP;
        // Not focusable and not touch-modal, so key input goes to the app underneath and touches
        // outside the overlay pass through. The last three flags show the window over the lock
        // screen, turn the screen on and dismiss the keyguard.
        params.flags = 0
                | LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | LayoutParams.FLAG_TURN_SCREEN_ON
                | LayoutParams.FLAG_DISMISS_KEYGUARD
        ;
        // Asks for portrait while the overlay is shown.
        params.screenOrientation = Configuration.ORIENTATION_PORTRAIT;
        return params;
    }

}
