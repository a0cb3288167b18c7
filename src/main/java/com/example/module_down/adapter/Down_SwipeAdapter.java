/*
 * Lists downloaded courses in swipeable rows showing the cover, teacher, study progress, a count
 * of files on disk and a downloading or paused badge. Each bind counts the files in the course's
 * folder against the expected count: one for Mp4, and one per node for JYAicc. When the counts
 * match, the course is recorded as finished in DownFinishCourseDao. Otherwise getDownLoadStatus
 * picks the badge by reading the shared DownInfoList.downMap, falling back to DownFileDao and
 * filling the map as it goes. Swipe deletion and checkbox selection are reported through
 * onSwipeListener and CheckInterface. setSwipeEnable and isShow change row behaviour and rebind
 * every row.
 */
package com.example.module_down.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.example.module_down.activity.DownNodeActivity;
import com.example.module_video.Constants;
import com.example.module_video.R;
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

    private List<CourseInfo> mDatas = new ArrayList<>();
    private Context mContext;
    private onSwipeListener mOnSwipeListener;
    /**
     * Applied to each row's SwipeMenuLayout on bind; false keeps rows from swiping open to the
     * delete menu.
     */
    private boolean SwipeEnable = true;
    /**
     * When true, rows show checkboxes, and tapping a row's content toggles its selection instead
     * of opening the course.
     */
    private boolean isShow = false;

    private DownFinishCourseDao downFinishCourseDao;

    private CheckInterface checkInterface;
    private DownFileDao downFileDao;


    /**
     * The adapter creates its own DAOs and keeps the list by reference, so list changes appear
     * only after a notify call.
     */
    public Down_SwipeAdapter(Context mContext, List<CourseInfo> list) {
        this.mContext = mContext;
        mDatas = list;
        downFinishCourseDao = new DownFinishCourseDao();
        downFileDao = new DownFileDao();
    }

    @Override
    public DownLoadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_download, parent, false);
        DownLoadHolder downLoadHolder = new DownLoadHolder(inflate);

        return downLoadHolder;
    }

    @Override
    public void onBindViewHolder(final DownLoadHolder holder, final int position) {
        //第一步是将SwipeMenuLayout强转，因为我们布局中根布局就是SwipeMenuLayout
        ((SwipeMenuLayout) holder.itemView).setIos(false).setSwipeEnable(SwipeEnable);

        final CourseInfo courseInfo = mDatas.get(position);

        holder.down_title.setText(courseInfo.getCourseName());
        holder.down_teacher.setText("讲师: " + courseInfo.getTeacherName());

        String browseScore = "0";

        // A value with a decimal point keeps only the whole part and gets a percent sign, so
        // "45.6" shows as 学习进度:45%; any other value, null included, is appended unchanged with no
        // percent sign.
        if(courseInfo.getBrowseScore()!=null&&courseInfo.getBrowseScore().contains(".")){
            browseScore = courseInfo.getBrowseScore().split("\\.")[0];
            holder.down_progress.setText("学习进度:" + browseScore + "%");
        }else{
            holder.down_progress.setText("学习进度:" + courseInfo.getBrowseScore());
        }

        holder.down_credithour.setText(courseInfo.getCredit() + "学分");


        // Glide shows info_default_video while the cover loads and when loading fails.
        Glide.with(mContext).load(courseInfo.getCourseImg())
                .error(R.mipmap.info_default_video)
                .placeholder(R.mipmap.info_default_video)
                .crossFade().into(holder.down_image);

        //获取文件夹下数目
        String filePath = Constants.downrootPath + "/" + courseInfo.getCourseName();
        // rightFileNum is Filehelper's count for the folder downrootPath/courseName: GetMp4Num
        // with the course's extension name when one is set, otherwise GetNotTempNum with "tmp".
        int rightFileNum = 0;

        String extensionName = courseInfo.getExtensionName();
        if(extensionName!=null) {
            rightFileNum = Filehelper.getInstance().GetMp4Num(filePath, extensionName);
        }else{
            rightFileNum = Filehelper.getInstance().GetNotTempNum(filePath, "tmp");
        }

        // Expected count is 1 for Mp4, the node count for JYAicc, and 0 for any other type, which
        // skips both completion branches below.
        int fileNum = 0;

        if ("Mp4".equals(courseInfo.getCourseType())) {
            fileNum = 1;
        } else if ("JYAicc".equals(courseInfo.getCourseType())) {
            fileNum = courseInfo.getNodeList().size();
        }

        // A JYAicc course with 5 nodes and 3 counted files shows 已下载: 3/5 and takes the unfinished
        // branch.
        String downnum = rightFileNum + "/" + fileNum;
        holder.down_fileNum.setText("已下载: " + downnum);


        // This lookup runs for every bound row, including finished ones. For Mp4 a course with no
        // entry in the map or the database counts as paused.
        int downStatus = getDownLoadStatus(courseInfo);

        // The finish record is checked before it is added, so a course is recorded only once
        // however often its row is rebound.
        if (rightFileNum == fileNum&&fileNum!=0) {

            boolean finishCourse = downFinishCourseDao.findFinishCourse(courseInfo.getCourseId());
            if(!finishCourse){
                downFinishCourseDao.addFinishCourse(courseInfo.getCourseId());
            }

            holder.down_fileNum.setText("下载完成");
            holder.down_state_bg.setVisibility(View.GONE);
            holder.down_state.setVisibility(View.GONE);
        } else
        if(rightFileNum != fileNum&&fileNum!=0){
            holder.down_state_bg.setVisibility(View.VISIBLE);
            holder.down_state.setVisibility(View.VISIBLE);

            // Only statuses 1 and 2 set an icon; an Mp4 course can return any stored state, and
            // other values leave the previous icon in place.
            if(downStatus==1){
                holder.down_state.setImageResource(R.mipmap.state_downing);
            }else
            if (downStatus==2){
                holder.down_state.setImageResource(R.mipmap.state_pause);
            }
        }

        // The adapter never writes isChoosed itself, so a rebind shows a changed checkbox only if
        // the listener updates the course.
        if (isShow) {
            holder.download_ck.setVisibility(View.VISIBLE);
            holder.download_ck.setChecked(courseInfo.isChoosed());
            holder.download_ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkInterface != null) {// 向外暴露接口
                        checkInterface.checkGroup(position, ((CheckBox) v).isChecked());// 向外暴露勾选事件
                    }
                }
            });
        } else {
            holder.download_ck.setVisibility(View.GONE);
        }


        // The swipe menu's delete button only reports the bound position; nothing is removed from
        // the list here.
        holder.download_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });

        holder.download_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside selection mode the tap opens DownNodeActivity with this course. In
                // selection mode it flips the checkbox and reports the new state, but only when a
                // CheckInterface is set; otherwise the tap does nothing.
                if (!isShow) {
                    Intent intent = new Intent(mContext, DownNodeActivity.class);
                    intent.putExtra("CourseListInfo", courseInfo);
                    mContext.startActivity(intent);
                } else {
                    if (checkInterface != null) {
                        boolean bool = !holder.download_ck.isChecked();
                        holder.download_ck.setChecked(bool);
                        checkInterface.checkGroup(position, bool);// 向外暴露勾选事件
                    }
                }
            }
        });

        // Only Mp4 and JYAicc set the type label and its colour; other types keep what the
        // recycled holder showed.
        if ("Mp4".equals(courseInfo.getCourseType())) {
            holder.down_imagetype.setText("MP4");
            holder.down_imagetype.setBackgroundColor(mContext.getResources().getColor(R.color.course_typeMp4));
        } else if ("JYAicc".equals(courseInfo.getCourseType())) {
            holder.down_imagetype.setText("精品");
            holder.down_imagetype.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryRed));
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * The row root is a SwipeMenuLayout; download_del is the delete button in its menu and
     * download_content the tappable body.
     */
    class DownLoadHolder extends RecyclerView.ViewHolder {
        /**
         * 复选框
         */
        CheckBox download_ck;
        TextView down_title;
        ImageView down_image;
        TextView down_teacher;
        TextView down_progress;
        TextView down_credithour;
        TextView down_fileNum;
        TextView download_del;
        LinearLayout download_content;
        ImageView down_state;
        View down_state_bg;
        TextView down_imagetype;

        public DownLoadHolder(View itemView) {
            super(itemView);
            download_ck = (CheckBox) itemView.findViewById(R.id.download_ck);
            down_image = (ImageView) itemView.findViewById(R.id.down_image);
            down_title = (TextView) itemView.findViewById(R.id.down_title);
            down_teacher = (TextView) itemView.findViewById(R.id.down_teacher);
            down_progress = (TextView) itemView.findViewById(R.id.down_progress);
            down_credithour = (TextView) itemView.findViewById(R.id.down_credithour);
            download_del = (TextView) itemView.findViewById(R.id.download_del);
            download_content = (LinearLayout) itemView.findViewById(R.id.download_content);
            down_fileNum = (TextView) itemView.findViewById(R.id.down_fileNum);

            down_state_bg = (View) itemView.findViewById(R.id.down_state_bg);
            down_state = (ImageView) itemView.findViewById(R.id.down_state);
            down_imagetype = (TextView) itemView.findViewById(R.id.download_imagetype);
        }
    }

    //暴露接口
    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    //注入
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        void onDel(int pos);
    }

    /**
     * Rebinds every row so each SwipeMenuLayout picks up the new flag.
     */
    public void setSwipeEnable(boolean enable) {
        this.SwipeEnable = enable;
        notifyDataSetChanged();
    }

    /**
     * Switches selection mode for all rows by rebinding them, which shows or hides the checkboxes
     * and changes what a content tap does.
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public interface CheckInterface {
        void checkGroup(int position, boolean isChecked);
    }


    /**
     * Starts at 2, which onBindViewHolder shows as paused. For Mp4 the key repeats the course
     * name, and the stored state is returned unchanged.
     */
    private int getDownLoadStatus(CourseInfo courseInfo) {
        int DOWN_STATUS = 2;
        if ("Mp4".equals(courseInfo.getCourseType())) {
            DownFileInfo downFileInfo = DownInfoList.downMap.get(courseInfo.getCourseName() + courseInfo.getCourseName());
            if (downFileInfo == null) {
                // A map miss falls back to the database, and the result is put into the map even
                // when the database has no record either.
                downFileInfo = downFileDao.findDownFileInfo(courseInfo.getCourseName() + courseInfo.getCourseName());
                DownInfoList.downMap.put(courseInfo.getCourseName() + courseInfo.getCourseName(), downFileInfo);
            }

            if (downFileInfo != null) {
                DOWN_STATUS = downFileInfo.getState();
            }

        } else if ("JYAicc".equals(courseInfo.getCourseType())) {

            List<NodeBean> nodeList = courseInfo.getNodeList();

            if (nodeList != null) {
                // The first node in state 1 or 3 makes the course count as downloading and ends
                // the loop, so later nodes are neither looked up nor cached; node states 2, 3, 1
                // return 1 after the second node. A null node list, or a list with no such node,
                // returns 2.
                for (int i = 0; i < nodeList.size(); i++) {

                    NodeBean nodeBean = nodeList.get(i);

                    DownFileInfo downFileInfo = DownInfoList.downMap.get(courseInfo.getCourseName() + nodeBean.getNodeId());

                    if (downFileInfo == null) {
                        downFileInfo = downFileDao.findDownFileInfo(courseInfo.getCourseName() + nodeBean.getNodeId());
                        DownInfoList.downMap.put(courseInfo.getCourseName() + nodeBean.getNodeId(), downFileInfo);
                    }

                    if (downFileInfo != null) {
                        int progress = downFileInfo.getState();

                        if (progress == 1 || progress == 3) {
                            DOWN_STATUS = 1;
                            break;
                        } else {
                            DOWN_STATUS = 2;
                        }
                    } else {
                        DOWN_STATUS = 2;
                    }
                }
            }

        }

        return DOWN_STATUS;
    }


}
