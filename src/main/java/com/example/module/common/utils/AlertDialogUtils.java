/*
 * Builds and shows the app's modal dialogs: a one-button notice, a session-expired prompt that
 * leads to the login screen, a logout confirmation, a QR code, cache clearing and contact dialogs.
 * Each one creates an AlertDialog, shows it, then replaces its window content with a layout and
 * wires the buttons. Most methods first dismiss the dialog passed in, so dialogs do not stack. The
 * session-expired dialog keeps static state (a flag and a weak reference to its context) so
 * repeated calls raise only one prompt. Logout runs through LoginOut, which records the logout
 * locally, sends the device MAC and the auth sign, and resets User whether the request succeeds or
 * fails.
 */
package com.example.module.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.R;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AlertDialogUtils {

    /**
     * Set when the session-expired dialog is shown and cleared only by its confirm button;
     * together with s401DialogContext it decides whether show401Dialog may show another.
     */
    public static boolean is401DialogShow = false;

    /**
     * Weak, so an Activity that has finished can still be collected while the flag stays set; a
     * cleared reference lets the next call show the dialog again.
     */
    private static WeakReference<Context> s401DialogContext;

    /**
     * Only an Activity that is finishing or destroyed counts as gone; any other Context, such as
     * the Application, counts as alive.
     */
    private static boolean isGone(Context c) {
        return c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed());
    }

    /**
     * All members are static; the constructor throws, so even reflective instantiation fails.
     */
    private AlertDialogUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 显示对话框
     *
     * @param alertDialog
     * @param context
     */
    public static void showDialogTitleConfirm(AlertDialog alertDialog, Context context, String title) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Taps outside are ignored, so the confirm button or the back key closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The custom layout is set after show(), because AlertDialog installs its own content when
        // first shown and would otherwise replace this layout.
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_title_con);
        TextView dialog_title_tv = (TextView) window.findViewById(R.id.dialog_title_tv);
        dialog_title_tv.setText(title);
        Button btn_confirm = (Button) window.findViewById(R.id.dialog_confirm_btn);
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示对话框
     *
     * @param alertDialog
     * @param context
     */
    public static void show401Dialog(AlertDialog alertDialog, Context context, boolean needCallBack) {
        // Returns early while an earlier prompt is still on a live context. Example: the prompt
        // shown on Activity A with A alive returns here; after A is destroyed, or once the weak
        // reference has been cleared, the call falls through and shows the prompt on the new
        // context.
        if (is401DialogShow) {
            Context shown = s401DialogContext == null ? null : s401DialogContext.get();
            if (s401DialogContext == null || (shown != null && !isGone(shown))) {
                return;
            }
        }
        // Marked before building, so a second call made while this one runs is already blocked.
        is401DialogShow = true;
        s401DialogContext = new WeakReference<>(context);

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        // Back is disabled as well, so confirm is the only way out, and only confirm resets the
        // flag.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_title_con);
        TextView dialog_title_tv = (TextView) window.findViewById(R.id.dialog_title_tv);
        dialog_title_tv.setText(R.string.exitLogin);
        Button dialog_confirm_btn = (Button) window.findViewById(R.id.dialog_confirm_btn);
        dialog_confirm_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                is401DialogShow = false;
                // With needCallBack, login opens for a result with request code 101 and
                // login_callback set, so the caller's onActivityResult can react; the context must
                // then be an Activity for the cast. Otherwise login opens as a plain navigation.
                if (needCallBack) {
                    ARouter.getInstance().build("/main/LoginActivity")
                            .withBoolean("login_callback", needCallBack)
                            .navigation((Activity) context, 101);
                } else {
                    ARouter.getInstance().build("/main/LoginActivity")
                            .navigation(context);
                }
                // The in-memory user is cleared after navigation to login has been requested.
                User.getInstance().reset();

            }
        });

    }


    /**
     * 显示退出登录对话框
     *
     * @param alertDialog
     * @param context
     */
    public static void showExitLogin(AlertDialog alertDialog, final Context context) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Unlike the session prompt, this one closes on an outside tap and does nothing further.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_title_cont_can_con);
        TextView dialog_title_tv = (TextView) window.findViewById(R.id.dialog_title_tv);
        dialog_title_tv.setText(R.string.dialog_title);
        TextView dialog_content = (TextView) window.findViewById(R.id.dialog_content_tv);
        dialog_content.setText(R.string.dialog_exit_login_content);
        Button btn_cancel = (Button) window.findViewById(R.id.dialog_cancel_btn);
        Button btn_confirm = (Button) window.findViewById(R.id.dialog_confirm_btn);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The logout request runs asynchronously and is not awaited; navigation to login
                // follows at once.
                LoginOut(MacUtil.getAdresseMAC(context), User.getInstance().getSign(), context);
                ARouter.getInstance().build("/main/LoginActivity")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation(context);
            }
        });
    }

    /**
     * 显示二维码对话框
     *
     * @param alertDialog
     * @param context
     */
    public static void showQRCode(AlertDialog alertDialog, final Context context) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // No listeners are attached to the QR layout here, so it closes by an outside tap or Back.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.TranslucentDialog).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_qr_code);
    }

    /**
     * 显示清除缓存对话框
     *
     * @param alertDialog
     * @param context
     */
    public static void showClearCacheDialog(AlertDialog alertDialog, final Context context) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_title_cont_can_con);
        TextView dialog_title_tv = (TextView) window.findViewById(R.id.dialog_title_tv);
        dialog_title_tv.setText(R.string.dialog_clear_cache_title);
        TextView dialog_content_tv = (TextView) window.findViewById(R.id.dialog_content_tv);
        dialog_content_tv.setText(R.string.dialog_clear_cache_content);
        Button btn_cancel = (Button) window.findViewById(R.id.dialog_cancel_btn);
        Button btn_confirm = (Button) window.findViewById(R.id.dialog_confirm_btn);
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The progress dialog stays up for a fixed 1500 ms before the cache is actually
                // deleted.
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("正在清除缓存...");
                progressDialog.show();
                // A Handler created without a Looper binds to the calling thread's looper; click
                // callbacks run on the main thread, so run() runs there too, where the dismiss and
                // the Toast are allowed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The deletion runs on the main thread inside the delayed task.
                        OkHttpUtil.getDefault().deleteCache();
                        progressDialog.dismiss();
                        Toast.makeText(context, "缓存已清除", Toast.LENGTH_SHORT).show();
                    }
                }, 1500);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 联系我们
     *
     * @param alertDialog
     * @param context
     */
    public static void showContactUs(AlertDialog alertDialog, Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_title_cont_can_con);
        TextView dialog_title_tv = (TextView) window.findViewById(R.id.dialog_title_tv);
        dialog_title_tv.setText(R.string.dialog_contact_title);
        TextView dialog_content = (TextView) window.findViewById(R.id.dialog_content_tv);
        dialog_content.setText(R.string.dialog_contact_content);
        Button btn_cancel = (Button) window.findViewById(R.id.dialog_cancel_btn);
        Button btn_confirm = (Button) window.findViewById(R.id.dialog_confirm_btn);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closes the dialog first, then opens the dialer with the fixed number.
                call("000-00000000", context);
            }
        });
    }

    private static void call(String phone, Context context) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        Intent dialIntent = new Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(dialIntent);
    }

    /**
     * Marks the user as logged out in local storage, then posts the logout request and clears the
     * user when it ends. The imei argument is sent under the key Mac; showExitLogin passes
     * MacUtil.getAdresseMAC.
     */
    public static void LoginOut(final String imei, String sign, final Context context) {
        //修改数据保存状态
        SaveDataUtil saveDataUtil = new SaveDataUtil(context);
        // Written before the request, so the logged-out state is saved even when the network call
        // fails.
        saveDataUtil.setOutLogin(true);

        String url = "https://learning.example/api/mobile/LoginOut";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Mac", imei);
        Map<String, String> map = new HashMap<>();
        // The session sign travels as the ASPXAUTH header, not as a form parameter.
        map.put("ASPXAUTH", sign);

        HttpInfo info = HttpInfo.Builder().addHeads(map).addParams(stringMap).setUrl(url).setRequestType(1).build();
        OkHttpUtil.getDefault(context).doAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // On failure the in-memory user is still cleared, so logout completes locally
                // without the server.
                User.getInstance().reset();
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // The response is parsed into HttpResult, but its content is not checked; the
                // reset below runs whatever the server returns.
                JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);

                User.getInstance().reset();
                // Only this success path persists the reset user; the failure path clears it in
                // memory only.
                User.getInstance().save();


            }
        });
    }
}
