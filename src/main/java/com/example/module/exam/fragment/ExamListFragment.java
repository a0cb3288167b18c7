/*
 * Shows one exam list for a single type. The first page is requested either when the fragment
 * becomes visible after its view exists, or from loadDatas when setFirstLoad(true) was called
 * earlier. The type comes from the arguments in onCreateView.
 */
package com.example.module.exam.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.module.common.base.BaseFragment;
import com.example.module.exam.R;
import com.example.module.exam.data.ExamFragmentPresenter;
import com.example.module.exam.widget.ExamListView;

/**
 * description ： 专项考试
 */
@SuppressLint("ValidFragment")
public class ExamListFragment extends BaseFragment {
    private ExamListView examLv;
    /**
     * Set by the owner before loading, so this page fetches in loadDatas without waiting to become
     * visible.
     */
    private boolean isFirstLoad = false;
    private String type;
    private ExamFragmentPresenter mPresenter;
    private boolean isViewInitFinished;

    public ExamListFragment() {
    }

    @SuppressLint("ValidFragment")
    public ExamListFragment(String type) {
        this.type = type;
        // Kept in the arguments too, so a fragment the system restores keeps its type.
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }

    public void setFirstLoad(boolean firstLoad) {
        isFirstLoad = firstLoad;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestData checks this flag, because a visibility hint can arrive before the view and
        // the list exist.
        isViewInitFinished = true;
        type = getArguments().getString("type");
        return inflater.inflate(R.layout.fragment_exam_list, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        requestData(isVisibleToUser);
    }

    public void requestData(boolean isVisibleToUser) {
        // Needs a created view, visibility and no presenter yet; the presenter made here blocks
        // any later request from this path.
        if(isViewInitFinished && isVisibleToUser && mPresenter == null){		// 此判断很重要，控制数据只会请求一次
            mPresenter = new ExamFragmentPresenter(examLv);
            mPresenter.getExamListRequest(1, 10, type,"", "", true);
        }
    }

    @Override
    public void initViews() {
        examLv = (ExamListView) getView().findViewById(R.id.examLv);
        // The list widget is given the type up front so its own loads use it.
        examLv.setType(type);
    }

    @Override
    public void loadDatas() {
        if (isFirstLoad) {
            mPresenter = new ExamFragmentPresenter(examLv);
            // This is the same first-page request as in requestData, made without waiting for a
            // visibility change.
            mPresenter.getExamListRequest(1, 10, type,"", "", true);//请求数据
        }
    }


}
