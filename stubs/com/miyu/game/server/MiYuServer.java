/*
 * Stand-in for the MiYu game server, which can't be had here: a small HTTP server on this machine
 * that answers the MiYu library's login, pay and role requests and keeps what it was sent.
 */
package com.miyu.game.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves form-encoded request bodies on the loopback address: /login answers with a token derived
 * from uid and sessionId, or status 403 when either is empty; /pay records an order with a
 * positive amount under an increasing orderid; /role records each report; any other path gets an
 * empty JSON object.
 */
public class MiYuServer {

	/** Each order taken: its fields and the server's orderid. */
	public final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();

	/** Each role report: its fields, action among them. */
	public final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();

	private final AtomicInteger lastOrder = new AtomicInteger();

	private final HttpServer server;

	public MiYuServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
				.readLine();
		for (String pair : body == null ? new String[0] : body.split("&")) {
			String[] field = pair.split("=", 2);
			form.put(URLDecoder.decode(field[0], "UTF-8"), field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
		}
		Map<String, Object> reply = new LinkedHashMap<>();
		int status = 200;
		String path = exchange.getRequestURI().getPath();
		if ("/login".equals(path)) {
			String uid = form.get("uid");
			String sessionId = form.get("sessionId");
			if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(sessionId)) {
				status = 403;
			} else {
				reply.put("result", 1);
				reply.put("uid", uid);
				reply.put("appid", form.get("appid"));
				reply.put("token", UUID.nameUUIDFromBytes((uid + ":" + sessionId).getBytes(StandardCharsets.UTF_8)));
			}
		} else if ("/pay".equals(path)) {
			if (amount(form.get("amount")) > 0) {
				String orderid = "MY" + lastOrder.incrementAndGet();
				form.put("orderid", orderid);
				orders.add(form);
				reply.put("result", 1);
				reply.put("orderid", orderid);
				reply.put("callback", url() + "notify");
			} else {
				reply.put("result", 0);
			}
		} else if ("/role".equals(path)) {
			roles.add(form);
			reply.put("result", 1);
		}
		byte[] bytes = new JSONObject(reply).toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private static long amount(String text) {
		try {
			return Long.parseLong(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
