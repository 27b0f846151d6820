/*
 * Unwraps a HessianResult delivered as JSON. A successful result's payload is decoded into SR with
 * a Gson from the application's builder and passed to onHessianServiceFinished. A null or
 * unsuccessful result shows a short toast instead, and the subclass callback is not called.
 */
package com.garrito.mobile.android.http;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.garrito.mobile.ZDApplication;
import com.garrito.mobile.android.common.HessianResult;
import com.garrito.mobile.android.common.ResultCode;

public abstract class HessianServiceHandler<SR> implements JsonHttpServiceHandler<HessianResult> {

	private Context context;
	private Class<SR> type;

	public HessianServiceHandler(Context context, Class<SR> type) {
		this.context = context;
		this.type = type;
	}

	@Override
	public void onServiceFinished(HessianResult r) {
		if (this.isServiceSuccess(r)) {
			// 获取GsonBuilder，你可以设置format，设置很多东西
			ZDApplication myApp = (ZDApplication) this.context.getApplicationContext();
			Gson gson = myApp.getGsonBuilder().create();

			// The application context must be a ZDApplication, or the cast above throws
			// ClassCastException.
			SR hr = gson.fromJson(r.getResultObject(), this.type);
			onHessianServiceFinished(hr);
		}
	}

	/**
	 * True only when r is non-null and its code equals ResultCode.SUCCESS. A null result toasts a
	 * fixed message, and any other code toasts the server's own message.
	 */
	protected boolean isServiceSuccess(HessianResult r) {
		if (r != null && ResultCode.SUCCESS.equals(r.getResultCode())) {
			return true;
		} else if (r == null) {
			Toast.makeText(context, "服务器返回异常数据", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			Toast.makeText(context, r.getMsg(), Toast.LENGTH_SHORT).show();
			return false;
		}
	}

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

	public abstract void onHessianServiceFinished(SR result);

}
