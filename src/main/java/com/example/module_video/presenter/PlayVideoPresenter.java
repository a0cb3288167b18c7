/*
 * Sends the course-playback requests to the training server and routes the replies back to the
 * caller: course detail lookup, video time-node and per-node study progress, rich-media progress,
 * and login checks and logout. Each request goes out asynchronously through OkHttpUtil with the
 * current user's sign in an ASPXAUTH header. Each success callback parses a JSON reply whose
 * "Type" field decides the outcome: "401" opens the logout dialog, "1" means accepted, and most
 * other values show a toast. Results go to the CourseDetailCallBack given at construction or to a
 * RichMeidaCourseCallBack passed per call. The two DAOs hold progress that could not be sent;
 * later offline uploads push those rows and mark or delete them once the server accepts them.
 */
package com.example.module_video.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.Constants;
import com.example.module.common.base.BaseApplication;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.callback.ChnnelCallBack;
import com.example.module_video.callback.RichMeidaCourseCallBack;
import com.example.module_video.db.NodeSaveDao;
import com.example.module_video.db.NstdcProgressDao;
import com.example.module_video.utils.ImeiUtils;
import com.example.module_video.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayVideoPresenter {
    private Context mContext;
    /**
     * Set only by the two- and four-argument constructors; GetCourseDetail and uploadTimeNode call
     * it on success without a null check, so a presenter built with only a Context must not use
     * them.
     */
    private ChnnelCallBack.CourseDetailCallBack callBack;
    /**
     * Holds the JSON array text last built by postUserStudyData; that method's failure callback
     * reads this field, not a local copy, so it saves whatever the most recent call wrote.
     */
    String date="";
    /**
     * Null unless the four-argument constructor is used; UploadOfflineTimeNode checks for null,
     * saveMp4Progress does not.
     */
    private NstdcProgressDao nstdcProgressDao;
    /**
     * Null unless the four-argument constructor is used; postUserStudyData skips local saving when
     * it is null.
     */
    private NodeSaveDao nodeSaveDao;

    public PlayVideoPresenter(Context context) {
        this.mContext = context;
    }

    public PlayVideoPresenter(Context mContext, ChnnelCallBack.CourseDetailCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    public PlayVideoPresenter(Context mContext, ChnnelCallBack.CourseDetailCallBack callBack, NstdcProgressDao nstdcProgressDao, NodeSaveDao nodeSaveDao) {
        this.callBack = callBack;
        this.mContext = mContext;
        this.nstdcProgressDao = nstdcProgressDao;
        this.nodeSaveDao = nodeSaveDao;
    }

    /**
     * Requests one course by Id and, on an accepted reply, maps the "Data" object to a CourseInfo
     * through JsonUitl and hands it to callBack.onCourseDetail.
     */
    public void GetCourseDetail(String CourseId) {
        String url = "http://www.training-portal.example/api/mobile/GetCourseDetail?";
        Map<String, String> param = new HashMap<>();
        param.put("Id", CourseId);
        Map<String, String> header = new HashMap<>();
        header.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doAsync(HttpInfo.Builder().setUrl(url).addParams(param).addHeads(header).setRequestType(1).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                String result = info.getRetDetail();
                Log.e("GetCourseDetail", result);
                JSONObject jsonObject = new JSONObject(result);
                String Type=jsonObject.optString("Type");
                // A 401 reply only shows the logout dialog; the callback is not called.
                if("401".equals(Type)){
                    DialogShowUtils.showLoginOutDialog(mContext);
                }else {
                    // getJSONObject throws JSONException when "Data" is missing or not an object,
                    // and onSuccess lets it propagate to OkHttpUtil.
                    JSONObject object = jsonObject.getJSONObject("Data");
                    CourseInfo CourseInfo = (com.example.module_video.bean.CourseInfo) JsonUitl.stringToObject(object.toString(), com.example.module_video.bean.CourseInfo.class);
                    callBack.onCourseDetail(CourseInfo);
                }

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                info.getRetDetail();
                // On network failure the caller gets no callback, only the toast.
                ToastUtil.showToast("获取课程信息失败");
            }
        });
    }


    /**
     * 视频进度提交
     *
     * @param TimeNode
     * @param CourseId
     * @param duration
     */
    public void uploadTimeNode(String TimeNode, String CourseId, int duration) {
        Log.e("uploadTimeNode", TimeNode);
        // The all-zero node is treated as "no position yet" and sends nothing; TimeNode must not
        // be null, since equals is called on it.
        if (TimeNode.equals("000000")) {
            return;
        }
        Log.e("uploadTimeNode", TimeNode);
        // Signing input joins private key, app id, current time, version, user id, course id and
        // time node with "&", then HMAC-SHA1 signs it through EncryptionUtils.
        String data = Constants.SignInfo.privateKey+"&" + Constants.SignInfo.appid + "&" + EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + CourseId + "&" + TimeNode;
        String sign = EncryptionUtils.encodeHmacSHA1(data);
        // The token swaps the private key for the signature, keeps the other six fields in the
        // same order, and is hex-encoded before being sent as jytoken.
        String token = EncryptionUtils.str2HexStr(sign + "&" + Constants.SignInfo.appid + "&" + EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + CourseId + "&" + TimeNode);
        String url = "http://www.training-portal.example/api/mobile/UploadTimeNode";

        Map<String, String> param = new HashMap<String, String>();
        param.put("TimeNode", TimeNode);
        param.put("CourseId", CourseId);
        param.put("jytoken", token);
        Map<String, String> header = new HashMap<String, String>();
        header.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url).addParams(param).addHeads(header).setRequestType(1).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                String result = info.getRetDetail();
                Log.e("uploadTimeNode", result);
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                // On Type "1" the server's BrowseScore string is passed to updataTimeNoteProgress;
                // optString yields "" if the field is absent.
                if ("1".equals(type)) {
                    JSONObject object = jsonObject.getJSONObject("Data");
                    String progress = object.optString("BrowseScore");
                    callBack.updataTimeNoteProgress(progress);
                } else {
                    // A 401 reply shows the logout dialog and then still shows the failure toast
                    // below.
                    if ("401".equals(type)) {
                        DialogShowUtils.showLoginOutDialog(mContext);
                    }
                    ToastUtil.showToast("进度提交失败");
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A network failure only logs and toasts; no local record is written here.
                Log.e("uploadTimeNode", info.getRetDetail());
                info.getRetDetail();
                ToastUtil.showToast("进度提交失败,保存本地");
            }
        });
    }

    /**
     * Upserts MP4 progress: findProgress returning -1 means no row for CourseId, so a new row is
     * added under the current username, otherwise the row is updated.
     */
    private void saveMp4Progress(String timeNote, String CourseId, int duration, String netStatus) {
        boolean isPlayReCord = nstdcProgressDao.findProgress(CourseId) != -1;
        if (isPlayReCord) {
            nstdcProgressDao.updateProgress(CourseId, duration, timeNote, netStatus);
        } else {
            nstdcProgressDao.addNstdcProgress(User.getInstance().getUsername(), CourseId, duration, timeNote, netStatus);
        }
    }

    /**
     * 上传离线视频进度
     */
    public void UploadOfflineTimeNode(final String CourseId, final String time) {
        // Same signing scheme as uploadTimeNode, with the stored offline time in the time-node
        // position.
        String data = Constants.SignInfo.privateKey+"&" + Constants.SignInfo.appid + "&" + EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + CourseId + "&" + time;
        String sign = EncryptionUtils.encodeHmacSHA1(data);
        String token = EncryptionUtils.str2HexStr(sign + "&" + Constants.SignInfo.appid + "&" + EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + CourseId + "&" + time);
        String url = "http://www.training-portal.example/api/mobile/UploadTimeNode";
        Map<String, String> param = new HashMap();
        param.put("CourseId", CourseId);
        param.put("TimeNode", time);
        param.put("jytoken", token);
        Map<String, String> header = new HashMap();
        header.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url).addParams(param).addHeads(header).setRequestType(1).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                Log.e("UploadOfflineTimeNode", info.getRetDetail());
                String result = info.getRetDetail();
                JSONObject josnObj = new JSONObject(result);
                String type = josnObj.optString("Type");
                // Accepted replies mark the stored record for CourseId with a new status when a
                // DAO is present; 401 opens the logout dialog; any other Type shows a toast.
                if ("401".equals(type)) {
                    DialogShowUtils.showLoginOutDialog(mContext);
                } else if ("1".equals(type)) {
                    if (nstdcProgressDao != null) {
                        nstdcProgressDao.updateProgress(CourseId, "onliine");
                    }
                } else {
                    ToastUtil.showToast("离线进度提交失败");
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                info.getRetDetail();
                ToastUtil.showToast("离线进度提交失败");
            }
        });
    }


    /**
     * 记录当前进度
     *
     * @param courseId
     * @param nodeBean
     * @param duration
     * @param mNodePos
     */
    public void postUserStudyData(final String courseId, final NodeBean nodeBean, final int duration, int mNodePos) {
        // Builds a body of the form {"courseId":..., "Data":[{"NodeId":..., "Time":...,
        // "Status":...}]} and posts it as JSON.
        String url = "http://www.training-portal.example/api/mobile/SyncUserStudyData";
        JSONObject data = new JSONObject();
        try {
            JSONObject dataParam = new JSONObject();
            dataParam.put("NodeId", nodeBean.getNodeId());
            // Duration is in milliseconds and is cut to whole seconds by integer division, e.g.
            // 95500 becomes 95.
            dataParam.put("Time", duration / 1000);
            // Only a status equal to "C" in any case is kept as it is (so "c" stays "c"); every
            // other status, null included, is sent as "S".
            if ("C".equalsIgnoreCase(nodeBean.getStatus())) {
                dataParam.put("Status", nodeBean.getStatus());
            } else {
                dataParam.put("Status", "S");
            }
            JSONArray arr = new JSONArray();
            // Index 0 makes the array hold exactly this one node.
            arr.put(0, dataParam);
            data.put("courseId", courseId);
            data.put("Data", arr);
            // Only the array text is kept, without courseId; postOfflineUserStudyData later wraps
            // it back into the same outer object.
            date=arr.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> header =new HashMap<>();
        header.put("ASPXAUTH",User.getInstance().getSign()+"");

        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url).addParamJson(data.toString()).addHeads(header).setRequestType(1).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                String result = info.getRetDetail();
                JSONObject josnObj=new JSONObject(result);
                String Type=josnObj.optString("Type");
                if("401".equals(Type)){
                    DialogShowUtils.showLoginOutDialog(mContext);
                }else {
                    // Anything other than "1" that is not 401 is reported with a toast; an
                    // accepted reply gives no callback.
                    String result1 = josnObj.optString("Type");
                    if (!"1".equals(result1)) {
                        ToastUtil.showToast("进度提交失败");
                    }
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A network failure saves this node's progress as offline when nodeSaveDao is set,
                // so it can be resent later by postOfflineUserStudyData.
                if (nodeSaveDao != null) {
                    saveJYAiccProgress(courseId, nodeBean, duration, date);
                }
                ToastUtil.showToast("进度提交失败");
            }
        });
    }

    /**
     * 本地时时保存进度
     *
     * @param courseId
     * @param node
     * @param duration
     * @param data
     */

    private void saveJYAiccProgress(String courseId, NodeBean node, int duration, String data) {
        // Upserts by course id and node id: isExite decides between update and insert, and both
        // write the array text with status "offline".
        boolean isPlayReCord = nodeSaveDao.isExite(courseId, node.getNodeId());
        if (isPlayReCord) {
            nodeSaveDao.updateVedioProgress(courseId, node.getNodeId(), duration, data, "offline");
        } else {
            nodeSaveDao.insertVedioProgress(User.getInstance().getUsername(), courseId, node.getNodeId(), duration, data, "offline");
        }
    }

    /**
     * 媒体课程进度提交
     * @param jsonData
     * @param courseType
     */
    public void postUploadCourseProgress(String jsonData, final String courseType, final RichMeidaCourseCallBack richMeidaCourseCallBack) {
        // Sends jsonData unchanged; courseType only chooses which success callback runs and labels
        // the failure toast.
        String url= "http://www.training-portal.example/api/appplay/UploadCourseProcess";
        Map<String,String> headers=new HashMap<>();
        headers.put("ASPXAUTH",User.getInstance().getSign()+"");
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url).setRequestType(1).addParamJson(jsonData).addHeads(headers).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                String result = info.getRetDetail();
                Log.e("UPLOADCOURSEPROCESS", result);
                ToastUtil.showToast(courseType+"进度提交失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String retDetail = info.getRetDetail();
                Log.e("UPLOADCOURSEPROCESS", retDetail);
                JSONObject jsonObject = new JSONObject(retDetail);
                String type = jsonObject.optString("Type");
                // The six labels mean video, audio, article, PPT, exam and comment; a courseType
                // matching none of them gets neither a callback nor a toast, and courseType must
                // not be null.
                if(type.equals("1")){
                    if(courseType.equals("视频")){
                        richMeidaCourseCallBack.VideoUploadSuccess();
                    }
                    if(courseType.equals("音频")){
                        richMeidaCourseCallBack.AudioUploadSuccess();
                    }
                    if(courseType.equals("文章")){
                        richMeidaCourseCallBack.TextUploadSuccess();
                    }
                    if(courseType.equals("PPT")){
                        richMeidaCourseCallBack.PPTUploadSuccess();
                    }
                    if(courseType.equals("考试")){
                        richMeidaCourseCallBack.ExamUploadSuccess();
                    }
                    if(courseType.equals("评论")){
                        richMeidaCourseCallBack.CommentUploadSuccess();
                    }
                }else {
                    ToastUtil.showToast(courseType+"进度提交失败");
                }
            }
        });
    }

    /**
     * 上传离线进度
     * @param courseId
     * @param nodeId
     */
    public void postOfflineUserStudyData(final String courseId, final String nodeId, String Data, final NodeSaveDao nodeSaveDao) {
        // Data is expected to be the array text stored by saveJYAiccProgress; it is parsed back
        // and wrapped with courseId to rebuild the body postUserStudyData sends.
        String url = "http://www.training-portal.example/api/mobile/SyncUserStudyData";
        JSONObject jsonParam=new JSONObject();
        try {
            JSONArray jsonArray= new JSONArray(Data);
            jsonParam.put("courseId",courseId);
            jsonParam.put("Data",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> header = new HashMap<String, String>();
        header.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url).addParamJson(jsonParam.toString()).addHeads(header).setRequestType(1).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                String result = info.getRetDetail();
                JSONObject josnObj = new JSONObject(result);
                String type = josnObj.optString("Type");
                if ("401".equals(type)) {
                    DialogShowUtils.showLoginOutDialog(mContext);
                } else if ("1".equals(type)) {
                    // Deleting the row on acceptance keeps it from being resent; rejected or
                    // failed uploads leave it stored for a later retry.
                    nodeSaveDao.deleteofflineInfo(courseId, nodeId);
                } else {
                    ToastUtil.showToast("进度提交失败");
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                info.getRetDetail();
            }
        });
    }

    /**
     * 检查登录状态，请求为异步，返回值始终为null
     */
    public String CheckLoginStatus() {
        // The device id from ImeiUtils goes as the "Mac" parameter, alongside the usual ASPXAUTH
        // header.
        String url = "http://www.training-portal.example/api/mobile/CheckLoginStatus?";
        Map<String, String> header = new HashMap<String, String>();
        Map<String, String> prems = new HashMap<String, String>();
        prems.put("Mac", ImeiUtils.getImei(BaseApplication.getIns().getApplicationContext()));
        header.put("ASPXAUTH", User.getInstance().getSign() + "");
        String result=null;
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url).addParams(prems).addHeads(header).setRequestType(1).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                String result = info.getRetDetail();
                JSONObject josnObj = new JSONObject(result);
                String type=josnObj.optString("Type");
                if("401".equals(type)){
                    DialogShowUtils.showLoginOutDialog(mContext);
                }else {
                    // On a reply other than 401, "Data" must be an object or getJSONObject throws
                    // JSONException out of onSuccess.
                    JSONObject job = josnObj.getJSONObject("Data");
                    boolean flag = job.optBoolean("OnlineFlag");
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                info.getRetDetail();
            }
        });
        return result;
    }

    /**
     * Tells the server to end the session for this device id; the reply and any failure are read
     * but not acted on.
     */
    public void LoginOut() {
        String url = "http://www.training-portal.example/api/mobile/LoginOut";
        Map<String, String> header = new HashMap<String, String>();
        Map<String, String> prems = new HashMap<String, String>();
        prems.put("Mac", ImeiUtils.getImei(BaseApplication.getIns().getApplicationContext()));
        header.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url).addParams(prems).addHeads(header).setRequestType(1).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                info.getRetDetail();
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                info.getRetDetail();
            }
        });
    }
}
