/*
 * Single-method callback through which a caller receives a fastjson JSONObject.
 */
package com.norvivex.mobile.myInterface;

import com.alibaba.fastjson.JSONObject;

public interface ParamCallback {
   public void returnParam(JSONObject jsonObject);
}
