/*
 * Collects the account name as the first step of a password reset flow and rejects an empty entry
 * with a toast. On a valid entry it first notifies the host through the next-step listener. It
 * then broadcasts the trimmed name as "username" under the action "number_update", which the
 * verification and reset fragments receive.
 */
package com.example.module.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.module.common.utils.ToastUtils;
import com.example.module.main.R;

public class ConfirmAccountFragment extends Fragment {
    private View view;
    private Button next_oneBtn;
    private TextView ID_number;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across calls, so a recreated view hierarchy reuses the first
        // layout; initViews still runs each time and rebinds the same widgets.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_confirmaccount, container, false);
        }
        initViews();
        return view;
    }
    public void initViews(){
        next_oneBtn=(Button)view.findViewById(R.id.next_oneBtn);
        ID_number =(TextView) view.findViewById(R.id.ID_number);
        next_oneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRegister();
            }
        });
    }
    public void checkRegister(){
        String userId = ID_number.getText().toString().trim();
        // The input is trimmed first, so a value of only spaces counts as empty and stops here.
        if(TextUtils.isEmpty(userId)){
            ToastUtils.showShortToast("请输入用户名");
            return;
        }
        // Expects setOnNextButtonClickListener to have been called before the first click, since
        // the listener is invoked with no null check; the host is notified before the broadcast
        // goes out.
        onNextButtonClickListener.nextButtonClick();
        Intent intent = new Intent("number_update");
        // Setting the package limits delivery of the broadcast to receivers in this app.
        intent.setPackage(getActivity().getPackageName());
        intent.putExtra("username",userId);
        getActivity().sendBroadcast(intent);
    }



    //    下一步接口
    public interface onNextButtonClickListener{
        void nextButtonClick();
    }
    private onNextButtonClickListener onNextButtonClickListener;

    public void setOnNextButtonClickListener(onNextButtonClickListener onNextButtonClickListener) {
        this.onNextButtonClickListener = onNextButtonClickListener;
    }
}
