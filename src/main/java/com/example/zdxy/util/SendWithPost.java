/*
 * Posts JSON text to named services. Each public method fixes the service name, parses the text
 * into a JSON tree and passes it to post. post sends it through the application's JSON HTTP
 * service and returns the reply as a NoteResult.
 */
package com.example.zdxy.util;

import android.util.Log;

import com.example.zdxy.ZDBApplication;
import com.example.zdxy.entity.NoteResult;
import com.google.gson.JsonParser;

/**
 * Synchronous posts of JSON the screens have built, answered with the server's NoteResult; null
 * when the server can't be reached. Called on the screens' worker threads.
 */
public class SendWithPost {

	/** Posts the body as JSON through the application's HTTP service; null on failure. */
	static NoteResult post(String svcName, Object body) {
		// Every exception is logged under the service name and turned into null, so callers check
		// for null instead of catching.
		try {
			return ZDBApplication.getInstance().createJsonHttpService()
					.synCallPostService(svcName, body, NoteResult.class);
		} catch (Exception e) {
			Log.e("SendWithPost", svcName, e);
			return null;
		}
	}

	private static NoteResult post(String svcName, String json) {
		// A JsonElement argument resolves to the Object overload above; malformed text throws
		// here, before that overload's try.
		return post(svcName, JsonParser.parseString(json));
	}

	/** Creates the profile (User_info) of a newly registered number. */
	public NoteResult ps_amend_info(String json) {
		return post("person/amend_info.do", json);
	}

	/** Changes the profile (User_info). */
	public NoteResult ps_modify_info(String json) {
		return post("person/modify_info.do", json);
	}

	/** Creates the resume (Resume) of the number it names. */
	public NoteResult ps_resume(String json) {
		return post("person/add_resume.do", json);
	}

	/** Changes the resume (Resume) of the number it names. */
	public NoteResult ps_amend_resume(String json) {
		return post("person/amend_resume.do", json);
	}
}
