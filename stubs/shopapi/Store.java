// Stand-in for the shop API server's data: in-memory state seeded from seed.json, and the computations behind each reply.
package shopapi;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
	public static class Boss { public String id, boss_type, mobile, login_name, password, name, chain_store_id, logo; }
	public static class Shop { public String id, name, boss_id, lan_url; public int tables; }
	public static class Clerk { public String id, shop_id, name, mobile, password, power_id; }
	public static class Power { public int power_id; public String power_name; }
	public static class Product { public String product_id, product_name, total_price, product_info, product_extra_info; }
	public static class Version { public int version_code; public String version_name, is_force, description, file; }
	static class Template { int days_ago, people; String time, shop, type, pay, table, waiter, amount; }
	public static class Order {
		public String id, order_id, order_sn, order_type, type_name, table_name, people_number, order_amount, pay_name, create_time, status_name, waiter_id;
		transient String shop_id, pay_type;
		transient LocalDateTime at;
		transient BigDecimal amount;
	}
	public static class PurchaseOrder {
		public String order_id, boss_id, product_id, product_name, kind, order_amount, pay_status = "0", type = "", mobile, create_time, pay_time;
		public String online_money = "0.00", cash_money = "0.00", account_money = "0.00", shipping_status = "0", shipping_num, shipping_remark, shipping_time;
		int days_ago;
	}
	public static class Change { public String id, create_time, money, type_name, balance, remark; transient String boss_id; }
	static class Seed {
		List<Boss> bosses; List<Shop> shops; List<Clerk> clerks; List<Power> powers; List<Template> orders; List<Product> products;
		Map<String, String> order_types, pay_types, company; List<PurchaseOrder> purchase_orders; List<Version> versions;
	}

	/** A refused request: any code but 200, with the message the app shows. */
	public static class Refusal extends RuntimeException {
		final int code;
		Refusal(int code, String message) { super(message); this.code = code; }
	}

	static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"), SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	public final List<Boss> bosses;
	public final List<Shop> shops;
	public final List<Clerk> clerks;
	public final List<Power> powers;
	public final List<Order> orders = new ArrayList<>();
	public final List<Product> products;
	public final List<Version> versions;
	public final Map<String, String> orderTypes, payTypes, company;
	public final List<PurchaseOrder> purchaseOrders;
	public final List<Change> changes = new ArrayList<>();
	public final Map<String, BigDecimal> balances = new HashMap<>();
	final Map<String, String> sessions = new HashMap<>(), smsCodes = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int clerkSeq, purchaseSeq, changeSeq;

	Store() {
		Seed s;
		try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/shopapi/seed.json"), StandardCharsets.UTF_8)) {
			s = new Gson().fromJson(r, Seed.class);
		} catch (Exception e) {
			throw new IllegalStateException("seed /shopapi/seed.json not on the class path", e);
		}
		bosses = s.bosses; shops = s.shops; clerks = s.clerks; powers = s.powers; products = s.products; versions = s.versions;
		orderTypes = s.order_types; payTypes = s.pay_types; company = s.company; purchaseOrders = s.purchase_orders;
		for (Clerk c : clerks) clerkSeq = Math.max(clerkSeq, Integer.parseInt(c.id));
		LocalDate today = LocalDate.now();
		for (Template t : s.orders) {
			Order o = new Order();
			o.id = o.order_id = String.valueOf(10001 + orders.size());
			o.at = today.minusDays(t.days_ago).atTime(LocalTime.parse(t.time));
			o.order_sn = o.at.format(DateTimeFormatter.BASIC_ISO_DATE) + o.id;
			o.shop_id = t.shop; o.order_type = t.type; o.type_name = orderTypes.get(t.type); o.pay_type = t.pay; o.pay_name = payTypes.get(t.pay);
			o.table_name = t.table; o.people_number = String.valueOf(t.people); o.waiter_id = t.waiter;
			o.amount = new BigDecimal(t.amount); o.order_amount = money(o.amount);
			o.create_time = o.at.format(MINUTE); o.status_name = "已结账";
			orders.add(o);
		}
		for (PurchaseOrder p : purchaseOrders) {
			purchaseSeq = Math.max(purchaseSeq, Integer.parseInt(p.order_id.substring(2)));
			LocalDateTime at = today.minusDays(p.days_ago).atTime(10, 0);
			p.create_time = at.format(SECOND);
			p.product_name = "1".equals(p.kind) ? "余额充值" : product(p.product_id).product_name;
			p.mobile = boss(p.boss_id).mobile;
			if ("1".equals(p.pay_status)) {
				p.pay_time = at.plusMinutes(3).format(SECOND);
				if ("3".equals(p.type)) {
					p.account_money = p.order_amount;
					record(p.boss_id, new BigDecimal(p.order_amount).negate(), "服务购买", p.product_name, at.plusMinutes(3));
				} else {
					p.online_money = p.order_amount;
					if ("1".equals(p.kind)) record(p.boss_id, new BigDecimal(p.order_amount), "余额充值", "订单" + p.order_id, at.plusMinutes(3));
				}
				if ("1".equals(p.shipping_status)) p.shipping_time = at.plusDays(1).format(SECOND);
			}
		}
	}

	static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

	static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

	// ---- read access for tests ----
	public synchronized String token(String mobile) { return tokenOf(bossByMobile(mobile).id); }
	public synchronized String lastSmsCode(String mobile) { return smsCodes.get(mobile); }
	public synchronized String password(String mobile) { return bossByMobile(mobile).password; }
	public synchronized BigDecimal balance(String bossId) { return balances.getOrDefault(bossId, BigDecimal.ZERO); }
	public synchronized List<Clerk> clerksOf(String shopId) {
		List<Clerk> r = new ArrayList<>();
		for (Clerk c : clerks) if (c.shop_id.equals(shopId)) r.add(c);
		return r;
	}
	public synchronized List<PurchaseOrder> purchaseOrdersOf(String bossId) {
		List<PurchaseOrder> r = new ArrayList<>();
		for (PurchaseOrder p : purchaseOrders) if (p.boss_id.equals(bossId)) r.add(p);
		return r;
	}
	public synchronized List<Change> changesOf(String bossId) {
		List<Change> r = new ArrayList<>();
		for (Change c : changes) if (c.boss_id.equals(bossId)) r.add(c);
		return r;
	}

	// ---- lookups ----
	Boss boss(String id) {
		for (Boss b : bosses) if (b.id.equals(id)) return b;
		return null;
	}

	Boss bossByMobile(String mobile) {
		for (Boss b : bosses) if (b.mobile.equals(mobile)) return b;
		throw new Refusal(400, "该手机号未注册");
	}

	/** The boss's open session token, or null. */
	String tokenOf(String bossId) {
		for (Map.Entry<String, String> e : sessions.entrySet()) if (e.getValue().equals(bossId)) return e.getKey();
		return null;
	}

	Boss session(String token) {
		String id = empty(token) ? null : sessions.get(token);
		if (id == null) throw new Refusal(401, "登录已失效，请重新登录");
		return boss(id);
	}

	Product product(String id) {
		for (Product p : products) if (p.product_id.equals(id)) return p;
		throw new Refusal(400, "服务不存在");
	}

	/** The boss's shops named by ids: all of them (maybe none) for none or its chain id; else the listed shop ids, or all for the boss's own id where none of its shops has that id. */
	List<Shop> shopsOf(Boss b, String ids) {
		List<Shop> r = new ArrayList<>();
		boolean all = empty(ids) || ids.equals(b.chain_store_id);
		List<String> want = all ? null : Arrays.asList(ids.replace(" ", "").split(","));
		for (Shop s : shops) if (s.boss_id.equals(b.id) && (all || want.contains(s.id))) r.add(s);
		if (r.isEmpty() && b.id.equals(ids)) return shopsOf(b, null);
		if (r.isEmpty() && !all) throw new Refusal(400, "门店不存在");
		return r;
	}

	Clerk clerk(Boss b, String id) {
		List<Shop> own = shopsOf(b, null);
		for (Clerk c : clerks) if (c.id.equals(id)) for (Shop s : own) if (s.id.equals(c.shop_id)) return c;
		throw new Refusal(400, "店员不存在");
	}

	Order order(Boss b, String id) {
		List<Shop> own = shopsOf(b, null);
		for (Order o : orders) if (o.order_id.equals(id)) for (Shop s : own) if (s.id.equals(o.shop_id)) return o;
		throw new Refusal(400, "订单不存在");
	}

	PurchaseOrder purchaseOrder(Boss b, String id) {
		for (PurchaseOrder p : purchaseOrders) if (p.order_id.equals(id) && p.boss_id.equals(b.id)) return p;
		throw new Refusal(400, "订单不存在");
	}

	// ---- login, SMS, LAN ----
	Map<String, Object> login(String bossType, Map<String, String> p) {
		String account = p.getOrDefault("mobile", "").trim();
		Boss b = null;
		for (Boss x : bosses) if (x.mobile.equals(account) || x.login_name.equals(account)) b = x;
		if (b == null) throw new Refusal(400, "账号不存在");
		if (!b.boss_type.equals(bossType)) throw new Refusal(400, "1".equals(bossType) ? "该账号不是连锁总店账号" : "该账号不是单店账号");
		if (!b.password.equals(p.get("password"))) throw new Refusal(400, "密码错误");
		String old = tokenOf(b.id);
		if (old != null && !old.equals(p.get("token")) && !"0".equals(p.get("is_first"))) throw new Refusal(201, "该账号已在其他设备登录，是否强制登录？");
		if (old != null) sessions.remove(old);
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, b.id);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Shop s : shopsOf(b, null)) list.add(map("id", s.id, "name", s.name));
		return map("id", b.id, "token", token, "login_time", System.currentTimeMillis() / 1000, "mobile", b.mobile, "login_name", b.login_name,
				"name", b.name, "boss_type", b.boss_type, "chain_store_id", b.chain_store_id, "shop_list", list, "logo", b.logo);
	}

	void logout(String token) {
		sessions.remove(token);
	}

	String sendMessage(String mobile) {
		Boss b = bossByMobile(mobile == null ? "" : mobile.trim());
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(b.mobile, code);
		System.out.println("[shopapi] SMS to " + b.mobile + ": 您的验证码是" + code);
		return "验证码已发送";
	}

	boolean reSetPwd(Map<String, String> p) {
		Boss b = bossByMobile(p.getOrDefault("mobile", "").trim());
		String type = p.get("type");
		if (!empty(type) && !type.equals(b.boss_type)) throw new Refusal(400, "该手机号未注册");
		String code = smsCodes.get(b.mobile);
		if (code == null || !code.equals(p.get("code"))) throw new Refusal(400, "验证码错误");
		b.password = p.getOrDefault("password", "");
		smsCodes.remove(b.mobile);
		return true;
	}

	boolean knowsLan(String lan, int port) {
		if (empty(lan)) return false;
		lan = lan.trim();
		if (lan.equals("127.0.0.1:" + port)) return true;
		for (Shop s : shops) if (s.lan_url.equals(lan) || s.lan_url.split(":")[0].equals(lan)) return true;
		return false;
	}

	// ---- restaurant figures ----
	/** The request's start_time..end_time as [from, to); today when both are missing. */
	static LocalDateTime[] range(Map<String, String> p) {
		String start = p.get("start_time"), end = p.get("end_time");
		LocalDate today = LocalDate.now();
		LocalDateTime to = empty(end) ? today.plusDays(1).atStartOfDay() : time(end, true);
		LocalDateTime from = empty(start) ? (empty(end) ? today.atStartOfDay() : to.minusNanos(1).toLocalDate().atStartOfDay()) : time(start, false);
		return new LocalDateTime[] {from, to};
	}

	private static LocalDateTime time(String v, boolean end) {
		v = v.trim();
		try {
			if (v.length() > 10) {
				LocalDateTime t = LocalDateTime.parse(v, MINUTE);
				return end ? t.plusMinutes(1) : t;
			}
			LocalDate d = LocalDate.parse(v);
			return (end ? d.plusDays(1) : d).atStartOfDay();
		} catch (DateTimeParseException e) {
			throw new Refusal(400, "时间格式错误");
		}
	}

	List<Order> orders(List<Shop> in, LocalDateTime[] r, String type) {
		List<Order> res = new ArrayList<>();
		for (Order o : orders) {
			if (o.at.isBefore(r[0]) || !o.at.isBefore(r[1]) || (!empty(type) && !type.equals(o.order_type))) continue;
			for (Shop s : in) if (s.id.equals(o.shop_id)) res.add(o);
		}
		return res;
	}

	static BigDecimal sum(List<Order> os) {
		BigDecimal t = BigDecimal.ZERO;
		for (Order o : os) t = t.add(o.amount);
		return t;
	}

	Map<String, Object> figures(List<Shop> in, LocalDateTime[] r) {
		List<Order> os = orders(in, r, null);
		int people = 0, tables = 0, seated = 0;
		for (Order o : os) {
			people += Integer.parseInt(o.people_number);
			if (!empty(o.table_name)) seated++;
		}
		for (Shop s : in) tables += s.tables;
		long days = Math.max(1, ChronoUnit.DAYS.between(r[0].toLocalDate(), r[1].minusNanos(1).toLocalDate()) + 1);
		BigDecimal rate = tables == 0 ? BigDecimal.ZERO : BigDecimal.valueOf(seated).divide(BigDecimal.valueOf(tables * days), 2, RoundingMode.HALF_UP);
		String amount = money(sum(os));
		return map("dayAmount", amount, "dayNum", os.size(), "totalAmount", amount, "totalNum", os.size(), "people_number", people,
				"table_use_rate", money(rate), "chain_store_num", in.size());
	}

	List<Map<String, Object>> shopRows(Boss b, Map<String, String> p) {
		LocalDateTime[] r = range(p);
		String keyword = p.get("keyword");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Shop s : shopsOf(b, p.get("chain_store_id"))) {
			if (!empty(keyword) && !s.name.contains(keyword.trim())) continue;
			List<Order> os = orders(Collections.singletonList(s), r, null);
			rows.add(map("shop_id", s.id, "shop_name", s.name, "total_amount", money(sum(os)), "order_num", os.size()));
		}
		int page = empty(p.get("page")) ? 1 : Math.max(1, Integer.parseInt(p.get("page").trim()));
		return rows.subList(Math.min(rows.size(), (page - 1) * 10), Math.min(rows.size(), page * 10));
	}

	/** Orders grouped by pay way (byPay) or by order type: total_amount, total_num and one row per group that has orders. */
	Map<String, Object> grouped(Boss b, Map<String, String> p, boolean byPay) {
		List<Order> os = orders(shopsOf(b, p.get("id")), range(p), null);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map.Entry<String, String> g : (byPay ? payTypes : orderTypes).entrySet()) {
			List<Order> in = new ArrayList<>();
			for (Order o : os) if (g.getKey().equals(byPay ? o.pay_type : o.order_type)) in.add(o);
			if (in.isEmpty()) continue;
			list.add(map(byPay ? "pay_type" : "order_type", g.getKey(), byPay ? "pay_name" : "type_name", g.getValue(),
					"amount", money(sum(in)), "num", String.valueOf(in.size())));
		}
		return map("total_amount", money(sum(os)), "total_num", String.valueOf(os.size()), "list", list);
	}

	Map<String, Object> orderPage(Boss b, Map<String, String> p) {
		List<Order> os = orders(shopsOf(b, p.get("shop_id")), range(p), p.get("type"));
		Collections.reverse(os);
		String last = p.get("lastOrderId");
		List<Order> page = new ArrayList<>();
		for (Order o : os) if (page.size() < 10 && (empty(last) || Integer.parseInt(o.id) < Integer.parseInt(last.trim()))) page.add(o);
		return map("list", page, "order_number", os.size());
	}

	Map<String, Object> share(Boss b, Map<String, String> p, String base) {
		List<Shop> in = shopsOf(b, p.get("shop_id"));
		StringBuilder names = new StringBuilder(), ids = new StringBuilder();
		for (Shop s : in) {
			names.append(names.length() > 0 ? "、" : "").append(s.name);
			ids.append(ids.length() > 0 ? "," : "").append(s.id);
		}
		boolean chain = "1".equals(b.boss_type) && in.size() == shopsOf(b, null).size();
		LocalDateTime[] r = range(p);
		String url = base + "/boss/h5/share?shop_id=" + ids + "&start_time=" + r[0].toLocalDate() + "&end_time=" + r[1].minusNanos(1).toLocalDate();
		return map("share_url", url, "shop_name", chain ? b.name : names.toString());
	}

	// ---- clerks ----
	List<Clerk> clerkList(Boss b, String owner) {
		List<Clerk> r = new ArrayList<>();
		for (Shop s : shopsOf(b, owner)) r.addAll(clerksOf(s.id));
		return r;
	}

	boolean saveClerk(Boss b, Clerk c, Map<String, String> p) {
		String mobile = p.getOrDefault("mobile", "").trim(), name = p.getOrDefault("name", "").trim(), pwd = p.getOrDefault("password", "").trim();
		for (Clerk x : clerks) if (x != c && x.mobile.equals(mobile)) throw new Refusal(400, "该手机号已被使用");
		for (Boss x : bosses) if (x.mobile.equals(mobile)) throw new Refusal(400, "该手机号已被使用");
		if (c == null) {
			c = new Clerk();
			c.id = String.valueOf(++clerkSeq);
			c.shop_id = shopsOf(b, p.get("shop_id")).get(0).id;
			clerks.add(c);
		}
		c.mobile = mobile;
		c.name = name;
		if (!empty(pwd) && !pwd.equals("******")) c.password = pwd;
		StringBuilder powers = new StringBuilder();
		for (String id : p.getOrDefault("service_type", "").split(",")) if (!empty(id)) powers.append(powers.length() > 0 ? "," : "").append(id.trim());
		c.power_id = powers.toString();
		return true;
	}

	// ---- services, purchase orders, balance ----
	/** A new unpaid service order: the product's price times the number asked for. */
	PurchaseOrder newPurchase(Boss b, Map<String, String> p) {
		Product product = product(p.get("product_id"));
		PurchaseOrder o = new PurchaseOrder();
		o.order_id = "SO" + (++purchaseSeq);
		o.boss_id = b.id;
		o.kind = "0";
		o.product_id = product.product_id;
		o.product_name = product.product_name;
		o.order_amount = money(new BigDecimal(product.total_price).multiply(decimal(p.get("number"))));
		o.mobile = p.get("mobile");
		o.create_time = LocalDateTime.now().format(SECOND);
		purchaseOrders.add(o);
		return o;
	}

	Map<String, Object> purchaseDetail(PurchaseOrder o) {
		String info = o.product_id == null ? "账户余额充值" : product(o.product_id).product_info;
		Map<String, Object> m = map("order_id", o.order_id, "create_time", o.create_time, "mobile", o.mobile, "order_amount", o.order_amount,
				"kind", o.kind, "pay_status", o.pay_status, "type", o.type, "shipping_status", o.shipping_status, "online_money", o.online_money,
				"cash_money", o.cash_money, "account_money", o.account_money, "shipping_num", o.shipping_num, "shipping_remark", o.shipping_remark,
				"shipping_time", o.shipping_time, "pay_time", o.pay_time);
		m.put("product_info", Collections.singletonList(map("product_name", o.product_name, "product_info", info)));
		return m;
	}

	/** Prepares an online payment (type 0 WeChat, 1 Alipay); nothing is paid. */
	Object prepare(PurchaseOrder o, String type) {
		if ("1".equals(o.pay_status)) throw new Refusal(400, "订单已支付");
		String nonce = Long.toHexString(random.nextLong());
		String ts = String.valueOf(System.currentTimeMillis() / 1000);
		if ("0".equals(type)) {
			// This WeChat payload leaves partnerId and sign as empty strings, while a real WeChat
			// Pay app request carries the merchant's partner id and a signature computed over
			// these fields, so the WeChat SDK cannot complete a payment from it.
			return map("config_info", map("appId", "YOUR_WECHAT_APP_ID", "partnerId", "", "prepayId", "prepay_" + o.order_id + "_" + nonce,
					"package", "Sign=WXPay", "nonceStr", nonce, "timeStamp", ts, "sign", ""));
		}
		if ("1".equals(type)) {
			// This order string holds only the order number, amount, subject and timestamp,
			// unsigned and not URL-encoded, whereas an Alipay app payment expects a signed string
			// that also carries app_id, method and biz_content, so it cannot start a real Alipay
			// payment.
			return map("config_info", "out_trade_no=" + o.order_id + "&total_amount=" + o.order_amount + "&subject=" + o.product_name + "&timestamp=" + ts);
		}
		throw new Refusal(400, "支付方式错误");
	}

	String otherPay(Boss b, Map<String, String> p) {
		PurchaseOrder o = purchaseOrder(b, p.get("order_id"));
		if ("1".equals(o.pay_status)) throw new Refusal(400, "订单已支付");
		BigDecimal amount = new BigDecimal(o.order_amount);
		if ("3".equals(p.get("type"))) {
			if (balance(b.id).compareTo(amount) < 0) throw new Refusal(400, "余额不足");
			LocalDateTime now = LocalDateTime.now();
			record(b.id, amount.negate(), "服务购买", o.product_name, now);
			o.pay_status = "1"; o.type = "3"; o.account_money = o.order_amount; o.online_money = o.cash_money = "0.00";
			o.pay_time = now.format(SECOND);
		} else if ("2".equals(p.get("type"))) {
			o.type = "2";
			o.cash_money = money(decimal(p.get("cash_money")));
			o.account_money = money(decimal(p.get("account_money")));
			o.online_money = "0.00";
		} else {
			throw new Refusal(400, "支付方式错误");
		}
		return "1";
	}

	static BigDecimal decimal(String v) {
		try {
			return new BigDecimal(v.trim());
		} catch (RuntimeException e) {
			throw new Refusal(400, "金额错误");
		}
	}

	void record(String bossId, BigDecimal money, String typeName, String remark, LocalDateTime at) {
		BigDecimal after = balance(bossId).add(money);
		balances.put(bossId, after);
		Change c = new Change();
		c.id = String.valueOf(++changeSeq);
		c.boss_id = bossId;
		c.create_time = at.format(SECOND);
		c.money = (money.signum() > 0 ? "+" : "") + money(money);
		c.type_name = typeName;
		c.balance = money(after);
		c.remark = remark;
		changes.add(c);
	}

	Map<String, Object> versions(String base) {
		List<Version> vs = new ArrayList<>(versions);
		vs.sort((a, b) -> b.version_code - a.version_code);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Version v : vs) list.add(map("version_code", v.version_code, "version_name", v.version_name, "is_force", v.is_force,
				"description", v.description, "url", base + "/download/" + v.file));
		return map("list", list);
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}
