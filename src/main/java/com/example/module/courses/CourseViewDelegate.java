/*
 * Answers IViewDelegate requests for the course module: every name yields a new StudyFragment, and
 * no view is ever provided.
 */
package com.example.module.courses;

import android.support.annotation.Keep;
import android.view.View;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.base.IViewDelegate;

@Keep
public class CourseViewDelegate implements IViewDelegate {
	@Override
	public BaseFragment getFragment(String name) {
		return StudyFragment.newInstance();
	}

	@Override
	public View getView(String name) {
		return null;
	}
}
