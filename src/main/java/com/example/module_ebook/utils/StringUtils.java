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
        // Longest runs go first: replacing two spaces first would split a longer run before it
        // could match whole. Any run of 2 to 20 spaces becomes one "ssnn" marker.
        bookContent = bookContent.replace("                    ","ssnn");
        bookContent = bookContent.replace("                   ","ssnn");
        bookContent = bookContent.replace("                  ","ssnn");
        bookContent = bookContent.replace("                 ","ssnn");
        bookContent = bookContent.replace("                ","ssnn");
        bookContent = bookContent.replace("               ","ssnn");
        bookContent = bookContent.replace("              ","ssnn");
        bookContent = bookContent.replace("             ","ssnn");
        bookContent = bookContent.replace("            ","ssnn");
        bookContent = bookContent.replace("           ","ssnn");
        bookContent = bookContent.replace("          ","ssnn");
        bookContent = bookContent.replace("         ","ssnn");
        bookContent = bookContent.replace("        ","ssnn");
        bookContent = bookContent.replace("       ","ssnn");
        bookContent = bookContent.replace("      ","ssnn");
        bookContent = bookContent.replace("     ","ssnn");
        bookContent = bookContent.replace("    ","ssnn");
        bookContent = bookContent.replace("   ","ssnn");
        bookContent = bookContent.replace("  ","ssnn");
        // Every "ss" and "nn" in the text is also converted here, not only the markers, so content
        // containing those letters changes too.
        bookContent = bookContent.replace("ss","\n");
        bookContent =  bookContent.replace("nn","        ");
        Log.e("formatContent","格式后"+bookContent);
        return bookContent;


    }
}
