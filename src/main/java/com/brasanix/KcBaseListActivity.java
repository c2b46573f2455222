/*
 * A contacts list screen that subclasses set up by calling initContact. That call inflates the
 * layout, registers mReceiver for two refresh actions, adds a search header and the contact
 * adapter to the list, and starts loading the A–Z side bar in the background. Typing in the
 * keyword box goes through filterContacts, which switches the adapter between filtered and full
 * data and sets the static searchInput flag. Tapping a letter goes through showUpLetter, which
 * jumps the list to the first contact for that letter via findFirstByLetter and briefly shows a
 * floating letter hint. Handler messages refresh the list or show a loading notice. onDestroy
 * unregisters mReceiver without checking, so initContact must have run first.
 */
package com.brasanix;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.view.adapter.KcContactListAdapter;
import com.fendatra.AtoZTouchListener;
import com.fendatra.ContactItem;
import com.fendatra.ContactListReceiver;
import com.fendatra.DialogBuilder;
import com.fendatra.DigitButtonClickListener;
import com.fendatra.EditTextSizeWatcher;
import com.fendatra.HideLetterTask;
import com.fendatra.KeywordClearListener;
import com.fendatra.KeywordDeleteClickListener;
import com.fendatra.KeywordTextWatcher;
import com.fendatra.LeftNavClickListener;
import com.fendatra.LogUtil;
import com.fendatra.LoginRedirectListener;
import com.fendatra.LetterNavigationLoadTask;
import com.fendatra.PrefsHelper;
import com.fendatra.RightNavClickListener;
import com.fendatra.ToastHelper;
import com.quadalor.base.KcCoreService;

import java.util.List;

public class KcBaseListActivity extends KcBaseLibListActivity {
	/**
	 * Log tag for this screen.
	 */
	public String TAG = "KcBaseListActivity";

	protected TextView title_right_txt;

	/** 屏幕快速定位的View */
	private View mAtoZView;

	/** 屏幕快速定位的Layout */
	public View mAtoZLayout;

	/**
	 * Floating hint that shows the tapped letter; it stays null until populateFastClick creates
	 * it, and showUpLetter needs it.
	 */
	public TextView mCurrentLetterView;

	/** 全部联系人 */
	protected List AllContacts = KcCoreService.contactGroups;
	/**
	 * Assigned from getListView in initContact; every method that scrolls the list needs that call
	 * to have run first.
	 */
	protected ListView mContactListView = null;
	/** 当前键值 */
	protected String mCurrentLetter = "A";

	/** 联系人姓名或电话号码关键字输入框 */
	public EditText ctsKeywordEdt;

	/**
	 * Posts and cancels hideLetterTask on the main thread.
	 */
	public Handler mHandle = new Handler();

	/** 隐藏字母提示 */
	private HideLetterTask hideLetterTask = new HideLetterTask(this);
	/**
	 * OPERATION_NOTIFY_DATASET and CURRENT_LOAD_CONTENT are the msg.what values acted on in
	 * handleBaseMessage.
	 */
	private static final int OPERATION_NOTIFY_DATASET = 0;
	private static final int CURRENT_LOAD_CONTENT = 1;
	private static final int OPERATION_RESET_CONTACTS = 3;

	/** 关键字删除 */
	private ImageView deleteImage;

	/** 上一的id */
	protected int oldid = -100;

	/** 是否处于搜索输入状态 */
	public static boolean searchInput = false;

	/**
	 * Created in onCreate.
	 */
	public ToastHelper mToast;

	public int scrollState;

	/** 快速定位 */
	protected int mAzId[] = { R.id.search, R.id.az01, R.id.az02, R.id.az03,
			R.id.az04, R.id.az05, R.id.az06, R.id.az07, R.id.az08, R.id.az09,
			R.id.az10, R.id.az11, R.id.az12, R.id.az13, R.id.az14, R.id.az15,
			R.id.az16, R.id.az17, R.id.az18, R.id.az19, R.id.az20, R.id.az21,
			R.id.az22, R.id.az23, R.id.az24, R.id.az25, R.id.az26, R.id.az27 };

	/** 快速定位的数组 */
	protected String mAzStr[] = { "*", "#", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };

	/**
	 * Created in initContact; filterContacts and keyPressed need it to exist.
	 */
	protected KcContactListAdapter adapter;

	/** 进度对话框 */
	protected ProgressDialog mProgressDialog;

	protected LinearLayout mSelectContactLayout;

	/**
	 * 顺序查找首字母匹配的第一个联系人
	 * 
	 * @param contacts
	 *            被查找的联系人列表
	 * @param letter
	 *            要查找的字母
	 * @return int 序号, 未找到时为 -1
	 */
	public static int findFirstByLetter(List<ContactItem> contacts, String letter) {
		// Linear scan that returns the first index whose sortKey starts with letter, ignoring
		// case. For sort keys "bob", "Carl", "cat" and letter "c" it returns 1. An empty list
		// gives -1, and an empty sortKey throws at charAt(0).
		int len = contacts.size();

		for (int i = 0; i < len; i++) {
			if (letter.equalsIgnoreCase(contacts.get(i).sortKey.charAt(0) + "")) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Feeds a synthetic key-down to the keyword box, so the text watcher and filtering react as if
	 * the key were typed, then scrolls back to the top.
	 */
	public void keyPressed(int keyCode) {
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		ctsKeywordEdt.onKeyDown(keyCode, event);
		mContactListView.setSelection(0);
		// When delete leaves the box empty, the adapter is refreshed so the full list redraws.
		if (keyCode == KeyEvent.KEYCODE_DEL
				&& ctsKeywordEdt.getText().toString().length() <= 0) {
			adapter.notifyDataSetChanged();
		}
	}

	/** 加载通话记录 */
	private void loadCallLog(Context context) {
		// Asks KcCoreService to load the call log, using the "action" extra as the command.
		Intent i = new Intent(context, KcCoreService.class);
		Bundle b = new Bundle();
		b.putString("action", "com.kc.logic.loadcalllog");// 启动动作
		i.putExtras(b);
		context.startService(i);
	}

	/**
	 * 初始化屏幕快速定位的View
	 * 
	 */
	public final void populateFastClick() {
		// Creates the hint view only once; later calls do nothing.
		LogUtil.info(TAG, "KcContactsListActivity.populateFastClick()...");
		if (mCurrentLetterView == null) {
			LayoutInflater lif = LayoutInflater.from(this);
			mCurrentLetterView = (TextView) lif.inflate(
					R.layout.list_popup_char_hint, null);
			mCurrentLetterView.setVisibility(View.INVISIBLE);

			// The hint sits in its own overlay window and is neither touchable nor focusable, so
			// touches pass through to the list beneath.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			// windowManager is only set in initContact; any failure here is printed, and
			// mCurrentLetterView stays assigned, so later calls do not retry.
			try {
				windowManager.addView(mCurrentLetterView, lp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter is consumed for both down and up events, so it never reaches the keyword box or
		// the list.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_ENTER:
			return true;
		default:
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Any earlier dialog is dismissed first, so the field holds at most one visible dialog.
	 */
	protected void loadProgressDialog(String message) {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * Same as the one-argument form, but with a title and not cancellable by the user.
	 */
	protected void loadProgressDialog(String title, String message) {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setTitle(title);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/** 设置每个控件 */
	private void setupControlers() {

		// All twelve dialpad buttons share one listener, which tells them apart by view. The field
		// initializer below runs at construction, so the listener exists before this method is
		// called.
		findViewById(R.id.DigitZeroButton).setOnClickListener(
				mDigitButtonListener);
		findViewById(R.id.DigitOneButton).setOnClickListener(
				mDigitButtonListener);
		findViewById(R.id.DigitTwoButton).setOnClickListener(
				mDigitButtonListener);
		findViewById(R.id.DigitThreeButton).setOnClickListener(
				mDigitButtonListener);
		findViewById(R.id.DigitFourButton).setOnClickListener(
				mDigitButtonListener);
		findViewById(R.id.DigitFiveButton).setOnClickListener(
				mDigitButtonListener);
		findViewById(R.id.DigitSixButton).setOnClickListener(
				mDigitButtonListener);
		findViewById(R.id.DigitSevenButton).setOnClickListener(
				mDigitButtonListener);
		findViewById(R.id.DigitEightButton).setOnClickListener(
				mDigitButtonListener);
		findViewById(R.id.DigitNineButton).setOnClickListener(
				mDigitButtonListener);
		findViewById(R.id.DigitDeleteButton).setOnClickListener(
				mDigitButtonListener);
		findViewById(R.id.DigitHideButton).setOnClickListener(
				mDigitButtonListener);
		// Long-pressing delete is handled separately from a single delete tap.
		findViewById(R.id.DigitDeleteButton).setOnLongClickListener(
				new KeywordClearListener(this));
	}

	private View.OnClickListener mDigitButtonListener = new DigitButtonClickListener(this);

	/** 关键字删除图标的点击监听 */
	private View.OnClickListener deleteListener = new KeywordDeleteClickListener(this);

	/**
	 * Built at construction, registered in initContact and unregistered in onDestroy.
	 */
	BroadcastReceiver mReceiver = new ContactListReceiver(this);

	/**
	 * 对话框
	 * 
	 * @param titleResId
	 *            ：标题资源 msg：消息 listener：回掉 context：上下文 text：按钮文字
	 */
	public static void showMessageDialog(int titleResId, String msg,
			DialogInterface.OnClickListener listener, Context context,
			String text) {
		// Any failure, such as an unknown titleResId, is printed and no dialog is shown.
		try {
			DialogBuilder alert = new DialogBuilder(context);
			alert.setTitle(context.getResources().getString(titleResId));
			alert.setMessage(msg);
			alert.setPositiveButton(text, listener);
			alert.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击字母后向上的TextView显示出来
	 * 
	 * @param v
	 */
	public final void showUpLetter(View v) {
		// The view's tag must be a String holding one of the side-bar letters.
		mCurrentLetter = (String) v.getTag();
		// The star jumps to the top and clears the previous highlight. oldid keeps its value, so a
		// later letter clears that view again before highlighting the new one.
		if ("*".equals(mCurrentLetter)) {// 点击在星上面
			mContactListView.setSelection(0);
			if (oldid != -100) {
				findViewById(oldid).setBackgroundResource(
						R.drawable.transparent);
			}
		} else {
			// Needs populateFastClick to have run; otherwise mCurrentLetterView is null here.
			mCurrentLetterView.setText(mCurrentLetter);
			mCurrentLetterView.setVisibility(View.VISIBLE);
			// -100 means no letter has been highlighted yet, so there is nothing to clear.
			if (oldid == -100) {
				oldid = v.getId();
				findViewById(oldid).setBackgroundResource(
						R.drawable.ic_hit_point);
			} else {
				findViewById(oldid).setBackgroundResource(
						R.drawable.transparent);
				oldid = v.getId();
				findViewById(oldid).setBackgroundResource(
						R.drawable.ic_hit_point);
			}

		}
		mAtoZLayout.setBackgroundResource(R.drawable.contact_list_scroll_long_pressed);
		// Cancelling before reposting means fast taps keep the hint visible until 700 ms after the
		// last tap.
		mHandle.removeCallbacks(hideLetterTask);
		mHandle.postDelayed(hideLetterTask, 700L);
		// AllContacts is a raw List, treated here as ContactItem entries.
		int newPos = findFirstByLetter(AllContacts, mCurrentLetter);
		if (newPos != -1) {
			// The +1 skips the search header at list position 0. For example, a first "C" contact
			// at index 5 is selected at position 6.
			mContactListView.setSelection(newPos + 1);
		}
	}

	/**
	 * 按关键字过滤联系人列表
	 * 
	 */

	public void filterContacts(CharSequence filter) {

		// A non-empty filter goes through the adapter's Filter. An empty one reattaches the
		// adapter and hides the delete icon. searchInput is static, so every instance sees the
		// same value.
		if (filter.length() > 0) {
			searchInput = true;
			adapter.getFilter().filter(filter);
			deleteImage.setVisibility(View.VISIBLE);
		} else {
			// 将过滤恢复到默认数据
			searchInput = false;
			mContactListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			deleteImage.setVisibility(View.GONE);
		}

	}

	@Override
	protected void handleBaseMessage(Message msg) {
		// The parent handler runs first, then this screen's own codes.
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case OPERATION_NOTIFY_DATASET:
			// The empty notice depends only on the service's shared contact list.
			if (KcCoreService.contactGroups.size() <= 0) {
				loadContactTextView.setText("通讯录为空.");
				loadContactTextView.setVisibility(View.VISIBLE);
			} else {
				loadContactTextView.setVisibility(View.GONE);
			}
			// The list is read again because the service's field may now refer to a new list, then
			// the full data is shown.
			AllContacts = KcCoreService.contactGroups;
			filterContacts("");
			break;
		case CURRENT_LOAD_CONTENT:// 正在加载通讯录...
			loadContactTextView.setText("正在加载通讯录...");
			loadContactTextView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}

	protected void initContact(boolean isContact) {
		// The content view has to be set before the findViewById calls below.
		setContentView(R.layout.kc_contacts);
		searchInput = false;
		// getParent() is used, so this activity must run inside a parent such as a tab host; with
		// no parent the call throws.
		windowManager = (WindowManager) getParent().getSystemService(
				Context.WINDOW_SERVICE);
		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dianhuabao.refreshlistaction");
		intentFilter.addAction("com.dianhuabao.currentloadcontentlistaction");
		// This pairs with the unconditional unregisterReceiver in onDestroy.
		registerReceiver(mReceiver, intentFilter);

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		mHeaderLayout = (FrameLayout) layoutInflater.inflate(
				R.layout.kc_contacts_editext, null);

		mContactListView = getListView();
		mContactListView.setFocusable(false);
		// The header is added before setAdapter; older list views reject headers added after an
		// adapter is set.
		mContactListView.addHeaderView(mHeaderLayout);
		mContactListView.setDivider(getResources().getDrawable(R.drawable.ic_list_dividing_line));
		// Only the non-contact mode passes mBaseHandler to the adapter.
		if (isContact) {
			adapter = new KcContactListAdapter(this.mContext, isContact);
		} else {
			adapter = new KcContactListAdapter(this.mContext, isContact,
					mBaseHandler);
		}
		mContactListView.setAdapter(adapter);

		mSelectContactLayout = (LinearLayout) findViewById(R.id.select_contact_button_layout);
		ctsKeywordEdt = (EditText) findViewById(R.id.cts_keyword);
		ctsKeywordEdt.addTextChangedListener(new KeywordTextWatcher(this));
		deleteImage = (ImageView) findViewById(R.id.deleteImage);
		deleteImage.setOnClickListener(deleteListener);

		loadContactTextView = (TextView) findViewById(R.id.empty);
		loadContactTextView.setVisibility(View.GONE);
		setupControlers();
		// Sets up the letter navigation off the main thread.
		LetterNavigationLoadTask letterNavigationLoadTask = new LetterNavigationLoadTask(this);
		letterNavigationLoadTask.execute(new Void[0]);
	}

	private FrameLayout mHeaderLayout;
	private TextView loadContactTextView;

	/** 顶部导航条 */
	/** btn MENU Layout */
	private LinearLayout mBtnNavLeft;

	private LinearLayout mBtnNavRight;

	protected ImageView mLeftIcon;

	protected ImageView mRightIcon;

	protected TextView mTitleTextView;

	/**
	 * Set in initContact and cleared in onDestroy after the hint window is removed.
	 */
	private WindowManager windowManager;

	protected void initTitleNavBar() {

		// Needs a content view that contains the title bar views.
		this.mTitleTextView = ((TextView) findViewById(R.id.sys_title_txt));
		title_right_txt = (TextView) findViewById(R.id.title_right_txt);
		title_back_rightText = (TextView) findViewById(R.id.title_back_rightText);
		this.mBtnNavLeft = ((LinearLayout) findViewById(R.id.btn_nav_left));
		this.mBtnNavRight = ((LinearLayout) findViewById(R.id.btn_nav_right));
		this.mLeftIcon = ((ImageView) findViewById(R.id.title_back));
		this.mRightIcon = ((ImageView) findViewById(R.id.title_setting));
	}

	protected boolean isLogin() {
		// Signed in means credentials are saved in preferences.
		if (PrefsHelper.isCredentialsSaved(mContext)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns right away; when not signed in it shows a prompt whose positive button goes to
	 * LoginRedirectListener, and returns false.
	 */
	protected boolean isLogin(int resourceId) {
		boolean isLogined = false;
		if (!PrefsHelper.isCredentialsSaved(mContext)) {
			showYesNoDialog(R.string.lb_alter, resourceId,
					new LoginRedirectListener(this), null);
		} else {
			isLogined = true;
		}
		return isLogined;
	}

	protected void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		// Safe to call when no dialog exists.
		mProgressDialog = null;
	}

	protected TextView title_back_rightText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature only works before setContentView, so it comes before any
		// initContact call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// "HomeExit" is written in onSaveInstanceState, so on recreation with an empty shared
		// contact list the call log is loaded again.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("HomeExit")
				&& KcCoreService.contactGroups.size() == 0) {
			LogUtil.info(TAG, "onCreate() add contacts and calllog..........");
			loadCallLog(mContext);
		}

		mToast = new ToastHelper(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This throws if initContact never registered mReceiver.
		unregisterReceiver(mReceiver);
		// The hint window is removed only when it was created and a window manager was obtained.
		if (windowManager != null && mCurrentLetterView != null) {
			windowManager.removeView(mCurrentLetterView);
			windowManager = null;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		LogUtil.info(TAG, "onRestoreInstanceState");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtil.info(TAG, "onSaveInstanceState");
		outState.putBoolean("HomeExit", true);
	}

	/**
	 * 标题栏左右导航按钮的处理
	 */
	public void HandleLeftNavBtn() {
		// By default the left button closes the screen; subclasses may override either handler.
		finish();
	}

	public void HandleRightNavBtn() {

	}

	private View.OnClickListener leftNavBtnListener = new LeftNavClickListener(this);
	private View.OnClickListener rightNavBtnListener = new RightNavClickListener(
			this);

	public void setUpLetterNavigation() {
		// The side bar must be a LinearLayout; its child count tells the touch listener how many
		// letter cells to divide the touch area into.
		mAtoZView = findViewById(R.id.aazz);
		mAtoZLayout = findViewById(R.id.kc_a_z);
		int childCount = ((LinearLayout) mAtoZLayout).getChildCount();
		mAtoZView.setOnTouchListener(new AtoZTouchListener(this, childCount));
	}

	protected void setEditTextTextSize(EditText editText) {
		// 16 when empty and 20 otherwise. Each call adds another size watcher, so calling it twice
		// on one field adds two watchers.
		if (editText.getText().length() == 0) {
			editText.setTextSize(16);
		} else {
			editText.setTextSize(20);
		}
		editText.addTextChangedListener(new EditTextSizeWatcher(this, editText));
	}

	protected void showLeftNavaBtn() {
		mLeftIcon.setVisibility(View.VISIBLE);
		title_back_rightText.setVisibility(View.VISIBLE);
		// The listener only takes effect once this is called after initTitleNavBar.
		mBtnNavLeft.setOnClickListener(leftNavBtnListener);
	}

	protected void showYesNoDialog(int titleResId, int textResId,
			android.content.DialogInterface.OnClickListener onYesClick,
			android.content.DialogInterface.OnClickListener onNoClick) {
		// A yes/no prompt built from string resources.
		DialogBuilder alert = new DialogBuilder(mContext);
		alert.setTitle(titleResId);
		alert.setMessage(textResId);
		alert.setPositiveButton("确定", onYesClick);
		alert.setNegativeButton("取消", onNoClick);
		alert.create().show();
	}

	/**
	 * 
	 * 对话框
	 * 
	 * @param title
	 *            ：标题 msg：消息
	 */
	protected void showMessageDialog(String title, String msg) {
		DialogBuilder alert = new DialogBuilder(mContext);
		alert.setTitle(title);
		alert.setMessage(msg);
		// Both buttons have no listener, so each one just closes the dialog.
		alert.setPositiveButton("确定", null);
		alert.setNegativeButton("取消", null);
		alert.create().show();
	}

	protected void showMessageDialog(int title, String msg) {
		DialogBuilder alert = new DialogBuilder(mContext);
		alert.setTitle(title);
		alert.setMessage(msg);
		alert.setPositiveButton("确定", null);
		alert.setNegativeButton("取消", null);
		alert.create().show();
	}

	protected void showMessageDialog(String title, String msg,
			boolean oneBtnStateFlag) {
		// The flag's value is not read; choosing this overload is what gives a single button.
		DialogBuilder alert = new DialogBuilder(mContext);
		alert.setTitle(title);
		alert.setMessage(msg);
		alert.setPositiveButton("确定", null);
		alert.create().show();
	}

	protected void showRightNavaBtn() {
		mRightIcon.setVisibility(View.VISIBLE);
		mBtnNavRight.setOnClickListener(rightNavBtnListener);
	}

	/**
	 * Shares the right-button listener with showRightNavaBtn.
	 */
	protected void showRightTxtBtn() {
		title_right_txt.setVisibility(View.VISIBLE);
		mBtnNavRight.setOnClickListener(rightNavBtnListener);
	}

}
