/*
 * Wraps a Dialog: setView sets its content, and show and dismiss pass straight through.
 */
package com.example.zdxy.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * A dialog without a title that shows the view it is given.
 */
public class CustomAlertDialog {

	private final Dialog dialog;

	public CustomAlertDialog(Activity activity) {
		dialog = new Dialog(activity);
		// Requested before any content is set, as a window feature has to be.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void setView(View view) {
		dialog.setContentView(view);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
