/*
 * One method per course part, so a receiver reacts only to the part whose upload was accepted.
 */
package com.example.module_video.callback;

/**
 * Told which part of a rich media course had its progress accepted.
 */
public interface RichMeidaCourseCallBack {
    void VideoUploadSuccess();

    void AudioUploadSuccess();

    void TextUploadSuccess();

    void PPTUploadSuccess();

    void ExamUploadSuccess();

    void CommentUploadSuccess();
}
