/*
 * Binds each lesson of one course to a row showing its title, sizes, percentage, a progress bar
 * and a start/pause button. Live values come from the shared DownInfoList.downMap, keyed by course
 * name plus download name, and override the values stored in each DownFileInfo. The button writes
 * state changes back into that map before asking DownManager to pause or resume. Tapping a row
 * opens PlayVideoActivity for that lesson when its file is on disk or a network is reported. The
 * context must be a DownNodeActivity, because state changes call back into it to update its
 * all-start controls.
 */
package com.example.module_down.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.module.common.base.BaseApplication;
import com.example.module.common.utils.NetworkStatus;
import com.example.module_down.R;
import com.example.module_down.activity.DownNodeActivity;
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
    private List<DownFileInfo> mDatas = new ArrayList<>();
    private CourseInfo courseInfo;

    private DownCourseIndoDao downCourseIndoDao;
    private DownFileDao downFileDao;

    /**
     * The list is kept by reference, so later changes by the caller appear only after a notify
     * call; the course DAO is queried again on every row tap.
     */
    public DownNodeAdapter(Context mContext, CourseInfo downCourseInfo, List<DownFileInfo> list, DownFileDao downFileDao,DownCourseIndoDao downCourseIndoDao) {
        this.mContext = mContext;
        this.mDatas = list;
        this.courseInfo = downCourseInfo;
        this.downFileDao = downFileDao;
        this.downCourseIndoDao = downCourseIndoDao;
    }

    @Override
    public DownNoadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_downnoad_adapter, parent, false);
        DownNoadHolder downNoadHolder = new DownNoadHolder(inflate);
        return downNoadHolder;
    }

    @Override
    public void onBindViewHolder(final DownNoadHolder holder, final int position) {
        final DownFileInfo downInfo = mDatas.get(position);
        holder.downnode_title.setText(downInfo.getNodeName());
        holder.downnode_currentsize.setText(downInfo.getCurrentLength());
        holder.downnode_totalsize.setText(downInfo.getSize());
        // Progress shows here without a percent sign; the map branch below replaces it with one,
        // so 40 becomes "40%".
        holder.downnode_progress.setText("" + downInfo.getProgress());
        // A map entry overrides the stored values set just above. With no entry, the else branch
        // resets everything to zero and restores the start button.
        DownFileInfo downFileInfo = DownInfoList.downMap.get(downInfo.getCourseName() + downInfo.getDownName());
        if (downFileInfo != null) {
            int progress = downFileInfo.getProgress();
            holder.downnode_progressbar.setProgress(progress);
            holder.downnode_progress.setText(progress + "%");
            holder.downnode_currentsize.setText(downFileInfo.getCurrentLength());
            holder.downnode_totalsize.setText(downFileInfo.getSize());
            // State 1 shows the pause icon, 2 and 3 the start icon, and 4 the finish icon with the
            // button disabled; any other value keeps the icon and enabled flag the recycled holder
            // last had.
            int state = downFileInfo.getState();

            if (state == 1) {
                holder.downnode_bt.setImageResource(R.mipmap.download_pause);
                holder.downnode_bt.setEnabled(true);
            }

            if (state == 2 || state == 3) {
                holder.downnode_bt.setImageResource(R.mipmap.download_start);
                holder.downnode_bt.setEnabled(true);
            }

            // A finished lesson also calls DownNodeActivity.hideAllStartLayout, so the context
            // cast throws ClassCastException if the adapter is hosted by any other kind of
            // context.
            if(state == 4){
                holder.downnode_bt.setImageResource(com.example.module_video.R.mipmap.download_finish);
                holder.downnode_bt.setEnabled(false);
                ((DownNodeActivity)mContext).hideAllStartLayout();
            }
        } else {
            holder.downnode_progressbar.setProgress(0);
            holder.downnode_progress.setText("0%");
            holder.downnode_currentsize.setText("0M");
            holder.downnode_totalsize.setText("0M");
            holder.downnode_bt.setImageResource(R.mipmap.download_start);
            holder.downnode_bt.setEnabled(true);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Re-reads the item at the bound position and builds the local path as
                // sdPath/downName.extension, with the extension taken from the download URL by
                // Filehelper; sdPath /a, downName n1 and an mp4 URL give /a/n1.mp4.
                DownFileInfo DownFile = mDatas.get(position);
                String extensionName = Filehelper.getInstance().getExtensionName(DownFile.getDownloadUrl());
                String nativeFilePath = DownFile.getSdPath() + "/" + DownFile.getDownName() + "." + extensionName;

                // The course record is fetched from the database; the constructor's courseInfo
                // only supplies the id.
                CourseInfo courseInfo1 = downCourseIndoDao.findCourseInfo(courseInfo.getCourseId());
                // Playback needs either the local file or a network status above zero; otherwise
                // the tap does nothing.
                if (Filehelper.getInstance().fileIsExists(nativeFilePath) || NetworkStatus.getNetWorkStatus(mContext) > 0) {
                    Intent mIntent = new Intent(BaseApplication.getIns().getApplicationContext(), PlayVideoActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("info", courseInfo1);
                    // The player receives the row position as NODEPOSITION, the course id, and the
                    // stored course under "info".
                    mIntent.putExtra("NODEPOSITION", position);
                    mIntent.putExtra("COURSE_ID", courseInfo.getCourseId());
                    mIntent.putExtras(mBundle);
                    mContext.startActivity(mIntent);
                }
            }
        });

        holder.downnode_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                DownFileInfo DownFile = mDatas.get(position);
                // The map entry is preferred so the toggle acts on the object the map already
                // holds; a row with no entry falls back to its own DownFileInfo, which is then put
                // into the map.
                DownFileInfo tempDownFile = DownInfoList.downMap.get(DownFile.getCourseName() + DownFile.getDownName());
                if(tempDownFile==null){tempDownFile = DownFile;}

                // States 1 and 3 become 2 and pause; state 2 becomes 1 and resumes; 4 and any
                // other state are ignored. The map is updated before DownManager is called, and
                // the activity's all-start label is then set to empty after a pause or to "全部暂停"
                // after a resume.
                if (tempDownFile.getState() == 1 || tempDownFile.getState() == 3) {
                    tempDownFile.setState(2);
                    DownInfoList.downMap.put(tempDownFile.getCourseName() + tempDownFile.getDownName(), tempDownFile);
                    DownManager.getInstance().pause(tempDownFile);
                    ((DownNodeActivity)mContext).updateAllStart("");
                } else if (tempDownFile.getState() == 2) {
                    tempDownFile.setState(1);
                    DownInfoList.downMap.put(tempDownFile.getCourseName() + tempDownFile.getDownName(), tempDownFile);
                    DownManager.getInstance().download(tempDownFile);
                    ((DownNodeActivity)mContext).updateAllStart("全部暂停");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The view ids come from both the module_down and module_video R classes, and each is looked
     * up in the inflated item_downnoad_adapter layout.
     */
    class DownNoadHolder extends RecyclerView.ViewHolder {

        ImageView downnode_bt;
        TextView downnode_title;
        TextView downnode_currentsize;
        TextView downnode_totalsize;
        TextView downnode_progress;
        ProgressBar downnode_progressbar;


        public DownNoadHolder(View itemView) {
            super(itemView);
            downnode_bt = (ImageView) itemView.findViewById(R.id.downnode_bt);
            downnode_title = (TextView) itemView.findViewById(com.example.module_video.R.id.downnode_title);
            downnode_currentsize = (TextView) itemView.findViewById(R.id.downnode_currentsize);
            downnode_totalsize = (TextView) itemView.findViewById(com.example.module_video.R.id.downnode_totalsize);
            downnode_progress = (TextView) itemView.findViewById(com.example.module_video.R.id.downnode_progress);
            downnode_progressbar = (ProgressBar) itemView.findViewById(com.example.module_video.R.id.downnode_progressbar);
        }
    }
}
