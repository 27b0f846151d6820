/*
 * Holds a server reply parsed into status, msg and a raw JsonElement, and turns that element into
 * a plain value or a JSON tree when it is read.
 */
package com.example.zdxy.entity;

import com.google.gson.JsonElement;

import java.io.Serializable;

/**
 * 服务器返回结果: status, msg, and the data of the reply.
 */
public class NoteResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int status;
	private String msg;
	private JsonElement data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Null when the reply has no data; a plain value (such as an SMS code) as its text; an object
	 * or a list as a JsonElement, whose toString() is its JSON text.
	 */
	public Object getData() {
		// A JSON null and an absent field are both reported as no data.
		if (data == null || data.isJsonNull()) {
			return null;
		}
		if (data.isJsonPrimitive()) {
			// Example: a data value of 123 reads as "123", and "success" reads as "success".
			return data.getAsString();
		}
		return data;
	}

	public void setData(JsonElement data) {
		this.data = data;
	}
}
