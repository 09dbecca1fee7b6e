/*
 * Supplies fallback values when a String or Integer is null or empty, and writes text into a
 * TextView with a default. The setters return without acting on a null view, and they write the
 * default if setting the text throws.
 */
package com.example.qlibrary.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class DebugUtils {


    //有时候取出的数据是空的 得重新检测一下
    public static String convert(String result, String defaultValue) {
        // TextUtils.isEmpty treats both null and "" as empty.
        return TextUtils.isEmpty(result) ? defaultValue : result;
    }

    //再添加一个对于空指针的检测

    public static void setIntValues(Integer i, int defaultValue, TextView textView) {
        if (textView == null) return;
        try {
            if (i == null) {
                // String.valueOf picks the CharSequence setText overload instead of the int
                // resource-id overload.
                textView.setText(String.valueOf(defaultValue));
            } else {
                textView.setText(String.valueOf(i));
            }
        } catch (Exception e) {
            // Any failure while setting the value falls back to the default text.
            textView.setText(String.valueOf(defaultValue));
        }
    }


    public static void setStringValue(String model, String nowLoading, TextView textView) {
        if (textView == null) return;
        try {
            if (TextUtils.isEmpty(model)) {
                textView.setText(nowLoading);
            } else {
                textView.setText(model);
            }
        } catch (Exception e) {
            textView.setText(nowLoading);
        }
    }
/**
     * 如果传来的Integer result是空的话 那么就返回默认
     * */


    public static Integer convert(Integer result, Integer defaultValue) {
        // Only null is replaced; zero and negative values pass through unchanged.
        if (result == null) return defaultValue;
        return result;

    }

}
