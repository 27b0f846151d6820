/*
 * Stand-in for the app's server, which can't be had: a small HTTP server on loopback that keeps
 * its state in memory, seeded from stubs/data.json (users, companies, jobs, resumes, applications,
 * messages and activities). It serves the app's paths under /zdxy/ and answers every call with
 * the JSON that entity.NoteResult parses: {"status": int, "msg": String, "data": ...}, and the
 * pictures beside the data file (zdxy.png, the share picture).
 *
 * Run: mvn -q compile exec:java   (port 18089, the port of R.string.http_service_base)
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public class StubServer {

	public static final int DEFAULT_PORT = 18089;
	public static final String CONTEXT = "/zdxy/";

	/** One call: its parameters (query, form or the fields of a JSON body) and its JSON body. */
	static class Call {
		final Map<String, String> params = new HashMap<String, String>();
		JsonObject body = new JsonObject();

		String get(String key) {
			String v = params.get(key);
			return v == null ? "" : v.trim();
		}

		long num(String key) {
			try {
				return Long.parseLong(get(key));
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	interface Route {
		JsonObject handle(Call call);
	}

	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
	/** The SMS code last issued to each phone number, until it is used. */
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Random random = new Random();
	private long nextId = 1000;
	private HttpServer server;
	private final File dataDir;

	public StubServer(File dataFile) throws IOException {
		dataDir = dataFile.getAbsoluteFile().getParentFile();
		Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8);
		try {
			JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
			for (String table : Arrays.asList("users", "companies", "jobs", "resumes", "profiles",
					"applications", "collections", "history", "messages", "activities", "feedback",
					"appraisals")) {
				List<JsonObject> rows = new ArrayList<JsonObject>();
				if (data.has(table)) {
					for (JsonElement row : data.getAsJsonArray(table)) {
						rows.add(row.getAsJsonObject());
					}
				}
				tables.put(table, rows);
			}
		} finally {
			reader.close();
		}
		accountRoutes();
		jobRoutes();
		applyRoutes();
		personRoutes();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		File data = new File(args.length > 1 ? args[1] : "stubs/data.json");
		new StubServer(data).start(port);
		System.out.println("stand-in server on http://127.0.0.1:" + port + CONTEXT);
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(CONTEXT, exchange -> serve(exchange));
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	// ---------------------------------------------------------------- HTTP

	private void serve(HttpExchange exchange) throws IOException {
		JsonObject reply;
		int code = 200;
		try {
			String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
			Route route = routes.get(path);
			if (path.endsWith(".png")) {
				// pictures lie beside the data file, e.g. zdxy.png, the app's share picture
				serveFile(exchange, new File(dataDir, new File(path).getName()), "image/png");
				return;
			}
			if (route == null) {
				code = 404;
				reply = reply(1, "no such service: " + path, null);
			} else {
				Call call = readCall(exchange);
				synchronized (this) {
					reply = route.handle(call);
				}
			}
		} catch (RuntimeException e) {
			code = 500;
			reply = reply(1, "server error: " + e, null);
		}
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static void serveFile(HttpExchange exchange, File file, String type) throws IOException {
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private Call readCall(HttpExchange exchange) throws IOException {
		Call call = new Call();
		String query = exchange.getRequestURI().getRawQuery();
		parseForm(query, call.params);
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;) {
			buffer.write(chunk, 0, n);
		}
		String text = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/json") && !text.isEmpty()) {
			JsonElement json = JsonParser.parseString(text);
			if (json.isJsonObject()) {
				call.body = json.getAsJsonObject();
				for (Map.Entry<String, JsonElement> field : call.body.entrySet()) {
					if (field.getValue().isJsonPrimitive()) {
						call.params.put(field.getKey(), field.getValue().getAsString());
					}
				}
			}
		} else {
			parseForm(text, call.params);
		}
		return call;
	}

	private static void parseForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	// ---------------------------------------------------------------- helpers

	static JsonObject reply(int status, String msg, Object data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", status);
		reply.addProperty("msg", msg);
		if (data instanceof JsonElement) {
			reply.add("data", (JsonElement) data);
		} else if (data != null) {
			reply.addProperty("data", String.valueOf(data));
		} else {
			reply.add("data", JsonNull.INSTANCE);
		}
		return reply;
	}

	private List<JsonObject> table(String name) {
		return tables.get(name);
	}

	private static String str(JsonObject row, String key) {
		JsonElement v = row.get(key);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}

	private static long num(JsonObject row, String key) {
		try {
			return Long.parseLong(str(row, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private JsonObject find(String table, String key, String value) {
		for (JsonObject row : table(table)) {
			if (str(row, key).equals(value)) {
				return row;
			}
		}
		return null;
	}

	private static String now() {
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		iso.setTimeZone(TimeZone.getTimeZone("UTC"));
		return iso.format(new Date());
	}

	/** The page currentPage (from 1) of pageSize rows, all rows when no page is asked for. */
	private static <T> List<T> page(List<T> rows, Call call) {
		long size = call.num("pageSize");
		if (size <= 0) {
			return rows;
		}
		long from = Math.max(call.num("currentPage") - 1, 0) * size;
		if (from >= rows.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(rows.subList((int) from, (int) Math.min(from + size, rows.size())));
	}

	/** A Common with one list filled. */
	private static JsonObject common(String list, List<JsonObject> rows) {
		JsonArray array = new JsonArray();
		for (JsonObject row : rows) {
			array.add(row);
		}
		JsonObject common = new JsonObject();
		common.add(list, array);
		return common;
	}

	private static void copy(JsonObject from, JsonObject to, String... keys) {
		for (String key : keys) {
			if (from.has(key)) {
				to.add(key, from.get(key));
			}
		}
	}

	private JsonObject user(Call call, String key) {
		return find("users", "userId", call.get(key));
	}

	private static JsonObject publicUser(JsonObject user) {
		JsonObject view = new JsonObject();
		copy(user, view, "userId", "telNo");
		return view;
	}

	// ---------------------------------------------------------------- jobs

	private List<JsonObject> jobsNewestFirst() {
		List<JsonObject> jobs = new ArrayList<JsonObject>(table("jobs"));
		jobs.sort(Comparator.comparing((JsonObject job) -> str(job, "create_time")).reversed());
		return jobs;
	}

	private int applyNumbers(String jobId) {
		int n = 0;
		for (JsonObject apply : table("applications")) {
			if (str(apply, "job_id").equals(jobId) && !"0".equals(str(apply, "apply_state"))) {
				n++;
			}
		}
		return n;
	}

	private static final String[] JOB_FIELDS = { "job_id", "job_companyId", "job_title",
			"job_content", "job_type", "secondary_job_type", "salary", "work_area",
			"recruit_numbers", "gender_need", "contact_name", "contact_phone", "day_report",
			"staff_type", "active", "fat_salary", "royalty", "welfare", "settlement", "work_date",
			"work_date_end", "work_area1", "work_start", "work_end", "create_time" };

	/** A job as VO_PartTimeJob: its fields, its company's name and address, its applications. */
	private JsonObject jobDetail(JsonObject job) {
		JsonObject vo = new JsonObject();
		copy(job, vo, JOB_FIELDS);
		JsonObject company = find("companies", "companyId", str(job, "job_companyId"));
		if (company != null) {
			copy(company, vo, "organization_names", "company_address");
		}
		vo.addProperty("apply_numbers", String.valueOf(applyNumbers(str(job, "job_id"))));
		return vo;
	}

	/** A job as a VO_Apply row of a list. */
	private JsonObject jobRow(JsonObject job) {
		JsonObject detail = jobDetail(job);
		JsonObject row = new JsonObject();
		copy(detail, row, "job_id", "create_time", "secondary_job_type", "job_title", "job_content",
				"organization_names", "work_area", "work_date", "work_date_end", "salary",
				"recruit_numbers", "apply_numbers", "day_report", "fat_salary");
		return row;
	}

	private JsonObject jobPage(List<JsonObject> jobs, Call call) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject job : page(jobs, call)) {
			rows.add(jobRow(job));
		}
		return reply(0, "查询成功", common("voApplyList", rows));
	}

	interface JobFilter {
		boolean accept(JsonObject job);
	}

	private List<JsonObject> jobsWhere(JobFilter filter) {
		List<JsonObject> jobs = new ArrayList<JsonObject>();
		for (JsonObject job : jobsNewestFirst()) {
			if (filter.accept(job)) {
				jobs.add(job);
			}
		}
		return jobs;
	}

	private void jobRoutes() {
		routes.put("person/loadJobs.do", call -> jobPage(jobsNewestFirst(), call));
		routes.put("person/job_findCare.do", call -> {
			JsonObject job = find("jobs", "job_id", call.get("job_id"));
			return job == null ? reply(1, "该兼职不存在", null) : reply(0, "查询成功", jobDetail(job));
		});
		routes.put("person/job_findDay.do", call -> jobPage(
				jobsWhere(job -> str(job, "day_report").equals(call.get("day_report"))), call));
		routes.put("person/job_findStaff.do", call -> jobPage(
				jobsWhere(job -> str(job, "staff_type").equals(call.get("staff_type"))), call));
		routes.put("person/job_findArea.do", call -> jobPage(jobsWhere(job -> (str(job, "work_area")
				+ " " + str(job, "work_area1")).contains(call.get("work_area"))), call));
		// words found in no title or content give no data; a page past the matches an empty list
		routes.put("person/job_findLike.do", call -> {
			List<JsonObject> jobs = jobsWhere(job -> !call.get("like").isEmpty()
					&& (str(job, "job_title") + " " + str(job, "job_content")).contains(call.get("like")));
			return jobs.isEmpty() ? reply(1, "未查询到相关兼职", null) : jobPage(jobs, call);
		});
		// high pay: at least num_hour an hour, num_day a day or num_month a month, by the job's
		// pay unit fat_salary (1 hour, 2 day, 3 month)
		routes.put("person/job_findSalary.do", call -> jobPage(jobsWhere(job -> {
			String unit = str(job, "fat_salary");
			String limit = "1".equals(unit) ? "num_hour" : "2".equals(unit) ? "num_day"
					: "3".equals(unit) ? "num_month" : null;
			return limit != null && num(job, "salary") >= call.num(limit);
		}), call));
		routes.put("zdActive.do", call -> reply(0, "查询成功",
				common("activeList", page(table("activities"), call))));
		routes.put("zdActiveDetail.do", call -> {
			JsonObject active = find("activities", "id", call.get("id"));
			return active == null ? reply(1, "活动不存在", null) : reply(0, "查询成功", active);
		});
	}

	// ---------------------------------------------------------------- accounts

	private void accountRoutes() {
		routes.put("user/user_login.do", call -> {
			JsonObject user = find("users", "telNo", call.get("username"));
			if (user == null) {
				return reply(3, "该账号不存在", null);
			}
			if (!str(user, "password").equals(call.get("password"))) {
				return reply(1, "密码错误", null);
			}
			return reply(2, "登录成功", publicUser(user));
		});
		routes.put("shortMsg.do", call -> {
			String tel = call.get("telNo");
			if (!tel.matches("1\\d{10}")) {
				return reply(1, "手机号格式不正确", null);
			}
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(tel, code);
			// the code goes to the phone, not to the caller; here it is printed
			System.out.println("SMS to " + tel + ": " + code);
			return reply(0, "验证码已发送", null);
		});
		routes.put("user/user_regist.do", call -> {
			String tel = call.get("telNo");
			if (tel.isEmpty() || call.get("password").isEmpty()) {
				return reply(1, "注册信息不完整", null);
			}
			if (find("users", "telNo", tel) != null) {
				return reply(4, "该手机号已注册", null);
			}
			if (!call.get("checknum").equals(smsCodes.get(tel))) {
				return reply(5, "验证码错误", null);
			}
			smsCodes.remove(tel);
			JsonObject user = new JsonObject();
			user.addProperty("userId", ++nextId);
			user.addProperty("telNo", tel);
			user.addProperty("password", call.get("password"));
			table("users").add(user);
			return reply(0, "注册成功", publicUser(user));
		});
		// the password is reset to the SMS code, which the user then logs in with
		routes.put("user/userFindPswd.do", call -> {
			String tel = call.get("telNo");
			JsonObject user = find("users", "telNo", tel);
			if (user == null) {
				return reply(1, "该手机号未注册", null);
			}
			if (call.get("checkCode").isEmpty() || !call.get("checkCode").equals(smsCodes.get(tel))) {
				return reply(5, "验证码错误", null);
			}
			smsCodes.remove(tel);
			user.addProperty("password", call.get("checkCode"));
			return reply(0, "密码已重置为验证码，请用它登录", null);
		});
		routes.put("user/modifyPassword.do", call -> {
			JsonObject user = find("users", "telNo", call.get("telNo"));
			if (user == null) {
				return reply(2, "用户不存在", null);
			}
			if (!str(user, "password").equals(call.get("old_Password"))) {
				return reply(1, "原密码不正确", null);
			}
			user.addProperty("password", call.get("new_Password"));
			return reply(0, "修改成功", null);
		});
		Route saveInfo = call -> {
			JsonObject user = find("users", "telNo", call.get("telNo"));
			if (user == null) {
				return reply(1, "用户不存在", null);
			}
			JsonObject info = find("profiles", "telNo", call.get("telNo"));
			if (info == null) {
				info = new JsonObject();
				table("profiles").add(info);
			}
			for (Map.Entry<String, JsonElement> field : call.body.entrySet()) {
				info.add(field.getKey(), field.getValue());
			}
			info.add("userId", user.get("userId"));
			return reply(0, "保存成功", info);
		};
		routes.put("person/amend_info.do", saveInfo);
		routes.put("person/modify_info.do", saveInfo);
		routes.put("person/findInfo.do", call -> {
			JsonObject info = find("profiles", "telNo", call.get("telNo"));
			return info == null ? reply(1, "暂无资料", null) : reply(0, "查询成功", info);
		});
	}

	// ---------------------------------------------------------------- applications

	private JsonObject applyRow(JsonObject apply) {
		JsonObject job = find("jobs", "job_id", str(apply, "job_id"));
		JsonObject row = job == null ? new JsonObject() : jobRow(job);
		copy(apply, row, "apply_id", "job_id", "apply_userId", "apply_state", "create_time", "has_remind");
		return row;
	}

	private void applyRoutes() {
		routes.put("person/save_apply.do", call -> {
			JsonObject user = user(call, "userId");
			JsonObject job = find("jobs", "job_id", call.get("jobId"));
			if (user == null || job == null) {
				return reply(2, "用户或兼职不存在", null);
			}
			String result = apply(user, job);
			if ("noresume".equals(result)) {
				return reply(3, "您还没有简历，请先填写简历", null);
			}
			if ("exist".equals(result)) {
				return reply(1, "您已报名该兼职", null);
			}
			if ("full".equals(result)) {
				return reply(2, "报名人数已满", null);
			}
			return reply(0, "报名成功，请等待录取", null);
		});
		routes.put("apply/findApply.do", call -> {
			List<String> states = Arrays.asList(call.get("apply_state").split("x"));
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject apply : table("applications")) {
				if (str(apply, "apply_userId").equals(call.get("apply_userId"))
						&& (call.get("apply_state").isEmpty() || states.contains(str(apply, "apply_state")))) {
					rows.add(applyRow(apply));
				}
			}
			rows.sort(Comparator.comparing((JsonObject row) -> str(row, "create_time")).reversed());
			return reply(0, "查询成功", common("voApplyList", page(rows, call)));
		});
		routes.put("apply/addApplyRemind.do", call -> {
			JsonObject apply = find("applications", "apply_id", call.get("apply_id"));
			if (apply == null) {
				return reply(1, "报名不存在", null);
			}
			apply.addProperty("has_remind", "1");
			return reply(0, "提醒成功", null);
		});
		// flag 0: the user cancels or says goodbye (state 0); flag 1: the work is done (state 3)
		routes.put("apply/addApplyResult.do", call -> {
			JsonObject apply = find("applications", "apply_id", call.get("apply_id"));
			if (apply == null) {
				return reply(1, "报名不存在", null);
			}
			String state = str(apply, "apply_state");
			if ("0".equals(call.get("flag")) && ("1".equals(state) || "2".equals(state))) {
				apply.addProperty("apply_state", "0");
			} else if ("1".equals(call.get("flag")) && "2".equals(state)) {
				apply.addProperty("apply_state", "3");
			} else {
				return reply(1, "当前状态不能进行此操作", null);
			}
			// the app URL-encodes the reasons itself, before the query is encoded
			apply.addProperty("reason", URLDecoder.decode(call.get("reason"), StandardCharsets.UTF_8));
			return reply(0, "操作成功", null);
		});
		// the user's evaluation: 3 (nobody evaluated) becomes 5, 6 (the company evaluated) becomes 4
		routes.put("apply/addApplyEvalute.do", call -> {
			JsonObject apply = find("applications", "apply_id", call.get("apply_id"));
			String state = apply == null ? "" : str(apply, "apply_state");
			if (!"3".equals(state) && !"6".equals(state)) {
				return reply(1, "当前状态不能评价", null);
			}
			apply.addProperty("apply_state", "3".equals(state) ? "5" : "4");
			apply.addProperty("star", call.get("star"));
			return reply(0, "评价成功", null);
		});
		routes.put("apply/findApplyPartTimeJob.do", call -> {
			JsonObject apply = find("applications", "apply_id", call.get("apply_id"));
			JsonObject job = apply == null ? null : find("jobs", "job_id", str(apply, "job_id"));
			List<JsonObject> jobs = new ArrayList<JsonObject>();
			if (job != null) {
				jobs.add(jobDetail(job));
			}
			return reply(0, "查询成功", common("voPartTimeJobList", jobs));
		});
	}

	/** Applies the user for the job: "noresume", "exist", "full" or "success". */
	private String apply(JsonObject user, JsonObject job) {
		String userId = str(user, "userId");
		String jobId = str(job, "job_id");
		if (find("resumes", "user_id", userId) == null) {
			return "noresume";
		}
		for (JsonObject apply : table("applications")) {
			if (str(apply, "apply_userId").equals(userId) && str(apply, "job_id").equals(jobId)
					&& !"0".equals(str(apply, "apply_state"))) {
				return "exist";
			}
		}
		if (applyNumbers(jobId) >= num(job, "recruit_numbers")) {
			return "full";
		}
		JsonObject apply = new JsonObject();
		apply.addProperty("apply_id", ++nextId);
		apply.addProperty("job_id", num(job, "job_id"));
		apply.addProperty("apply_userId", num(user, "userId"));
		apply.addProperty("apply_state", "1");
		apply.addProperty("has_remind", "0");
		apply.addProperty("create_time", now());
		table("applications").add(apply);
		return "success";
	}

	// ---------------------------------------------------------------- the user's own data

	/** Rows of a per-user table (history, collections) as job rows, newest first. */
	private List<JsonObject> userJobs(String table, String userId) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (int i = table(table).size() - 1; i >= 0; i--) {
			JsonObject mark = table(table).get(i);
			JsonObject job = find("jobs", "job_id", str(mark, "job_id"));
			if (str(mark, "user_id").equals(userId) && job != null) {
				rows.add(jobRow(job));
			}
		}
		return rows;
	}

	private JsonObject mark(String table, String userId, String jobId) {
		for (JsonObject mark : table(table)) {
			if (str(mark, "user_id").equals(userId) && str(mark, "job_id").equals(jobId)) {
				return mark;
			}
		}
		return null;
	}

	private boolean collect(String userId, String jobId) {
		if (mark("collections", userId, jobId) != null) {
			return false;
		}
		JsonObject mark = new JsonObject();
		mark.addProperty("user_id", userId);
		mark.addProperty("job_id", jobId);
		table("collections").add(mark);
		return true;
	}

	/** Removes the user's collection of the job, or all of them for job 0. */
	private boolean uncollect(String userId, String jobId) {
		boolean removed = false;
		for (Iterator<JsonObject> it = table("collections").iterator(); it.hasNext();) {
			JsonObject mark = it.next();
			if (str(mark, "user_id").equals(userId)
					&& ("0".equals(jobId) || str(mark, "job_id").equals(jobId))) {
				it.remove();
				removed = true;
			}
		}
		return removed;
	}

	private JsonObject resumeOf(JsonObject user) {
		return find("resumes", "user_id", str(user, "userId"));
	}

	private static final String[] RESUME_FIELDS = { "name", "gender", "birthday", "university",
			"telephone", "e_mail", "area", "expect_job", "expect_sal", "self_introduction",
			"string_time" };

	private JsonObject saveResume(JsonObject user, JsonObject resume, JsonObject body) {
		if (resume == null) {
			resume = new JsonObject();
			resume.addProperty("resumeId", ++nextId);
			table("resumes").add(resume);
		}
		copy(body, resume, RESUME_FIELDS);
		resume.add("user_id", user.get("userId"));
		resume.add("telNo", user.get("telNo"));
		resume.addProperty("time", now());
		return resume;
	}

	private void personRoutes() {
		routes.put("history/add.do", call -> {
			if (user(call, "user_id") == null || find("jobs", "job_id", call.get("job_id")) == null) {
				return reply(1, "记录失败", null);
			}
			JsonObject old = mark("history", call.get("user_id"), call.get("job_id"));
			if (old != null) {
				table("history").remove(old);
			}
			JsonObject mark = new JsonObject();
			mark.addProperty("user_id", call.get("user_id"));
			mark.addProperty("job_id", call.get("job_id"));
			table("history").add(mark);
			return reply(0, "记录成功", null);
		});
		routes.put("history/find.do", call -> reply(0, "查询成功",
				common("voApplyList", page(userJobs("history", call.get("user_id")), call))));
		routes.put("history/delete.do", call -> {
			table("history").removeIf(mark -> str(mark, "user_id").equals(call.get("user_id")));
			return reply(0, "清空成功", null);
		});
		routes.put("person/save_collect.do", call -> {
			if (user(call, "user_id") == null || find("jobs", "job_id", call.get("job_id")) == null) {
				return reply(2, "收藏失败", null);
			}
			return collect(call.get("user_id"), call.get("job_id")) ? reply(0, "收藏成功", null)
					: reply(1, "已收藏", null);
		});
		routes.put("person/find_collect.do", call -> reply(0, "查询成功",
				common("voApplyList", page(userJobs("collections", call.get("user_id")), call))));
		routes.put("person/cancelCollect.do", call -> uncollect(call.get("user_id"), call.get("job_id"))
				? reply(0, "删除成功", null) : reply(1, "没有可删除的收藏", null));
		routes.put("person/findResume.do", call -> {
			JsonObject user = user(call, "user_id");
			List<JsonObject> resumes = new ArrayList<JsonObject>();
			if (user != null && resumeOf(user) != null) {
				resumes.add(resumeOf(user));
			}
			return reply(0, "查询成功", common("resumeList", page(resumes, call)));
		});
		routes.put("person/modify_resume.do", call -> {
			JsonObject user = user(call, "user_id");
			if (user == null) {
				return reply(1, "修改失败", null);
			}
			return reply(0, "修改成功", saveResume(user, resumeOf(user), call.body));
		});
		routes.put("person/findResumeByTel.do", call -> {
			JsonObject user = find("users", "telNo", call.get("telNo"));
			JsonObject resume = user == null ? null : resumeOf(user);
			return resume == null ? reply(1, "暂无简历", null) : reply(0, "查询成功", resume);
		});
		routes.put("person/add_resume.do", call -> {
			JsonObject user = find("users", "telNo", call.get("telNo"));
			if (user == null || resumeOf(user) != null) {
				return reply(1, user == null ? "用户不存在" : "简历已存在", null);
			}
			return reply(0, "创建成功", saveResume(user, null, call.body));
		});
		routes.put("person/amend_resume.do", call -> {
			JsonObject user = find("users", "telNo", call.get("telNo"));
			if (user == null || resumeOf(user) == null) {
				return reply(1, "简历不存在", null);
			}
			return reply(0, "修改成功", saveResume(user, resumeOf(user), call.body));
		});
		routes.put("zdMessage.do", call -> {
			List<JsonObject> messages = new ArrayList<JsonObject>();
			for (int i = table("messages").size() - 1; i >= 0; i--) {
				JsonObject message = table("messages").get(i);
				if (str(message, "userId").equals(call.get("userId"))) {
					messages.add(message);
				}
			}
			return reply(0, "查询成功", common("zdmsgList", page(messages, call)));
		});
		routes.put("delZDMsg.do", call -> table("messages").removeIf(
				message -> str(message, "userId").equals(call.get("userId")))
				? reply(0, "清空成功", null) : reply(1, "没有消息", null));
		routes.put("person/addFeedback.do", call -> {
			if (call.get("information").isEmpty()) {
				return reply(1, "反馈内容为空", null);
			}
			table("feedback").add(call.body);
			return reply(0, "反馈成功", null);
		});
		// the calls of util.SendPost, named by phone number, answer a word in data
		routes.put("person/collect_job.do", call -> {
			JsonObject user = find("users", "telNo", call.get("telNo"));
			if (user == null || find("jobs", "job_id", call.get("job_id")) == null) {
				return reply(1, "收藏失败", "fail");
			}
			return collect(str(user, "userId"), call.get("job_id")) ? reply(0, "收藏成功", "success")
					: reply(1, "已收藏", "exist");
		});
		routes.put("person/cancel_job.do", call -> {
			JsonObject user = find("users", "telNo", call.get("telNo"));
			return user != null && !"0".equals(call.get("job_id"))
					&& uncollect(str(user, "userId"), call.get("job_id")) ? reply(0, "取消成功", "cancel")
					: reply(1, "取消失败", "fail");
		});
		routes.put("person/apply_job.do", call -> {
			JsonObject user = find("users", "telNo", call.get("telNo"));
			JsonObject job = find("jobs", "job_id", call.get("job_id"));
			if (user == null || job == null) {
				return reply(1, "报名失败", "fail");
			}
			String result = apply(user, job);
			return reply("success".equals(result) ? 0 : 1, result, result);
		});
		routes.put("person/appraise.do", call -> {
			JsonObject user = find("users", "telNo", call.get("telNo"));
			if (user == null || call.get("text").isEmpty()) {
				return reply(1, "评价失败", "fail");
			}
			JsonObject appraisal = new JsonObject();
			appraisal.add("user_id", user.get("userId"));
			appraisal.addProperty("job_id", call.get("job_id"));
			appraisal.addProperty("text", call.get("text"));
			table("appraisals").add(appraisal);
			return reply(0, "评价成功", "success");
		});
	}

	/** A table's rows, for tests that look at what the server keeps. */
	public synchronized List<JsonObject> rows(String table) {
		return new ArrayList<JsonObject>(table(table));
	}

	public synchronized String smsCode(String telNo) {
		return smsCodes.get(telNo);
	}
}
