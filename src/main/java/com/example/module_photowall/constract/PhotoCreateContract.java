/*
 * Declares the calls between the photo-creation screen and its presenter. The view asks the
 * presenter to upload each picture file and then to create the photo from a name, an introduction
 * and the uploaded attachments. The presenter answers through the view's upload and creation
 * callbacks.
 */
package com.example.module_photowall.constract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_photowall.bean.Enclosure;

import java.io.File;
import java.util.List;

public interface PhotoCreateContract {
    interface Presenter extends BasePresenter {
        /**
         * 上传图片文件
         *
         * @param file
         * @param fileName
         * @param isCompress
         */
        void upLoadImgFile(File file, String fileName, boolean isCompress, int position);


        /**
         * 创建照片
         *
         * @param photoName        照片名称
         * @param photoIntroductio 照片介绍
         * @param enclosures       附件
         */
        void createPhoto(String photoName, String photoIntroductio, List<Enclosure> enclosures);
    }

    interface View extends BaseView<Presenter> {
        void UploadFileProgress(int pos);

        void onCreateSuccess();

        /**
         * Creation failure comes back as a status code rather than a message.
         */
        void onCreateFailed(int status);

        /**
         * 文件上传成功回调
         *
         * @param enclosure
         */
        void onUpLoadFileSuccess(Enclosure enclosure, int position);

        /**
         * An upload failure carries only a message, not the position, so this call alone does not
         * say which cell failed.
         */
        void onUploadFileFailed(String msg);

    }
}
