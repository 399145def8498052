package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelbase.BaseReq
 * (wechat-sdk-android), which no Maven Central jar serves: the base of the requests sent to
 * WeChat.
 */
public abstract class BaseReq {
}
