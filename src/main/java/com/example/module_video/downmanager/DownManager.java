/*
 * Runs and tracks file downloads through xUtils HTTP, one task per DownFileInfo. download()
 * records the item in the database and finishes at once if the target file already exists.
 * Otherwise it starts a GET whose callbacks copy progress, size and state into the DownFileInfo,
 * the shared downMap and the database, then refresh the registered list adapters and the listener.
 * Every map and database lookup uses the key courseName + downName. pause() cancels through the
 * Cancelable kept in downloadInfoMap, and the cancellation then reaches onCancelled, which stores
 * the paused state.
 */
package com.example.module_video.downmanager;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.example.module.common.base.BaseApplication;
import com.example.module.common.bean.User;
import com.example.module_video.db.DownFileDao;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.ex.FileLockedException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Xutils3 下载管理类
 */

public class DownManager {
    private static DownManager mInstance=new DownManager();
    private Handler handler = new Handler();
    /**
     * Every request is handed this shared executor, so all downloads queue on the same small pool
     * instead of each getting its own thread.
     */
    private PriorityExecutor executor = new PriorityExecutor(2,true);
    private DownloadListener downloadListener;
    private RecyclerView.Adapter downloadCourseAdapter;
    private RecyclerView.Adapter downNodeAdapter;
    private DownFileDao downFileDao=new DownFileDao();
    public static DownManager getInstance(){
        return mInstance;
    }

    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_WAITING = 3;
    public static final int STATE_FINISH = 4;
    public static final int STATE_ERROR = 5;

    private DownManager(){

    }

    /**
     * The item is marked downloading before any check, so the list shows it as active even when
     * the file turns out to exist already and the call ends early.
     */
    public void download(final DownFileInfo downloadInfo){
        downloadInfo.setState(STATE_DOWNLOADING);
        if(getAdapter()!=null){
            downNodeAdapter.notifyDataSetChanged();
        }
        String extensionName = Filehelper.getInstance().getExtensionName(downloadInfo.getDownloadUrl());
        // Example: sdPath "/root/Java", downName "12" and URL ending "video.mp4" give
        // "/root/Java/12.mp4". If the URL has no usable dot, the whole URL is used as the
        // extension.
        String filepath=downloadInfo.getSdPath()+"/"+downloadInfo.getDownName()+"."+extensionName;
        DownFileInfo downFileInfo=downFileDao.findDownFileInfo(downloadInfo.getCourseName()+downloadInfo.getDownName());
        // A database row is created only once per key, and only when a user name is set. With no
        // logged-in user, later updateDownFileInfo calls have no row of their own to change.
        if(downFileInfo==null){
            if(!TextUtils.isEmpty(User.getInstance().getUsername())){
                downFileDao.addDownFileInfo(User.getInstance().getUsername(),downloadInfo.getCourseName(),downloadInfo.getCourseName()+downloadInfo.getDownName(),downloadInfo);
            }
        }
        boolean isExists = Filehelper.getInstance().fileIsExists(filepath);
        Log.e("download下载",isExists+"    "+downloadInfo.getNodeName());
        // An existing file is taken as complete. Its on-disk size fills both size fields, progress
        // is set to 100, and no request is sent.
        if (isExists){
            String fileOrFilesSize = Filehelper.getInstance().getFileOrFilesSize(filepath);
            downloadInfo.setCurrentLength(fileOrFilesSize);
            downloadInfo.setSize(fileOrFilesSize);
            downloadInfo.setState(STATE_FINISH);
            downloadInfo.setProgress(100);
            downFileDao.updateDownFileInfo(downloadInfo.getCourseName()+downloadInfo.getDownName(),downloadInfo);
            DownInfoList.downMap.put(downloadInfo.getCourseName()+downloadInfo.getDownName(),downloadInfo);
            if(getAdapter()!=null){
                downNodeAdapter.notifyDataSetChanged();
            }
            return;
        }
        DownInfoList.downMap.put(downloadInfo.getCourseName()+downloadInfo.getDownName(),downloadInfo);
        RequestParams params=new RequestParams(downloadInfo.getDownloadUrl());
        params.setSaveFilePath(filepath);
        // Auto-resume lets a restarted request continue from a partial file, and cancel-fast makes
        // cancel() stop the transfer promptly.
        params.setAutoRename(true);
        params.setAutoResume(true);
        params.setCancelFast(true);
        // 进度回调间隔最长600毫秒
        params.setLoadingUpdateMaxTimeSpan(600);
        params.setExecutor(executor);
        Callback.Cancelable cancelable=x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(final long total, final long current, boolean isDownloading) {

                downloadInfo.setState(STATE_DOWNLOADING);
                // Progress is a whole percentage. For example, 5 MB of 20 MB gives
                // (int)(5*100f/20) = 25.
                downloadInfo.setProgress((int) (current*100f/total));
                // Formatter.formatFileSize turns byte counts into localized strings such as "5.00
                // MB". These strings replace the "0M" placeholders.
                String individual_sizestr = Formatter.formatFileSize(BaseApplication.getIns().getApplicationContext(), current);
                String tatal_sizestr = Formatter.formatFileSize(BaseApplication.getIns().getApplicationContext(), total);
                downloadInfo.setCurrentLength(individual_sizestr);
                downloadInfo.setSize(tatal_sizestr);
                DownInfoList.downMap.put(downloadInfo.getCourseName()+downloadInfo.getDownName(),downloadInfo);
                // 更新数据库的进度
                downFileDao.updateDownFileInfo(downloadInfo.getCourseName()+downloadInfo.getDownName(),downloadInfo);
                if(getAdapter()!=null){
                    downNodeAdapter.notifyDataSetChanged();
                }
                if (downloadListener != null) {
                    downloadListener.onDownloadProgressChange(downloadInfo);
                }
                Log.e("onLoading",downloadInfo.toString());

            }

            @Override
            public void onSuccess(File result) {
                downloadInfo.setState(STATE_FINISH);
                // The last total reported by onLoading is copied into currentLength, so the row
                // reads as fully loaded without another size lookup.
                downloadInfo.setCurrentLength(downloadInfo.getSize());
                downloadInfo.setProgress(100);
                DownInfoList.downMap.put(downloadInfo.getCourseName()+downloadInfo.getDownName(),downloadInfo);
                downFileDao.updateDownFileInfo(downloadInfo.getCourseName()+downloadInfo.getDownName(),downloadInfo);
                if(getAdapter()!=null){
                    downNodeAdapter.notifyDataSetChanged();
                }
                // The course-level adapter is refreshed only here on success, so course totals
                // update when a file completes rather than on every progress tick.
                if(getDownCourseAdapter()!=null){
                    downloadCourseAdapter.notifyDataSetChanged();
                }
                if (downloadListener != null) {
                    downloadListener.onDownloadProgressChange(downloadInfo);
                }
                DownInfoList.downloadInfoMap.remove(downloadInfo.getCourseName()+downloadInfo.getDownName());
                Log.e("download", downloadInfo.toString());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("download", "onError: " + ex.toString());
                // On a locked file the state is left unchanged and download() runs again after one
                // second. Because the Cancelable is removed right after scheduling, the retried
                // call finds the key absent and stores its new handle.
                if (ex instanceof FileLockedException) {
                    // 文件被锁住, 等待1s
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 重新下载
                            download(downloadInfo);
                        }
                    }, 1000);
                } else {
                    // Any other error is stored as paused rather than STATE_ERROR, so the list
                    // offers to resume it.
                    downloadInfo.setState(STATE_PAUSE);
                    DownInfoList.downMap.put(downloadInfo.getCourseName()+downloadInfo.getDownName(),downloadInfo);
                    downFileDao.updateDownFileInfo(downloadInfo.getCourseName()+downloadInfo.getDownName(),downloadInfo);
                    if(getAdapter()!=null){
                        downNodeAdapter.notifyDataSetChanged();
                    }
                    if (downloadListener != null) {
                        downloadListener.onDownloadProgressChange(downloadInfo);
                    }
                }
                // The Cancelable is dropped on every error, so pause() finds nothing to cancel
                // afterwards; other errors are stored as paused, so a tap starts the file again.
                DownInfoList.downloadInfoMap.remove(downloadInfo.getCourseName()+downloadInfo.getDownName());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("onCancelled", downloadInfo.toString());
                // This runs after pause() calls cancel(). pause() has already dropped the handle,
                // so this only records the paused state and notifies.
                downloadInfo.setState(STATE_PAUSE);
                DownInfoList.downMap.put(downloadInfo.getCourseName()+downloadInfo.getDownName(),downloadInfo);
                downFileDao.updateDownFileInfo(downloadInfo.getCourseName()+downloadInfo.getDownName(),downloadInfo);
                if(getAdapter()!=null){
                    downNodeAdapter.notifyDataSetChanged();
                }
                if (downloadListener != null) {
                    downloadListener.onDownloadProgressChange(downloadInfo);
                }
            }
            @Override
            public void onFinished() {
            }
        });
        // 只在未缓存该任务时保存其Cancelable
        if(!DownInfoList.downloadInfoMap.containsKey(downloadInfo.getCourseName()+downloadInfo.getDownName())){
            // pause() looks up this handle. If the key is already present, the earlier handle is
            // kept and the new one is not stored.
            DownInfoList.downloadInfoMap.put(downloadInfo.getCourseName()+downloadInfo.getDownName(),cancelable);
        }

    }

    /**
     * If no handle is stored, for example because the file finished or failed, nothing is
     * cancelled and the item's state is left as it is. Removing the handle makes a second pause a
     * no-op.
     */
    public void pause(DownFileInfo downloadInfo){
        Callback.Cancelable cancelable = DownInfoList.downloadInfoMap.get(downloadInfo.getCourseName()+downloadInfo.getDownName());
        Log.e("pause",downloadInfo.getCourseName()+downloadInfo.getDownName());
        if(cancelable!=null){
            cancelable.cancel();
            DownInfoList.downloadInfoMap.remove(downloadInfo.getCourseName()+downloadInfo.getDownName());
        }
        Log.e("downloadInfoMap","remove=="+"下载数"+DownInfoList.downloadInfoMap.size());
    }
    public void setAdapter(RecyclerView.Adapter adapter){
        this.downNodeAdapter =adapter;
    }
    public RecyclerView.Adapter getAdapter(){
        return downNodeAdapter;
    }
    public void setDownCourseAdapter(RecyclerView.Adapter adapter){
        this.downloadCourseAdapter =adapter;
    }
    public RecyclerView.Adapter getDownCourseAdapter(){
        return downloadCourseAdapter;
    }
    public void setDownloadProgressListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * In DownManager only onDownloadProgressChange is ever called. It is used for progress,
     * finish, pause and error alike, so the receiver must read the state from the info.
     */
    public interface  DownloadListener {
        public void onDownloadStateChange(DownFileInfo info);

        public void onDownloadProgressChange(DownFileInfo info);
    }

}
