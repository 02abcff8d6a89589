/*
 * Stand-in for the ticket web shop, a billing service (TICKETING_WEB_SHOP_URL): /shop/ lists the
 * products of data/shop.txt; POST /shop/order?product={id} opens an order and answers it unpaid
 * (402); /shop/order/{n} tells its state and /shop/ticket/{n}.html is the ticket, served only for a
 * paid order. Nothing here takes a payment: only a test's own call to markPaid sets an order paid.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ShopStub implements StubServer.Handler {
	/** Product id to "title;price". */
	private final Map<String, String> products = new LinkedHashMap<>();
	/** Order number to product id; paid orders are listed in paid. */
	private final Map<Integer, String> orders = new ConcurrentHashMap<>();
	private final Set<Integer> paid = ConcurrentHashMap.newKeySet();
	private final AtomicInteger lastOrder = new AtomicInteger();

	ShopStub() throws IOException {
		for (String line : new String(StubServer.dataFile("shop.txt"), StandardCharsets.UTF_8).split("\n")) {
			String[] f = line.trim().split(";", 2);
			if (f.length == 2 && !line.startsWith("#")) {
				products.put(f[0], f[1]);
			}
		}
	}

	/** For tests only: marks an order paid, as a payment provider would. */
	public void markPaid(int order) {
		if (orders.containsKey(order)) {
			paid.add(order);
		}
	}

	@Override
	public StubServer.Response handle(StubServer.Request request) throws IOException {
		String path = request.path;
		if (path.equals("/shop/") || path.equals("/shop")) {
			StringBuilder page = new StringBuilder("<html><body><h1>Tickets</h1>");
			products.forEach((id, product) -> page.append("<form method=\"post\" action=\"/shop/order?product=").append(id)
					.append("\"><button>").append(product.replace(';', ' ')).append("</button></form>"));
			return StubServer.Response.text(200, "text/html", page.append("</body></html>").toString());
		}
		if (path.equals("/shop/order") && request.method.equals("POST")) {
			String product = request.query == null ? null : StubServer.decode(request.query.replaceFirst("^product=", ""));
			if (!products.containsKey(product)) {
				return StubServer.Response.text(404, "text/plain", "no such product: " + product);
			}
			int order = lastOrder.incrementAndGet();
			orders.put(order, product);
			return state(order);
		}
		Integer order = number(path.replaceFirst("^/shop/(order|ticket)/", "").replace(".html", ""));
		if (order == null || !orders.containsKey(order)) {
			return StubServer.Response.text(404, "text/plain", "no such order: " + path);
		}
		if (path.startsWith("/shop/ticket/") && paid.contains(order)) {
			String[] product = products.get(orders.get(order)).split(";");
			return StubServer.Response.text(200, "text/html", "<html><body><h1>" + product[0] + "</h1><p>Order " + order
					+ ", " + product[1] + "</p></body></html>");
		}
		return state(order);
	}

	private StubServer.Response state(int order) {
		boolean isPaid = paid.contains(order);
		return StubServer.Response.text(isPaid ? 200 : 402, "application/json",
				"{\"order\":" + order + ",\"product\":\"" + orders.get(order) + "\",\"state\":\"" + (isPaid ? "paid" : "unpaid") + "\"}");
	}

	private static Integer number(String text) {
		try {
			return Integer.valueOf(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
