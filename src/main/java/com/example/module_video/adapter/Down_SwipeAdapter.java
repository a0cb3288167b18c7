/*
 * Shows downloaded courses as swipeable rows. On each bind it counts the course's files on disk
 * and compares that with how many media files the course needs. A complete course is marked
 * finished and recorded once in the finish-course table; a partial one gets a downloading or
 * paused icon from getDownLoadStatus. Download records are looked up first in the shared
 * DownInfoList.downMap, and on a miss in DownFileDao, with the result put back into the map. Swipe
 * and selection mode are flags that setSwipeEnable and isShow change before rebinding every row.
 * Row taps go out through onSwipeListener and CheckInterface, or open DownNodeActivity.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.widget.SwipeMenuLayout;
import com.example.module_video.Constants;
import com.example.module_video.R;
import com.example.module_video.activity.DownNodeActivity;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.db.DownFileDao;
import com.example.module_video.db.DownFinishCourseDao;
import com.example.module_video.downmanager.DownFileInfo;
import com.example.module_video.downmanager.DownInfoList;
import com.example.module_video.downmanager.Filehelper;

import java.util.ArrayList;
import java.util.List;

public class Down_SwipeAdapter extends RecyclerView.Adapter<Down_SwipeAdapter.DownLoadHolder> {

    private Context mContext;
    /**
     * Replaced by the caller's list in the constructor, and the adapter then holds that same list,
     * so the caller must notify the adapter after changing it.
     */
    private List<CourseInfo> mDatas = new ArrayList<>();

    /**
     * Applied to every row's SwipeMenuLayout on bind; change it through setSwipeEnable so that
     * rows already on screen are rebound.
     */
    private boolean SwipeEnable = true;

    private onSwipeListener mOnSwipeListener;

    private CheckInterface checkInterface;

    /**
     * Selection mode: when true, rows show a checkbox, and a tap on the content toggles it instead
     * of opening the course.
     */
    private boolean isShow = false;

    private DownFinishCourseDao downFinishCourseDao;
    private DownFileDao downFileDao;

    public Down_SwipeAdapter(Context context, List<CourseInfo> datas) {
        mContext = context;
        mDatas = datas;
        downFinishCourseDao = new DownFinishCourseDao();
        downFileDao = new DownFileDao();
    }

    @Override
    public DownLoadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_download, parent, false);
        return new DownLoadHolder(view);
    }

    @Override
    public void onBindViewHolder(final DownLoadHolder holder, final int position) {
        // The cast requires the root view of item_download to be a SwipeMenuLayout; swipe is set
        // again on each bind because holders are reused.
        SwipeMenuLayout layout = (SwipeMenuLayout) holder.itemView;
        layout.setIos(false).setSwipeEnable(SwipeEnable);
        final CourseInfo courseInfo = mDatas.get(position);
        holder.down_title.setText(courseInfo.getCourseName());
        holder.down_teacher.setText("讲师: " + courseInfo.getTeacherName());
        // Keeps only the whole part of a decimal score: "37.5" splits on the escaped dot into "37"
        // and shows as 37%. A score without a dot is shown as it is, with no percent sign added.
        if (courseInfo.getBrowseScore() != null && courseInfo.getBrowseScore().contains(".")) {
            String[] browseScores = courseInfo.getBrowseScore().split("\\.");
            String browseScore = browseScores[0];
            holder.down_progress.setText("学习进度:"+browseScore+"%");
        } else {
            holder.down_progress.setText("学习进度:"+courseInfo.getBrowseScore());
        }

        holder.down_credithour.setText(courseInfo.getCredit() + "学分");
        Glide.with(mContext).load(courseInfo.getCourseImg()).error(R.mipmap.info_default_video).placeholder(R.mipmap.info_default_video).crossFade().into(holder.down_image);

        // A course's files sit in a folder named after the course under the download root, so the
        // count on disk depends on the course name.
        String courseLocalFilePath = Constants.downrootPath + "/" + courseInfo.getCourseName();

        String extensionName = courseInfo.getExtensionName();
        int filenum = 0;
        // With an extension name the count comes from GetMp4Num for that extension; without one it
        // comes from GetNotTempNum with "tmp".
        if (extensionName != null) {
            filenum = Filehelper.getInstance().GetMp4Num(courseLocalFilePath, extensionName);
        } else {
            filenum = Filehelper.getInstance().GetNotTempNum(courseLocalFilePath, "tmp");
        }

        // Expected file count: one for an Mp4 course, one per node for JYAicc, and zero for any
        // other type, which skips both status branches below.
        int mediafileNum = 0;
        if ("Mp4".equals(courseInfo.getCourseType())) {
            mediafileNum = 1;
        } else if ("JYAicc".equals(courseInfo.getCourseType())) {
            mediafileNum = courseInfo.getNodeList().size();
        } else {
            mediafileNum = 0;
        }

        String downnum = filenum + "/" + mediafileNum;
        holder.down_fileNum.setText("已下载: " + downnum);

        int downLoadStatus = getDownLoadStatus(courseInfo);
        // Finished when every expected file is on disk, for example 3/3 for a JYAicc course with
        // three nodes. The lookup before the insert keeps the course from being recorded twice,
        // and an expectation of zero never counts as finished.
        if (filenum == mediafileNum && mediafileNum != 0) {
            boolean finishCourse = downFinishCourseDao.findFinishCourse(courseInfo.getCourseId());
            if (!finishCourse) {
                downFinishCourseDao.addFinishCourse(courseInfo.getCourseId()); //把已经完成的课程放到数据库中
            }
            holder.down_fileNum.setText("下载完成");
            holder.down_state_bg.setVisibility(View.GONE);
            holder.down_state.setVisibility(View.GONE);
        } else if (filenum != mediafileNum && mediafileNum != 0) {
            holder.down_state_bg.setVisibility(View.VISIBLE);
            holder.down_state.setVisibility(View.VISIBLE);
            if (downLoadStatus == 1) {
                holder.down_state.setImageResource(R.mipmap.state_downing);
            } else if (downLoadStatus == 2) {
                holder.down_state.setImageResource(R.mipmap.state_pause);
            }
        }

        if(isShow){
            holder.download_ck.setVisibility(View.VISIBLE);
            //根据model的isChoosed 来设置check
            holder.download_ck.setChecked(courseInfo.isChoosed());
            // The checkbox has already toggled itself when this runs, so its current state is what
            // gets reported with the row position.
            holder.download_ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkInterface != null) {
                        checkInterface.checkGroup(position, ((CheckBox) v).isChecked());//向外暴露接口
                    }
                }
            });

        }else{
            holder.download_ck.setVisibility(View.GONE);
        }

        holder.download_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnSwipeListener!=null)
                    mOnSwipeListener.onDel(position);
            }
        });
        // Outside selection mode a tap opens the node list, with the whole CourseInfo serialized
        // under "CourseListInfo". In selection mode it flips the checkbox by hand and reports the
        // new state, but only if a CheckInterface is set.
        holder.download_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShow) {
                    Intent intent = new Intent(mContext,DownNodeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CourseListInfo", courseInfo);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else if (checkInterface != null) {//check 颠倒
                    boolean isChecked = !holder.download_ck.isChecked();
                    holder.download_ck.setChecked(isChecked);
                    checkInterface.checkGroup(position, isChecked);//向外暴露接口
                }
            }
        });

        if ("Mp4".equals(courseInfo.getCourseType())){
            holder.down_imagetype.setText("MP4");
            holder.down_imagetype.setBackgroundColor(mContext.getResources().getColor(R.color.course_typeMp4));
        } else if ("JYAicc".equals(courseInfo.getCourseType())){
            holder.down_imagetype.setText("精品");
            holder.down_imagetype.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryRed));
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class DownLoadHolder extends RecyclerView.ViewHolder {
        CheckBox download_ck;
        ImageView down_image;
        TextView down_title;
        TextView down_teacher;
        TextView down_progress;
        TextView down_credithour;
        TextView download_del;
        LinearLayout download_content;
        TextView down_fileNum;
        View down_state_bg;
        ImageView down_state;
        TextView down_imagetype;

        public DownLoadHolder(View view) {
            super(view);
            download_ck = (CheckBox) view.findViewById(R.id.download_ck);
            down_image = (ImageView) view.findViewById(R.id.down_image);
            down_title = (TextView) view.findViewById(R.id.down_title);
            down_teacher = (TextView) view.findViewById(R.id.down_teacher);
            down_progress = (TextView) view.findViewById(R.id.down_progress);
            down_credithour = (TextView) view.findViewById(R.id.down_credithour);
            download_del = (TextView) view.findViewById(R.id.download_del);
            download_content = (LinearLayout) view.findViewById(R.id.download_content);
            down_fileNum = (TextView) view.findViewById(R.id.down_fileNum);
            down_state_bg = view.findViewById(R.id.down_state_bg);
            down_state = (ImageView) view.findViewById(R.id.down_state);
            // Looked up through itemView, which is the same view passed to this constructor.
            down_imagetype = (TextView)itemView.findViewById(R.id.download_imagetype);
        }
    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public void setSwipeEnable(boolean enable){
        SwipeEnable = enable;
        // Rebinds every row so the new flag reaches rows already on screen.
        notifyDataSetChanged();
    }

    public void isShow(boolean isShow){
        this.isShow = isShow;
        // Rebinding makes every row show or hide its checkbox and switches the meaning of content
        // taps.
        notifyDataSetChanged();
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         * @param position 元素位置
         * @param isChecked 元素选中与否
         */ void checkGroup(int position, boolean isChecked);
    }

    public interface onSwipeListener{
        void onDel(int pos);
    }

    /**
     * Returns 1 for downloading and 2 otherwise, for use in onBindViewHolder; an Mp4 course
     * returns its record's own state as it is. Each key is the course name plus a suffix, which is
     * the course name again for Mp4 and the node id for JYAicc. A miss in DownInfoList.downMap is
     * filled from DownFileDao and the lookup result is put into the map, even when it is null.
     */
    private int getDownLoadStatus(CourseInfo courseInfo) {
        if ("Mp4".equals(courseInfo.getCourseType())) {
            DownFileInfo downFileInfo = DownInfoList.downMap.get(courseInfo.getCourseName() + courseInfo.getCourseName());
            if (downFileInfo == null) {
                downFileInfo = downFileDao.findDownFileInfo(courseInfo.getCourseName() + courseInfo.getCourseName());
                DownInfoList.downMap.put(courseInfo.getCourseName() + courseInfo.getCourseName(), downFileInfo);
            }
            // With no record in the map or the database the course is treated as not downloading.
            if (downFileInfo == null) {
                return 2;
            }
            return downFileInfo.getState();
        } else if ("JYAicc".equals(courseInfo.getCourseType())) {
            List<NodeBean> nodeList = courseInfo.getNodeList();
            if (nodeList != null) {
                // Stops at the first node whose state is 1 or 3: node states [2, 3, 0] give 1 at
                // the second node. If no node matches, or the node list is null, the method falls
                // through to 2.
                for (int i = 0; i < nodeList.size(); i++) {
                    NodeBean nodeBean = nodeList.get(i);
                    DownFileInfo downFileInfo = DownInfoList.downMap.get(courseInfo.getCourseName() + nodeBean.getNodeId());
                    if (downFileInfo == null) {
                        downFileInfo = downFileDao.findDownFileInfo(courseInfo.getCourseName() + nodeBean.getNodeId());
                        DownInfoList.downMap.put(courseInfo.getCourseName() + nodeBean.getNodeId(), downFileInfo);
                    }
                    if (downFileInfo != null) {
                        int state = downFileInfo.getState();
                        if (state == 1 || state == 3) {
                            return 1;
                        }
                    }
                }
            }
        }
        return 2;
    }
}
