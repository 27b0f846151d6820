/*
 * Turns an image HTTP response into a Bitmap and hands it to the abstract onImageServiceFinished.
 * onHttpServicePrepare checks the content type and decodes the body, storing either the bitmap or
 * an exception. onHttpServiceFinished later routes a stored exception to onHttpServiceError, which
 * this class leaves for subclasses to implement.
 */
package com.branenex.mapp.police.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * 图片
 * 
 */
public abstract class ImageServiceHandler implements HttpServiceHandler
{

    /**
     * 图片
     */
    private Bitmap bitmap;

    /**
     * 异常
     */
    private Exception exception;

    @Override
    public void onHttpServicePrepare(HttpResponse response)
    {
        if (null != response)
        {
            // Both fields are cleared so a reused handler does not carry over the previous call's
            // bitmap or error.
            bitmap = null;
            exception = null;
            // A missing entity is treated the same as a missing content type.
            Header contentType = null == response.getEntity() ? null : response.getEntity().getContentType();
            // 不是图片类型的响应就不处理了
            if (null == contentType || !contentType.getValue().contains("image/"))
            {
                // Records the error without reading the body (also when there is no body or no
                // type). The check uses contains, so a type with parameters after image/ still passes.
                exception = new Exception("服务端返回了无效的响应数据类型." + "content-type:"
                        + (null == contentType ? null : contentType.getValue()));
            }
            else
            {
                byte[] imageByte;
                try
                {
                    imageByte = EntityUtils.toByteArray(response.getEntity());
                    // If the bytes are not a decodable image, decodeByteArray returns null without
                    // an exception, so a null bitmap reaches onImageServiceFinished.
                    bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                }
                catch (IOException e)
                {
                    exception = e;
                }
            }
        }

    }

    @Override
    public void onHttpServiceFinished(HttpResponse response)
    {
        if (null != exception)
        {
            onHttpServiceError(exception);
        }
        else
        {
            onImageServiceFinished(bitmap);
        }
    }

    /**
     * 图片处理
     * 
     * @param bitmap
     *            bitmap
     */
    public abstract void onImageServiceFinished(Bitmap bitmap);
}
