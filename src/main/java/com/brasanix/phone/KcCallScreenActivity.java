/*
 * Runs the screen for an outgoing call placed through a service. onCreate reads the callee from
 * the intent extras, builds an image carousel, optionally starts a dial tone, registers the dial
 * receiver and sends a request to KcCoreService. The service's reply broadcast is parsed in
 * handleKcBroadcast and turned into a message on mBaseHandler; handleBaseMessage then updates the
 * view, starts phone-state listening, the call timer or answering, or ends the screen. Static
 * fields (buttons, time view, timer and its counters) and static accessors taking the activity let
 * helper classes such as listeners, the pager handler and timer tasks reach shared state. hangUp
 * is the common exit: it stops the tone, detaches the listener, cancels the timer, hides the
 * overlay and finishes.
 */
package com.brasanix.phone;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.ddt.R;
import com.brasanix.KC2011;
import com.brasanix.KcBaseActivity;
import com.fendatra.CallScreenPageHandler;
import com.fendatra.CallScreenAdClickListener;
import com.fendatra.CallScreenAdPagerAdapter;
import com.fendatra.AppConfig;
import com.fendatra.BaseHandler;
import com.fendatra.CallAnswerer;
import com.fendatra.CallLogItem;
import com.fendatra.CallScreen;
import com.fendatra.CallState;
import com.fendatra.CallTimerTask;
import com.fendatra.CarouselTask;
import com.fendatra.DialReceiver;
import com.fendatra.EndCallClickListener;
import com.fendatra.EndCallListener;
import com.fendatra.JsonResult;
import com.fendatra.LogUtil;
import com.fendatra.MuteClickListener;
import com.fendatra.CallScreenPageChangeListener;
import com.fendatra.PrefsHelper;
import com.fendatra.RingPlayer;
import com.fendatra.SpeakerClickListener;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Lifecycle, broadcasts and handler messages all run through this one activity, and its static
 * members outlive any single instance.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class KcCallScreenActivity extends KcBaseActivity {

    public static String callbackNumber;
   
    private final String logTag = "CallScreenActivity";

    // 界面消息码
    private final char uiHangUp = 0x00;
    /**
     * These codes travel as msg.what on mBaseHandler. Char constants widen to int, so '4' is 52,
     * '2' is 50 and 'd' is 100, and none of them collide with 0x00–0x0C or with callAnswerCode.
     */
    private final char uiMsgCallSucc = 0x01;
    private final char uiMsgCallFailed = 0x02;
    private final char uiClosescreen = 0x04;
    private final char uiCallTimeout = 0x05;
    private final char uiMsgShowLocalName = 'd';
    private final char uiStartTimer = '4';
    private final char uiUpdateCallTimer = '2';
    private final char uiStartFreeCall = 0x0B;
    private final char uiStartFreeCallWork = 0x0C;

    private ITelephony telephony;

    private CallState callStateListener;

    private TextView localNameView;

    private String calledNumber;
    private String calledName;
    private String localName;

    /**
     * msg.what value that makes handleBaseMessage stop the dial tone and answer through
     * CallAnswerer.
     */
    private final int callAnswerCode = 23;

    /**
     * Set when uiStartFreeCall is handled; uiStartFreeCallWork measures its 2200 ms window from
     * this value.
     */
    private Long callStartTime = 0L;
    private String message = null;
    
    // Indicate whether the call is failed to start
    boolean callFailed = false;

    public int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
    
    public final int maxRetry = 6;

    /**
     * Exposed through getUiHandler so that helper classes can post to it.
     */
    private Handler uiHandler = new CallScreenPageHandler(this);

    // image carousel
    private List<Bitmap> adBitmaps;
    private List<ImageView> adViews;
    private ViewPager viewPager;
    /**
     * Index of the carousel page being shown, read and written by the page-change listener and the
     * carousel task through the static accessors.
     */
    private int currentPage = 0;
    private ImageView[] dots;
    private ViewGroup dotsContainer;
    private ImageView dotView;
    /**
     * Created in onStart and shut down in onStop, so the carousel only advances while the activity
     * is started.
     */
    private ScheduledExecutorService scheduler;
    
    //广播接收者，接收dial包发出的广播
	BroadcastReceiver dialReceiver=new DialReceiver(KcCallScreenActivity.this);

    /**
     * Static accessors take the activity explicitly so helper classes in another package can reach
     * its private fields.
     */
    public static ViewPager getViewPager(KcCallScreenActivity activity) {
		return activity.viewPager;
	}
    
    public static void setCurrentPage(KcCallScreenActivity activity ,int currentPage) {
		activity.currentPage = currentPage;
	}
    
    public static int getCurrentPage(KcCallScreenActivity activity) {
		return activity.currentPage;
	}
     
    public static List<ImageView> getAdViews(KcCallScreenActivity activity) {
		return activity.adViews;
	}

    public static Handler getUiHandler(KcCallScreenActivity activity) {
		return activity.uiHandler;
	}

    public static Context getContext(KcCallScreenActivity activity) {
		return activity.mContext;
	}

    public static ViewGroup getDotsContainer(KcCallScreenActivity activity) {
		return activity.dotsContainer;
	}

    /**
     * Lets helper classes run the private hangUp sequence.
     */
    public static void callHangUp(KcCallScreenActivity activity) {
		activity.hangUp();
	}

	/**
	 * Builds one ImageView per configured ad index, so adViews always has at least one entry. A
	 * stored count of 0 yields a single default view. A missing file, or a bitmap that is null or
	 * has a zero dimension, gets the default drawable instead of an image. Click listeners, dots,
	 * the pager and the call buttons are wired afterwards.
	 */
	private void setupAds(String calledName) {
        adBitmaps = new ArrayList<Bitmap>();
        adViews = new ArrayList<ImageView>();

        String path = null;
        // Defaults to 0 when the preference is absent, which takes the single-placeholder branch.
        int adNums = PrefsHelper.getIntPref(this.mContext, "jkey_adcallwait_num", 0);
        Log.v("adNums", "Callwaiting adNums: " + adNums);
        if (adNums > 0) {
            for (int i = 0; i < adNums; i++) {
                path = AppConfig.dataDirectory
                        + PrefsHelper.getStringPref(this.mContext, "jkey_adcallwaitpic" + i);
                Log.v("adNums", "Callwaiting picPath: " + path);
                File picFile = new File(path);
                if (picFile.exists()) {
                    Bitmap bm = BitmapFactory.decodeFile(path);
                    // bm is added even when decodeFile returned null, and only for files that
                    // exist, so adBitmaps positions need not match adViews positions.
                    adBitmaps.add(bm);
                    ImageView imageView = new ImageView(this);
                    if (bm == null || bm.getHeight() == 0 || bm.getWidth() == 0) {
                        imageView.setBackgroundResource(R.drawable.default_call);
                    } else {
                        imageView.setImageBitmap(bm);
                    }
                    imageView.setScaleType(ScaleType.FIT_XY);
                    adViews.add(imageView);

                } else {
                    ImageView imageView = new ImageView(this);
                    imageView.setBackgroundResource(R.drawable.default_call);
                    imageView.setScaleType(ScaleType.FIT_XY);
                    adViews.add(imageView);
                }
            }
        } else {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.default_call);
            imageView.setScaleType(ScaleType.FIT_XY);
            adViews.add(imageView);
        }
        if (adViews != null && adViews.size() > 0) {
            for (int i = 0; i < adViews.size(); i++) {
            	// Each page's listener is bound to its index i.
            	adViews.get(i).setOnClickListener(new CallScreenAdClickListener(this,i));
            }
        }

        dotsContainer = (ViewGroup) findViewById(R.id.v_dot_id);
        // The array matches the page count but is only filled when there are two or more pages;
        // with one page no dots are created and the entries stay null.
        dots = new ImageView[adViews.size()];

        if (adViews.size() > 1) {
            for (int i = 0; i < adViews.size(); i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 0, 0, 0);

                dotView = new ImageView(mContext);
                // addView below installs layoutParams on the dot, which replaces these 15×15
                // params.
                dotView.setLayoutParams(new LayoutParams(15, 15));
                dots[i] = dotView;
                // The first dot starts focused because the pager opens on page 0.
                if (i == 0) {
                    dots[i].setBackgroundResource(R.drawable.dot_focused);
                } else {
                    dots[i].setBackgroundResource(R.drawable.dot_normal);
                }
                dotsContainer.addView(dots[i], layoutParams);
            }
        }

        viewPager = (ViewPager) findViewById(R.id.vp);
        // The adapter and page-change listener read adViews, currentPage and dotsContainer back
        // through the static accessors.
        CallScreenAdPagerAdapter adapter = new CallScreenAdPagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new CallScreenPageChangeListener(this));

        endCallLayout = (LinearLayout) findViewById(R.id.layout_endcall);
        endCallLayout.setOnClickListener(new EndCallClickListener(this));
        timeView = (TextView) findViewById(R.id.calling_time);

        // A view holds one click listener, so this second assignment replaces EndCallClickListener
        // with EndCallListener.
        endCallLayout = (LinearLayout) findViewById(R.id.layout_endcall);
        endCallLayout.setOnClickListener(new EndCallListener(this));

        // muteButton and speakerButton are static so that their static getters can serve the click
        // listeners.
        muteButton = (ImageView) findViewById(R.id.img_mute);
        muteButton.setOnClickListener(new MuteClickListener(this));

        speakerButton = (ImageView) findViewById(R.id.img_speaker);
        speakerButton.setOnClickListener(new SpeakerClickListener(this));

        // Runs last, after readIntentExtras has set calledName in onCreate.
        showCalledName();
    }

    private static ImageView muteButton;
	public static ImageView getMuteButton() {
		return muteButton;
	}

	public static ImageView getSpeakerButton() {
		return speakerButton;
	}

	private static ImageView speakerButton;

    public static boolean speakerOn = false;

    /**
     * Flips the speakerphone state and returns the new state: off becomes true, on becomes false.
     */
    public static boolean toggleSpeaker(Context context) {
        boolean result = false;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (!audioManager.isSpeakerphoneOn()) {
            result = true;
        }
        audioManager.setSpeakerphoneOn(result);

        return result;
    }
    
    /**
     * Flips microphone mute in the same way; true means the microphone is now muted.
     */
    public static boolean toggleMicrophone(Context context) {
		boolean result = false;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (!audioManager.isMicrophoneMute()) {
            result = true;
        }
        audioManager.setMicrophoneMute(result);

        return result;
    }

    /**
     * Static call-duration counters, reset to zero by startTimer and otherwise changed only
     * through the static setters.
     */
    private static int seconds = 0;
    private static int minutes = 0;
    private static int hours = 0;
    /**
     * Static, so a timer started by one instance is still the one hangUp or startTimer cancels on
     * another.
     */
    private static Timer timer = null;

    public static void setSeconds(int paSeconds) {
        seconds = paSeconds;
    }

    public static void setMinutes(int paMinutes) {
        minutes = paMinutes;
    }

    public static void setHours(int paHours) {
        hours = paHours;
    }

    public static int getSeconds() {
        return seconds;
    }

    public static int getMinutes() {
        return minutes;
    }

    public static int getHours() {
        return hours;
    }

    /**
     * Gives helper classes the base handler so they can post the uiXxx codes.
     */
    public static BaseHandler getBaseHandler(KcCallScreenActivity activity) {
		return activity.mBaseHandler;
	}

	private static TextView timeView;
    private LinearLayout endCallLayout;
    
    /**
     * Assigned only in bindTelephony, so hangUp checks it for null before detaching the listener.
     */
    TelephonyManager telephonyManager;

    /**
     * The null check prevents a second schedule on repeated onStart calls. CarouselTask runs on
     * one background thread, first after 2 s and then 2 s after each run ends.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleWithFixedDelay(new CarouselTask(this), 2, 2, TimeUnit.SECONDS);
        }
    }

    /**
     * A shut-down executor cannot be reused, so the field is cleared and onStart creates a new
     * one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
    }

    /**
     * Dispatches the screen's message codes; codes without a case fall to default and do nothing
     * here.
     */
    @Override
    protected void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);
        switch (msg.what) {

        // 自由通话
        case uiStartFreeCall:
            // Starts a new instance of this screen, records the time, then starts the polling loop
            // below.
            startCallScreen(mContext, calledNumber);
            callStartTime = System.currentTimeMillis();
            mBaseHandler.sendEmptyMessage(uiStartFreeCallWork);
            break;
        // Re-posts itself with no delay until the process is reported as background, then starts
        // the screen once more. After 2200 ms it stops posting, so a process that stays in the
        // foreground for 2.2 s gets no second start.
        case uiStartFreeCallWork:
            LogUtil.info("GDK", "当前用时：" + (System.currentTimeMillis() - callStartTime));
            if (System.currentTimeMillis() - callStartTime <= 2200) {
                if (isAppInBackground(mContext)) {
                    startCallScreen(mContext, calledNumber);
                } else {
                    mBaseHandler.sendEmptyMessage(uiStartFreeCallWork);
                }
            }
            break;

        case uiHangUp:
            hangUp();
            break;
            
        // The reply text goes into timeView. Phone-state listening starts only when
        // listenCallStateKey is true, which is the default when the preference is absent.
        case uiMsgCallSucc:
            timeView.setText(msg.getData().getString("reason"));
            if (PrefsHelper.getBooleanPref(mContext, PrefsHelper.listenCallStateKey, true)) {
                bindTelephony();
            }
            break;
            
        case uiClosescreen:
            LogUtil.info("IncomingCallListener", "界面关闭");
        	hangUp();
        	break;

        // timeView is static and may not be set yet, hence the null check.
        case uiUpdateCallTimer:
            Bundle data = msg.getData();
            String text = data.getString("timer");
            if (timeView != null) {
                timeView.setText(text);
            }
            break;

        case uiMsgShowLocalName:
            localNameView.setText(msg.getData().getString("local"));
            break;

        // Shows the reason when one exists, schedules hangUp 3000 ms later so the user can read
        // it, and marks the attempt as failed.
        case uiMsgCallFailed:
            data = msg.getData();
            String reason = data.getString("reason");
            if (reason != null) {

                Toast toast = Toast.makeText(mContext, reason, 3000);
                toast.show();
            }
            mBaseHandler.sendEmptyMessageDelayed(uiHangUp, 3000);

            callFailed = true;
            break;
            
        case uiStartTimer:
            startTimer();
            break;
            
        // The tone is stopped before answering; any exception from CallAnswerer is only printed.
        case callAnswerCode:
            //设置里开启了拨号提示音时停止播放
            if(PrefsHelper.getBooleanPref(mContext, PrefsHelper.settingVoiceKey, true)){
            	RingPlayer.getInstance().stop();
            }
            try {
            	CallAnswerer.answer(mContext);
            } catch (Exception e) {
				e.printStackTrace();
            }
            break;
        default:
            break;
        }
    }

    // 本应用进程处于后台时返回 true
    public static boolean isAppInBackground(Context context) {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appList = activityManager.getRunningAppProcesses();
        for (RunningAppProcessInfo appInfo : appList) {
            if (appInfo.processName.equals(context.getPackageName())) {
                if (appInfo.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    result = true;
                    LogUtil.info("GDK", "后台" + appInfo.processName);
                } else {
                    result = false;
                    LogUtil.info("GDK", "前台" + appInfo.processName);
                }
                break;
            }
        }

        return result;
    }

    /**
     * Parses the "msg" extra as JSON. Status "1" saves a call-log entry and posts uiMsgCallSucc;
     * any other status posts uiMsgCallFailed with the server's msg text. Any exception while
     * parsing or saving posts uiMsgCallFailed with a fixed retry text. In every case the text is
     * sent under "reason".
     */
    @Override
    protected void handleKcBroadcast(Context context, Intent intent) {
        super.handleKcBroadcast(context, intent);

        Bundle data = null;
        String signal = intent.getStringExtra("msg");
        Message msg = mBaseHandler.obtainMessage();
        data = new Bundle();
        LogUtil.info("CallScreenActivity", "myNumber="
                + PrefsHelper.getStringPref(mContext, "jkey_userphone"));
        try {
            JsonResult jsonObject = new JsonResult(signal);
            String status = jsonObject.getString("status");
            message = jsonObject.getString("msg");
            if (status.equals("1")) {
                // The log entry uses fixed string codes for duration and type and is stamped with
                // the current time.
                CallLogItem log = new CallLogItem();
                log.callName = calledName;
                log.callNumber = calledNumber;
                log.callTimestamp = System.currentTimeMillis();
                log.callDuration = "2";
                log.callType = "2";
                log.directCall=1;
                KcCoreService.saveCallLogItem(mContext, log);
                msg.what = uiMsgCallSucc;
            }
            else{
            	message = jsonObject.getString("msg");
            	msg.what = uiMsgCallFailed;
            }

        } catch (Exception e) {
        	message = "请求失败,请稍后再试!";
        	msg.what = uiMsgCallFailed;
            e.printStackTrace();
        }
        data.putString("reason", message);
        msg.setData(data);
        mBaseHandler.sendMessage(msg);

    }

    /**
     * Order matters: the tone stops, the phone-state listener is detached so it stops posting, the
     * static timer is cancelled and cleared so startTimer makes a fresh one, and the overlay is
     * hidden before finish.
     */
    private void hangUp() {
        boolean state=PrefsHelper.getBooleanPref(mContext, PrefsHelper.settingVoiceKey, true);
      //设置里开启了拨号提示音时停止播放
        if(state){
        	RingPlayer.getInstance().stop();
        }
        if (telephonyManager != null && callStateListener != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);

        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        CallScreen.hideOverlay(mContext, calledName);
        finish();
    }

    /**
     * 通过 KcCoreService 发送呼叫请求
     */
    public void sendCallRequest() {
        callFailed = false;
        String myNumber = PrefsHelper.getStringPref(mContext, PrefsHelper.userPhoneKey);
        Bundle data = new Bundle();
        data.putString("action", "com.kc.logic.call");
        String sn = myNumber + "_" + System.currentTimeMillis() / 100;
        data.putString("sn", sn);
        data.putString("phone", myNumber);
        data.putString("callee", calledNumber);
        registerCallReceiver(data);
    }

    /**
     * Starts from the application context, which needs FLAG_ACTIVITY_NEW_TASK because it is not an
     * activity.
     */
    public void startCallScreen(Context context, String calledNumber) {
        LogUtil.info("GDK", "启动一个新的监听");
        Intent myIntent = new Intent(KcApplication.getInstance(), KcCallScreenActivity.class);
        myIntent.putExtra("called_num", calledNumber);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KcApplication.getInstance().startActivity(myIntent);
    }

    //读取intent中的被叫信息
    private void readIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            calledNumber = bundle.getString("called_num");
            LogUtil.info(logTag, "mCalledNumber=" + calledNumber);
            String s1 = calledNumber.replaceAll("-", "");
            LogUtil.info(logTag, "s1=" + s1);
            calledNumber = s1;
            calledName = bundle.getString("called_name");
            LogUtil.info(logTag, "mCalledName=" + calledName);
            if (calledName == null || calledName.length() < 1) {
                calledName = calledNumber;
            }
            LogUtil.info(logTag, "mCalledName12222=" + calledName);
            localName = bundle.getString("local_name");
            LogUtil.info(logTag, "mCalledName=" + calledName);
        }

    }
    
    /**
     * 显示被叫方的姓名或者电话号码
     */
    private void showCalledName() {
        if (calledName == null || calledName.length() < 1) {
            calledName = calledNumber;
        }

        TextView nameView = (TextView) findViewById(R.id.calling_name);
        nameView.setText(calledName);
    }

    /**
     * 注册通信广播
     * 
     * @param data
     */
    public void registerCallReceiver(Bundle data) {
        unregisterKcBroadcast();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kc.logic.call");
        kcBroadcastReceiver = new KcBroadcastReceiver();
        registerReceiver(kcBroadcastReceiver, filter);
        Intent myIntent = new Intent(mContext, KcCoreService.class);
        myIntent.putExtras(data);
        startService(myIntent);

    }

    /**
     * 绑定电话服务，监听用户拨打是否接通
     */
    public void bindTelephony() {

        try {  
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");  
            // get the getService method  
            Method getService = serviceManager.getMethod("getService", String.class); 
            // call the method with the argument "Phone"  
            IBinder binder = (IBinder) getService.invoke(null, Context.TELEPHONY_SERVICE); 
            // convert the binder object to ITelephony  
            telephony = ITelephony.Stub.asInterface(binder);
        } catch (ClassNotFoundException e) {  
            e.printStackTrace();
        } catch (NoSuchMethodException e) {  
            e.printStackTrace();
        } catch (InvocationTargetException e) {  
            e.printStackTrace();
        } catch (IllegalAccessException e) {  
            e.printStackTrace();
        } catch (Exception e) {	
				e.printStackTrace();
        }

        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // CallState gets the handler and callee name so it can post the screen's codes as the call
        // state changes.
        callStateListener = new CallState(telephony, mBaseHandler, mContext, calledName);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // 15秒后发送超时消息
        Message msg = new Message();
        msg.what = uiCallTimeout;
        mBaseHandler.sendMessageDelayed(msg, 15 * 1000);

    }

    /**
     * A cancelled Timer cannot be reused, so any existing one is replaced. The counters reset to 0
     * and CallTimerTask runs at once and then every 1000 ms.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
        } else if (timer != null) {
            timer.cancel();
            timer = null;
            timer = new Timer();
        }

        seconds = 0;
        minutes = 0;
        hours = 0;
        timer.scheduleAtFixedRate(new CallTimerTask(this), 0, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setContentView(R.layout.kc_call_screen);

        // Must precede setupAds, whose showCalledName displays calledName.
        readIntentExtras();
        //加载广告
        setupAds(calledName);
        //判断设置里有没有设置拨号提示音,有的话就播放
        if(PrefsHelper.getBooleanPref(mContext, PrefsHelper.settingVoiceKey, true)){
        	// The tone plays only when settingVoiceKey is on, which is the default when the
        	// preference is absent; every tone stop is gated on the same key.
        	RingPlayer.getInstance().play(R.raw.call, false);
        }
        
        KC2011.visibleFlag=true;
        
        // The dial receiver is registered before the call request is sent.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dianhuabao.dial.call.BroadcastReceiver");
        registerReceiver(dialReceiver, intentFilter);
        sendCallRequest();
  }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dialReceiver is assigned at construction, so this always unregisters the receiver
        // registered in onCreate.
        if (dialReceiver != null) {
			unregisterReceiver(dialReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and runs the full hangUp sequence instead of the default finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            hangUp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Acts only when CallState reports a started or connected call, clearing both flags first so
     * that later calls do nothing. Any exception from TelecomManager.endCall is caught and
     * printed.
     */
    public static synchronized void endCall(Context context) {
        if (CallState.callStarted||CallState.callConnected) {
            CallState.callConnected = false;
            CallState.callStarted = false;


            try {
                System.out.println("End call.");
                ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Fail to answer ring call.");
            }
        }
    }
}
