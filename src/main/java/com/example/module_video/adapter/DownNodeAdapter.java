/*
 * Lists the downloadable nodes of one course, with each node's size, progress and a start, pause
 * or finished button, and opens the video player when a row is tapped. Live download state is read
 * from the shared DownInfoList.downMap, keyed by course name plus download name, and it overrides
 * the values stored in each list item. The button changes that state and hands the file to
 * DownManager to pause or download. The context has to be a DownNodeActivity, because the adapter
 * casts to it to update the all-start or all-pause control.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.module.common.base.BaseApplication;
import com.example.module.common.utils.NetworkStatus;
import com.example.module_video.R;
import com.example.module_video.activity.DownNodeActivity;
import com.example.module_video.activity.PlayVideoActivity;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.db.DownCourseIndoDao;
import com.example.module_video.db.DownFileDao;
import com.example.module_video.downmanager.DownFileInfo;
import com.example.module_video.downmanager.DownInfoList;
import com.example.module_video.downmanager.DownManager;
import com.example.module_video.downmanager.Filehelper;

import java.util.ArrayList;
import java.util.List;

public class DownNodeAdapter extends RecyclerView.Adapter<DownNodeAdapter.DownNoadHolder> {
    private Context mContext;
    /**
     * This empty list is replaced by the list reference passed to the constructor.
     */
    private List<DownFileInfo> mDatas = new ArrayList<>();
    private DownFileDao downFileDao;
    private CourseInfo courseInfo;
    private DownCourseIndoDao downCourseIndoDao;

    public DownNodeAdapter(Context mContext, CourseInfo downCourseInfo, List<DownFileInfo> list, DownFileDao downFileDao, DownCourseIndoDao downCourseIndoDao) {
        this.mContext = mContext;
        this.mDatas = list;
        this.courseInfo = downCourseInfo;
        this.downFileDao = downFileDao;
        this.downCourseIndoDao = downCourseIndoDao;
    }

    @Override
    public DownNoadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_downnoad_adapter, parent, false);
        DownNoadHolder holder = new DownNoadHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DownNoadHolder holder, final int position) {
        // The item's stored values fill the views first, and below they are overwritten either by
        // the live map entry or by zeros.
        DownFileInfo downInfo = mDatas.get(position);
        holder.downnode_title.setText(downInfo.getNodeName());// 节目单名称
        holder.downnode_currentsize.setText(downInfo.getCurrentLength());
        holder.downnode_totalsize.setText(downInfo.getSize());
        holder.downnode_progress.setText(downInfo.getProgress() + "");


//        从Map里面 拿取 此刻 任务列表里 下载的课程
        DownFileInfo downFileInfo = DownInfoList.downMap.get(downInfo.getCourseName() + downInfo.getDownName());
        if (downFileInfo != null) {
            int progress = downFileInfo.getProgress();
            holder.downnode_progressbar.setProgress(progress);//设置进度

            holder.downnode_progress.setText(progress + "%");
            holder.downnode_currentsize.setText(downFileInfo.getCurrentLength());
            holder.downnode_totalsize.setText(downFileInfo.getSize());
            int state = downFileInfo.getState();

            // The states used are 1 downloading, 2 paused, 3 failed and 4 finished. The button
            // shows pause while downloading and start when paused or failed.
            if (state == 1) {//正在下载

                holder.downnode_bt.setImageResource(R.mipmap.download_pause);//暂停键
                holder.downnode_bt.setEnabled(true);
            }
            if (state == 2 || state == 3) {//暂停或者失败  设置为可下载，开始按钮为可点击状态
                holder.downnode_bt.setImageResource(R.mipmap.download_start);//下载键
                holder.downnode_bt.setEnabled(true);
            }
            // A finished file disables the button and tells DownNodeActivity to hide its all-start
            // control; the cast throws ClassCastException if the context is any other activity.
            if (state == 4) {//下载完成

                holder.downnode_bt.setImageResource(R.mipmap.download_finish);//完成标识
                holder.downnode_bt.setEnabled(false);
                //已有文件下载完成，隐藏全部开始 or 全部暂停按钮
                ((DownNodeActivity) mContext).hideAllStartLayout();

            }
        } else {
            // With no live entry, the row is shown as not started, with zero progress and an
            // enabled start button, whatever progress the item has stored.
            holder.downnode_progressbar.setProgress(0);
            holder.downnode_progress.setText("0%");
            holder.downnode_currentsize.setText("0M");
            holder.downnode_totalsize.setText("0M");
            holder.downnode_bt.setImageResource(R.mipmap.download_start);//下载键
            holder.downnode_bt.setEnabled(true);
        }


        holder.downnode_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DownFileInfo DownFile = mDatas.get(position);//获取下载列表的对象

                //拿出下载列表的文件
                DownFileInfo tempDownFile = DownInfoList.downMap.get(DownFile.getCourseName() + DownFile.getDownName());
                // When the file is not yet tracked, the list item itself becomes the object whose
                // state changes and which is put into the map, so later binds find it there.
                if (tempDownFile == null) { //如果下载列表中没有，则拿下载条目对象为操作对象
                    tempDownFile = DownFile;
                }
                // Downloading or failed moves to paused (2) and asks DownManager to pause, while
                // paused moves to downloading (1) and starts the download. A tap on a finished
                // file, or on any other state, does nothing.
                if (tempDownFile.getState() == 1 || tempDownFile.getState() == 3) {//正在下载  或者 下载失败
                    tempDownFile.setState(2);//暂停
                    // The map is updated before DownManager is called, so the next bind of this
                    // row already reads the new state.
                    DownInfoList.downMap.put(tempDownFile.getCourseName() + tempDownFile.getDownName(), tempDownFile);
                    DownManager.getInstance().pause(tempDownFile);
                    ((DownNodeActivity) mContext).updateAllStart("");

                } else if (tempDownFile.getState() == 2) {//如果为暂停，则将状态改变为下载
                    tempDownFile.setState(1);//下载
                    //将该下载的文件放入
                    DownInfoList.downMap.put(tempDownFile.getCourseName() + tempDownFile.getDownName(), tempDownFile);
                    DownManager.getInstance().download(tempDownFile); /*传入正在下载的条目*/
                    ((DownNodeActivity) mContext).updateAllStart("全部暂停");
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownFileInfo DownFile = mDatas.get(position);
                //拿文件扩展名
                String extensionName = Filehelper.getInstance().getExtensionName(DownFile.getDownloadUrl());
                String nativeFilePath = DownFile.getSdPath() + "/" + DownFile.getDownName() + "." + extensionName;
                Log.e("nativeFilePath", nativeFilePath);
                // The full course record is reloaded from the download database by course id and
                // sent to the player as the Serializable extra "info".
                CourseInfo courseInfo1 = downCourseIndoDao.findCourseInfo(courseInfo.getCourseId());
                    //本地文件存在或有网络时才播放
                    if (Filehelper.getInstance().fileIsExists(nativeFilePath) || NetworkStatus.getNetWorkStatus(mContext) > 0) {
                        Intent intent = new Intent(BaseApplication.getIns().getApplicationContext(),
                                PlayVideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", courseInfo1);
                        // The tapped row's index in mDatas is passed as NODEPOSITION, along with
                        // the course id.
                        intent.putExtra("NODEPOSITION", position);
                        intent.putExtra("COURSE_ID", courseInfo.getCourseId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }


            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class DownNoadHolder extends RecyclerView.ViewHolder {
        ImageView downnode_bt;
        TextView downnode_title, downnode_currentsize, downnode_totalsize, downnode_progress;
        ProgressBar downnode_progressbar;

        public DownNoadHolder(View view) {
            super(view);
            downnode_bt = (ImageView) view.findViewById(R.id.downnode_bt);
            downnode_title = (TextView) view.findViewById(R.id.downnode_title);
            downnode_currentsize = (TextView) view.findViewById(R.id.downnode_currentsize);
            downnode_totalsize = (TextView) view.findViewById(R.id.downnode_totalsize);
            downnode_progress = (TextView) view.findViewById(R.id.downnode_progress);
            downnode_progressbar = (ProgressBar) view.findViewById(R.id.downnode_progressbar);

        }
    }
}
