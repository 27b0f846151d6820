/*
 * Lets callers read and change which implementation a proxy calls.
 */
package com.garrito.mobile.android.onoffline;

public interface Switcher<S> {

	SwitcherState getState();

	void setState(SwitcherState state);

	S getService();

}
