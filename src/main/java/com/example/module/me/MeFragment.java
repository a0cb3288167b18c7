/*
 * Runs the "me" profile tab: it fills the name, credit and rank fields from a user-info request
 * and from UserInfo events on the EventBus, and routes each menu tap to an activity, an ARouter
 * path or a fragment-switch event. Changing the avatar chains several steps: pick an image from
 * the album, crop it square with UCrop into the cache directory, write it as crop.jpg in external
 * storage, upload it, then set the uploaded name as the user photo and delete crop.jpg. initViews
 * must run before loadDatas and onHiddenChanged, which use views and presenters set up earlier.
 * Logout resets and saves the User singleton before opening the login screen.
 */
package com.example.module.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.activity.WebActivity;
import com.bumptech.glide.Glide;
import com.example.module.common.Loading.TipDialog;
import com.example.module.common.base.BaseFragment;
import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.MacUtil;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.me.activity.ChangeUserInfoActivity;
import com.example.module.me.activity.FeedbackActivity;
import com.example.module.me.activity.MyCourseActivity;
import com.example.module.me.activity.MyCreditsActivity;
import com.example.module.me.activity.SetActivity;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.ChangeAvatarCallback;
import com.example.module.me.contract.UserInfoInterface;
import com.example.module.me.presenter.ChangeUserAvatarPresenter;
import com.example.module.me.presenter.UserInfoPresenter;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for its own menu taps, gets profile and logout responses from UserInfoPresenter through
 * UserInfoInterface, and gets upload and set-photo results from ChangeUserAvatarPresenter through
 * ChangeAvatarCallback.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener ,UserInfoInterface, ChangeAvatarCallback{


    private ImageView messageIv;
    private LinearLayout personalDownLL;
    private TextView personalNeedCreditTv;
    private TextView personalTotalCreditTv;
    private TextView personalScoreRankTv;
    private LinearLayout personalStudyScoreLL;
    private LinearLayout personalCourseLL;
    private LinearLayout personalExamLL;
    private  LinearLayout personalmypxLL;
    private LinearLayout personalGuideLL;
    private LinearLayout personalFeedbackLL;
    private LinearLayout personalSetLL;
    private TextView personalUserNameTv;
    private LinearLayout editDataLat;
    private ImageView myAvatarIv;

    private Button quitBtn;
    private ImageView scanloginIv;
    private UserInfoPresenter userInfoPresenter;

    private TextView personalStudyScoreTV;
    private  TextView  personalCourseTV;
    private TextView  personalExamTV;
    private TextView personalmypxTV;
    private TextView  personalGuideTV;
    private TextView  personalDownTV;
    private TextView  personalFeedbackTV;
    private TextView  personalSetTV;
    /**
     * Passed to the AlertDialogUtils helpers and dismissed in onDestroy and after logout, but only
     * when it is non-null.
     */
    AlertDialog alertDialog;
    private ChangeUserAvatarPresenter changeUserAvatarPresenter;
    /**
     * Request code for the album picker that onActivityResult matches; the crop result comes back
     * under UCrop.REQUEST_CROP instead.
     */
    private static final int ALBUM_REQUEST_CODE = 1;
    private static final int CROP_REQUEST_CODE = 3;

    private TipDialog tipDialog;
    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void initViews() {

        // getView() is only non-null after onCreateView has returned the inflated fragment_me
        // layout, so these lookups depend on that order.
        messageIv=(ImageView) getView().findViewById(R.id.messageIv);
        personalDownTV=(TextView) getView().findViewById(R.id.personalDownTV);
        myAvatarIv=(ImageView) getView().findViewById(R.id.myAvatarIv);
        personalDownLL=(LinearLayout) getView().findViewById(R.id.personalDownLL);
        personalNeedCreditTv=(TextView) getView().findViewById(R.id.personalNeedCreditTv);
        personalTotalCreditTv=(TextView) getView().findViewById(R.id.personalTotalCreditTv);
        personalScoreRankTv=(TextView) getView().findViewById(R.id.personalScoreRankTv);
        personalStudyScoreLL=(LinearLayout) getView().findViewById(R.id.personalStudyScoreLL);
        personalCourseLL=(LinearLayout) getView().findViewById(R.id.personalCourseLL);
        personalExamLL=(LinearLayout) getView().findViewById(R.id.personalExamLL);
        personalmypxLL=(LinearLayout) getView().findViewById(R.id.personalmypxLL);
        personalGuideLL=(LinearLayout) getView().findViewById(R.id.personalGuideLL);
        personalFeedbackLL=(LinearLayout) getView().findViewById(R.id.personalFeedbackLL);
        personalSetLL=(LinearLayout) getView().findViewById(R.id.personalSetLL);
        personalUserNameTv=(TextView) getView().findViewById(R.id.personalUserNameTv);
        quitBtn=(Button) getView().findViewById(R.id.quitBtn);
        scanloginIv=(ImageView) getView().findViewById(R.id.scanloginIv);
        personalStudyScoreTV=(TextView) getView().findViewById(R.id.personalStudyScoreTV);
        personalCourseTV=(TextView) getView().findViewById(R.id.personalCourseTV);
        personalExamTV=(TextView) getView().findViewById(R.id.personalExamTV);
        personalmypxTV=(TextView) getView().findViewById(R.id.personalmypxTV);
        personalGuideTV=(TextView) getView().findViewById(R.id.personalGuideTV);
        personalFeedbackTV=(TextView) getView().findViewById(R.id.personalFeedbackTV);
        personalSetTV=(TextView) getView().findViewById(R.id.personalSetTV);
        editDataLat=(LinearLayout) getView().findViewById(R.id.editDataLat);
        // setTextFace also sets quitBtn's typeface, so quitBtn must already be looked up before
        // the first of these calls or it would throw a NullPointerException.
        setTextFace(personalStudyScoreTV);
        setTextFace(personalCourseTV);
        setTextFace(personalExamTV);
        setTextFace(personalmypxTV);
        setTextFace(personalGuideTV);
        setTextFace(personalDownTV);
        setTextFace(personalFeedbackTV);
        setTextFace(personalSetTV);

        personalDownLL.setOnClickListener(this);
        scanloginIv.setOnClickListener(this);
        myAvatarIv.setOnClickListener(this);
        personalStudyScoreLL.setOnClickListener(this);
        personalCourseLL.setOnClickListener(this);
        personalExamLL.setOnClickListener(this);
        personalmypxLL.setOnClickListener(this);
        personalGuideLL.setOnClickListener(this);
        personalFeedbackLL.setOnClickListener(this);
        personalSetLL.setOnClickListener(this);
        messageIv.setOnClickListener(this);
        quitBtn.setOnClickListener(this);
        editDataLat.setOnClickListener(this);
        // The dialog registers this fragment as its yes-click listener, so its confirm tap reaches
        // onClick.
        tipDialog = new TipDialog.Builder(getContext())
                .setYesClickListener(this)
                .setStrContent("是否退出").create();
    }

    private void setTextFace(TextView tv){
        // The font is read from assets on every call, so the eight calls in initViews load eight
        // Typeface objects.
        Typeface  tf=Typeface.createFromAsset(getContext().getAssets(),"FZSSJW_0.TTF");
        tv.setTypeface(tf);
        quitBtn.setTypeface(tf);
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the fragment returns to the foreground; the check avoids
        // registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 当MeFragment show or hide时回调，目前只在显示时候请求UserInfo
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-fetches the profile each time the tab becomes visible; userInfoPresenter is only
        // created in loadDatas, so a visibility change before loadDatas would throw.
        if (!hidden) {
            userInfoPresenter.getUserInfoRequest();
        }
    }

    @Override
    public void loadDatas() {
        // Creates both presenters with this fragment as their callback and starts the first
        // profile fetch; the avatar presenter is used later by onActivityResult and
        // onUploadUserPhotoSuc.
        userInfoPresenter =new UserInfoPresenter(this,getHoldingActivity());
        userInfoPresenter.getUserInfoRequest();
        changeUserAvatarPresenter = new ChangeUserAvatarPresenter(this, getHoldingActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread by EventBus while registered, between onStart and onDestroy; it
     * fills the same views as responseUserInfo, from a UserInfo event instead of a presenter
     * response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserGrade(UserInfo userInfo){

        personalUserNameTv.setText(userInfo.getUsername());
        personalNeedCreditTv.setText(userInfo.getNeedCredit());
        personalScoreRankTv.setText(userInfo.getScoreRank());
        // Credit is always shown with a decimal point: "12" becomes "12.0", while "12.5" is shown
        // as is.
        if (userInfo.getOnlineCredit().contains(".")){
            personalTotalCreditTv.setText(userInfo.getOnlineCredit());
        }else {
            personalTotalCreditTv.setText(userInfo.getOnlineCredit() + ".0");
        }

        // Shows icon_photo while the image loads and if loading fails; dontAnimate avoids a fade
        // when the image swaps in.
        Glide.with(getActivity()).load(userInfo.getUserPhoto()).placeholder(R.mipmap.icon_photo).dontAnimate().error(R.mipmap.icon_photo)
                .into(myAvatarIv);

    }



    @Override
    public void onClick(View view) {
        // Each tappable view's id picks a single branch; ids with no branch do nothing.
        int viewId = view.getId();
        if (viewId == R.id.personalStudyScoreLL) { //我的学分
            Intent intent_credit=new Intent(getContext(), MyCreditsActivity.class);
            getContext().startActivity(intent_credit);
        } else if (viewId == R.id.personalCourseLL) {//我的课程
            Intent intent_mycourse=new Intent(getContext(), MyCourseActivity.class);
            getContext().startActivity(intent_mycourse);
        } else if (viewId == R.id.personalExamLL) { //在线考试
            // Online exam starts no activity; it posts an event with index 2 and leaves the tab
            // switch to whichever subscriber handles EventChangeFragmnet.
            EventBus.getDefault().post(new EventChangeFragmnet(2));
        } else if (viewId == R.id.personalmypxLL) {//我的培训
            // Training and QR scan both send logged-out users to the login route instead.
            if (User.getInstance().isLogin()){
                ARouter.getInstance().build("/trainclass/PxActivity").navigation();
            }else {
                ARouter.getInstance().build("/main/LoginActivity").navigation();
            }
        } else if (viewId == R.id.personalFeedbackLL) {//意见反馈
            Intent intent_feedback=new Intent(getContext(), FeedbackActivity.class);
            getContext().startActivity(intent_feedback);
        } else if (viewId == R.id.personalSetLL) {//设置
            Intent intent_set=new Intent(getContext(), SetActivity.class);
            getContext().startActivity(intent_set);
        } else if (viewId == R.id.quitBtn) { //退出登录
            AlertDialogUtils.showExitLogin(alertDialog,getContext());
        } else if (viewId == R.id.tv_yes) {
            userInfoPresenter.loginOut(MacUtil.getAdresseMAC(getHoldingActivity()),User.getInstance().getSign());
        } else if (viewId == R.id.myAvatarIv) {//修改头像入口
            getPicFromAlbm();
        } else if (viewId == R.id.scanloginIv) {//二维码扫描登录
            if (User.getInstance().isLogin()){
                // The scan screen is started for result on the holding activity with code 100,
                // which the switch in this fragment's onActivityResult has no case for.
                ARouter.getInstance().build("/scan/ScsnnerQrActivity").navigation(getHoldingActivity(), REQUEST_SCAN_CODE);
            }else {
                ARouter.getInstance().build("/main/LoginActivity").navigation();
            }
        } else if (viewId == R.id.editDataLat) {
            Intent intent = new Intent(getHoldingActivity(), ChangeUserInfoActivity.class);
            getActivity().startActivity(intent);
        } else if (viewId == R.id.personalDownLL) {//离线练习
            ARouter.getInstance().build("/video/DownloadActivity").navigation();
        } else if (viewId == R.id.messageIv) {//消息
            ARouter.getInstance().build("/home/MessageActivity").navigation();
        } else if (viewId == R.id.personalGuideLL) {//学习指南
            // WebActivity gets the page address in the "URL" extra and its title in the "Title"
            // extra.
            startActivity(new Intent(getContext(), WebActivity.class).putExtra("URL", Constants.Guide).putExtra("Title", "学习指南"));
        }
    }


    private final int REQUEST_SCAN_CODE = 100;       // 扫码请求

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alertDialog!=null){
            alertDialog.dismiss();
        }
        // Pairs with the registration in onStart so the destroyed fragment no longer receives
        // UserInfo events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void responseUserInfo(UserInfoBean userInfoBean) {
        // Appending "" means a null username is shown as the text "null" rather than passed as
        // null.
        personalUserNameTv.setText(userInfoBean.getUsername()+"");
        personalNeedCreditTv.setText(userInfoBean.getNeedCredit());
        personalScoreRankTv.setText(userInfoBean.getScoreRank());
        if (userInfoBean.getOnlineCredit().contains(".")){
            personalTotalCreditTv.setText(userInfoBean.getOnlineCredit());
        }else {
            personalTotalCreditTv.setText(userInfoBean.getOnlineCredit() + ".0");
        }
        Glide.with(getActivity()).load(userInfoBean.getUserPhoto()).placeholder(R.mipmap.icon_photo).dontAnimate().error(R.mipmap.icon_photo).into(myAvatarIv);
    }

    @Override
    public void responseLoginOut() {
        // The cleared user is saved before navigating, so the next screen reads a logged-out
        // state; finishing the holding activity removes the profile screen from the back stack.
        User.getInstance().reset();
        User.getInstance().save();

        ARouter.getInstance().build("/main/LoginActivity").navigation();
        getHoldingActivity().finish();

        if (alertDialog!=null){
            alertDialog.dismiss();
        }
    }

    @Override
    public void onUploadUserPhotoSuc(String photoUrl) {
        Log.e("photoUrl",photoUrl);
        // The upload only stores the file; setUserPhoto then links the returned name to the user,
        // and its result comes back in onSetUserPhotoSuc or onSetUserPhotoFail.
        changeUserAvatarPresenter.setUserPhoto(photoUrl);
        // Removes the crop.jpg that saveImage("crop", ...) wrote in the external storage root.
        deletePhotoFile("crop.jpg");
    }

    @Override
    public void onUploadUserPhotoFail(int type, String message) {
        // A 401 type opens the dedicated dialog from AlertDialogUtils; every other failure only
        // shows the message as a toast.
        if (type == 401){
            AlertDialogUtils.show401Dialog(alertDialog,getContext(),true);
        }else{
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void onSetUserPhotoSuc(String photoUrl) {
        ToastUtils.showShortToast("头像修改成功");
        // The stored and displayed address is a fixed upload folder prefix plus the returned photo
        // name, saved so other screens read the new avatar.
        User.getInstance().setUserPhoto("http://www.training-portal.example/Content/Upload/Image/User/" + photoUrl);
        User.getInstance().save();
        Glide.with(getHoldingActivity()).load("http://www.training-portal.example/Content/Upload/Image/User/" + photoUrl).into(myAvatarIv);
    }

    @Override
    public void onSetUserPhotoFail(int type, String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onSetUserPhotoError(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                // A cancelled album pick returns a result other than RESULT_OK, so cropping is
                // skipped.
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = intent.getData();
                    cropPhoto(uri);
                }
                break;
            case UCrop.REQUEST_CROP:
                // This branch does not check resultCode; a missing intent or a null crop output
                // both end the flow without uploading.
                if (intent != null) {
                    //获取裁剪路径
                    Uri resultUri = UCrop.getOutput(intent);
                    if (resultUri != null) {
                        Bitmap bitmap = null;
                        try {
                            // Decodes the cropped file in the cache directory into a Bitmap, so it
                            // can be written out again by saveImage.
                            bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), resultUri);
                            // The cropped image is written under the fixed name "crop", so each
                            // new crop overwrites the last one. saveImage returns null when the
                            // write fails, and the upload is then skipped.
                            String path= saveImage("crop",bitmap);
                            if (path != null) {
                                changeUserAvatarPresenter.uploadUserPhoto(new File(path), "ImageUser");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    private void getPicFromAlbm() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, ALBUM_REQUEST_CODE);
    }

    private void cropPhoto(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        // A timestamp with pattern yyyyMMddhhmmss in the name gives each crop its own file in the
        // app cache directory.
        String filename = "crop_cache" + TimeUtil.getNowTime("yyyyMMddhhmmss");
        Uri destinationUri = Uri.fromFile(new File(getContext().getCacheDir(), filename + ".jpg"));
        UCrop uCrop = UCrop.of(uri, destinationUri);

        // The crop frame is locked to a square, zoom is limited to three times, and the bottom
        // controls are hidden, so only a square crop can be produced.
        options.withAspectRatio(1, 1); //比例
        options.setToolbarTitle("裁剪");
        options.setMaxScaleMultiplier(3f);   //缩放系数
        options.setHideBottomControls(true); //隐藏操作栏
        options.setToolbarColor(Color.parseColor("#B2000C")); //标题背景
        options.setStatusBarColor(Color.parseColor("#B2000C"));

        uCrop.withOptions(options);
        // Starting with the fragment sends the result to this fragment's onActivityResult under
        // UCrop.REQUEST_CROP.
        uCrop.start(getContext(), this);
    }

    /**
     * Writes the bitmap to the external storage root as name plus ".jpg" and returns its absolute
     * path, or null if an IOException occurs; for name "crop" the file is crop.jpg, which is
     * overwritten on each call.
     */
    public String saveImage(String name, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory().getPath());
        // The external storage root normally exists already; mkdir only covers the case where it
        // is missing.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = name + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    //删除指定位置图片
    public static void deletePhotoFile(String fileName) {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), fileName);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
