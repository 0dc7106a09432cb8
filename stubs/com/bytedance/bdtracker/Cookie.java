// Stand-in for the network library's cookie type that HttpRequestInfo lists.
package com.bytedance.bdtracker;

public interface Cookie {
}
