/*
 * Adapts the SDK's ExitGame hook by forwarding each exitGame call to the MiYuGameExitCallback
 * given at construction.
 */
package com.app.yjy.game;

import com.miyu.game.lib.callback.MiYuGameExitCallback;
import com.tz.sdk.listener.ExitGame;

class ExitGameListener implements ExitGame {

	private final MiYuGameExitCallback callback;

	ExitGameListener(MiYuGameExitCallback callback) {
		this.callback = callback;
	}

	@Override
	public void exitGame() {
		callback.exitGame();

	}

}
