package com.branenex.mapp.police.http;

import org.apache.http.HttpResponse;

/**
 * 
 * <Http响应处理接口>
 * 
 */
public interface HttpServiceHandler
{

    /**
     * Http服务预处理
     * 
     * @param response
     *            response
     */
    void onHttpServicePrepare(HttpResponse response);

    /**
     * Http服务结束后
     * 
     * @param response
     *            response
     */
    void onHttpServiceFinished(HttpResponse response);

    /**
     * 异常处理
     * 
     * @param e
     *            异常
     */
    void onHttpServiceError(Exception e);
}
