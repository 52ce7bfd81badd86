/*
 * Declares a listener for a JSON success, a URI status update and an error.
 */
package com.norvivex.mobile.common.okHttp;

import com.alibaba.fastjson.JSONObject;

/**
 * 成功回调
 */
public interface SuccessfulCallback {
    void success(JSONObject response);
    void updateStatus(String uri);
    void onError(Exception e);
}
