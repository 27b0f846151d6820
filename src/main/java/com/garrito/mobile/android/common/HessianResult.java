/*
 * A plain mutable holder with no validation: all three fields start null until a setter or JSON
 * mapping fills them.
 */
package com.garrito.mobile.android.common;

import com.google.gson.JsonElement;

/**
 * A service reply: resultCode "0" means success, msg tells why not, resultObject holds the
 * business object as JSON.
 */
public class HessianResult {

	private String resultCode;
	private String msg;
	/**
	 * Kept as an untyped JsonElement so one reply type can carry any business object; the caller
	 * converts it to its own class.
	 */
	private JsonElement resultObject;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public JsonElement getResultObject() {
		return resultObject;
	}

	public void setResultObject(JsonElement resultObject) {
		this.resultObject = resultObject;
	}
}
