/*
 * Builds a parameter map holding telNo and the call's other values, posts it through
 * SendWithPost.post, and reads the reply in one of two ways. word returns the reply's data as
 * text, and object parses that data into the given class. Every method blocks on the network.
 */
package com.example.zdxy.util;

import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.Resume;
import com.example.zdxy.entity.User_info;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Synchronous posts named by the user's phone number, called on the screens' worker threads.
 */
public class SendPost {

	private static final String FAIL = "fail";

	/**
	 * A fresh map is made for each call, so the caller can add keys to it.
	 */
	private static Map<String, Object> args(String telNo) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("telNo", telNo);
		return args;
	}

	/** The reply's word ("success", "exist", "cancel", ...), or "fail". */
	private String word(String svcName, Map<String, Object> args) {
		NoteResult result = SendWithPost.post(svcName, args);
		// The status is not checked here, so any reply with data gives its text. Example: data
		// "exist" returns "exist", while no reply or no data returns FAIL.
		return result == null || result.getData() == null ? FAIL : result.getData().toString();
	}

	private <T> T object(String svcName, Map<String, Object> args, Class<T> type) {
		NoteResult result = SendWithPost.post(svcName, args);
		// A nonzero status, no reply, or no data each give null. Otherwise the data, a JsonElement
		// whose toString is its JSON text, is parsed again with Gson into the given type.
		if (result == null || result.getStatus() != 0 || result.getData() == null) {
			return null;
		}
		return new Gson().fromJson(result.getData().toString(), type);
	}

	/** The profile of the number, or null. */
	public User_info ps_info(String telNo) {
		return object("person/findInfo.do", args(telNo), User_info.class);
	}

	/** The resume of the number, or null. */
	public Resume ps_resume_send(String telNo) {
		return object("person/findResumeByTel.do", args(telNo), Resume.class);
	}

	/** "success", "exist" when collected before, or "fail". */
	public String collect_job(String telNo, String jobId) {
		Map<String, Object> args = args(telNo);
		args.put("job_id", jobId);
		return word("person/collect_job.do", args);
	}

	/** "cancel" when the collection is removed, or "fail". */
	public String cancel_job(String telNo, String jobId) {
		Map<String, Object> args = args(telNo);
		args.put("job_id", jobId);
		return word("person/cancel_job.do", args);
	}

	/** "success", "exist" when applied before, or another word for a refusal. */
	public String Apply_job(String telNo, String jobId, String companyName) {
		Map<String, Object> args = args(telNo);
		args.put("job_id", jobId);
		args.put("company_name", companyName);
		return word("person/apply_job.do", args);
	}

	/** Sends the user's appraisal of the job: "success" or "fail". */
	public String appraise(String telNo, String text, String jobId) {
		Map<String, Object> args = args(telNo);
		args.put("text", text);
		args.put("job_id", jobId);
		return word("person/appraise.do", args);
	}
}
