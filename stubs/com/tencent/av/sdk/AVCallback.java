// Stand-in for the Tencent AV SDK (com.tencent.av.sdk.AVCallback): result of an AV call, 0 = success.
package com.tencent.av.sdk;

public interface AVCallback {
    void onComplete(int result, String errMsg);
}
