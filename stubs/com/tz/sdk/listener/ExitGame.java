/*
 * Stand-in for the channel SDK's exit listener, which no registry serves.
 */
package com.tz.sdk.listener;

public interface ExitGame {

	void exitGame();
}
