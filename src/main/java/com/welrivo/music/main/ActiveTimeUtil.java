/*
 * Keeps a short history of active-day timestamps and a few counters in preferences, and uses them
 * to decide whether the VIP dialog may appear. recordActiveDay appends a timestamp to a '#'-joined
 * string under key_active_time, unless it falls on the same day as the last one stored.
 * isActiveThreeDays reads the last three back and checks that they fall on consecutive calendar
 * days. shouldShowVipDialog returns false once markVipDialogShown has stored its flag. Otherwise
 * it returns true if feedback was ever given, three consecutive active days are stored, or
 * incrementPostCount has run at least three times. Callers must call markVipDialogShown themselves
 * after showing the dialog.
 */
package com.welrivo.music.main;

import android.text.TextUtils;

import com.welrivo.music.common.util.PreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActiveTimeUtil {

    // 记录活跃时间
    public static void recordActiveDay(long time) {
        // Null means nothing is stored yet; the else branch then saves this timestamp alone.
        List<String> days = loadActiveDays();
        String timeString = String.valueOf(time);
        if (days != null) {
            int oldSize = days.size();
            // Trimming happens before the append, which keeps the stored list at four entries or
            // fewer. From four ('a#b#c#d') it keeps c and d, and a new day e is saved as 'c#d#e'.
            // From three it grows to four. Three entries are all isActiveThreeDays reads.
            if (days.size() > 3) {
                // 只保留最后 2 条
                days = days.subList(oldSize - 2, oldSize);
            }

            // Entries are only appended here, so the last one is the most recent day stored.
            long lastTime = Long.parseLong(days.get(days.size() - 1));
            // 判断日期是否已经记录
            Calendar lastDayCalendar = Calendar.getInstance();
            lastDayCalendar.setTimeInMillis(lastTime);
            // The same-day test compares year and day-of-year in the default time zone. 23:59 and
            // 00:01 the next morning therefore count as different days and both get stored.
            int year = lastDayCalendar.get(Calendar.YEAR);
            int dayOfYear = lastDayCalendar.get(Calendar.DAY_OF_YEAR);
            // 当天数据
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTimeInMillis(time);
            int currentYear = currentCalendar.get(Calendar.YEAR);
            int currentDayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR);

            // 如果和上次记录的时间是同一天，就不再记录
            if (year == currentYear && dayOfYear == currentDayOfYear) {
                return;
            }

            // subList gives a view backed by the loaded list, and adding through it is allowed.
            // The loop joins every element with '#' and writes the new timestamp last with no
            // trailing separator.
            days.add(timeString);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < days.size(); i++) {
                if (i == days.size() - 1) {
                    builder.append(timeString);
                } else {
                    builder.append(days.get(i));
                    builder.append("#");
                }
            }

            saveActiveDays(builder.toString());
        } else {
            saveActiveDays(String.valueOf(timeString));
        }
    }

    private static boolean hasEverFeedback() {
        return PreferenceUtil.getBoolean("key_ever_feedback", false);
    }

    private static ArrayList<String> loadActiveDays() {
        String daysString = PreferenceUtil.getString("key_active_time", "");
        if (!TextUtils.isEmpty(daysString)) {
            String[] days = daysString.split("#");
            return new ArrayList<>(Arrays.asList(days));
        }

        return null;
    }

    private static boolean hasPostedEnough() {
        // True from the third incrementPostCount call onward.
        return PreferenceUtil.getInt("key_moment_post", 0) >= 3;
    }

    public static void markVipDialogShown() {
        PreferenceUtil.putBoolean("key_vip_dialog_show", true);
    }

    public static boolean shouldShowVipDialog() {
        // 只显示一次
        if (isVipDialogShown())
            return false;

        // Any one of the three conditions is enough.
        return hasEverFeedback() || isActiveThreeDays() || hasPostedEnough();
    }

    private static boolean isActiveThreeDays() {
        List<String> days = loadActiveDays();
        // No stored days, or fewer than three, gives false.
        if (days != null && days.size() >= 3) {
            int size = days.size();
            long day1 = Long.parseLong(days.get(size - 1));
            long day2 = Long.parseLong(days.get(size - 2));
            long day3 = Long.parseLong(days.get(size - 3));

            // day3, day2 and day1 must be successive calendar days, oldest first.
            return isConsecutiveDay(day2, day1) && isConsecutiveDay(day3, day2);
        }

        return false;
    }

    private static boolean isVipDialogShown() {
        return PreferenceUtil.getBoolean("key_vip_dialog_show", false);
    }

    private static void saveActiveDays(String daysString) {
        PreferenceUtil.putString("key_active_time", daysString);
    }

    private static boolean isConsecutiveDay(long earlyDayTime, long lateDayTime) {
        // 是否连续的 2 天
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Formatting to yyyy-MM-dd and parsing back truncates both times to local midnight, so
        // only the calendar day matters. The later day minus one calendar day must then equal the
        // earlier day. Example: 23:50 one evening and 00:30 the next morning are consecutive,
        // while two times on the same day, or two days apart, are not.
        String lateDay = sdf.format(new Date(lateDayTime));
        String earlyDay = sdf.format(new Date(earlyDayTime));

        try {
            Date lateDate = sdf.parse(lateDay);
            Date earlyDate = sdf.parse(earlyDay);

            Calendar tmpCal = Calendar.getInstance();

            tmpCal.setTime(lateDate);
            // Calendar.add rolls over month and year ends, so the first day of a year follows the
            // last day of the previous one.
            tmpCal.add(Calendar.DATE, -1);
            Date preDate = tmpCal.getTime();

            return preDate.equals(earlyDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setEverFeedback(boolean ever) {
        PreferenceUtil.putBoolean("key_ever_feedback", ever);
    }

    public static void incrementPostCount() {
        // Each call adds one to the count that hasPostedEnough compares with 3.
        PreferenceUtil.putInt("key_moment_post", PreferenceUtil.getInt("key_moment_post", 0) + 1);
    }
}
