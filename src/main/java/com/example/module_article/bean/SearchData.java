/*
 * Row type for the tb_search table, which DbTable and DbFiled map to one content column. It has a
 * no-argument constructor and a one-field constructor.
 */
package com.example.module_article.bean;

import com.example.module.common.db.annotion.DbFiled;
import com.example.module.common.db.annotion.DbTable;

@DbTable("tb_search")
public class SearchData {

    @DbFiled("content")
    public String content;

    public SearchData(String content) {
        this.content = content;
    }

    public SearchData() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
