package com.brasanix.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.service.KcSearchBalanceActivity;
import com.brasanix.sildingscreen.AccountDriver;
import com.ddt.R;
import com.fendatra.JsonResult;
import com.fendatra.PrefsHelper;

import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;

import payclient.PayClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The recharge screens as the app opens them from "充值": pay types, packages, card recharge and pay way. */
@RunWith(RobolectricTestRunner.class)
public class KcRechargePayTypesTest extends AccountDriver {
	private KcRechargePayTypes payTypes;

	@Before
	public void openPayTypes() {
		logIn("13800000002", "654321");
		startApp();
		payTypes = Robolectric.buildActivity(KcRechargePayTypes.class).setup().get();
		ListView payList = (ListView) payTypes.findViewById(R.id.lvPackage);
		waitFor(() -> payList.getAdapter() != null && payList.getAdapter().getCount() == 6);
	}

	private KcRechargeMain openPackages() {
		payTypes.findViewById(R.id.charge_package_layout).performClick();
		Intent intent = nextStarted();
		assertEquals(KcRechargeMain.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(KcRechargeMain.class, intent).setup().get();
	}

	private KcRechargeAll openCardRecharge() {
		KcRechargeMain main = openPackages();
		ListView listView = (ListView) main.findViewById(R.id.charge_package_listview);
		listView.getAdapter().getView(4, null, listView).findViewById(R.id.charge_package_layout).performClick();
		Intent intent = nextStarted();
		assertEquals(KcRechargeAll.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(KcRechargeAll.class, intent).setup().get();
	}

	private void charge(KcRechargeAll all, String cardNo, String cardPwd) {
		type(all, R.id.InputSerialField, cardNo);
		type(all, R.id.InputPwdField, cardPwd);
		all.findViewById(R.id.DoChargeButton).performClick();
	}

	@Test
	public void packagesLoadSortedExpandAndGoOnToCardRechargeOrPayWay() {
		KcRechargeMain main = openPackages();
		ListView listView = (ListView) main.findViewById(R.id.charge_package_listview);
		ListAdapter packages = listView.getAdapter();
		assertEquals(5, packages.getCount());
		String[] names = { "500元话费", "300元话费", "包月畅聊", "100元话费", "50元话费" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(packages.getView(i, null, listView), R.id.charge_package_name));
		}
		View upDown = main.findViewById(R.id.up_down);
		assertEquals(View.VISIBLE, upDown.getVisibility());
		upDown.performClick();
		assertEquals(6, packages.getCount());
		assertEquals("30元话费", text(packages.getView(5, null, listView), R.id.charge_package_name));

		packages.getView(5, null, listView).findViewById(R.id.charge_package_layout).performClick();
		Intent card = nextStarted();
		assertEquals(KcRechargeAll.class.getName(), card.getComponent().getClassName());
		assertEquals("2001", card.getStringExtra("goodsid"));
		assertEquals("701", card.getStringExtra("mPayKind"));

		ListView payList = (ListView) payTypes.findViewById(R.id.lvPackage);
		payList.performItemClick(null, 1, 1);
		Intent way = nextStarted();
		assertEquals(KcRechargeWay.class.getName(), way.getComponent().getClassName());
		assertEquals("2002", way.getStringExtra("id"));
		assertEquals("50", way.getStringExtra("price"));
		assertEquals("50元话费", way.getStringExtra("name"));
	}

	@Test
	public void cardRechargeAddsTheCardValueToTheBalance() {
		KcRechargeAll all = openCardRecharge();
		charge(all, "1000000000000001", "100000000000000001");
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("充值成功,到账50元,当前余额50.50元", ShadowToast.getTextOfLatestToast());
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) { // the card's password stays out of the log
			assertFalse(item.msg, item.msg.contains("100000000000000001"));
		}

		payTypes.findViewById(R.id.btn_nav_right).performClick();
		KcSearchBalanceActivity balance = Robolectric.buildActivity(KcSearchBalanceActivity.class,
				nextStarted()).setup().get();
		TextView money = (TextView) balance.findViewById(R.id.balance);
		waitFor(() -> money.length() > 0);
		assertEquals("50.50元", money.getText().toString());
	}

	@Test
	public void usedOrUnknownCardGetsTheServersRefusal() {
		KcRechargeAll all = openCardRecharge();
		charge(all, "1000000000000009", "100000000000000009");
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("该充值卡已被使用", ShadowToast.getTextOfLatestToast());

		charge(all, "1000000000000002", "999999999999999999");
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("充值卡号或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyOrShortCardIsRefusedBeforeAnyRequest() {
		KcRechargeAll all = openCardRecharge();
		charge(all, "", "100000000000000001");
		assertEquals("请输入充值卡号 ", ShadowToast.getTextOfLatestToast());
		charge(all, "1234", "100000000000000001");
		assertEquals("请输入充值卡号 ", ShadowToast.getTextOfLatestToast());
		charge(all, "1000000000000001", "");
		assertEquals("请输入充值卡密码 ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedService());
	}

	/** The intent the package list of the other card kinds opens the kind 708 card recharge with. */
	private static Intent otherCardIntent() {
		return new Intent().putExtra("goodsid", "2001").putExtra("price", "30").putExtra("mPakDesc", "充30元得30元")
				.putExtra("mPayType", "8").putExtra("mPayKind", "708").putExtra("mPayTypeDesc", "充值卡")
				.putExtra("mAccount", "13800000003");
	}

	@Test
	public void cardRechargeSendsThePackagesPayTypeGoodsAndPrice() {
		logIn("13800000003", "888888");
		KcRechargeAllOther other = Robolectric.buildActivity(KcRechargeAllOther.class, otherCardIntent()).setup().get();
		type(other, R.id.InputPwdField, "708000000000001");
		other.findViewById(R.id.DoChargeButton).performClick();
		Intent request = shadowOf(app()).getNextStartedService();
		assertEquals("com.kc.logic.recharge", request.getStringExtra("action"));
		assertEquals("8", request.getStringExtra("paytype"));
		assertEquals("2001", request.getStringExtra("paypackid"));
		assertEquals("30", request.getStringExtra("money"));
	}

	@Test
	public void tracingASubmittedCardOrderShowsItsStatus() {
		logIn("13800000003", "888888");
		Intent card = otherCardIntent();
		KcRechargeAllOther other = Robolectric.buildActivity(KcRechargeAllOther.class, card).setup().get();
		type(other, R.id.InputPwdField, "708000000000001");
		other.findViewById(R.id.DoChargeButton).performClick();
		waitFor(() -> "订单已经提交，2分钟后将返回充值结果提示，您可以查询余额确认金额！".equals(dialogMessage()));
		KcRechargeAllOther.callGetOrderResult(other);
		waitFor(() -> PrefsHelper.succeededOrdersText.endsWith("卡号为:123456充值密码:708000000000001\n已经充值成功！"));
	}

	@Test
	public void payingSubmitsSignedOrderAndTheUnpaidStandInShowsFailure() throws Exception {
		String[] answer = new String[1];
		app().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				answer[0] = intent.getStringExtra("msg");
			}
		}, new IntentFilter("com.kc.logic.rechargealipay"));
		((ListView) payTypes.findViewById(R.id.lvPackage)).performItemClick(null, 1, 1);
		KcRechargeWay way = Robolectric.buildActivity(KcRechargeWay.class, nextStarted()).setup().get();
		assertEquals("50元", text(way, R.id.txtMoney));

		way.findViewById(R.id.alipay_package_layout).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

		JsonResult order = new JsonResult(answer[0]);
		String payInfo = PayClient.getLastOrder();
		assertTrue(payInfo.contains("&out_trade_no=\"" + order.getString("orderid") + "\"&"));
		assertTrue(payInfo.contains("&total_fee=\"50\"&"));
		int at = payInfo.indexOf("&sign=\"");
		String sign = URLDecoder.decode(payInfo.substring(at + 7, payInfo.indexOf('"', at + 7)), "UTF-8");
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.decode(order.getString("privatekey"), Base64.DEFAULT)));
		Signature verifier = Signature.getInstance("SHA1WithRSA");
		verifier.initVerify(KeyFactory.getInstance("RSA")
				.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
		verifier.update(payInfo.substring(0, at).getBytes("UTF-8"));
		assertTrue(verifier.verify(Base64.decode(sign, Base64.DEFAULT)));
	}
}
