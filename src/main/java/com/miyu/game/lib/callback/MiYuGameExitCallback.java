/*
 * Declares one callback, exitGame, taking nothing and returning nothing.
 */
package com.miyu.game.lib.callback;

public interface MiYuGameExitCallback {

	void exitGame();
}
