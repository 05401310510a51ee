/*
 * Platform reports server refusals and unreachable servers here with code 203.
 */
package com.belvazo.msdk.api;

import android.os.Bundle;

/** The result of an SDK call. */
public interface SQResultListener {

    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
