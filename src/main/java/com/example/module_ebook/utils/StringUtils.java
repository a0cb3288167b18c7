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
        // could match whole. Any run of 2 to 20 spaces becomes one control-character marker.
        bookContent = bookContent.replace("                    ","\u0001\u0002");
        bookContent = bookContent.replace("                   ","\u0001\u0002");
        bookContent = bookContent.replace("                  ","\u0001\u0002");
        bookContent = bookContent.replace("                 ","\u0001\u0002");
        bookContent = bookContent.replace("                ","\u0001\u0002");
        bookContent = bookContent.replace("               ","\u0001\u0002");
        bookContent = bookContent.replace("              ","\u0001\u0002");
        bookContent = bookContent.replace("             ","\u0001\u0002");
        bookContent = bookContent.replace("            ","\u0001\u0002");
        bookContent = bookContent.replace("           ","\u0001\u0002");
        bookContent = bookContent.replace("          ","\u0001\u0002");
        bookContent = bookContent.replace("         ","\u0001\u0002");
        bookContent = bookContent.replace("        ","\u0001\u0002");
        bookContent = bookContent.replace("       ","\u0001\u0002");
        bookContent = bookContent.replace("      ","\u0001\u0002");
        bookContent = bookContent.replace("     ","\u0001\u0002");
        bookContent = bookContent.replace("    ","\u0001\u0002");
        bookContent = bookContent.replace("   ","\u0001\u0002");
        bookContent = bookContent.replace("  ","\u0001\u0002");
        // Each marker becomes a line break followed by an indent; ordinary letters are untouched.
        bookContent = bookContent.replace("\u0001","\n");
        bookContent =  bookContent.replace("\u0002","        ");
        Log.e("formatContent","格式后"+bookContent);
        return bookContent;


    }
}
