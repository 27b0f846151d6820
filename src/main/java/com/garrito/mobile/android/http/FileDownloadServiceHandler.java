/*
 * Streams an HTTP response body into a file. If an Android Handler is supplied, it receives START,
 * PROGRESS, DONE or FAILURE messages. The copy runs in onHttpServicePrepare, and any exception is
 * stored rather than thrown. onHttpServiceFinished then calls onHttpServiceError or
 * onFileDonwloadFinish, which are empty here for subclasses to override.
 */
package com.garrito.mobile.android.http;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;

public class FileDownloadServiceHandler implements HttpServiceHandler {

	/**
	 * Message codes and their payloads: START carries the content length as a Long, PROGRESS a
	 * percentage Long, DONE the File, and FAILURE the Exception.
	 */
	public static final int START = 100;
	public static final int PROGRESS = 150;
	public static final int DONE = 200;
	public static final int FAILURE = 250;

	private File file;
	private Handler handler;
	private Exception exception;

	public FileDownloadServiceHandler(File file) {
		this(file, null);
	}

	public FileDownloadServiceHandler(File file, Handler handler) {
		// Parent directories are created only here; a file passed later through setFile gets none
		// created.
		makeDirs(file);
		this.file = file;
		this.handler = handler;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	private void makeDirs(File file) {
		if (file != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
	}

	@Override
	public void onHttpServicePrepare(HttpResponse response) {
		if (response != null) {
			long toltleByteCount = 0;
			if (handler != null) {
				// When the length is unknown the entity reports a negative value, and the check at
				// the PROGRESS step then suppresses all progress messages.
				toltleByteCount = response.getEntity().getContentLength();
				Message message = handler.obtainMessage(START, Long.valueOf(toltleByteCount));
				message.sendToTarget();
			}

			byte[] buffer = new byte[4096];
			FileOutputStream out = null;
			InputStream is = null;
			try {
				out = new FileOutputStream(file);
				is = response.getEntity().getContent();
				// read returns -1 at end of stream, which ends the loop; a read of 0 bytes writes
				// nothing.
				int count = is.read(buffer);
				long readByte = 0;
				long preTime = System.currentTimeMillis();
				while (count >= 0) {
					out.write(buffer, 0, count);
					readByte += count;
					long curTime = System.currentTimeMillis();
					// report progress at most once per second
					if (curTime - preTime > 1000) {
						preTime = curTime;
						if (handler != null && toltleByteCount > 0) {
							Message message = handler.obtainMessage(PROGRESS, Long.valueOf(
									(readByte * 100) / toltleByteCount));
							message.sendToTarget();
						}
					}
					count = is.read(buffer);
				}
			} catch (IOException e) {
				this.exception = e;
			} catch (Exception e) {
				this.exception = e;
			} finally {
				// Streams are closed whether or not the copy failed, and errors while closing are
				// ignored.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		
			// DONE or FAILURE is sent only after both streams are closed.
			if(handler != null){
				if(exception == null){
					Message message = handler.obtainMessage(DONE, file);
					message.sendToTarget();
				}else{
					Message message = handler.obtainMessage(FAILURE, exception);
					message.sendToTarget();
				}
			}
		}
	}

	@Override
	public void onHttpServiceFinished(HttpResponse response) {
		// The exception recorded during prepare decides which hook runs.
		if (exception != null) {
			onHttpServiceError(exception);
		} else {
			this.onFileDonwloadFinish(this.getFile());
		}
	}

	public void onHttpServiceError(Exception e) {
	}

	protected void onFileDonwloadFinish(File file) {
	}

	protected Exception getException() {
		return exception;
	}

	protected void setException(Exception exception) {
		this.exception = exception;
	}

}
