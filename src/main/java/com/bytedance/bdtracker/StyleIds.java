/*
 * Holds eight fixed int constants named after notification text appearances and compat widget
 * styles; the class is final and declares nothing else. Being static final primitives, they are
 * compile-time constants inlined into callers.
 */
package com.bytedance.bdtracker;

public final class StyleIds
{
    public static final int TextAppearance_Compat_Notification = 2131624203;
    public static final int TextAppearance_Compat_Notification_Info = 2131624204;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131624206;
    public static final int TextAppearance_Compat_Notification_Time = 2131624209;
    public static final int TextAppearance_Compat_Notification_Title = 2131624211;
    public static final int Widget_Compat_NotificationActionContainer = 2131624333;
    public static final int Widget_Compat_NotificationActionText = 2131624334;
    public static final int Widget_Support_CoordinatorLayout = 2131624346;
}
