package com.branenex.mapp.police.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

/**
 * Json格式Http服务
 * 
 */
public interface JsonHttpService extends HttpService
{

    /**
     * 调用Get服务
     * 
     * @param <R>
     *            结果类型
     * @param url
     *            服务地址
     * 
     * @param params
     *            参数
     * @param resultType
     *            结果类型
     * @param handler
     *            处理器
     * @param gson
     *            解析使用的gson解析器
     * @throws UnsupportedEncodingException
     *             UnsupportedEncodingException
     */
    <R> void callGetService(String url, Map<String, Object> params, Class<R> resultType,
            JsonHttpServiceHandler<R> handler, Gson gson) throws UnsupportedEncodingException;

    /**
     * 调用Get服务，使用默认的Gson解析器，{@link #setGsonBuidler(GsonBuilder)}可以重设默认的解析器
     * 
     * @param <R>
     *            结果类型
     * @param url
     *            服务地址
     * 
     * @param params
     *            参数
     * @param resultType
     *            结果类型
     * @param handler
     *            处理器
     * @throws UnsupportedEncodingException
     *             UnsupportedEncodingException
     */
    <R> void callGetService(String url, Map<String, Object> params, Class<R> resultType,
            JsonHttpServiceHandler<R> handler) throws UnsupportedEncodingException;

    /**
     * 调用Post服务
     * 
     * @param <R>
     *            结果类型
     * @param url
     *            服务地址
     * 
     * @param params
     *            参数
     * 
     * @param multipart
     *            是否以multipart表单提交参数
     * @param resultType
     *            结果类型
     * @param handler
     *            处理器
     * @throws UnsupportedEncodingException
     *             UnsupportedEncodingException
     */
    <R> void callPostService(String url, Map<String, Object> params, boolean multipart, Class<R> resultType,
            JsonHttpServiceHandler<R> handler) throws UnsupportedEncodingException;

    /**
     * 调用Post服务
     * 
     * @param <R>
     *            结果类型
     * @param url
     *            服务地址
     * 
     * @param params
     *            参数
     * 
     * @param multipart
     *            是否以multipart表单提交参数
     * @param resultType
     *            结果类型
     * @param handler
     *            处理器
     * @param gson
     *            解析使用的gson解析器
     * @throws UnsupportedEncodingException
     *             UnsupportedEncodingException
     */
    <R> void callPostService(String url, Map<String, Object> params, boolean multipart, Class<R> resultType,
            JsonHttpServiceHandler<R> handler, Gson gson) throws UnsupportedEncodingException;

    /**
     * 调用Post服务,不加密参数
     * 
     * @param <R>
     *            结果类型
     * @param <T>
     *            参数类型
     * @param url
     *            服务地址
     * 
     * @param params
     *            参数
     * 
     * @param resultType
     *            结果类型
     * @param handler
     *            处理器
     * 
     * @throws UnsupportedEncodingException
     *             UnsupportedEncodingException
     */
    <R, T> void callPostService(String url, T params, Class<R> resultType, JsonHttpServiceHandler<R> handler)
            throws UnsupportedEncodingException;

    /**
     * 调用Post服务
     * 
     * @param <R>
     *            结果类型
     * @param <T>
     *            参数类型
     * @param url
     *            服务地址
     * @param params
     *            参数
     * @param resultType
     *            结果类型
     * @param handler
     *            处理器
     * @param gson
     *            解析使用的gson解析器
     * @throws UnsupportedEncodingException
     *             UnsupportedEncodingException
     */
    <R, T> void callPostService(String url, T params, Class<R> resultType, JsonHttpServiceHandler<R> handler, Gson gson)
            throws UnsupportedEncodingException;

    /**
     * 同步调用Get服务
     * 
     * @param <R>
     *            结果类型
     * @param url
     *            服务地址
     * @param params
     *            参数
     * @param resultType
     *            结果类型
     * @return 结果响应
     * @throws ClientProtocolException
     *             ClientProtocolException
     * @throws IOException
     *             IOException
     */
    <R> R synCallGetService(String url, Map<String, Object> params, Class<R> resultType) throws ClientProtocolException,
            IOException;

    /**
     * 同步调用Get服务，支持GSon解析
     * 
     * @param <R>
     *            结果类型
     * @param url
     *            服务地址
     * @param params
     *            参数
     * @param resultType
     *            结果类型
     * @param gson
     *            解析使用的gson解析器
     * @return 结果响应
     * @throws ClientProtocolException
     *             ClientProtocolException
     * @throws IOException
     *             IOException
     */
    <R> R synCallGetService(String url, Map<String, Object> params, Class<R> resultType, Gson gson)
            throws ClientProtocolException, IOException;

    /**
     * 同步调用Post服务
     * 
     * @param <R>
     *            结果类型
     * @param <T>
     *            参数类型
     * @param url
     *            服务地址
     * @param params
     *            参数
     * @param resultType
     *            结果类型
     * @return 结果响应
     * @throws ClientProtocolException
     *             ClientProtocolException
     * @throws IOException
     *             IOException
     */
    <R, T> R synCallPostService(String url, T params, Class<R> resultType) throws ClientProtocolException, IOException;

    /**
     * 同步调用Post服务,支持GSon解析,支持Object到Json的转换
     * 
     * @param <R>
     *            结果类型
     * @param <T>
     *            参数类型
     * @param url
     *            服务地址
     * @param params
     *            参数
     * @param resultType
     *            结果类型
     * @param gson
     *            解析使用的gson解析器
     * @return 结果响应
     * @throws ClientProtocolException
     *             ClientProtocolException
     * @throws IOException
     *             IOException
     */
    <R, T> R synCallPostService(String url, T params, Class<R> resultType, Gson gson) throws ClientProtocolException,
            IOException;

    /**
     * Returns the gsonBuidler
     * 
     * @return the gsonBuidler
     */
    GsonBuilder getGsonBuidler();

    /**
     * @param gsonBuidler
     *            the gsonBuidler to set
     */
    void setGsonBuidler(GsonBuilder gsonBuidler);
}
