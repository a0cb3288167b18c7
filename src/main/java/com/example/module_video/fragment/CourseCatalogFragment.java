/*
 * Shows a course's nodes as a list and marks the node that is playing, taking both the list and
 * the starting position from the "catalogInfo" and "nodeposition" arguments. A row click passes
 * its position to the listener given through setOnCatalogSeceInterface. The host must be
 * CoursePlayerActivity, which reports each next node so the mark moves. nodeList, adapter and
 * playingNodePosition are shared by onCreateView, the next-node callback and
 * refreshCatalogAdapter.
 */
package com.example.module_video.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.module_video.R;
import com.example.module_video.activity.CoursePlayerActivity;
import com.example.module_video.adapter.CourseCatalogAdapter;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.listener.onCatalogSelectInterface;

import java.util.ArrayList;

public class CourseCatalogFragment extends Fragment {

    private ArrayList<NodeBean> nodeList;
    private ListView catalogListView;
    CourseCatalogAdapter adapter;

    private onCatalogSelectInterface catalogInterface;
    //点击进来的章节位置
    private int playingNodePosition;

    public CourseCatalogFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null here; a missing "nodeposition" key reads as 0, so the
        // first node is marked.
        nodeList = (ArrayList<NodeBean>) getArguments().getSerializable("catalogInfo");
        playingNodePosition = getArguments().getInt("nodeposition");
        View view = inflater.inflate(R.layout.fragment_course_catalog, container, false);
        catalogListView = (ListView) view.findViewById(R.id.lv_course_catalog);
        // With a null list no adapter is built, so refreshCatalogAdapter cannot be used
        // afterwards.
        if (nodeList != null) {
            nodeList = changeNodeStatus(nodeList,playingNodePosition);
            adapter = new CourseCatalogAdapter(getActivity(), nodeList);
            catalogListView.setAdapter(adapter);
            catalogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The listener must be set before any row is clicked, since it is called
                    // without a check.
                    catalogInterface.onCatalogSeceInterface(i);
                }
            });

            //播放下一集的时候会调用
            ((CoursePlayerActivity) getActivity()).setOnPlayNextNodeListener(position -> {
                playingNodePosition = position;
                nodeList = changeNodeStatus(nodeList,playingNodePosition);
                adapter.notifyDataSetChanged();
            });

        }
        return view;
    }

    /***
     * 播放到某一集的时候改变其状态
     * @param nodeList
     * @param playingNodePosition 当前正在播放的章节
     * @return
     */
    private ArrayList<NodeBean> changeNodeStatus(ArrayList<NodeBean> nodeList,int playingNodePosition){
        for (int i=0;i<nodeList.size();i++){
            //是否有上一次的状态
            if (nodeList.get(i).isPlayingNode()){
                NodeBean nodeBean = nodeList.get(i);
                nodeBean.setPlayingNode(false);
                nodeList.remove(i);
                nodeList.add(i,nodeBean);
            }
            if (playingNodePosition == i){
                NodeBean bean = nodeList.get(i);
                nodeList.remove(i);
                bean.setPlayingNode(true);
                nodeList.add(i,bean);
            }
        }
        return nodeList;
    }


    public void setOnCatalogSeceInterface(onCatalogSelectInterface catalogInterface) {
        this.catalogInterface = catalogInterface;
    }

    /***
     * 刷新列表
     *
     * @param list 传过来的列表
     * @param playingNodePosition 当前播放的课程
     */
    public void refreshCatalogAdapter(ArrayList<NodeBean> list,int playingNodePosition) {
        // adapter exists only if onCreateView ran with a non-null list.
        nodeList = changeNodeStatus(list,playingNodePosition);
        adapter.refresh(nodeList);
    }

}
