package com.miyu.game.lib.callback;

/**
 * The game's answer to a request: the server's reply, a failure or a cancel.
 */
public interface MiYuGameCallback {

	void onMiYuGameSucess(String data);

	void onMiYuGameFailure();

	void onMiYuGameCancel();
}
