package com.branenex.mapp.police.http;

/**
 * The address and parameter building of com.garrito.mobile.android.http.HttpServiceSupport.
 */
public abstract class HttpServiceSupport extends com.garrito.mobile.android.http.HttpServiceSupport {
}
