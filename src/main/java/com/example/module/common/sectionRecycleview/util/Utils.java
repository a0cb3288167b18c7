/*
 * Null-safe emptiness check that treats a null list and an empty list alike.
 */
package com.example.module.common.sectionRecycleview.util;

import java.util.List;

public class Utils {
    public static <D> boolean isEmpty(List<D> datas) {
        return datas == null || datas.isEmpty();
    }
}
