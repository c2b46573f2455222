package payclient;

/**
 * STAND-IN for the payment service's client (the Alipay client that the app's AlipayPayRunnable hands the
 * signed order to). The payment service is a billing service and is not rebuilt here: this stand-in takes no
 * payment and always answers UNPAID (resultStatus 4000, not 9000). Only a test's own call to setResult may
 * make it answer otherwise.
 */
public class PayClient {

	public static final String UNPAID = "resultStatus={4000};memo={订单支付失败};result={}";

	private static String result = UNPAID;
	private static String lastOrder;

	/** For tests only. */
	public static void setResult(String answer) {
		result = answer;
	}

	/** The last order handed over, as it was handed. */
	public static String getLastOrder() {
		return lastOrder;
	}

	public String pay(String payInfo) {
		lastOrder = payInfo;
		return result;
	}
}
