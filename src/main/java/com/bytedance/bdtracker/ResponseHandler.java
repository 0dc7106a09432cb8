/*
 * Callback contract that receives a response's status, header map and payload object.
 */
package com.bytedance.bdtracker;

import java.util.List;
import java.util.Map;

public interface ResponseHandler extends BaseListener {

    boolean handleResponse(int status, Map<String, List<String>> headers, Object obj);
}
