/*
 * Linear scan over the source list that keeps its order. Each entry is checked with three
 * substring tests and wrapped in a CNPinyinIndex as soon as one passes, so no entry appears twice.
 */
package com.example.module.common.cn;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Search: an entry matches when its Chinese text, its full pinyin or the initials of its pinyin
 * contain the keyword (letters in any case).
 */
public class CNPinyinIndexFactory {

    public static <T extends CN> List<CNPinyinIndex<T>> indexList(List<CNPinyin<T>> source, String keyword) {
        List<CNPinyinIndex<T>> result = new ArrayList<>();
        // The key is trimmed and upper-cased to match the upper-case pinyin. A blank keyword
        // returns an empty list, not every entry.
        String key = keyword.trim().toUpperCase(Locale.ROOT);
        if (key.isEmpty()) {
            return result;
        }
        for (CNPinyin<T> cnPinyin : source) {
            // Initials are the first letter of each character's pinyin: {"ZHANG","SAN"} gives
            // "ZS", so the keyword "zs" matches.
            StringBuilder initials = new StringBuilder();
            for (String pinyin : cnPinyin.pinyins) {
                initials.append(pinyin.charAt(0));
            }
            if (cnPinyin.data.chinese().toUpperCase(Locale.ROOT).contains(key)
                    || cnPinyin.fullPinyin().contains(key)
                    || initials.toString().contains(key)) {
                result.add(new CNPinyinIndex<>(cnPinyin));
            }
        }
        return result;
    }
}
