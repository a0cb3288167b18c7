/*
 * Wraps an item together with its per-character pinyin and works out the index letter once, in the
 * constructor. Instances come only from the factory in this package, because the constructor is
 * package-private. compareTo uses three levels: letter, joined pinyin, then raw Chinese text.
 */
package com.example.module.common.cn;

/**
 * An item with the pinyin of its Chinese text; sorts by index letter ('#' last), then by pinyin.
 */
public class CNPinyin<T extends CN> implements Comparable<CNPinyin<T>> {

    public final T data;
    /** Pinyin of each character, upper case; a character with no pinyin stands for itself. */
    final String[] pinyins;
    private final char firstChar;

    CNPinyin(T data, String[] pinyins) {
        this.data = data;
        this.pinyins = pinyins;
        // The index letter is the first character of the first pinyin. Empty text, or a first
        // character outside 'A' to 'Z' such as a digit or a symbol, gives '#'. Example:
        // {"ZHANG","SAN"} gives 'Z'.
        char c = pinyins.length == 0 ? '#' : pinyins[0].charAt(0);
        this.firstChar = c >= 'A' && c <= 'Z' ? c : '#';
    }

    /** The index letter: 'A' to 'Z', or '#' for anything else. */
    public char getFirstChar() {
        return firstChar;
    }

    String fullPinyin() {
        // Joins the pieces with no separator, so {"LI","SI"} gives "LISI". The string is rebuilt
        // on every call, including each comparison.
        StringBuilder sb = new StringBuilder();
        for (String pinyin : pinyins) {
            sb.append(pinyin);
        }
        return sb.toString();
    }

    @Override
    public int compareTo(CNPinyin<T> o) {
        if (firstChar != o.firstChar) {
            if (firstChar == '#') {
                return 1;
            }
            if (o.firstChar == '#') {
                return -1;
            }
            // Both letters are 'A' to 'Z' here, so the difference of their character codes orders
            // them alphabetically.
            return firstChar - o.firstChar;
        }
        int c = fullPinyin().compareTo(o.fullPinyin());
        // When the pinyin ties, the Chinese text decides, so two names with the same pinyin still
        // sort in a fixed order.
        return c != 0 ? c : data.chinese().compareTo(o.data.chinese());
    }
}
