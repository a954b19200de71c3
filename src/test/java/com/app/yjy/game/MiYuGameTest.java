/*
 * Drives MiYuGame under Robolectric against a MiYuServer on a loopback port, recording every
 * callback in heard. setUp starts the server, writes its address into the app's MIYU_SERVER
 * meta-data and only then calls MiYuGame.onCreate, so the address is in place first. Replies are
 * posted to the main looper, so tests call await, which runs that looper until a condition holds.
 * tearDown stops the server after each test.
 */
package com.app.yjy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.miyu.game.lib.callback.MiYuGameCallback;
import com.miyu.game.lib.util.Util;
import com.miyu.game.server.MiYuServer;
import com.yaoyue.release.YYReleaseSDK;
import com.yaoyue.release.model.GameInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MiYuGameTest {

	/**
	 * Callbacks append while await's conditions read it, so a list safe for reads during writes is
	 * used.
	 */
	private final List<String> heard = new CopyOnWriteArrayList<>();
	private MiYuServer server;
	private Activity activity;

	/** What the game hears: the server's data, "failure", "cancel" or "logout". */
	private final MiYuGameCallback game = new MiYuGameCallback() {

		@Override
		public void onMiYuGameSucess(String data) {
			heard.add(data);
		}

		@Override
		public void onMiYuGameFailure() {
			heard.add("failure");
		}

		@Override
		public void onMiYuGameCancel() {
			heard.add("cancel");
		}
	};

	@Before
	public void setUp() throws Exception {
		server = new MiYuServer(0);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The game's manifest part: the MIYU_SERVER meta-data.
		Bundle metaData = new Bundle();
		metaData.putString("MIYU_SERVER", server.url());
		// Written into the package manager's own record of this app, so a GET_META_DATA lookup
		// returns this bundle.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData = metaData;
		MiYuGame.onCreate(activity, () -> heard.add("logout"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls for up to ten seconds, sleeping 10 ms and then running whatever is queued on the main
	 * looper, where Util's answers wait; the last assert fails the test on timeout.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void onCreateInitsTheSdkAndLifecycleCallsPass() {
		assertTrue(ShadowLog.getLogsForTag("init").stream().anyMatch(log -> "init success".equals(log.msg)));
		MiYuGame.onStart(activity);
		MiYuGame.onResume(activity);
		MiYuGame.onPause(activity);
		MiYuGame.onStop(activity);
		MiYuGame.onRestart(activity);
		MiYuGame.onNewIntent(new Intent(), activity);
		MiYuGame.onActivityResult(activity, 1, Activity.RESULT_OK, null);
		MiYuGame.onDestroy(activity);
	}

	@Test
	public void splashShowsAndIsGoneAfterThreeSeconds() throws Exception {
		long start = System.currentTimeMillis();
		MiYuGame.splash(activity, true);
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		await(() -> !splash.isShowing());
		// 2900 ms leaves a 100 ms margin under the three seconds.
		assertTrue(System.currentTimeMillis() - start >= 2900);
	}

	@Test
	public void loginThenChangeAccountLogsOutAndLogsInAgain() throws Exception {
		MiYuGame.login(activity, game);
		// Waits past any logout entry until the last one is the login reply.
		await(() -> heard.size() > 0 && !heard.get(heard.size() - 1).equals("logout"));
		JSONObject first = new JSONObject(heard.get(heard.size() - 1));
		assertEquals(1, first.getInt("result"));
		assertEquals("10001", first.getString("uid"));
		heard.clear();

		MiYuGame.changeAccount(activity, game);
		await(() -> heard.size() == 2);
		assertEquals("logout", heard.get(0));
		JSONObject second = new JSONObject(heard.get(1));
		assertEquals("10001", second.getString("uid"));
		// The server derives the token from uid and session id, so a fresh session gives a new
		// token for the same uid.
		assertNotEquals(first.getString("token"), second.getString("token"));
	}

	@Test
	public void payTakesAnOrderAndEndsUnpaidInTheSdk() throws Exception {
		MiYuGame.pay(activity, "u1", "o7", 600, "p1", "d", "n", "0", "2", 9, "", "r1", "hero", "s1", "S1", "", "", "", game);
		await(() -> ShadowLog.getLogsForTag("支付失败 ").size() > 0);
		Map<String, String> order = server.orders.get(0);
		assertEquals("o7", order.get("orderId"));
		assertEquals("600", order.get("amount"));
		assertEquals("hero", order.get("roleName"));
		String message = ShadowLog.getLogsForTag("支付失败 ").get(0).msg;
		// The server numbers orders per instance, so this is MY1; finding it and 600 in the SDK's
		// message shows the order reached the server before the SDK.
		assertTrue(message, message.contains(order.get("orderid")) && message.contains("600"));
		assertTrue(heard.isEmpty());
	}

	@Test
	public void failuresReachTheGameAsFailure() throws Exception {
		// Amount 0 gets result 0 from the server, which the game hears as failure.
		MiYuGame.pay(activity, "u1", "o1", 0, "p1", "d", "n", "0", "0", 1, "", "r1", "n", "s1", "S1", "", "", "", game);
		await(() -> heard.size() == 1);
		// Empty uid and sessionId draw a 403, so post finds no body.
		Util.checkLogin(activity, "", "1", "", "", game);
		await(() -> heard.size() == 2);
		// Once the server is stopped, the connection itself fails with an IOException.
		server.stop();
		MiYuGame.pay(activity, "u1", "o2", 6, "p1", "d", "n", "0", "0", 1, "", "r1", "n", "s1", "S1", "", "", "", game);
		await(() -> heard.size() == 3);
		assertEquals("[failure, failure, failure]", heard.toString());
	}

	@Test
	public void roleReportsCarryTheirActionAndFields() throws Exception {
		MiYuGame.selectServer(activity, "u1", "s1", "S1", "game", "ext", MiYuGame.SELECTSERVER);
		MiYuGame.createRole(activity, "u1", "s1", "S1", "r2", "n2", "2", "p", "g", "t", "0", "9", "e", 2, 20L, 21L);
		MiYuGame.enterGame(activity, "u1", "s1", "S1", "r3", "n3", "3", "p", "g", "t", "7", "9", "e", 3, 30L, 31L);
		MiYuGame.levelChange(activity, "u1", "s1", "S1", "r4", "n4", "4", "p", "g", "t", "0", "9", "e", 4, 40L, 41L);
		MiYuGame.exitGame(activity, "u1", "s1", "S1", "r5", "n5", "5", "p", "g", "t", "0", "9", "e", 5, 50L, 51L);
		// Reports may arrive in any order, so the loop tells them apart by action rather than
		// position.
		await(() -> server.roles.size() == 5);
		GameInfo role = YYReleaseSDK.getInstance().role;
		// The SDK must still hold enterGame's level 3 and vip 7 after the later calls.
		assertEquals("3 7", role.roleLevel + " " + role.vipLevel);
		for (Map<String, String> report : server.roles) {
			int action = Integer.parseInt(report.get("action"));
			boolean select = action == MiYuGame.SELECTSERVER;
			assertEquals(select ? "NULL" : "r" + action, report.get("roleId"));
			assertEquals(select ? "NULL" : "n" + action, report.get("roleName"));
			assertEquals(select ? "NULL" : "" + action, report.get("level"));
			// createRole's 20L and 21L arrive as the text 20 and 21: the action, then 0 or 1.
			assertEquals(select ? "0" : action + "0", report.get("roleCTime"));
			assertEquals(select ? "0" : action + "1", report.get("rolechangeTime"));
			assertEquals("s1", report.get("serviceid"));
		}
	}

	@Test
	public void exitGameTellsTheGameOnce() {
		// The hook runs once, before exitGame returns.
		MiYuGame.exitGame(activity, () -> heard.add("exit"));
		assertEquals("[exit]", heard.toString());
	}
}
