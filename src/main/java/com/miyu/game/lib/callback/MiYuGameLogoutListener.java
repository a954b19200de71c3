/*
 * Declares one callback, onLogoutSuccess, taking nothing and returning nothing.
 */
package com.miyu.game.lib.callback;

public interface MiYuGameLogoutListener {

	void onLogoutSuccess();
}
