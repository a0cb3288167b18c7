/*
 * The factory calls trim() on the result directly, so null must not be returned.
 */
package com.example.module.common.cn;

/**
 * What CNPinyinFactory converts: the Chinese text of an item.
 */
public interface CN {
    String chinese();
}
