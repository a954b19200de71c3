package com.miyu.game.lib.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

/**
 * The splash: one solid shape in one colour stands for the splash picture.
 */
public class SplashDialog extends Dialog {

	public SplashDialog(Context context, boolean isFull) {
		super(context, isFull ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : 0);
		View picture = new View(context);
		picture.setBackgroundColor(0xFF1E88E5);
		setContentView(picture, isFull ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
				: new LayoutParams(640, 360));
	}
}
