package com.garrito.mobile.android.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Json的Http请求服务.
 * <p>框架请求数据的常用操作方法：{@link #synCallGetService}、{@link #synCallPostService}</p>
 * <p>请求数据的变体操作方法：{@link #callGetService}、{@link #callPostService}</p>
 * <p>提交数据的常用操作方法：(用于返回的内容不重要)，{@link #callPostService}、{@link #callGetService}</p>
 * <p>提交数据的变体操作方法：(用于返回的内容重要)，{@link #callPostService(String, Object, Class, JsonHttpServiceHandler)}、{@link #callPostService(String, Map, Class, JsonHttpServiceHandler)}、{@link #callPostService(String, Object, Class, JsonHttpServiceHandler, Gson)}
 */
public interface JsonHttpService extends HttpService {

    /******************** JSon数据请求 ********************/

    /**
     * JSon注解的HTTP请求服务
     * @param svcName 服务名
     * @param parameters 任意类型的可序列化对象
     * @param handler 请求处理器
     * @return void
     */
    <T> void callPostService(String svcName, T parameters, HttpServiceHandler handler)
            throws UnsupportedEncodingException;

    <T> void callPostService(String svcName, T parameters, HttpServiceHandler handler,
                             Gson gson) throws UnsupportedEncodingException;

    /**
     * JSon注解的HTTP请求服务
     * @param svcName 服务名
     * @param parameters 任意类型的可序列化对象
     * @param cls 结果的元数据
     * @param handler 请求处理器
     * @return void
     */
    <R, T> void callPostService(String svcName, T parameters, Class<R> cls,
                             JsonHttpServiceHandler<R> handler) throws UnsupportedEncodingException;

    <R, T> void callPostService(String svcName, T parameters, Class<R> cls,
                             JsonHttpServiceHandler<R> handler, Gson gson) throws UnsupportedEncodingException;

    /**
     * JSon注解的HTTP请求服务
     * @param svcName 服务名
     * @param params 参数键值对
     * @param cls 结果的元数据
     * @param handler HTTP请求服务的回调处理器
     * @return void
     * @throws UnsupportedEncodingException
     */
    <R> void callGetService(String svcName, Map<String, Object> params,
                            Class<R> cls, JsonHttpServiceHandler<R> handler)
            throws UnsupportedEncodingException;

    <R> void callGetService(String svcName, Map<String, Object> params,
                            Class<R> cls, JsonHttpServiceHandler<R> handler,
                            Gson gson) throws UnsupportedEncodingException;


    /**
     * JSon注解的HTTP请求服务
     * @param svcName 服务名
     * @param parameters 参数键值对
     * @param cls 结果的元数据
     * @param handler HTTP请求服务的回调处理器
     * @return void
     */
    <R> void callPostService(String svcName, Map<String, Object> parameters,
                             Class<R> cls, JsonHttpServiceHandler<R> handler)
            throws UnsupportedEncodingException;
    <R> void callPostService(String svcName, Map<String, Object> params, boolean multipart,
                             Class<R> cls, JsonHttpServiceHandler<R> handler)
            throws UnsupportedEncodingException;

    <R> void callPostService(String svcName, Map<String, Object> parameters,
                             Class<R> cls, JsonHttpServiceHandler<R> handler, Gson gson)
            throws UnsupportedEncodingException;
    <R> void callPostService(String svcName, Map<String, Object> params, boolean multipart,
                             Class<R> cls, JsonHttpServiceHandler<R> handler, Gson gson)
            throws UnsupportedEncodingException;

    /**
     * JSon注解的HTTP请求服务(同步)
     * @param svcName 服务名
     * @param parameters 任意类型的可序列化对象
     * @param cls 结果的元数据
     * @return R 附加了json注解
     */
    <R, T> R synCallPostService(String svcName, T parameters, Class<R> cls) throws Exception;

    /**
     * JSon注解的HTTP请求服务(同步)
     * @param svcName 服务名
     * @param parameters 任意类型的可序列化对象
     * @param cls 结果的元数据
     * @param gson Json工具
     * @return R 附加了json注解
     */
    <R, T> R synCallPostService(String svcName, T parameters, Class<R> cls, Gson gson) throws Exception;

    /**
     * JSon注解的HTTP请求服务(同步)
     * @param svcName 服务名
     * @param params 参数键值对
     * @param cls 结果的元数据
     * @return R 附加了json注解
     * @throws Exception
     */
    <R> R synCallGetService(String svcName, Map<String, Object> params, Class<R> cls) throws Exception;

    /**
     * JSon注解的HTTP请求服务(同步)
     * @param svcName 服务名
     * @param params 参数键值对
     * @param cls 结果的元数据
     * @param gson Json工具
     * @return R 附加了json注解
     * @throws Exception
     */
    <R> R synCallGetService(String svcName, Map<String, Object> params, Class<R> cls,Gson gson) throws Exception;



    /**
     * The name is spelled getGsonBuidler, and implementers must match that spelling exactly.
     */
    GsonBuilder getGsonBuidler();

    /**
     * Replaces the GsonBuilder this service holds; the setter keeps the same getGsonBuidler
     * spelling.
     */
    void setGsonBuidler(GsonBuilder buidler);
}
