// Stand-in for the network library's request sender that ResponseCallbackTask is made by.
package com.bytedance.bdtracker;

public class RequestSender {
}
