/*
 * Supplies BaseDao with SQL for the tb_down_course table, which has six varchar(20) course
 * columns. Because the statement uses if not exists, running it again leaves an existing table and
 * its rows intact.
 */
package com.example.module_video.bean;

import com.example.module.common.db.BaseDao;

import java.util.List;

public class DownCourseDao extends BaseDao {
    @Override
    public List query(String sql) {
        return null;
    }

    @Override
    protected String createTable() {
        return "create table if not exists tb_down_course(tb_CourseId varchar(20),tb_CourseName varchar(20),tb_CourseType varchar(20),tb_Credit varchar(20),tb_TeacherName varchar(20),tb_CourseImg varchar(20))";
    }
}
