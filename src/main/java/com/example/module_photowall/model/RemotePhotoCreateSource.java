/*
 * Sends photo wall create requests and attachment upload requests to the remote API through
 * OkHttpUtil, and turns the JSON replies into PhotoCreateDataSource callbacks. Both requests carry
 * the current User sign as the ASPXAUTH header. uploadImg produces Enclosure objects, and
 * photoCreate sends the name, URL and size of each one as its attachment list. Replies are read by
 * their Type field: "1" means success, and "401" is reported apart from other failures.
 */
package com.example.module_photowall.model;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.callback.ProgressCallback;
import com.example.module_photowall.bean.Enclosure;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemotePhotoCreateSource implements PhotoCreateDataSource {
    /**
     * Posts a JSON body of the form {"Name", "Content", "AttachList": [...]} and reports the
     * outcome on photoCreateCallback from the request callback. A transport failure reports its
     * net code through onPhotoCreatedError, and a "401" Type reports the code 401 the same way.
     */
    @Override
    public void photoCreate(String Name, String Content,List<Enclosure> enclosureList, PhotoCreateCallback photoCreateCallback) {

        String url = "https://www.photowall.example/api/AppPhotoWall/PhotoWallCreate";
        try {
            Map<String, String> params = new HashMap();
            params.put("Name", Name);
            params.put("Content", Content);
            JSONArray attachArray = new JSONArray();
            // A null or empty list still sends an empty AttachList array, so the key is always
            // present in the body.
            if (enclosureList!=null && enclosureList.size()>0){
                for (Enclosure e:enclosureList){
                    JSONObject object = new JSONObject();
                    // Each attachment entry is sent with id 0.
                    object.put("id",0);
                    object.put("Name",e.getFileName());
                    object.put("Url",e.getFileUrl());
                    object.put("Size",e.getFileSize());
                    attachArray.put(object);
                }
            }
            Map<String, String> Heads = new HashMap();
            // Concatenating with "" turns a null sign into the text "null" instead of leaving the
            // header value null.
            Heads.put("ASPXAUTH", "" + User.getInstance().getSign());

            // The string params become the top-level fields, and the array is added afterwards
            // because the map holds only strings.
            JSONObject object = new JSONObject(params);
            object.put("AttachList",attachArray);

            HttpInfo httpInfo = HttpInfo.Builder()
                    .setUrl(url)
                    .addParamJson(object.toString())
                    .addHeads(Heads)
                    .build();

            Callback callback = new Callback() {
                @Override
                public void onFailure(HttpInfo info) {
                    // The net code comes from HttpInfo, so callers see the same error method for a
                    // network failure and for a 401 reply.
                    photoCreateCallback.onPhotoCreatedError(info.getNetCode());
                }

                @Override
                public void onSuccess(HttpInfo info) throws JSONException {
                    String result = info.getRetDetail();
                    String Type = new JSONObject(result).optString("Type");

                    // Only Type "1" counts as success; any other Type, or none, is a failure.
                    if ("401".equals(Type)) {
                        photoCreateCallback.onPhotoCreatedError(401);
                    } else if ("1".equals(Type)) {
                        photoCreateCallback.onPhotoCreatedSuccess();
                    } else {
                        photoCreateCallback.onPhotoCreatedFail(new JSONObject(result).optString("Message"));
                    }

                }
            };

            OkHttpUtil.Builder().build(this)
                    .doPostAsync(httpInfo, callback);

        } catch (JSONException e) {
            // If building the JSON body throws, the exception is only printed and
            // photoCreateCallback receives no call.
            e.printStackTrace();
        }
    }

    /**
     * Uploads one file with its type, name and extension sent as string parameters, and streams
     * progress to the callback. On a 200 reply with Type "1", it builds an Enclosure from the
     * returned Data and passes status back unchanged as the id argument of UpLoadSuccess.
     */
    @Override
    public void uploadImg(File fileToLoad, String fileType, boolean isAllPath, int status, PhotoImgUpLoadCallBack photoImgUpLoadCallBack) {
        String url = "https://www.photowall.example/api/AppFile/UploadAttachment";
        String fileName = fileToLoad.getName();
        // The extension is taken from the absolute path and keeps its case; it is null when the
        // path has no dot.
        String fileExtension = ext(fileToLoad.getAbsolutePath());
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("FileType", fileType);
        // FileCode and FileName both carry the file's own name, extension included.
        stringMap.put("FileCode", fileName);
        stringMap.put("FileName", fileName);
        stringMap.put("FileExtension", fileExtension);
        HttpInfo info = HttpInfo.Builder()
                .addParams(stringMap)
                .setUrl(url)
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addUploadFile("", fileToLoad.getAbsolutePath(), new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                        // Only the percentage is forwarded; the byte counts and the done flag are
                        // dropped.
                        photoImgUpLoadCallBack.showUploadFileProgress(percent);
                    }

                    @Override
                    public void onResponseSync(String filePath, HttpInfo info) {
                        Log.e("fileExtension", fileExtension + "    " + info.getRetDetail());
                        // Only a net code of 200 is parsed; any other code fails with the local
                        // file name.
                        if (info.getNetCode() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                JSONObject dataObj = jsonObject.getJSONObject("Data");
                                String Type = jsonObject.optString("Type");
                                if("401".equals(Type)){
                                    photoImgUpLoadCallBack.UpLoadFail("401");
                                }
                                if ("1".equals(Type)) {
                                    String fileSize = "", fileUrl = "", fileName = "";
                                    // getJSONObject never returns null; a missing Data object
                                    // throws and, once caught, is reported through UpLoadFail.
                                    if (dataObj != null) {
                                        fileSize = dataObj.optString("Size", "");
                                        fileUrl = dataObj.optString("Url", "");
                                        // the stored file name is the last path segment of the returned URL
                                        String[] stringArray = fileUrl.split("/");
                                        // Example: a returned Url of "files/u/pic.png" splits into
                                        // three parts and yields "pic.png"; an empty Url splits
                                        // into one empty part and yields an empty name.
                                        fileName = stringArray[stringArray.length - 1];
                                    }
                                    // This local fileType is separate from the fileType parameter
                                    // sent in the request, and it is rebuilt from the extension
                                    // alone.
                                    String fileType = "";
                                    Enclosure enclosure = new Enclosure();
                                    enclosure.setFileName(fileName);
                                    enclosure.setFileUrl(fileUrl);
                                    enclosure.setFileSize(fileSize);
                                    // Extensions are compared case-sensitively, so "photo.JPG"
                                    // gets an empty type and no local image path; extensions such
                                    // as "pdf" or "xlsx" also leave the type empty.
                                    if ("png".equals(fileExtension) || "jpg".equals(fileExtension) || "jpeg".equals(fileExtension)) {
                                        fileType = "IMAGE";
                                        // Only images keep the local absolute path, alongside the
                                        // uploaded URL.
                                        enclosure.setFileImage(fileToLoad.getAbsolutePath());
                                    } else if ("doc".equals(fileExtension) || "docx".equals(fileExtension)) {
                                        fileType = "WORD";
                                    } else if ("xls".equals(fileExtension)) {
                                        fileType = "EXCEL";
                                    } else if ("ppt".equals(fileExtension)) {
                                        fileType = "PPT";
                                    }
                                    enclosure.setFileType(fileType);
                                    photoImgUpLoadCallBack.UpLoadSuccess(enclosure, status);
                                } else {
                                    // Any Type other than "1", including a missing one, fails with
                                    // the local file name rather than with a server message.
                                    photoImgUpLoadCallBack.UpLoadFail(fileToLoad.getName());
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                // Reply text that is not valid JSON also ends here and is reported
                                // with the file name.
                                photoImgUpLoadCallBack.UpLoadFail(fileToLoad.getName());
                            }
                        } else {
                            photoImgUpLoadCallBack.UpLoadFail(fileToLoad.getName());
                        }
                    }
                }).build();
        // Unlike photoCreate, the upload goes through OkHttpUtil's default instance for this
        // source.
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);
    }

    /**
     * Returns the text after the last dot, or null when the string has no dot. For
     * "/data/pics/cat.jpeg", the index points at the final dot and the result is "jpeg". When the
     * file name itself has no dot, that dot may lie in a directory name.
     */
    public static String ext(String filename) {
        int index = filename.lastIndexOf(".");
        if (index == -1) return null;
        String result = filename.substring(index + 1);
        return result;
    }

}
