// Stand-in for the network library's request body part that HttpRequestInfo lists.
package com.bytedance.bdtracker;

public interface RequestPart {
}
