/*
 * Base handler for requests that download an image. The prepare callback decodes the response body
 * into a Bitmap, and the finish callback hands that bitmap to the subclass. The bitmap and
 * exception fields carry the result between the two callbacks, so prepare must run before finished
 * for the same response. When content-type checking is on, a body whose content type does not
 * contain image/ is reported through onHttpServiceError instead of being decoded.
 */
package com.garrito.mobile.android.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.IOException;
import java.lang.ref.SoftReference;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * 下载图片后的处理器.
 * 
 */
public abstract class ImageServiceHandler implements HttpServiceHandler {

	/**
	 * 检查HttpResponse.HttpEntity.ContentType的值,看是否是图片数据
	 */
	protected boolean checkContentType;
	
	/**
	 * Failure recorded by prepare; a non-null value makes finished call onHttpServiceError instead
	 * of delivering the bitmap.
	 */
	protected Exception exception;

	@Override
	public void onHttpServicePrepare(HttpResponse response) {
		//预处理http服务请求: 把返回的数据流解码成图片
		if (response != null) {
			// Both fields are reset so a reused handler does not report the previous response's
			// image or error.
			bitmap = null;
			exception = null;
			//检查返回的数据类型是否正确
			Header type = response.getEntity() == null ? null : response.getEntity().getContentType();
			// When checking is on, a missing content type or one not containing "image/" is
			// recorded as an error and the body is not decoded.
			if (checkContentType && (type == null || ! type.getValue().contains("image/"))) {
				exception = new Exception("服务端返回了无效的响应数据类型."+"content-type:"+(type == null ? null : type.getValue()));
				
			} else {
				try {
					// decodeStream returns null when the data cannot be decoded, so the reference
					// may hold null. paddingRect receives the decoded image's padding, and null
					// options mean default decoding.
					bitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(response.getEntity().getContent(),
							paddingRect, options));
				} catch (IOException e) {
					exception = e;
				} catch (Exception e) {
					exception = e;
				} catch (OutOfMemoryError e) {
				}
			}
		}
		
	}

	@Override
	public void onHttpServiceFinished(HttpResponse response) {
		// The response argument is not read here; the outcome comes from the state that prepare
		// stored.
		if (exception != null) {
			this.onHttpServiceError(this.exception);
		} else {
			onImageServiceFinished(bitmap);
		}
		
	}
	/**
	 * The soft reference lets the garbage collector reclaim the bitmap under memory pressure, so
	 * receivers must check get() for null.
	 */
	protected SoftReference<Bitmap> bitmap;

	protected BitmapFactory.Options options;

	protected Rect paddingRect;

	public ImageServiceHandler() {
		// Content-type checking is on by default.
		this(true);
	}

	public ImageServiceHandler(boolean checkContenttype) {
		this.checkContentType = checkContenttype;
		this.options = null;
		this.paddingRect = new Rect();
	}

	/**
	 * 图片下载后的服务处理方法
	 * 
	 * @param bitmap
	 *            图片数据
	 */
	public abstract void onImageServiceFinished(SoftReference<Bitmap> bitmap);

	public boolean isCheckContentType() {
		return checkContentType;
	}

	public void setCheckContentType(boolean checkContentType) {
		this.checkContentType = checkContentType;
	}

	public BitmapFactory.Options getOptions() {
		return options;
	}

	public void setOptions(BitmapFactory.Options options) {
		this.options = options;
	}

	public Rect getPaddingRect() {
		return paddingRect;
	}

	public void setPaddingRect(Rect paddingRect) {
		this.paddingRect = paddingRect;
	}

}
