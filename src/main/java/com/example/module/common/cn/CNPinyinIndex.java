/*
 * Holds only the matching CNPinyin. Its constructor is package-private, so hits are created only
 * by the index factory.
 */
package com.example.module.common.cn;

/**
 * One search hit.
 */
public class CNPinyinIndex<T extends CN> {

    public final CNPinyin<T> cnPinyin;

    CNPinyinIndex(CNPinyin<T> cnPinyin) {
        this.cnPinyin = cnPinyin;
    }
}
