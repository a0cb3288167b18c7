/*
 * Lets the user compose a new photo-wall post with a title, body text and up to nine pictures.
 * Each picture picked from the gallery is decoded, scaled down if its JPEG form is over 500 KB,
 * and written to the cache directory. It is then uploaded through the presenter while a progress
 * dialog blocks the screen. Upload success adds the returned attachment to two lists: the grid
 * list, which also holds the "add" tile at index 0, and the list sent with the create request.
 * Tapping a picture removes it from both. The submit button checks the fields and at least one
 * uploaded picture before asking the presenter to create the post.
 */
package com.example.module_photowall.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.FileUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module_photowall.R;
import com.example.module_photowall.adapter.PhotoCreateImgAdapter;
import com.example.module_photowall.bean.Enclosure;
import com.example.module_photowall.constract.PhotoCreateContract;
import com.example.module_photowall.presenter.PhotoCreatePresenter;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhotoCreateActivity extends BaseActivity implements PhotoCreateContract.View, PhotoCreateImgAdapter.OnSelectClickListener {
    private ImageView photoCreateBackIv;
    private EditText photoCreateTitleEt,photoCreateAuthorEt,photoCreateContentEt;
    private GridView photoImgGv;
    private PhotoCreateImgAdapter photoCreateImgAdapter;
    /**
     * Backing list for the grid. Index 0 is always the placeholder "add" tile, so real pictures
     * start at index 1.
     */
    private ArrayList<Enclosure> enclosuresList;
    /**
     * Only the successfully uploaded attachments, in upload order, passed to createPhoto.
     */
    private ArrayList<Enclosure> sendCreateEncList;
    private Button photoCreateBtn;
    AlertDialog alertDialog;
    private PhotoCreateContract.Presenter photoCreatePresenter;
    /**
     * Cache path of the compressed copy being uploaded, or empty when the last picked image could
     * not be decoded.
     */
    String imgPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_create);
        initViews();
        initClickListener();
    }

    public void initViews() {
        photoCreatePresenter = new PhotoCreatePresenter(this);
        photoCreateBackIv = (ImageView)findViewById(R.id.photoCreateBackIv);
        photoCreateTitleEt = (EditText)findViewById(R.id.photoCreateTitleEt);
        photoCreateAuthorEt = (EditText)findViewById(R.id.photoCreateAuthorEt);
        // The author field is filled from the current user and locked against editing.
        photoCreateAuthorEt.setText(User.getInstance().getUsername());
        photoCreateAuthorEt.setEnabled(false);
        photoCreateContentEt = (EditText)findViewById(R.id.photoCreateContentEt);
        photoImgGv = (GridView)findViewById(R.id.photoImgGv);
        photoCreateBtn = (Button)findViewById(R.id.photoCreateBtn);
        enclosuresList = new ArrayList<Enclosure>();
        sendCreateEncList = new ArrayList<Enclosure>();
        // Seeds the grid with the "add" tile built from Enclosure(1).
        enclosuresList.add(new Enclosure(1));
        photoCreateImgAdapter = new PhotoCreateImgAdapter(this, enclosuresList);
        photoImgGv.setAdapter(photoCreateImgAdapter);
        photoImgGv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        photoImgGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking is allowed while the list holds at most 9 entries (the tile plus 8
                // pictures), so it tops out at the tile plus 9 pictures. At 10 entries only a
                // toast appears.
                if (i == 0 && enclosuresList.size() <= 9) {
                    selectFile(3);
                } else if (i == 0 && enclosuresList.size() > 9){
                    ToastUtils.showShortToastSafe("最大选择9个图片");
                }else{
                    // Removes the first sent attachment whose file URL matches the tapped tile,
                    // keeping both lists in step.
                    for (int j = 0; j < sendCreateEncList.size(); j++) {
                        if (sendCreateEncList.get(j).getFileUrl().equals(enclosuresList.get(i).getFileUrl())) {
                            sendCreateEncList.remove(j);
                            break;
                        }
                    }
                    enclosuresList.remove(enclosuresList.get(i));
                    photoCreateImgAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void initClickListener() {
        photoCreateBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        photoCreateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCreateParams();
            }
        });
    }

    /**
     * Title and content must be non-empty and at least one picture must have finished uploading,
     * checked in that order. The first failing check shows its toast and stops.
     */
    public void checkCreateParams() {
        String photoTitle = photoCreateTitleEt.getText().toString();
        String photoContent = photoCreateContentEt.getText().toString();
        if (TextUtils.isEmpty(photoTitle)) {
            ToastUtils.showShortToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(photoContent)) {
            ToastUtils.showShortToast("请输入内容");
            return;
        }
        if (sendCreateEncList.size() == 0) {
            ToastUtils.showShortToast("最少上传一张照片");
            return;
        }
        photoCreatePresenter.createPhoto(photoTitle,photoContent,sendCreateEncList);
    }

    @Override
    public void onUpLoadFileSuccess(final Enclosure enclosure, final int status) {
        // Runs on the main thread because it touches the dialog, the lists and the adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only status 1 counts as a completed upload. The local compressed copy is then
                // deleted, and the attachment is appended to both the grid and the send list.
                if (status == 1) {
                    File IMG = new File(imgPath);
                    if (IMG.exists()) {
                        IMG.delete();
                    }
                    enclosuresList.add(enclosure);
                    sendCreateEncList.add(enclosure);
                    photoCreateImgAdapter.notifyList(enclosuresList);
                }
            }
        });
    }

    @Override
    public void onUploadFileFailed(String fileName) {
        // The cached copy is deleted on failure too, so each failed pick leaves no file behind.
        File IMG = new File(imgPath);
        if (IMG.exists()) {
            IMG.delete();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (fileName.equals("401")) {
            AlertDialogUtils.show401Dialog(alertDialog,this,true);
        }else{
            ToastUtils.showShortToastSafe("文件 " + fileName + " 上传失败");
        }
    }

    @Override
    public void UploadFileProgress(int currentProgress) {

    }

    @Override
    public void onCreateSuccess() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showShortToastSafe("创建成功");
        finish();
    }

    @Override
    public void onCreateFailed(int code) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog,this,true);
        }else{
            ToastUtils.showShortToastSafe("创建失败");
        }
    }

    @Override
    public void setPresenter(PhotoCreateContract.Presenter presenter) {
        this.photoCreatePresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the gallery pick started by selectFile. Cancelled picks and other
        // codes are ignored.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // 选择文件
            if (data == null || data.getData() == null) {
                return;
            }
            //判断SD卡是否存在
            if (FileUtil.isSdcardExist()) {
                Uri uri = data.getData();
                // This local shadows the field. compressImg writes the compressed cache path into
                // the field, which the lines below then read.
                String imgPath = FileUtil.getPath(this, uri);
                compressImg(imgPath);//压缩
                if (TextUtils.isEmpty(PhotoCreateActivity.this.imgPath)) {
                    ToastUtils.showShortToast("图片无法读取");
                    return;
                }
                File file = new File(PhotoCreateActivity.this.imgPath);
                // The upload starts before the dialog is shown, and the dialog is made
                // non-cancellable for the whole upload.
                photoCreatePresenter.upLoadImgFile(file,"PhotoWall", true,1);
                dialog.show();
                dialog.setCancelOut(false);
                dialog.setShowMessage(true);
                dialog.setMessage("图片正在上传，请稍候。。。");
            } else {
                ToastUtils.showShortToast("SD卡不可用,请检查");
            }
        }
    }

    @Override
    public void onSelectClick() {
        selectFile(3);
    }

    /**
     * Code 3 opens the gallery image picker; code 4 opens a generic chooser for any openable file.
     * Either way the chooser result comes back to onActivityResult with the same code.
     */
    public void selectFile(int requestCode) {
        Intent inputIntent = null;
        if (requestCode == 4) {
            inputIntent = new Intent(Intent.ACTION_GET_CONTENT);
            inputIntent.setType("*/*");
            inputIntent.addCategory(Intent.CATEGORY_OPENABLE);
        } else if (requestCode == 3) {
            inputIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        try {
            startActivityForResult(Intent.createChooser(inputIntent, "选择文件上传"), requestCode);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "请安装一个文件管理器.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes and possibly downscales the image, then saves it as a new cache file named after the
     * current time in milliseconds with the original extension. The decoded bitmap is recycled
     * once written. A null path or an undecodable image sets imgPath to empty.
     */
    public void compressImg(String uploadFile) {
        WeakReference<Bitmap> weakReference = new WeakReference<Bitmap>(getBitmap(uploadFile));
        Bitmap IMG = weakReference.get();
        if (uploadFile == null || IMG == null) {
            imgPath = "";
            return;
        }
        String[] split = uploadFile.split("\\.");
        imgPath = getCacheDir() + "/" + System.currentTimeMillis() + "." + split[split.length-1];
        saveBitmapFile(IMG, imgPath);
        IMG.recycle();
    }

    public Bitmap getBitmap(String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four, halving decode memory at the cost of
        // alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitMap = BitmapFactory.decodeFile(file, options);
        if (bitMap == null) {
            return null;
        }
        // 最大体积（KB）
        double maxSize = 500;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is encoded as a full-quality JPEG only to measure its size in whole
        // kilobytes. The bytes themselves are discarded.
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        int sizeKb = bytes.length/1024;
        if (sizeKb > maxSize) {
            // Each side is divided by the square root of the size ratio, so the pixel count drops
            // by roughly that ratio. For example, 2000 KB gives ratio 4, and 4000x3000 becomes
            // 2000x1500.
            double ratio = sizeKb / maxSize;
            bitMap = zoomImage(bitMap,
                    bitMap.getWidth() / Math.sqrt(ratio), bitMap.getHeight()
                            / Math.sqrt(ratio));
        }
        return bitMap;
    }

    /**
     * Returns a new bitmap scaled to the requested width and height, using bilinear filtering
     * since the filter flag is true. The source bitmap is left as it is.
     */
    public Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    /**
     * Makes sure the cache directory exists, then writes the bitmap as a full-quality JPEG to the
     * given path, whatever its extension. An IOException is only printed, and the File is still
     * returned.
     */
    public File saveBitmapFile(Bitmap bitmap, String img) {
        File rootFile = getCacheDir();
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        File file = new File(img);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog !=null) {
            alertDialog.dismiss();
        }
    }
}
