/*
 * The three request methods flatten their arguments into alternating name and value pairs for
 * post, with the path login, pay or role. post appends that path to the address init stored in the
 * shared static field, so init must run first. Until then the address is text like nulllogin, the
 * URL constructor throws, and the request fails. Role reports pass no callback, so their outcome
 * reaches only the log.
 */
package com.miyu.game.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.app.miyu.game.LogUtil;
import com.miyu.game.lib.callback.MiYuGameCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the MiYu server, whose base address the game's manifest gives as the meta-data
 * MIYU_SERVER. Each request is a form POST made off the main thread; its answer reaches the
 * callback on the main thread.
 */
public class Util {

	/**
	 * Set by init; each request appends its path with no separator, so the value must end with a
	 * slash.
	 */
	private static String server;

	public static void init(Context context) {
		try {
			server = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("MIYU_SERVER");
		} catch (PackageManager.NameNotFoundException e) {
			// The field keeps its old value, which is null on first use.
			LogUtil.showLog("MIYU_SERVER not found: " + e);
		}
	}

	public static void checkLogin(Context context, String uid, String appid, String sessionId, String ext,
			MiYuGameCallback callback) {
		post("login", callback, "uid", uid, "appid", appid, "sessionId", sessionId, "ext", ext);
	}

	public static void getPayInfo(Context context, String uid, String orderId, int amount, String productId,
			String productDesc, String productName, String yuanbao, String vip, int level, String partyName,
			String roleId, String roleName, String serverId, String serverName, String content, String balance,
			MiYuGameCallback callback) {
		post("pay", callback, "uid", uid, "orderId", orderId, "amount", amount, "productId", productId,
				"productDesc", productDesc, "productName", productName, "yuanbao", yuanbao, "vip", vip,
				"level", level, "partyName", partyName, "roleId", roleId, "roleName", roleName,
				"serverId", serverId, "serverName", serverName, "content", content, "balance", balance);
	}

	public static void repUserInfo(Context context, String uid, String serviceid, String serviceName, String roleId,
			String roleName, String level, String partyName, String vip, String ext, long roleCTime,
			long rolechangeTime, int action) {
		post("role", null, "uid", uid, "serviceid", serviceid, "serviceName", serviceName, "roleId", roleId,
				"roleName", roleName, "level", level, "partyName", partyName, "vip", vip, "ext", ext,
				"roleCTime", roleCTime, "rolechangeTime", rolechangeTime, "action", action);
	}

	/**
	 * Fields come as name, value pairs. A null callback only logs a failure.
	 */
	private static void post(final String path, final MiYuGameCallback callback, final Object... fields) {
		// Created on the calling thread but bound to the main looper, so answers arrive on the
		// main thread whoever called.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {

			@Override
			public void run() {
				String body = null;
				try {
					StringBuilder form = new StringBuilder();
					// Fields must come in an even count; only values are encoded, and a null value
					// becomes the text null, e.g. uid, "u 1", amount, 600 gives
					// uid=u+1&amount=600.
					for (int i = 0; i < fields.length; i += 2) {
						form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
								.append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
					// Sending a body makes HttpURLConnection use POST instead of its default GET.
					connection.setDoOutput(true);
					OutputStream out = connection.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					// Any other status, such as 403, leaves body null and so counts as a failure.
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						body = read(connection.getInputStream());
					}
				} catch (IOException e) {
					LogUtil.showLog(path + ": " + e);
				}
				final String data = body;
				if (data == null) {
					LogUtil.showLog(path + " failed");
				}
				if (callback != null) {
					main.post(new Runnable() {

						@Override
						public void run() {
							if (data != null) {
								callback.onMiYuGameSucess(data);
							} else {
								callback.onMiYuGameFailure();
							}
						}
					});
				}
			}
		}).start();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = in.read(buffer)) > 0; ) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		// Decoding once at the end keeps a multi-byte character that is split across two reads
		// intact.
		return bytes.toString("UTF-8");
	}
}
