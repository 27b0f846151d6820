/*
 * Declares the hooks framework code uses to show and hide a header progress indicator; each
 * concrete activity decides how it looks.
 */
package com.garrito.mobile;

import android.support.v4.app.FragmentActivity;

/**
 * The framework's view of an activity with a header progress indicator; the app's BaseActivity
 * extends it.
 */
public abstract class BaseActivity extends FragmentActivity {

	public abstract void openHeaderProgress();

	public abstract void closeHeaderProgress();
}
