/*
 * Stand-in for the vendor's HTTP API server: the host that R.string.uri_prefix (http://127.0.0.1:18765) names, which
 * the DDT app calls for registration, login, callback calls, balance, recharge, orders, contacts backup, system
 * messages, ads, upgrades and its web pages. JDK only; the vendor's server itself is not to be had.
 * It keeps its state in memory, seeded afresh at each start from seed.properties beside this file, and answers each
 * path with the fields the app reads, computed from the request and that state. It places no real phone call:
 * /api/call.php only records the callback request and answers as the switch would.
 *
 *   java stubs/server/kcserver/KcServer.java [port]      (port 18765 by default; run from the project root)
 * Tests: KcServer server = KcServer.start(18765); ... server.stop();
 */
package kcserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class KcServer {

	static final String SEED = "stubs/server/kcserver/seed.properties";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static class Account {
		String phone, md5pwd, valid, vcard, lastBackup = "", lastRenew = "";
		BigDecimal balance;
		int contactNum;
		List<String[]> packs = new ArrayList<>();
	}

	static class Card {
		String pwd;
		BigDecimal value;
		boolean used;
	}

	static class Order {
		String id, phone, desc;
		BigDecimal amount;
		int res; // 0 paid/charged, 1 waiting for payment
	}

	record Reply(int code, String type, byte[] body) {
	}

	private final Properties seed = new Properties();
	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final Map<String, Card> cards = new LinkedHashMap<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final List<String[]> calls = new ArrayList<>(); // time, phone, callee, sn
	private final String base, privateKey;
	private int orderSeq;
	private boolean verbose;
	private HttpServer http;
	private ExecutorService pool;

	private KcServer(int port) throws Exception {
		base = "http://127.0.0.1:" + port;
		try (Reader in = new InputStreamReader(Files.newInputStream(Path.of(SEED)), StandardCharsets.UTF_8)) {
			seed.load(in);
		}
		for (String k : seed.stringPropertyNames()) {
			String[] v = val(k).split("\\|");
			if (k.startsWith("account.")) {
				Account a = new Account();
				a.phone = k.substring(8);
				a.md5pwd = md5(v[0]);
				a.balance = new BigDecimal(v[1]);
				a.valid = v[2];
				accounts.put(a.phone, a);
			} else if (k.startsWith("card.")) {
				Card c = new Card();
				c.pwd = v[0];
				c.value = new BigDecimal(v[1]);
				c.used = "1".equals(v[2]);
				cards.put(k.substring(5), c);
			}
		}
		for (String k : sorted("pack.")) {
			accounts.get(k.split("\\.")[1]).packs.add(val(k).split("\\|"));
		}
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		privateKey = Base64.getEncoder().encodeToString(gen.generateKeyPair().getPrivate().getEncoded());
	}

	/** Binds 127.0.0.1:port (waiting up to 5 minutes while another JVM holds it) and serves on its own threads. */
	public static KcServer start(int port) {
		try {
			KcServer s = new KcServer(port);
			long until = System.currentTimeMillis() + 5 * 60 * 1000;
			while (true) {
				try {
					s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
					break;
				} catch (BindException busy) {
					if (System.currentTimeMillis() > until) {
						throw new IllegalStateException("port " + port + " stays busy", busy);
					}
					Thread.sleep(500);
				}
			}
			s.pool = Executors.newCachedThreadPool();
			s.http.setExecutor(s.pool);
			s.http.createContext("/", s::serve);
			s.http.start();
			return s;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("server stand-in not started: " + e, e);
		}
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		KcServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18765);
		s.verbose = true;
		System.out.println("KcServer stand-in listening on " + s.base);
	}

	private void serve(HttpExchange ex) throws IOException {
		Reply r;
		try {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String query = ex.getRequestURI().getRawQuery();
			Map<String, List<String>> p = parse(query);
			parse(body).forEach((k, v) -> p.computeIfAbsent(k, x -> new ArrayList<>()).addAll(v));
			synchronized (this) {
				r = route(ex.getRequestURI().getPath(), query == null ? "" : query, p);
			}
		} catch (Exception e) {
			r = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		if (verbose) {
			System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + r.code());
		}
		ex.getResponseHeaders().set("Content-Type", r.type() + (r.type().startsWith("image") || r.type().endsWith("archive") ? "" : "; charset=utf-8"));
		ex.sendResponseHeaders(r.code(), r.body().length);
		ex.getResponseBody().write(r.body());
		ex.close();
	}

	private Reply route(String path, String query, Map<String, List<String>> p) throws Exception {
		switch (path) {
		case "/mobile/register": return json(register(p));
		case "/api/login.php": return json(login(p));
		case "/api/cardreg.php": return json(cardRegister(p));
		case "/api/update.php": return json(update(p));
		case "/admin/api/PhoneNumberQuery.dat": return new Reply(200, "text/plain", locations());
		case "/api/call.php": return json(call(p));
		case "/api/getbalance.php": return json(balance(p));
		case "/api/cardcharge.php": return json(cardCharge(p));
		case "/api/sysmsg.php": return json(sysMsg(p));
		case "/api/serverinfo.php": return json(obj("status", "1", "regdid", val("server.regdid"),
				"callbackdid", val("server.callbackdid"), "about", base + "/about.html",
				"agreement", base + "/agreement.html", "resetdid", val("server.resetdid"), "help", base + "/help.html",
				"callbacktitle", val("server.callbacktitle"), "callbackcontent", val("server.callbackcontent"),
				"machinecalltitle", val("server.machinecalltitle"), "machinecallcontent", val("server.machinecallcontent")));
		case "/api/paypacklist.php": return json(obj("status", "1", "msg", "获取成功", "goodslist", packages()));
		case "/api/paytype.php": return json(payOrder(p));
		case "/api/getad.php": return json(ads());
		case "/mobile/traceorder": return json(traceOrder(p));
		case "/mobile/check_contacts": return json(checkContacts(p));
		case "/addressbak.php": return json(addressBackup(p));
		case "/api/usercdr.php": return html("查询话单", userCdr(p));
		case "/api/accountdetails.php": return html("收支明细", accountPage(p, true));
		case "/api/paylog.php": return html("充值记录", accountPage(p, false));
		case "/api/getshare.php": return html("话费转赠", share(p));
		case "/index.php": return html("网上营业厅", autoLogin(query));
		case "/": return html("DDT", "<p>DDT 回拨电话官网</p><p><a href=\"/mall\">商城</a></p>");
		case "/mall": return html("商城", mall(p));
		case "/about.html": return html("关于我们", "<p>" + esc(val("page.about")) + "</p>");
		case "/agreement.html": return html("服务条款", "<p>" + esc(val("page.agreement")) + "</p>");
		case "/help.html": return html("帮助中心", "<p>" + esc(val("page.help")) + "</p>");
		case "/addrok.html": return new Reply(200, "text/plain", base.substring(7).getBytes(StandardCharsets.UTF_8));
		default:
		}
		Matcher m = Pattern.compile("/ad/(\\w+)\\.(png|html)").matcher(path);
		if (m.matches() && adNames().contains(m.group(1))) {
			return m.group(2).equals("html") ? html("广告", "<p>广告 " + m.group(1) + "</p>")
					: new Reply(200, "image/png", picture(m.group(1)));
		}
		if (path.equals("/download/ddt-" + val("version.latest") + ".apk")) {
			byte[] apk = new byte[200 * 1024];
			for (int i = 0; i < apk.length; i++) {
				apk[i] = (byte) (i * 31 + 7);
			}
			return new Reply(200, "application/vnd.android.package-archive", apk);
		}
		return new Reply(404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
	}

	// ---- account, registration, login

	private Map<String, Object> register(Map<String, List<String>> p) {
		String phone = one(p, "phone");
		if (!appSigned(p, phone)) {
			return obj("result", "-3", "reason", "签名错误,注册失败");
		}
		if (!phone.matches("1\\d{10}")) {
			return obj("result", "-2", "reason", "手机号码格式不正确");
		}
		if (accounts.containsKey(phone)) {
			return obj("result", "-1", "reason", "该号码已注册,请直接登录");
		}
		Account a = newAccount(phone, md5(phone.substring(5)), new BigDecimal(val("register.gift")));
		return obj("result", "0", "reason", "注册成功,赠送" + a.balance + "元话费,密码已通过短信发送到" + phone);
	}

	private Map<String, Object> login(Map<String, List<String>> p) {
		Account a = accounts.get(one(p, "phone"));
		if (a == null) {
			return obj("status", "-1", "msg", "该号码尚未注册");
		}
		if (!passwordOk(p, a)) {
			return obj("status", "-2", "msg", "密码错误,请重新输入");
		}
		return obj("status", "1", "msg", "登录成功");
	}

	private Map<String, Object> cardRegister(Map<String, List<String>> p) {
		String phone = one(p, "phone");
		if (!phone.matches("1\\d{10}") || one(p, "password").isEmpty()) {
			return obj("status", "-1", "msg", "手机号码或密码不正确");
		}
		if (accounts.containsKey(phone)) {
			return obj("status", "-2", "msg", "该号码已注册,请直接登录");
		}
		String refused = cardRefusal(one(p, "cardno"), one(p, "cardpasswd"));
		if (refused != null) {
			return obj("status", "-3", "msg", refused);
		}
		Card c = cards.get(one(p, "cardno"));
		c.used = true;
		Account a = newAccount(phone, one(p, "password").toLowerCase(), c.value);
		return obj("status", "1", "msg", "注册成功,账户余额" + a.balance + "元");
	}

	private Account newAccount(String phone, String md5pwd, BigDecimal balance) {
		Account a = new Account();
		a.phone = phone;
		a.md5pwd = md5pwd;
		a.balance = balance.setScale(2);
		a.valid = LocalDateTime.now().plusYears(1).toLocalDate().toString();
		accounts.put(phone, a);
		return a;
	}

	// ---- calls and balance

	private Map<String, Object> call(Map<String, List<String>> p) {
		Account a = accounts.get(one(p, "phone"));
		String callee = one(p, "callee");
		if (a == null || !passwordOk(p, a)) {
			return obj("status", "-2", "msg", "账号或密码错误,请重新登录");
		}
		if (!callee.matches("\\d{3,}")) {
			return obj("status", "-3", "msg", "被叫号码不正确");
		}
		if (a.balance.compareTo(new BigDecimal(val("call.minbalance"))) < 0) {
			return obj("status", "-4", "msg", "余额不足,请充值后再拨打");
		}
		calls.add(new String[] {LocalDateTime.now().format(TIME), a.phone, callee, one(p, "sn")});
		return obj("status", "1", "msg", "呼叫成功,请等待系统回拨" + val("server.callbackdid"));
	}

	private Map<String, Object> balance(Map<String, List<String>> p) {
		Account a = accounts.get(one(p, "phone"));
		if (a == null || !passwordOk(p, a)) {
			return obj("status", "-2", "msg", "账号或密码错误,请重新登录");
		}
		List<Object> packs = new ArrayList<>();
		for (String[] k : a.packs) {
			packs.add(obj("packagename", k[0], "eff_time", k[1], "exp_time", k[2], "call_time", k[3]));
		}
		return obj("status", "1", "msg", "查询成功", "type", "1", "money", a.balance.toString(), "monthday", "0",
				"validate", a.valid, "packagelist", packs);
	}

	// ---- recharge cards, packages, orders

	private String cardRefusal(String no, String pwd) {
		Card c = cards.get(no);
		if (c == null || !c.pwd.equals(pwd)) {
			return "充值卡号或密码错误";
		}
		return c.used ? "该充值卡已被使用" : null;
	}

	private Map<String, Object> cardCharge(Map<String, List<String>> p) {
		String phone = one(p, "phone").isEmpty() ? one(p, "kcid") : one(p, "phone");
		String no = one(p, "cardno"), pwd = one(p, "cardpasswd").isEmpty() ? one(p, "cardpwd") : one(p, "cardpasswd");
		Account a = accounts.get(phone);
		String refused = a == null || !(p.containsKey("passwordmd") ? passwordOk(p, a) : appSigned(p, phone))
				? "账号验证失败,请重新登录" : cardRefusal(no, pwd);
		if (refused != null) {
			return obj("status", "-1", "msg", refused, "result", "-1", "reason", refused);
		}
		Card c = cards.get(no);
		c.used = true;
		a.balance = a.balance.add(c.value);
		Order o = newOrder(a.phone, c.value, "充值卡 " + no, 0);
		String msg = "充值成功,到账" + c.value + "元,当前余额" + a.balance + "元";
		return obj("status", "1", "msg", msg, "result", "0", "reason", msg, "orderid", o.id);
	}

	private Order newOrder(String phone, BigDecimal amount, String desc, int res) {
		Order o = new Order();
		o.id = LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", ++orderSeq);
		o.phone = phone;
		o.amount = amount;
		o.desc = desc;
		o.res = res;
		orders.put(o.id, o);
		return o;
	}

	private List<Object> packages() {
		List<Object> list = new ArrayList<>();
		for (String k : sorted("package.")) {
			String[] v = val(k).split("\\|");
			list.add(obj("sort_id", Integer.parseInt(k.substring(8)), "bid", "ddt", "goods_id", v[0],
					"recommend_flag", v[1], "name", v[2], "des", v[3], "price", v[4], "buy_limit", v[5],
					"goods_type", v[6], "total_flag", v[7]));
		}
		return list;
	}

	private Map<String, Object> payOrder(Map<String, List<String>> p) {
		Account a = accounts.get(one(p, "phone"));
		if (a == null || !passwordOk(p, a)) {
			return obj("status", "-2", "msg", "账号或密码错误,请重新登录");
		}
		for (Object g : packages()) {
			Map<?, ?> pack = (Map<?, ?>) g;
			if (pack.get("goods_id").equals(one(p, "paypackid"))) {
				Order o = newOrder(a.phone, new BigDecimal((String) pack.get("price")), (String) pack.get("name"), 1);
				return obj("status", "1", "msg", "订单已生成,请支付" + o.amount + "元", "orderid", o.id,
						"callbackurl", base + "/api/paynotify.php", "account", val("pay.account"),
						"partner", val("pay.partner"), "key", val("pay.key"), "privatekey", privateKey);
			}
		}
		return obj("status", "-3", "msg", "该充值套餐不存在");
	}

	private Map<String, Object> traceOrder(Map<String, List<String>> p) {
		String uid = one(p, "uid");
		if (!accounts.containsKey(uid) || !appSigned(p, uid)) {
			return obj("result", "-1", "reason", "签名错误");
		}
		String ids = one(p, "order_list");
		List<Object> list = new ArrayList<>();
		for (String id : ids.split("\\|")) {
			Order o = orders.get(id);
			if (!id.isEmpty()) {
				list.add(obj("orderid", id, "res", o != null && o.phone.equals(uid) ? o.res : 2));
			}
		}
		return obj("result", "0", "order_list", list);
	}

	// ---- contacts backup

	private Account contactsOwner(Map<String, List<String>> p) {
		Account a = accounts.get(one(p, "kcid").isEmpty() ? one(p, "phone") : one(p, "kcid"));
		return a != null && passwordOk(p, a) ? a : null;
	}

	private Map<String, Object> checkContacts(Map<String, List<String>> p) {
		Account a = contactsOwner(p);
		if (a == null) {
			return obj("result", "-1", "reason", "账号验证失败,请重新登录");
		}
		return obj("result", "0", "contactnum", String.valueOf(a.contactNum), "lastbackup", a.lastBackup,
				"lastrenew", a.lastRenew);
	}

	private Map<String, Object> addressBackup(Map<String, List<String>> p) {
		Account a = contactsOwner(p);
		if (a == null) {
			return obj("result", "-1", "reason", "账号验证失败,请重新登录");
		}
		String now = LocalDateTime.now().format(TIME);
		if (p.containsKey("vcard")) {
			a.vcard = one(p, "vcard");
			int n = a.vcard.split("BEGIN:VCARD", -1).length - 1;
			a.contactNum = n > 0 || one(p, "cps_number").isEmpty() ? n : Integer.parseInt(one(p, "cps_number"));
			a.lastBackup = now;
			return obj("result", "0", "reason", "备份成功,共备份" + a.contactNum + "个联系人", "contactnum",
					String.valueOf(a.contactNum));
		}
		if (a.vcard == null) {
			return obj("result", "-2", "reason", "服务器上没有您的通讯录备份");
		}
		a.lastRenew = now;
		return obj("result", "0", "reason", "获取成功", "contactnum", String.valueOf(a.contactNum), "vcard", a.vcard);
	}

	// ---- messages, update, ads

	private Map<String, Object> sysMsg(Map<String, List<String>> p) {
		String phone = one(p, "phone");
		List<String> ids = new ArrayList<>(), texts = new ArrayList<>();
		for (String k : sorted("msg.")) {
			String[] v = val(k).split("\\|", 2);
			if (v[0].equals("*") || v[0].equals(phone)) {
				ids.add(k.substring(4));
				texts.add(v[1]);
			}
		}
		String text = String.join("\n", texts);
		String account = "?phone=" + phone + "&sign=" + md5(phone + val("app.key"));
		return obj("status", "1", "servicephone", val("sys.servicephone"), "sysmsg", text, "agentmsg",
				val("sys.agentmsg"), "serviceqq", val("sys.serviceqq"), "agentmall", base + "/mall",
				"share", val("sys.share") + phone, "id", String.join(",", ids),
				"accountdetails", base + "/api/accountdetails.php" + account, "paylog", base + "/api/paylog.php" + account);
	}

	/** The latest version, whatever version asks: the app compares it with its own. */
	private Map<String, Object> update(Map<String, List<String>> p) {
		String latest = val("version.latest");
		return obj("status", "1", "msg", "最新版本V" + latest, "adver", "V" + latest, "adupinfo", val("version.info"),
				"androidurl", base + "/download/ddt-" + latest + ".apk", "adisforce", val("version.force"));
	}

	/** The number-location file: a line "prefix=location" for each seed entry (mobile 7-digit prefix or area code). */
	private byte[] locations() {
		StringBuilder b = new StringBuilder();
		for (String k : sorted("area.")) {
			b.append(k.substring(5)).append('=').append(val(k)).append('\n');
		}
		return b.toString().getBytes(StandardCharsets.UTF_8);
	}

	private Map<String, Object> ads() {
		Map<String, Object> r = obj("status", "1");
		for (String kind : new String[] {"startpic", "callwaitpic", "bannerpic", "optionpic"}) {
			List<Object> list = new ArrayList<>();
			for (String name : val("ad." + kind).split("\\|")) {
				if (!name.isEmpty()) {
					list.add(obj("url", base + "/ad/" + name + ".html", "pic", base + "/ad/" + name + ".png"));
				}
			}
			r.put(kind, list);
		}
		return r;
	}

	private List<String> adNames() {
		List<String> names = new ArrayList<>();
		for (String k : sorted("ad.")) {
			names.addAll(List.of(val(k).split("\\|")));
		}
		return names;
	}

	private static byte[] picture(String name) throws IOException {
		BufferedImage img = new BufferedImage(320, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(name.hashCode() & 0xFFFFFF));
		g.fillRect(0, 0, 320, 100);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---- web pages

	private String userCdr(Map<String, List<String>> p) {
		Account a = accounts.get(one(p, "phone"));
		if (a == null || !passwordOk(p, a)) {
			return "<p>请先登录后再查询话单</p>";
		}
		return "<p>账号 " + a.phone + " 的话单</p>" + callTable(a);
	}

	private String callTable(Account a) {
		StringBuilder b = new StringBuilder("<table>");
		for (String[] c : calls) {
			if (c[1].equals(a.phone)) {
				b.append("<tr><td>").append(c[0]).append("</td><td>").append(esc(c[2])).append("</td></tr>");
			}
		}
		return b.append("</table>").toString();
	}

	/** The page of the account that a system-message address names by phone and app sign: its balance, calls and
	 * recharges (details), or its recharges. */
	private String accountPage(Map<String, List<String>> p, boolean details) {
		Account a = accounts.get(one(p, "phone"));
		if (a == null || !appSigned(p, a.phone)) {
			return "<p>请先登录</p>";
		}
		return (details ? "<p>账号 " + a.phone + " 当前余额 " + a.balance + " 元</p>" + callTable(a) : "") + payLog(a);
	}

	private String payLog(Account a) {
		StringBuilder b = new StringBuilder("<p>账号 " + a.phone + " 的充值记录</p><table>");
		for (Order o : orders.values()) {
			if (o.phone.equals(a.phone)) {
				b.append("<tr><td>").append(o.id).append("</td><td>").append(esc(o.desc)).append("</td><td>")
						.append(o.amount).append("元</td><td>").append(o.res == 0 ? "成功" : "待支付").append("</td></tr>");
			}
		}
		return b.append("</table>").toString();
	}

	private String share(Map<String, List<String>> p) {
		Account a = accounts.get(one(p, "phone"));
		if (a == null || !passwordOk(p, a)) {
			return "<p>请先登录</p>";
		}
		return "<p>账号 " + a.phone + " 当前余额 " + a.balance + " 元</p><p>" + esc(val("sys.share") + a.phone) + "</p>";
	}

	private String mall(Map<String, List<String>> p) {
		StringBuilder b = new StringBuilder("<p>" + esc(one(p, "phone")) + " 欢迎选购</p><ul>");
		for (Object g : packages()) {
			Map<?, ?> pack = (Map<?, ?>) g;
			b.append("<li>").append(pack.get("name")).append(" ").append(pack.get("price")).append("元</li>");
		}
		return b.append("</ul>").toString();
	}

	/** /index.php?autoLogin/index/userId/ID/pwd/MD5(PWD)/targetUrl/BASE64(TARGET)/key/MD5(ID+MD5(PWD)+BASE64) */
	private String autoLogin(String query) {
		Matcher m = Pattern.compile("autoLogin/index/userId/([^/]*)/pwd/([^/]*)/targetUrl/(.*)/key/([^/]*)").matcher(query);
		Account a = m.matches() ? accounts.get(m.group(1)) : null;
		if (a == null || !a.md5pwd.equalsIgnoreCase(m.group(2))
				|| !md5(m.group(1) + m.group(2) + m.group(3)).equalsIgnoreCase(m.group(4))) {
			return "<p>自动登录失败,请重新登录</p>";
		}
		String target = new String(Base64.getDecoder().decode(m.group(3)), StandardCharsets.UTF_8);
		if (target.endsWith("paylog")) {
			return payLog(a);
		}
		return "<p>欢迎您," + a.phone + "</p><p>余额 " + a.balance + " 元,有效期至 " + a.valid + "</p>";
	}

	// ---- checks the app's way: passwordmd = md5(md5(password) + sign), or md5psw = md5(password); sign = md5(id + key)

	private static boolean passwordOk(Map<String, List<String>> p, Account a) {
		if (p.containsKey("passwordmd")) {
			for (String ts : p.getOrDefault("sign", List.of())) {
				if (md5(a.md5pwd + ts).equalsIgnoreCase(one(p, "passwordmd"))) {
					return true;
				}
			}
			return false;
		}
		return a.md5pwd.equalsIgnoreCase(one(p, "md5psw"));
	}

	private boolean appSigned(Map<String, List<String>> p, String id) {
		for (String s : p.getOrDefault("sign", List.of())) {
			if (md5(id + val("app.key")).equalsIgnoreCase(s)) {
				return true;
			}
		}
		return false;
	}

	// ---- plumbing

	private String val(String key) {
		return seed.getProperty(key, "").trim();
	}

	private List<String> sorted(String prefix) {
		TreeMap<String, String> keys = new TreeMap<>((x, y) -> x.length() != y.length() ? x.length() - y.length() : x.compareTo(y));
		for (String k : seed.stringPropertyNames()) {
			if (k.startsWith(prefix)) {
				keys.put(k, k);
			}
		}
		return new ArrayList<>(keys.keySet());
	}

	private static String one(Map<String, List<String>> p, String key) {
		List<String> v = p.get(key);
		return v == null || v.isEmpty() ? "" : v.get(0);
	}

	private static Map<String, List<String>> parse(String s) {
		Map<String, List<String>> p = new LinkedHashMap<>();
		if (s == null || s.isEmpty()) {
			return p;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.computeIfAbsent(decode(pair.substring(0, eq)), k -> new ArrayList<>()).add(decode(pair.substring(eq + 1)));
			}
		}
		return p;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				b.append(String.format("%02x", x));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static Reply json(Object o) {
		return new Reply(200, "application/json", toJson(o).getBytes(StandardCharsets.UTF_8));
	}

	private static Reply html(String title, String body) {
		return new Reply(200, "text/html", ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
				+ body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private static String toJson(Object o) {
		StringBuilder b = new StringBuilder();
		if (o instanceof Map<?, ?> m) {
			for (Map.Entry<?, ?> e : m.entrySet()) {
				b.append(b.length() == 0 ? "{" : ",").append(toJson(e.getKey())).append(':').append(toJson(e.getValue()));
			}
			return b.length() == 0 ? "{}" : b.append('}').toString();
		}
		if (o instanceof List<?> l) {
			for (Object e : l) {
				b.append(b.length() == 0 ? "[" : ",").append(toJson(e));
			}
			return b.length() == 0 ? "[]" : b.append(']').toString();
		}
		if (o instanceof Number) {
			return o.toString();
		}
		for (char c : String.valueOf(o).toCharArray()) {
			b.append(c == '"' || c == '\\' ? "\\" + c : c == '\n' ? "\\n" : c == '\r' ? "\\r"
					: c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return "\"" + b + "\"";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
