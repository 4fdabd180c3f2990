/*
 * Converts dates between the dash-separated format and the formats built with the 年月日 characters.
 * It also formats single fields and parses the two date-only forms. The shared static formatters
 * are used by the to… converters. Each formatYear, formatMonth, formatDay and parse… call builds
 * its own formatter with the default locale. The converters return their input unchanged when it
 * is empty or cannot be parsed.
 */
package com.lorvomex.insurance.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateFormatUtil {

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static SimpleDateFormat minuteFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm", Locale.CHINA);
    public static SimpleDateFormat weekFormat = new SimpleDateFormat("yyyy-MM-dd EE", Locale.CHINA);

    public static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    public static SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒", Locale.CHINA);
    public static SimpleDateFormat chineseMinuteFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    public static SimpleDateFormat chineseHourFormat = new SimpleDateFormat("yyyy年MM月dd日HH时", Locale.CHINA);
    public static SimpleDateFormat chineseHourMinuteFormat = new SimpleDateFormat
            ("yyyy年MM月dd日HH时mm分", Locale.CHINA);
    public static SimpleDateFormat chineseSecondFormat = new SimpleDateFormat
            ("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
    public static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat
            ("yyyyMMddHHmmss", Locale.CHINA);


    public static String currentChineseDateTime() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence +1. Fields are not zero-padded, so the result has a
        // different width from chineseHourMinuteFormat output and may not parse with it.
        return calendar.get(Calendar.YEAR) + "年"
                + (calendar.get(Calendar.MONTH) + 1) + "月"
                + calendar.get(Calendar.DAY_OF_MONTH) + "日"
                + calendar.get(Calendar.HOUR_OF_DAY) + "时"
                + calendar.get(Calendar.MINUTE) + "分";
    }

    /**
     * yyyy年MM月dd日
     */
    public static String toChineseDate(String chineseDateTime) {
        try {
            if (CommonUtil.isTextNull(chineseDateTime)) {
                return chineseDateTime;
            }
            // The input must match yyyy年MM月dd日HH时mm分. The time part is read and then dropped,
            // leaving only the date in the 年月日 form.
            Date date = chineseHourMinuteFormat.parse(chineseDateTime);
            return chineseDateFormat.format(date);
        } catch (Exception e) {
            LogUtil.e(CommonUtil.class, "transMinute()", e);
        }
        return chineseDateTime;
    }

    public static String formatYear(Date date) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        return formatter.format(date);
    }

    public static String toIsoDate(String chineseDate) {
        try {
            if (CommonUtil.isTextNull(chineseDate)) {
                return chineseDate;
            }
            // Takes a date-only 年月日 string and returns it as yyyy-MM-dd.
            Date date = chineseDateFormat.parse(chineseDate);
            return dateFormat.format(date);
        } catch (Exception e) {
            LogUtil.e(CommonUtil.class, "transMinute()", e);
        }
        return chineseDate;
    }

    public static String formatMonth(Date date) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        return formatter.format(date);
    }

    public static String toIsoDateFromMinute(String chineseDateTime) {
        try {
            if (CommonUtil.isTextNull(chineseDateTime)) {
                return chineseDateTime;
            }
            // Same input form as toChineseDate, but the output is yyyy-MM-dd.
            Date date = chineseHourMinuteFormat.parse(chineseDateTime);
            return dateFormat.format(date);
        } catch (Exception e) {
            LogUtil.e(CommonUtil.class, "transMinute()", e);
        }
        return chineseDateTime;
    }

    public static String formatDay(Date date) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        return formatter.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseChineseDate(String chineseDate) throws Exception {
        SimpleDateFormat format = null;
        try {
            // The formatter is created inside the try. A failure to parse is logged before the
            // catch block parses again.
            format = new SimpleDateFormat("yyyy年MM月dd日");
            return format.parse(chineseDate);
        } catch (ParseException e) {
            LogUtil.e(CommonUtil.class, "ConverToDate()", e);
            return format.parse("");
        }
    }

    public static Date parseIsoDate(String isoDate) throws Exception {
        SimpleDateFormat format = null;
        try {
            format = new SimpleDateFormat("yyyy-MM-dd");
            return format.parse(isoDate);
        } catch (ParseException e) {
            LogUtil.e(CommonUtil.class, "ConverToDate()", e);
            return format.parse("");
        }
    }
}
