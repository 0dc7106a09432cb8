// Stand-in for the network library's listener base of ResponseHandler.
package com.bytedance.bdtracker;

public interface BaseListener {
}
