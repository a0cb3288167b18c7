/*
 * Shows the course ranking in the shared rank layout. initViews sets the list widget to rank type
 * "2" and sets the column headings to the course and play-count labels. loadDatas then hands that
 * widget to a RankListPresenter and starts it. Apart from view references and the presenter, the
 * fragment holds no state.
 */
package com.example.module.me.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.base.BaseFragment;
import com.example.module.me.R;
import com.example.module.me.contract.RankListContract;
import com.example.module.me.presenter.RankListPresenter;
import com.example.module.me.widget.RankActiveListView;

public class CourseRankFragment extends BaseFragment {

    public CourseRankFragment() {
    }

    private TextView rankKindTv;
    private TextView rankScoreTv;
    private RankActiveListView rankActiveListView;
    private RankListContract.Presenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_rank, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void initViews() {
        // getView() is non-null only after onCreateView has returned, so initViews must run after
        // the view exists.
        rankActiveListView = (RankActiveListView) getView().findViewById(R.id.rankActiveLv);
        rankActiveListView.setRankType("2");

        rankKindTv = (TextView)getView().findViewById(R.id.rankKindTv);
        rankKindTv.setText("课程");
        rankScoreTv =(TextView)getView().findViewById(R.id.rankScoreTv);
        rankScoreTv.setText("播放次数");

    }

    @Override
    public void loadDatas() {
        // Uses rankActiveListView, so initViews must have run first or the presenter is given
        // null.
        mPresenter =  new RankListPresenter(rankActiveListView);
        mPresenter.start();
    }
}
