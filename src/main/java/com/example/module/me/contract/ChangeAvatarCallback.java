/*
 * Reports outcomes of uploading a user photo and of setting it, as success, coded failure or
 * error.
 */
package com.example.module.me.contract;

public interface ChangeAvatarCallback {
    void onUploadUserPhotoSuc(String platformPhotoUrl );
    void onUploadUserPhotoFail(int errorCode, String message);
    void onSetUserPhotoSuc(String message);
    void onSetUserPhotoFail(int errorCode, String message);
    void onSetUserPhotoError(String error);
}
