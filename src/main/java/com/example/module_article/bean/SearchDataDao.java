/*
 * Data access object for tb_search. Its create statement builds one varchar(20) content column,
 * matching SearchData.
 */
package com.example.module_article.bean;

import com.example.module.common.db.BaseDao;

import java.util.List;

public class SearchDataDao extends BaseDao {
    @Override
    protected String createTable() {
        return "create table if not exists tb_search(content varchar(20))";
    }

    @Override
    public List query(String sql) {
        return null;
    }
}
