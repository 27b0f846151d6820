/*
 * Selects which implementation a switcher returns; Both uses the combined service.
 */
package com.garrito.mobile.android.onoffline;

public enum SwitcherState {
	Online, Offline, Both
}
