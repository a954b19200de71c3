/*
 * Stand-in for the channel's sign-in and billing SDK, which no registry serves. It shows no screen,
 * signs one player in at once and takes no payment: every order is answered unpaid.
 */
package com.yaoyue.release;

import android.app.Activity;
import android.content.Intent;

import com.tz.sdk.listener.ExitGame;
import com.yaoyue.release.model.GameInfo;
import com.yaoyue.release.model.GamePayInfo;
import com.yaoyue.release.model.UserInfoModel;

import java.util.UUID;

public class YYReleaseSDK {

	private static final YYReleaseSDK INSTANCE = new YYReleaseSDK();

	private boolean signedIn;

	public GameInfo role;

	public static YYReleaseSDK getInstance() {
		return INSTANCE;
	}

	public void sdkInit(Activity activity, ICallback callback) {
		callback.initSuccess();
	}

	/**
	 * A player who is signed in already is signed out first.
	 */
	public void sdkLogin(Activity activity, ICallback callback) {
		if (signedIn) {
			callback.logoutSuccess();
		}
		signedIn = true;
		UserInfoModel user = new UserInfoModel();
		user.id = "10001";
		user.appId = "1";
		user.sessionId = UUID.randomUUID().toString();
		callback.loginSuccess(user);
	}

	public void createRole(Activity activity, GameInfo info, ICallback callback) {
		role = info;
		callback.createRoleSuccess();
	}

	public void doPay(Activity activity, GameInfo info, GamePayInfo payInfo, ICallback callback) {
		callback.onError(3, "unpaid: order " + payInfo.getCpOrderId() + ", money " + payInfo.getMoney());
	}

	public void onSdkExit(Activity activity, ExitGame exitGame, ICallback callback) {
		if (exitGame != null) {
			exitGame.exitGame();
		} else {
			callback.exitSuccess();
		}
	}

	public void onCreate(Activity activity) {
	}

	public void onSdkPause(Activity activity) {
	}

	public void onSdkResume(Activity activity) {
	}

	public void onSdkStart(Activity activity) {
	}

	public void onSdkStop(Activity activity) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onRestart(Activity activity) {
	}

	public void onSdkDestory(Activity activity) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
