/*
 * Reads a whole HTTP response body as a string in onHttpServicePrepare and keeps either the text
 * or the failure. onHttpServiceFinished then passes the text and response to the abstract
 * onPlainTextServiceFinished, or passes the failure to onHttpServiceError, which subclasses
 * implement.
 */
package com.branenex.mapp.police.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * 处理文本响应
 * 
 */
public abstract class PlainTextServiceHandler implements HttpServiceHandler
{

    /**
     * 结果文本
     */
    private String text;

    /**
     * 异常
     */
    private Exception exception;

    @Override
    public void onHttpServicePrepare(HttpResponse response)
    {
        if (null != response)
        {
            // Both fields are reset so an earlier call's text or error does not leak into this
            // one.
            exception = null;
            text = null;
            try
            {
                text = EntityUtils.toString(response.getEntity());
            }
            catch (ParseException e)
            {
                exception = e;
            }
            catch (IOException e)
            {
                exception = e;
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
            // The response is passed along with the text so subclasses can still read its status
            // or headers.
            onPlainTextServiceFinished(text, response);
        }
    }

    /**
     * 结果文本处理
     * 
     * @param response
     *            response
     * @param text
     *            服务返回的文本
     */
    public abstract void onPlainTextServiceFinished(String text, HttpResponse response);
}
