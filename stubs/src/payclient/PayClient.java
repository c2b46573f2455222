package payclient;

/**
 * STAND-IN for the payment service's client (the Alipay client that the app's AlipayPayRunnable hands the
 * signed order to). The payment service is a billing service and is not rebuilt here: this stand-in takes no
 * payment and always answers UNPAID (resultStatus 4000, not 9000).
 */
public class PayClient {

	public static final String UNPAID = "resultStatus={4000};memo={订单支付失败};result={}";

	private static String lastOrder;

	/** The last order handed over, as it was handed. */
	public static String getLastOrder() {
		return lastOrder;
	}

	public String pay(String payInfo) {
		lastOrder = payInfo;
		return UNPAID;
	}
}
