/*
 * Builds the comment box as a focusable popup from a layout, wires its send button, and shows it
 * at the bottom of the anchor's window. The popup is a local, so only the send button's listener
 * can dismiss it.
 */
package com.example.module.home.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.module.common.utils.ToastUtils;
import com.example.module.home.R;

/**
 * 评论输入框：a text box with a send button at the bottom of the screen.
 */
public class ComtPopWindow {

    public interface LiveCommentResult {
        void onResult(boolean confirmed, String comment);
    }

    /**
     * Shows the box over the anchor's window; the typed text goes to the result when sent, an
     * empty text is refused.
     */
    public static void liveCommentEdit(Activity context, View anchor, final LiveCommentResult result) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_comment_edit, null);
        final EditText commentEditEt = view.findViewById(R.id.commentEditEt);
        Button commentSendBtn = view.findViewById(R.id.commentSendBtn);
        // Focusable, so the EditText inside can take keyboard input.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A popup needs a background to be dismissed by back or by a touch outside.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Resizes the popup's window when the keyboard opens, so the box stays above it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = commentEditEt.getText().toString();
                // The text is not trimmed, so a comment of only spaces passes this check.
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showShortToast("请输入内容");
                    return;
                }
                // The popup closes before the result callback runs.
                popupWindow.dismiss();
                result.onResult(true, comment);
            }
        });
        // The anchor only supplies the window; the box is placed at the bottom with no offset.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
