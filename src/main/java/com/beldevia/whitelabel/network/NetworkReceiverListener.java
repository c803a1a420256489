/*
 * Callback pair for reporting that the internet or the cache is unavailable.
 */
package com.beldevia.whitelabel.network;

/**
 * 服务器或网络断开(没有网络)，回调接口
 */
public interface NetworkReceiverListener {
    void onInternetUnavailable();
    void onCacheUnavailable();
}
