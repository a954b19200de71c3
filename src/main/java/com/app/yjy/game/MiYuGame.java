/*
 * Bridges game code to the YYReleaseSDK channel SDK and the server helpers in Util through static
 * methods. Login, exit and logout are asynchronous: each entry point stores the caller's callback
 * in a static field, then the SDK reports back through the single shared sdkCallBack, which
 * forwards to that stored callback. Payment first fetches an order from Util.getPayInfo and starts
 * the SDK payment only when the reply carries result 1. Role events are reported to
 * Util.repUserInfo, and create-role and enter-game also to the SDK. Every method that casts
 * Context to Activity needs an Activity.
 */
package com.app.yjy.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.app.miyu.game.LogUtil;
import com.miyu.game.lib.callback.MiYuGameCallback;
import com.miyu.game.lib.callback.MiYuGameExitCallback;
import com.miyu.game.lib.callback.MiYuGameLogoutListener;
import com.miyu.game.lib.util.SplashDialog;
import com.miyu.game.lib.util.Util;
import com.sunsuandueq.matrix.MatrixClient;
import com.yaoyue.release.ICallback;
import com.yaoyue.release.YYReleaseSDK;
import com.yaoyue.release.model.GameInfo;
import com.yaoyue.release.model.GamePayInfo;
import com.yaoyue.release.model.UserInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MiYuGame {
	
	/**
	 * Action codes numbered 1 to 5; nothing in this class reads them, since callers pass action
	 * through to Util.repUserInfo unchanged.
	 */
	public static final int SELECTSERVER = 1;

	public static final int CREATEROLE = 2;

	public static final int ENTERGAME = 3;

	public static final int LEVELCHANGE = 4;

	public static final int EXITGAME = 5;
	/**
	 * Set by login and changeAccount and read later by loginSuccess, so a newer login call
	 * replaces the callback of any pending one.
	 */
	static MiYuGameCallback loginCallback;
	/**
	 * Set by exitGame(Context, MiYuGameExitCallback) before the SDK exit flow starts, and used
	 * when the SDK reports exitSuccess.
	 */
	static MiYuGameExitCallback exitCallback;
	static Context loginContext;
	/**
	 * Set in onCreate; logoutSuccess calls it without a null check, so onCreate must run before
	 * the SDK can report a logout.
	 */
	static MiYuGameLogoutListener logoutListener;
	/**
	 * One listener shared by every SDK call here; it holds no state of its own and routes results
	 * to the static callbacks above.
	 */
	private static ICallback sdkCallBack = new ICallback() {

		@Override
		public void setGameInfoSuccess(String callBackInfo) {

		}

		@Override
		public void paySuccess(String orderId) {

		}

		@Override
		public void onError(int type, String message) {
			// Error types 1 to 5 each get a fixed log tag with the message; any other type logs
			// both the type number and the message.
			switch (type) {
			case 1://初始化失败
				Log.e("初始化失败 ", message);
				break;
			case 2:
				Log.e("登陆失败 ", message);
				break;
			case 3:
				Log.e("支付失败 ", message);
				break;
			case 4:
				Log.e("创建角色失败 ", message);
				break;
			case 5:
				Log.e("更新角色信息失败 ", message);
				break;
			default:
				Log.e("onError type = ", type + "  , message = " + message);
				break;
			}

		}

		@Override
		public void logoutSuccess() {
			logoutListener.onLogoutSuccess();

		}

		@Override
		public void loginSuccess(UserInfoModel user) {
			// The SDK login is not final: the user id, app id and session id go to
			// Util.checkLogin, and only its verdict reaches loginCallback, with success data
			// passed through unchanged.
			Util.checkLogin(loginContext, user.id, user.appId, user.sessionId,
					"", new MiYuGameCallback() {

						/**
						 * 成功
						 */
						public void onMiYuGameSucess(String data) {
							Log.e("login", data);
							loginCallback.onMiYuGameSucess(data);
						}

						/**
						 * 失败
						 */
						public void onMiYuGameFailure() {
							loginCallback.onMiYuGameFailure();
						}

						@Override
						public void onMiYuGameCancel() {
							loginCallback.onMiYuGameCancel();
						}
					});

		}

		@Override
		public void initSuccess() {
			Log.e("init", "init success");

		}

		@Override
		public void exitSuccess() {
			exitCallback.exitGame();
		}

		@Override
		public void createRoleSuccess() {
		
		}
	};

	public static void init(Context context) {

	}

	/**
	 * Shows the splash dialog and dismisses it from a background thread after 3000 ms, while the
	 * call itself returns at once. If the thread is interrupted while sleeping, the dialog stays
	 * shown.
	 */
	public static void splash(Context context, final boolean isFull) {

		final SplashDialog dialog = new SplashDialog(context, isFull);
		dialog.show();

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(3000);
					dialog.dismiss();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	public static void login(Context context, MiYuGameCallback mycallBack) {
		loginCallback = mycallBack;
		loginContext = context;
		// context must be an Activity; the cast throws ClassCastException otherwise.
		YYReleaseSDK.getInstance().sdkLogin((Activity) context, sdkCallBack);
	}

	/**
	 * Same as login: it re-runs the SDK login with a new callback, so the result arrives through
	 * loginSuccess in the same way.
	 */
	public static void changeAccount(Context context, MiYuGameCallback mycallBack) {
		loginCallback = mycallBack;
		loginContext = context;
		YYReleaseSDK.getInstance().sdkLogin((Activity) context, sdkCallBack);
	}

	public static void pay(final Context context, String uid, String orderId, final int amount,
						   final String productId, final String productDesc, final String productName,
						   String yuanbao, final String vip, final int level, String partyName,
						   final String roleId, final String roleName, final String serverId,
						   final String serverName, String content, String balance, String gameName, final MiYuGameCallback callback) {
		// Runs when Util.getPayInfo answers; a JSON reply with result 1 starts the SDK payment,
		// while any other result, a parse error, a failure or a cancel reaches the caller's
		// callback.
		final MiYuGameCallback orderCallback = new MiYuGameCallback() {

			@Override
			public void onMiYuGameSucess(String data) {
				JSONObject obj;
				try {
					obj = new JSONObject(data);
					int result = obj.optInt("result");
					if (1 == result) {
						// The server's order id fills both the extension info and the CP order id,
						// and its callback URL becomes the notify URL.
						String callbackUrl = obj.optString("callback");
						String orderId = obj.optString("orderid");
						GamePayInfo gamePayInfo = new GamePayInfo();
						gamePayInfo.setExtInfo(orderId);

						// Amount and level are sent as decimal strings, e.g. amount 600 becomes
						// "600" and level 12 becomes "12"; the count is fixed at one product.
						gamePayInfo.setMoney(amount + "");
						gamePayInfo.setNotifyUrl(callbackUrl);
						gamePayInfo.setCpOrderId(orderId);
						gamePayInfo.setProductCount(1);
						gamePayInfo.setProductId(productId);
						gamePayInfo.setProductName(productName);
						GameInfo info = new GameInfo();
						info.setRoleId(roleId);
						info.setRoleLevel(level + "");
						info.setRoleName(roleName);
						// serverId fills both zone id and server id, and serverName is the zone
						// name.
						info.setZoneId(serverId);
						info.setServerId(serverId);
						info.setZoneName(serverName);
						info.setVipLevel(vip);
						YYReleaseSDK.getInstance().doPay((Activity) context,
								info, gamePayInfo, sdkCallBack);

					} else {
						callback.onMiYuGameFailure();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callback.onMiYuGameFailure();
				}
			}

			@Override
			public void onMiYuGameFailure() {
				callback.onMiYuGameFailure();

			}

			@Override
			public void onMiYuGameCancel() {
				callback.onMiYuGameCancel();

			}
		};

		// gameName is accepted but not forwarded; the SDK payment starts only later, from
		// orderCallback.
		Util.getPayInfo(context, uid, orderId, amount, productId, productDesc,
				productName, yuanbao, vip, level, partyName, roleId, roleName,
				serverId, serverName, content, balance, orderCallback);
	}

	public static void exitGame(Context context, MiYuGameExitCallback callback) {
		exitCallback = callback;
		// The callback is reached two ways: wrapped in ExitGameListener for the SDK's exit hook,
		// and through exitCallback when sdkCallBack gets exitSuccess.
		YYReleaseSDK.getInstance()
				.onSdkExit((Activity) context, new ExitGameListener(callback), sdkCallBack);
	}

	public static void selectServer(Context context, String uid, String serviceid, String serviceName,
									String gameName, String ext, int action) {
		LogUtil.showLog("母包 selectServer");
		// Role fields are the literal string "NULL" and both timestamps are 0, since only the
		// server choice is reported here.
		submitData(context, uid, serviceid, serviceName, "NULL", "NULL", "NULL",
				"NULL", "NULL", "NULL", "NULL", "NULL", ext, action, 0L, 0L);
	}

	public static void createRole(Context context, String uid, String serviceid, String serviceName,
								  String roleId, String roleName, String level, String partyName, String gameName, String roleType,
								  String vip, String gamemoney, String ext, int action, long roleCTime, long rolechangeTime) {
		LogUtil.showLog("母包 exitGame");
		submitData(context, uid, serviceid, serviceName, roleId, roleName, level,
				partyName, gameName, roleType, vip, gamemoney, ext, action, roleCTime, rolechangeTime);
		// Unlike levelChange and the reporting exitGame, creating a role is also reported to the
		// SDK.
		sdkSubmitInfo(context, serviceid, serviceName, roleId, roleName, level, vip);

	}

	/**
	 * Builds the SDK role record; serviceid fills both zone and server id, and level and vip are
	 * passed as given.
	 */
	private static void sdkSubmitInfo(Context context, String serviceid, String serviceName, String roleId,
			String roleName, String level, String vip) {
		GameInfo info = new GameInfo();
		info.setRoleId(roleId);
		info.setRoleLevel(level);
		info.setVipLevel(vip);
		info.setRoleName(roleName);
		info.setZoneId(serviceid);
		info.setServerId(serviceid);
		info.setZoneName(serviceName);
		YYReleaseSDK.getInstance().createRole((Activity)context, info, sdkCallBack);
		
		
	}

	public static void enterGame(Context context, String uid, String serviceid, String serviceName, String roleId,
								 String roleName, String level, String partyName, String gameName, String roleType, String vip,
								 String gamemoney, String ext, int action, long roleCTime, long rolechangeTime) {
		LogUtil.showLog("母包 exitGame");
		submitData(context, uid, serviceid, serviceName, roleId, roleName, level, partyName, gameName,
				roleType, vip, gamemoney, ext, action, roleCTime, rolechangeTime);
		sdkSubmitInfo(context, serviceid, serviceName, roleId, roleName, level, vip);
	}

	public static void levelChange(Context context, String uid, String serviceid, String serviceName,
								   String roleId, String roleName, String level, String partyName, String gameName, String roleType,
								   String vip, String gamemoney, String ext, int action, long roleCTime, long rolechangeTime) {
		LogUtil.showLog("母包 exitGame");
		submitData(context, uid, serviceid, serviceName, roleId, roleName, level,
				partyName, gameName, roleType, vip, gamemoney, ext, action, roleCTime, rolechangeTime);
	}

	/**
	 * Overload of exitGame that only reports role data to the server; it does not start the SDK
	 * exit flow.
	 */
	public static void exitGame(Context context, String uid, String serviceid, String serviceName,
								String roleId, String roleName, String level, String partyName, String gameName, String roleType,
								String vip, String gamemoney, String ext, int action, long roleCTime, long rolechangeTime) {
		LogUtil.showLog("母包 exitGame");
		submitData(context, uid, serviceid, serviceName, roleId, roleName, level,
				partyName, gameName, roleType, vip, gamemoney, ext, action, roleCTime, rolechangeTime);

	}

	private static void submitData(Context context, String uid, String serviceid, String serviceName, String roleId,
			String roleName, String level, String partyName, String gameName,
			String roleType, String vip, String gamemoney, String ext, final int action,
			long roleCTime, long rolechangeTime) {

		// Only part of the input is forwarded: gameName, roleType and gamemoney are dropped, and
		// action goes last.
		Util.repUserInfo(context, uid, serviceid, serviceName, roleId, roleName,
				level, partyName, vip, ext, roleCTime, rolechangeTime, action);

	}

	/**
	 * Lifecycle hooks forward to the matching SDK call and, like the rest, require an Activity.
	 */
	public static void onPause(Context context) {
		YYReleaseSDK.getInstance().onSdkPause((Activity) context);
	}

	public static void onResume(Context context) {
		YYReleaseSDK.getInstance().onSdkResume((Activity) context);
	}

	public static void onStart(Context context) {
		YYReleaseSDK.getInstance().onSdkStart((Activity) context);
	}

	public static void onStop(Context context) {
		YYReleaseSDK.getInstance().onSdkStop((Activity) context);
	}

	public static void onNewIntent(Intent intent, Context context) {
		// Only the intent is forwarded; context is unused.
		YYReleaseSDK.getInstance().onNewIntent(intent);
	}

	public static void onRestart(Context context) {
		YYReleaseSDK.getInstance().onRestart((Activity) context);
	}

	public static void onCreate(Context context,
			MiYuGameLogoutListener logoutListener) {
		// Order matters: Util and the logout listener are set up, then MatrixClient, then the
		// SDK's onCreate before sdkInit, whose success arrives at initSuccess.
		Util.init(context);
		MiYuGame.logoutListener = logoutListener;
		MatrixClient.init(context, "shmiyugame");
		YYReleaseSDK.getInstance().onCreate((Activity) context);
		YYReleaseSDK.getInstance().sdkInit((Activity) context, sdkCallBack);


	}

	public static void onBackPressed(Context context) {
		
	}

	public static void onDestroy(Context context) {
		// Shuts down MatrixClient before the SDK's own destroy hook.
		MatrixClient.destory(context);
		YYReleaseSDK.getInstance().onSdkDestory((Activity) context);
	}

	public static void onActivityResult(Context context, int requestCode,
			int resultCode, Intent data) {
		// context is unused; the result goes straight to the SDK.
		YYReleaseSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

}
