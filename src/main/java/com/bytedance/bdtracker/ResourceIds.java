/*
 * Holds one compile-time resource id as a constant.
 */
package com.bytedance.bdtracker;

public final class ResourceIds {

    public static final int status_bar_notification_info_overflow = 2131558561;
}
