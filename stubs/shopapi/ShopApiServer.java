// Stand-in for the shop API server the app talks to: a com.sun.net.httpserver server on 127.0.0.1 that answers the
// app's paths from the in-memory Store (seeded from seed.json) with {"code","message","data","token"} JSON.
package shopapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopApiServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final List<String> OPEN = Arrays.asList("/boss/login/chainLogin", "/boss/login/shopLogin", "/boss/login/sendMessage",
			"/boss/login/reSetPwd", "/boss/index/getShoplanurl");

	/** One request: its params, the boss of its session (null on the open paths) and the base URL it came to. */
	private static class Call {
		Map<String, String> p;
		Store.Boss boss;
		String base, token, replyToken;
	}

	private interface Route {
		Object answer(Call c);
	}

	public final Store store = new Store();
	private final Map<String, Route> routes = new HashMap<>();
	private final HttpServer server, alias;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "shopapi");
		t.setDaemon(true);
		return t;
	});

	private ShopApiServer(int port) throws IOException {
		Store s = store;
		routes.put("/boss/login/chainLogin", c -> login(c, "1"));
		routes.put("/boss/login/shopLogin", c -> login(c, "2"));
		routes.put("/boss/login/logout", c -> {
			s.logout(c.token);
			c.replyToken = null;
			return "1";
		});
		routes.put("/boss/login/sendMessage", c -> s.sendMessage(c.p.get("mobile")));
		routes.put("/boss/login/reSetPwd", c -> s.reSetPwd(c.p));
		routes.put("/boss/index/getShoplanurl", c -> s.knowsLan(c.p.get("lan_url"), port()));
		routes.put("/boss/version/newest", c -> s.versions(c.base));
		routes.put("/boss/Chainstore/shopList", c -> s.shopRows(c.boss, c.p));
		routes.put("/boss/index/indexNumber", c -> s.figures(s.shopsOf(c.boss, c.p.get("shop_id")), Store.range(c.p)));
		routes.put("/boss/Chainstore/chainindex", c -> s.figures(s.shopsOf(c.boss, c.p.get("chain_store_id")), Store.range(c.p)));
		routes.put("/boss/SalesVolumeCount/share", c -> s.share(c.boss, c.p, c.base));
		routes.put("/boss/count/payorder", c -> s.grouped(c.boss, c.p, true));
		routes.put("/boss/count/orderCount", c -> s.grouped(c.boss, c.p, false));
		routes.put("/boss/order/list", c -> s.orderPage(c.boss, c.p));
		routes.put("/boss/order/getCheckOrderInfo", c -> s.order(c.boss, c.p.get("order_id")));
		routes.put("/boss/order/waiterOrderInfo", c -> {
			Store.Clerk k = s.clerk(c.boss, s.order(c.boss, c.p.get("order_id")).waiter_id);
			return Store.map("name", k.name, "mobile", k.mobile);
		});
		routes.put("/boss/waiter/list", c -> s.clerkList(c.boss, c.p.get("boss_id")));
		routes.put("/boss/waiter/add", c -> s.saveClerk(c.boss, null, c.p));
		routes.put("/boss/waiter/edit", c -> s.clerk(c.boss, c.p.get("waiter_id")));
		routes.put("/boss/waiter/update", c -> s.saveClerk(c.boss, s.clerk(c.boss, c.p.get("waiter_id")), c.p));
		routes.put("/boss/waiter/delete", c -> s.clerks.remove(s.clerk(c.boss, c.p.get("waiter_id"))));
		routes.put("/boss/waiter/getWaiterPower", c -> Store.map("power", s.powers));
		routes.put("/boss/bossproduct/product", c -> s.products);
		routes.put("/boss/bossaccount/getCompanyInfo", c -> s.company);
		routes.put("/boss/bossorder/addorder", c -> Store.map("order_id", s.newPurchase(c.boss, c.p).order_id));
		routes.put("/boss/bossorder/orderDetail", c -> s.purchaseDetail(s.purchaseOrder(c.boss, c.p.get("order_id"))));
		routes.put("/boss/bosspay/pay", c -> s.prepare(s.purchaseOrder(c.boss, c.p.get("order_id")), c.p.get("type")));
		routes.put("/boss/bosspay/otherPay", c -> s.otherPay(c.boss, c.p));
		routes.put("/boss/bossaccount/getAccount", c -> Store.map("id", "A" + c.boss.id, "shop_id", c.boss.id, "money", Store.money(s.balance(c.boss.id))));
		routes.put("/boss/bossaccount/accountDetail", c -> {
			String account = c.p.get("account_id");
			if (!Store.empty(account) && !account.equals("A" + c.boss.id)) throw new Store.Refusal(400, "账户不存在");
			List<Store.Change> list = s.changesOf(c.boss.id);
			Collections.reverse(list);
			return list;
		});
		routes.put("/boss/bossorder/orderList", c -> {
			List<Store.PurchaseOrder> list = s.purchaseOrdersOf(c.boss.id);
			Collections.reverse(list);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Store.PurchaseOrder o : list) rows.add(Store.map("order_id", o.order_id, "product_name", o.product_name, "kind", o.kind,
					"order_amount", o.order_amount, "pay_status", o.pay_status, "create_time", o.create_time));
			return rows;
		});
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(pool);
		server.start();
		// the same stand-in at 127.0.0.2, a LAN address it does not know (so the LAN check can answer "unknown")
		alias = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), port()), 0);
		alias.createContext("/", this::handle);
		alias.setExecutor(pool);
		alias.start();
	}

	/** Starts the stand-in on 127.0.0.1; port 0 takes a free one. */
	public static ShopApiServer start(int port) {
		try {
			return new ShopApiServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
		alias.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		ShopApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Shop API stand-in listening on " + s.url());
	}

	private Object login(Call c, String bossType) {
		Map<String, Object> user = store.login(bossType, c.p);
		c.replyToken = (String) user.get("token");
		user.put("logo", c.base + user.get("logo"));
		return user;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Call c = new Call();
			c.p = params(ex);
			c.token = c.p.get("token");
			String host = ex.getRequestHeaders().getFirst("Host");
			c.base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
			String path = ex.getRequestURI().getPath();
			Map<String, String> logged = new LinkedHashMap<>(c.p);
			logged.remove("password");
			logged.remove("token");
			System.out.println("[shopapi] " + ex.getRequestMethod() + " " + path + " " + logged);
			if (path.startsWith("/download/") || path.startsWith("/logo/")) {
				byte[] body = file(path);
				send(ex, body == null ? 404 : 200, body == null ? "text/plain" : path.startsWith("/logo/") ? "image/png" : "application/vnd.android.package-archive",
						body == null ? "not found".getBytes(StandardCharsets.UTF_8) : body);
				return;
			}
			Route r = routes.get(path);
			Map<String, Object> reply = new LinkedHashMap<>();
			int status = 200;
			if (r == null) {
				status = 404;
				reply.put("code", 404);
				reply.put("message", "接口不存在");
			} else {
				try {
					Object data;
					synchronized (store) {
						if (!OPEN.contains(path)) {
							c.boss = store.session(c.token);
							c.replyToken = c.token;
						}
						data = r.answer(c);
					}
					reply.put("code", 200);
					reply.put("message", "成功");
					reply.put("data", data);
					reply.put("token", c.replyToken);
				} catch (Store.Refusal e) {
					reply.put("code", e.code);
					reply.put("message", e.getMessage());
				}
			}
			send(ex, status, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=UTF-8", "{\"code\":500,\"message\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The apk a version names (a few KB standing for it), or the logo a boss names; null for anything else. */
	private byte[] file(String path) throws IOException {
		for (Store.Version v : store.versions) {
			if (path.equals("/download/" + v.file)) {
				byte[] b = new byte[4096];
				byte[] tag = ("stand-in apk " + v.version_name + "\n").getBytes(StandardCharsets.UTF_8);
				for (int i = 0; i < b.length; i++) b[i] = tag[i % tag.length];
				return b;
			}
		}
		for (Store.Boss b : store.bosses) {
			if (path.equals(b.logo)) {
				try (InputStream in = ShopApiServer.class.getResourceAsStream("/shopapi/logo.png")) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
					return out.toByteArray();
				}
			}
		}
		return null;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Query and form params (UTF-8); the body's win. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (InputStream in = ex.getRequestBody()) {
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) != -1; ) buf.write(b, 0, n);
		}
		parse(new String(buf.toByteArray(), StandardCharsets.UTF_8), p);
		return p;
	}

	private static void parse(String s, Map<String, String> p) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
			p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
	}
}
