/*
 * Turns a list of CN items into CNPinyin wrappers, one per item, in the same order; sorting is
 * left to the caller, since CNPinyin is Comparable. Each character of the trimmed text is looked
 * up with one shared static output format: upper case, no tone marks, and ü written as V.
 * Characters that pinyin4j has no reading for, such as Latin letters or digits, are kept as their
 * upper-cased selves.
 */
package com.example.module.common.cn;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Converts items' Chinese text to pinyin (pinyin4j, first reading of each character).
 */
public class CNPinyinFactory {

    /**
     * Configured only in the static block below, which runs before the first conversion.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static <T extends CN> List<CNPinyin<T>> createCNPinyinList(List<T> items) {
        List<CNPinyin<T>> list = new ArrayList<>();
        for (T item : items) {
            list.add(createCNPinyin(item));
        }
        return list;
    }

    private static <T extends CN> CNPinyin<T> createCNPinyin(T item) {
        String text = item.chinese().trim();
        // One entry per char of the trimmed text, so leading spaces never become the index letter,
        // and blank text gives an empty array that indexes under '#'.
        String[] pinyins = new String[text.length()];
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            // Characters with several readings always take the first one listed. A null or empty
            // result falls back to the character itself, so "a1" gives {"A","1"}.
            pinyins[i] = readings != null && readings.length > 0
                    ? readings[0] : String.valueOf(c).toUpperCase(Locale.ROOT);
        }
        return new CNPinyin<>(item, pinyins);
    }
}
