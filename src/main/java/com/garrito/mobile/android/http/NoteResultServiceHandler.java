/*
 * Handles JSON responses wrapped in a NoteResult envelope, where a status of 0 counts as success.
 * On success, the envelope's data is parsed with Gson into the business type given to the
 * constructor and passed to onHessianServiceFinished. Any other status, or a null result, shows a
 * short toast and delivers nothing further.
 */
package com.garrito.mobile.android.http;

import android.content.Context;
import android.widget.Toast;

import com.example.zdxy.entity.NoteResult;
import com.google.gson.Gson;
import com.garrito.mobile.ZDApplication;

/**
 * 请求处理器封装,用于Hessian对象请求返回结果处理
 */
public abstract class NoteResultServiceHandler<SR> implements JsonHttpServiceHandler<NoteResult>{

	private Context context;
	private Class<SR> type;
	
	public NoteResultServiceHandler(Context context, Class<SR> type){
		this.context = context;
		this.type = type;
	}

	protected boolean isServiceSuccess(NoteResult result){
		boolean ok = false;
		// String.valueOf makes the test work whether status is a number or a string. Status 0
		// gives "0" and succeeds, while status 1 shows the server's message.
		if(result!=null && "0".equals(String.valueOf(result.getStatus()))){
			ok = true;
		} else if(result==null){
			Toast.makeText(this.context, "服务器返回异常数据", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.context, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		return ok;
	}
	@Override
	public void onServiceFinished(NoteResult r) {
		if(isServiceSuccess(r)){
			// The context's application must be a ZDApplication, whose shared GsonBuilder is used
			// for parsing.
			ZDApplication app = (ZDApplication) context.getApplicationContext();
			Gson gson = app.getGsonBuilder().create();
			// Parses the text returned by data's toString as JSON into the type class.
			SR hr = gson.fromJson(r.getData().toString(), type);
			onHessianServiceFinished(hr);
		}
	}
	
	/**
	 * onServiceFinished后,解析出NoteResult的业务对象
	 * @param hr 业务对象
	 */
	public abstract void onHessianServiceFinished(SR hr);

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Class<SR> getType() {
		return type;
	}

	public void setType(Class<SR> type) {
		this.type = type;
	}

}
