/*
 * MRequestManager calls exactly one of these per request, on the main thread.
 */
package com.belvazo.msdk.api;

/** The answer of a request to the SDK's server, on the main thread. */
public interface MRequestCallBack {

    void onRequestSuccess(String content);

    void onRequestError(String errorMsg);
}
