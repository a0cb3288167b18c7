/*
 * Connects the photo-creation screen to a remote data source. Each call passes the screen's input
 * to a RemotePhotoCreateSource and turns the source's callbacks into calls on the View. Creating a
 * photo and uploading an image are separate requests. An upload's progress, result and list
 * position come back through the View one by one.
 */
package com.example.module_photowall.presenter;

import com.example.module_photowall.bean.Enclosure;
import com.example.module_photowall.constract.PhotoCreateContract;
import com.example.module_photowall.model.PhotoCreateDataSource;
import com.example.module_photowall.model.RemotePhotoCreateSource;

import java.io.File;
import java.util.List;

public class PhotoCreatePresenter implements PhotoCreateContract.Presenter {

    private PhotoCreateContract.View mView;
    private PhotoCreateDataSource photoCreateDataSource;

    public PhotoCreatePresenter(PhotoCreateContract.View view){
        mView = view;
        photoCreateDataSource = new RemotePhotoCreateSource();
        // Registering here means that building the presenter wires the View to it. The View
        // therefore has to exist before this constructor runs.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void createPhoto(String Name, String Content, List<Enclosure> enclosureList) {
        photoCreateDataSource.photoCreate(Name, Content, enclosureList, new PhotoCreateDataSource.PhotoCreateCallback() {
            @Override
            public void onPhotoCreatedSuccess() {
                mView.onCreateSuccess();
            }

            @Override
            public void onPhotoCreatedFail(String msg) {
                // A failure carrying a text message reaches the View as code 0, and the message
                // text is not passed on. Only the error path gives the View a real code.
                mView.onCreateFailed(0);
            }

            @Override
            public void onPhotoCreatedError(int msg) {
                mView.onCreateFailed(msg);
            }
        });
    }

    @Override
    public void upLoadImgFile(File file, String fileType, boolean isAllPath, final int status) {
        photoCreateDataSource.uploadImg(file, fileType, isAllPath, status, new PhotoCreateDataSource.PhotoImgUpLoadCallBack() {
            @Override
            public void UpLoadSuccess(Enclosure enclosure,int position) {
                mView.onUpLoadFileSuccess(enclosure,position);
            }

            @Override
            public void UpLoadFail(String errorStr) {
                mView.onUploadFileFailed(errorStr);
            }

            @Override
            public void showUploadFileProgress(int ProgressPercentage) {
                mView.UploadFileProgress(ProgressPercentage);
            }
        });
    }
}
