/*
 * Registers the course center screen under an ARouter path; it only inflates its layout and loads
 * no data itself.
 */
package com.example.module.courses;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;

@Route(path = "/course/CourseCenterActivity")
public class CourseCenterActivity extends BaseActivity  {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_center);

    }
}
