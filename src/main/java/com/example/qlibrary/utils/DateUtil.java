/*
 * Converts epoch timestamps and Date objects to strings in the China locale, and tests whether a
 * Date lies strictly inside an interval. Every formatting call builds a new SimpleDateFormat
 * through getSdf, so no formatter instance is shared between calls. timedate and time2date read a
 * 13-character input as milliseconds through toLong, and any other length as seconds through
 * toInt.
 */
package com.example.qlibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("ALL")

    public class DateUtil {
        // 把时间戳转换成日期字符串
        public static String getStringData(long time) {
            Date date = new Date(time);
            // Formatting uses the JVM default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return sdf.format(date);
        }

        private static SimpleDateFormat getSdf(String pattern) {
            return getSdf(pattern, Locale.CHINA);
        }

        private static SimpleDateFormat getSdf(String pattern, Locale locale) {
            return new SimpleDateFormat(pattern, locale);
        }

        //        把当前时间变成字符串
        public static String currentTime() {
            return DateUtil.getSdf("HH:mm:ss").format(DateUtil.now());
        }

        // 获取当前日期
        private static Date now() {
            return new Date();
        }

        //判断时间区间
        public static boolean between(Date current, Date beginTime, Date endTime) {
            // 当前时间在 beginTime 之后，endTime 之前
            if (current.after(beginTime) && current.before(endTime)) {
                return true;
            } else {
                return false;
            }
        }

        public static String timedate(String s) {
            SimpleDateFormat sdf = getSdf("yyyy-MM-dd HH:mm:ss");
            // Thirteen characters are taken as milliseconds; other lengths are taken as whole
            // seconds.
            if (s.length() == 13) {
                String date = sdf.format(new Date(toLong(s)));
                // Characters 5 to 9 of "yyyy-MM-dd HH:mm:ss" are the "MM-dd" part, so only month
                // and day are returned on this path.
                date = date.substring(5, 10);
                return date;
            } else {
                // Multiplying by 1000L widens to long before the product, so large second counts
                // do not overflow int.
                return sdf.format(new Date(toInt(s) * 1000L));
            }
        }

        public static String time2date(String s) {
            SimpleDateFormat sdf = getSdf("yyyy-MM-dd");
            if (s.length() == 13) {
                String date = sdf.format(new Date(toLong(s)));
                date = date.substring(5, 10);
                return date;
            } else {
                return sdf.format(new Date(toInt(s) * 1000L));
            }
        }

        private static long toLong(String s) {
            try {
                return Long.parseLong(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An unparsable string logs its stack trace and yields 0, the epoch start.
            return 0;
        }

        private static int toInt(String s) {
            if (s == null || s.isEmpty()) return 0;
            // Non-numeric text or a value outside int range throws NumberFormatException to the
            // caller.
            return Integer.parseInt(s);
        }


    }
