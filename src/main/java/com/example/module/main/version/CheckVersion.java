/*
 * Checks for a newer app release and walks the user through updating it. A background thread reads
 * a text payload from a fixed server address and posts it to a Handler, which parses it as JSON
 * into UpdataBean and decides what the shared TipDialog shows. If the server flags maintenance,
 * the dialog offers only an exit button. If the remote version is higher than the installed one,
 * it offers only an update button. That button either downloads the APK in-app through
 * InstallUtils, showing a progress AlertDialog, or opens the link in a browser. The same TipDialog
 * then offers installation. The fields maintain, OnlineUpdate, downUrl and installAppPath carry
 * state from the handler and callbacks to the click listeners.
 */
package com.example.module.main.version;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.module.common.Loading.TipDialog;
import com.example.module.common.apkupdate.InstallUtils;
import com.example.module.common.apkupdate.MNUpdateApkFileProvider;
import com.example.module.common.apkupdate.MNUtils;
import com.example.module.common.base.ViewManager;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.main.Constants;
import com.example.module.main.R;
import com.example.module_video.utils.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class CheckVersion {
    private ProgressBar myProgress;
    private TipDialog tipDialog;
    /**
     * Set only when a newer version is found, and read by noClick as either the in-app download
     * source or the browser link.
     */
    private String downUrl = "";
    /**
     * True when the server's alert value is not "0"; it makes yesClick exit the app instead of
     * installing.
     */
    private boolean maintain = false;
    /**
     * Filled by onComplete; while it is still empty, a yes click closes the app instead of
     * installing.
     */
    private String installAppPath = "";
    /**
     * Chooses between the in-app download with a permission request (true) and handing downUrl to
     * a browser (false).
     */
    private boolean OnlineUpdate;

    private Context context;

    /**
     * The dialog is built once, cannot be cancelled, and is reused for every prompt by changing
     * its title, content and button visibility before each show().
     */
    public CheckVersion(Activity context) {
        this.context = context;
        tipDialog = new TipDialog.Builder(context).setNoClickListener(noClick)
                .setYesClickListener(yesClick)
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }


    /*
     *弹窗的更新事件
     * */
    private View.OnClickListener noClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Dismissed first in both branches; if permission is denied, no prompt remains on
            // screen.
            tipDialog.dismiss();
            if (OnlineUpdate) {
                XXPermissions.with(context)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // The download writes to Constants.APK_SAVE_PATH and reports
                                // progress through downloadCallBack, whose onStart opens the
                                // progress dialog.
                                InstallUtils.with(context)
                                        .setApkUrl(downUrl)
                                        .setApkPath(Constants.APK_SAVE_PATH)
                                        .setCallBack(downloadCallBack)
                                        .startDownload();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                ToastUtils.showLongToast("你已拒绝文件管理权限，无法使用更新功能，如需开启，请前往手机设置界面文件管理权限");
                            }

                        });

            } else {
                // Browser path: an ACTION_VIEW intent on downUrl lets whichever app handles the
                // link do the download.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(downUrl);
                intent.setData(content_url);
                context.startActivity(intent);
            }
        }
    };

    /*
     *弹窗的确定事件
     * */
    private View.OnClickListener yesClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //仅作通知，退出程序
            if (maintain) {
                tipDialog.dismiss();
                ViewManager.getInstance().exitApp(context);
                return;
            } else if (TextUtils.isEmpty(installAppPath)) {
                // Reached when no download has completed, so there is nothing to install.
                ToastUtil.showToast("安装地址为空，app即将关闭");
                tipDialog.dismiss();
                ViewManager.getInstance().exitApp(context);
                return;
            }
            //安装apk
            installApk(context, installAppPath);
        }
    };

    //检查版本更新
    public void startCheck() {
        // Runs off the calling thread because down_file blocks on the network; exceptions are only
        // printed, so a failed check shows nothing to the user.
        new Thread() {
            @Override
            public void run() {
                try {
                    down_file("http://updates.example:8080/update/app/androidupdate_new.ini");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }


    public void installApk(Context context, String apkAbsolutePath) {
        //修改apk权限
        MNUtils.changeApkFileMode(new File(apkAbsolutePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(apkAbsolutePath);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String packageName = context.getPackageName();
            String authority = new StringBuilder(packageName).append(".fileProvider").toString();
            fileUri = MNUpdateApkFileProvider.getUriForFile(context, authority, file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-Activity context, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Buffers the whole response in memory, decodes it as UTF-8, trims it and passes it to
     * sendMsg. A failure in connect() propagates to startCheck's catch. A failure in
     * getInputStream posts what=1, which the handler does not act on.
     */
    public void down_file(String url) throws IOException {
        URL myURL = new URL(url);
        URLConnection conn = myURL.openConnection();
        conn.connect();
        InputStream is;
        try {
            is = conn.getInputStream();
        } catch (Exception e) {
            Log.e("zjn", "===");
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
            return;
        }
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // Copies in 1024-byte chunks until read() returns -1 at end of stream.
        while ((len = is.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        sendMsg(new String(outStream.toByteArray(), "utf-8").trim());
        try {
            is.close();
            outStream.close();
        } catch (Exception e) {
        }
    }


    private void sendMsg(String text) {
        String ver = text.replaceAll("", "");
        // An empty payload ends the check silently, with no message and no dialog.
        if (ver.equals("")) {
            return;
        }

        // what=0 is the only code the handler processes; the payload travels under the key "ver".
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString("ver", ver);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs CheckVersion, so the
     * dialog work runs there rather than on the download thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String vermes = msg.getData().getString("ver");
                UpdataBean updataBean = (UpdataBean) JsonUitl.stringToObject(vermes, UpdataBean.class);
                // "0" means normal operation; any other alert value shows the server's msg with an
                // exit-only button.
                if (updataBean.getAlert().equals("0")) {
                    maintain = false;
                    // Only the exact string "false" selects the browser path; any other value
                    // selects the in-app download.
                    if (updataBean.getResults().getIsOnlineUpdate().equals("false")) {
                        //APP更新，弹出更新浏览器去下载新版本的App
                        OnlineUpdate = false;
                    } else {
                        //APP更新
                        OnlineUpdate = true;
                    }

                    // A dialog appears only when the remote version is strictly higher. For
                    // example, "1.10" against "1.9" compares 10 with 9 and is positive, while
                    // equal versions show nothing.
                    if (compareVersion(updataBean.getResults().getVersion(), systemVerName()) > 0) {
                        downUrl = updataBean.getResults().getDownUrl();
                        //显示更新按钮
                        tipDialog.setStrTitle("有新版本啦");
                        tipDialog.setStrContent(updataBean.getResults().getReleaseNotes());
                        // Only the NO button is shown, labelled as the update action, so noClick
                        // is what starts updating.
                        tipDialog.setNO_STR_VISIBLE(View.VISIBLE);
                        tipDialog.setYES_STR_VISIBLE(View.GONE);
                        tipDialog.setStrNo("更新");
                        tipDialog.show();
                    }
                } else {
                    maintain = true;
                    //显示退出按钮
                    tipDialog.setStrTitle("温馨提示");
                    tipDialog.setStrContent(updataBean.getMsg());
                    tipDialog.setNO_STR_VISIBLE(View.GONE);
                    tipDialog.setYES_STR_VISIBLE(View.VISIBLE);
                    tipDialog.setStrYes("确定并退出");
                    tipDialog.show();
                }

            }

        }
    };

    /**
     * Returns "" when the package cannot be found. compareVersion then sees a single empty
     * segment, which fails number parsing and falls back to string comparison.
     */
    public String systemVerName() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Compares dot-separated segments left to right, padding the shorter version with "0". For
     * example, "2.0.1" against "2.0" compares 1 with 0 in the third segment and returns positive.
     * A non-numeric segment such as "1a" is compared as a string, so the result is only
     * sign-meaningful.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
    /**
     * These dialog and view fields are assigned only in showWaitDialog, so onLoading, onFail and
     * cancle depend on onStart having run first.
     */
    AlertDialog upAlertDialog;
    private TextView upLoad_message;
    private Button upLoad_btn;
    private InstallUtils.DownloadCallBack downloadCallBack = new InstallUtils.DownloadCallBack() {
        @Override
        public void onStart() {
            showWaitDialog();
            myProgress.setProgress(0);
        }

        @Override
        public void onComplete(String path) {
            // Null check covers a completion arriving without onStart having created the progress
            // dialog.
            if (null != upAlertDialog) {
                upAlertDialog.dismiss();
            }
            // Stored so the following yes click installs this file instead of exiting.
            installAppPath = path;
            tipDialog.setStrTitle("温馨提示");
            tipDialog.setStrContent("下载完成，请安装");
            tipDialog.setNO_STR_VISIBLE(View.GONE);
            tipDialog.setYES_STR_VISIBLE(View.VISIBLE);
            tipDialog.setStrYes("安装");
            tipDialog.show();

        }

        @Override
        public void onLoading(long total, long current) {
            // The multiplication is done in long, so large byte counts do not overflow. For
            // example, 512000 of 2048000 gives 25.
            int ProgressY = (int) (current * 100 / total);
            final String contentText = new StringBuffer()
                    .append(ProgressY)
                    .append("%")
                    .toString();
            // The exit button stays hidden while bytes are arriving, even if it had been shown
            // after an earlier failure.
            upLoad_btn.setVisibility(View.GONE);
            myProgress.setProgress(ProgressY);
            upLoad_message.setText("版本更新中,进度" +contentText);


        }

        @Override
        public void onFail(Exception e) {
            ToastUtils.showLongToast("下载失败");
            // Failure reveals the button, whose click closes the dialog and exits the app.
            upLoad_message.setText("下载失败,点击确定关闭应用重新更新");
            upLoad_btn.setVisibility(View.VISIBLE);
        }

        @Override
        public void cancle() {
            ToastUtils.showLongToast("下载失败");
            upLoad_message.setText("下载失败,点击确定关闭应用重新更新");
            upLoad_btn.setVisibility(View.VISIBLE);
        }
    };

    public void showWaitDialog() {
        // A ClipDrawable used as the progress drawable fills horizontally from the left in the
        // primary colour as the progress level rises.
        ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(context.getResources().getColor(R.color.colorPrimary)),
                Gravity.LEFT, ClipDrawable.HORIZONTAL);
        upAlertDialog = new AlertDialog.Builder(context).create();
        upAlertDialog.setCancelable(false);
        upAlertDialog.setCanceledOnTouchOutside(false);
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown; setting the custom layout afterwards replaces it.
        upAlertDialog.show();

        Window window = upAlertDialog.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.dialog_wait_download);
        myProgress = (ProgressBar) window.findViewById(R.id.notify_download);
        upLoad_message = (TextView) window.findViewById(R.id.upLoad_message);
        upLoad_message.setText("更新版本中");
        upLoad_btn = (Button) window.findViewById(R.id.upLoad_btn);
        upLoad_btn.setVisibility(View.GONE);
        myProgress.setProgressDrawable(clipDrawable);
        // The only way out of this non-cancelable dialog is to close the whole app.
        upLoad_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upAlertDialog.dismiss();
                ViewManager.getInstance().exitApp(context);
            }
        });

    }
}
