/*
 * Exposes one fixed integer constant, named for status bar notification info.
 */
package com.bytedance.bdtracker;

public final class StatusBarIds {

  public static final int status_bar_notification_info_maxnum = 2131296265;
}
