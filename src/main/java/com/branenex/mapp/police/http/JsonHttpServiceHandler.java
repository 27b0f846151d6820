package com.branenex.mapp.police.http;

/**
 * 
 * @param <R>
 *            响应结果类型
 */
public interface JsonHttpServiceHandler<R>
{

    /** 内容类型-json */
    String CONTENT_TYPE_JSON = "application/json";

    /**
     * 服务结束
     * 
     * @param report
     *            响应结果
     */
    void onServiceFinished(R report);

    /**
     * 服务异常
     * 
     * @param e
     *            异常
     */
    void onServiceError(Exception e);
}
