/*
 * Declares the contract for creating a photo wall entry from a name, content and Enclosure list,
 * and for uploading one file. Create results arrive as success, an int error code or a text
 * failure; uploads arrive as progress values, then an Enclosure or a failure name.
 */
package com.example.module_photowall.model;

import com.example.module_photowall.bean.Enclosure;

import java.io.File;
import java.util.List;

public interface PhotoCreateDataSource {

    void photoCreate(String Name, String Content,List<Enclosure> enclosureList,PhotoCreateCallback photoCreateCallback);
    void uploadImg(File fileToLoad, String fileType , boolean isAllPath, int status , PhotoImgUpLoadCallBack photoImgUpLoadCallBack);

    interface PhotoCreateCallback {
        void onPhotoCreatedSuccess();

        void onPhotoCreatedError(int code);

        void onPhotoCreatedFail(String data);
    }

    interface PhotoImgUpLoadCallBack {
        void UpLoadSuccess(Enclosure enclosure, int id);

        void UpLoadFail(String name);

        void showUploadFileProgress(int progress);
    }

}
