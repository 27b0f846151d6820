/*
 * Holds no fields here; the fixed serialVersionUID keeps serialized copies compatible across
 * rebuilds.
 */
package com.garrito.mobile.android.common;

import java.io.Serializable;

/**
 * The logged-in user as a login response carries it.
 */
public class UserView implements Serializable {

	private static final long serialVersionUID = 1L;
}
