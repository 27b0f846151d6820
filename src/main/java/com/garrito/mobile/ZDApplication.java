/*
 * Requires the concrete application to supply one GsonBuilder, which framework code obtains by
 * casting the application context to this type.
 */
package com.garrito.mobile;

import android.app.Application;

import com.google.gson.GsonBuilder;

/**
 * The framework's view of the application: the app's application class extends it, and the
 * framework's handlers reach its Gson settings through getApplicationContext().
 */
public abstract class ZDApplication extends Application {

	public abstract GsonBuilder getGsonBuilder();
}
