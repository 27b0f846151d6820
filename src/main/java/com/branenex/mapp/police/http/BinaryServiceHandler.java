/*
 * Buffers an HTTP response body as bytes in the prepare callback. The finished callback then
 * passes either the stored read failure to the error hook or the bytes to the overridable binary
 * hook.
 */
package com.branenex.mapp.police.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class BinaryServiceHandler implements HttpServiceHandler {
	
	private byte[] data;
	private IOException exception;
	
	public BinaryServiceHandler(){
		data = null;
		exception = null;
	}


	@Override
	public void onHttpServicePrepare(HttpResponse response) {
		if(response != null){
			try {
				data = EntityUtils.toByteArray(response.getEntity());
			} catch (IOException e) {
				exception = e;
			}
		}
	}

	@Override
	public void onHttpServiceFinished(HttpResponse response) {
		// A failed read takes precedence over the bytes. When prepare got a null response, data
		// stays null and is passed on as null.
		if(exception != null){
			onHttpServiceError(exception);
		}else{
			onBinaryServiceFinished(data, response);
		}
	}
	
	@Override
	public void onHttpServiceError(Exception e){
		
	}
	
	protected void onBinaryServiceFinished(byte[] data, HttpResponse response){
		
	}

}
