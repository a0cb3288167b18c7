/*
 * Generic data-access contract: insert, update and delete by example bean, plus example-based,
 * paged or raw-SQL queries.
 */
package com.example.module.common.db;

import java.util.List;

/**
 * 基础数据库操作类
 */
public interface IBaseDao<T> {
    Long insert(T bean);

    int update(T bean, T where);

    int delete(T where);

    List<T> query(T where);

    List<T> query(T where, String orderBy, Integer startIndex, Integer oneLoadMax);

    List<T> query(String sql);

}
