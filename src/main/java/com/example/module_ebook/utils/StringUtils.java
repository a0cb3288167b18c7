package com.example.module_ebook.utils;

import android.util.Log;

public class StringUtils {

    /**
     * Joins every argument's string form with "-"; ("a", 3, null) gives "a-3-null". No arguments
     * gives "".
     */
    public static String creatAcacheKey(Object... args) {
        String key = "";
        for (Object arg : args) {
            key = key + "-" + arg;
        }
        // Drops only the leading "-" added before the first argument, so separators inside later
        // values stay.
        key = key.replaceFirst("-", "");
        return key;
    }

    public static String getTwoSpaces() {
        return "　　";
    }

    public static String formatContent(String bookContent) {
        Log.e("formatContent","格式前"+bookContent);
        // Any run of 2 to 20 spaces becomes a line break followed by an indent; a longer run is
        // taken 20 at a time. Other characters are left as they are.
        bookContent = bookContent.replaceAll(" {2,20}", "\n        ");
        Log.e("formatContent","格式后"+bookContent);
        return bookContent;


    }
}
