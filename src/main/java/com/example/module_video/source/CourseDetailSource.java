/*
 * Sends a course player's network requests to the study-portal API: study-record and check-in
 * uploads, course detail fetches, progress uploads, comment list, add and delete calls, and a
 * single-login check. Each method builds its form or JSON parameters and puts the current user's
 * sign into an ASPXAUTH header. It then fires an asynchronous request and returns at once, so
 * results reach the caller only through the callback interface it supplied. Replies are read
 * mostly through their "Type" field, where "1" means success and "401" a rejected request. The
 * only state held here is the context; user identity comes from the User singleton on every call.
 */
package com.example.module_video.source;

import android.content.Context;
import android.util.Log;

import com.example.module.common.Constants;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module.common.utils.NetworkStatus;
import com.example.module_video.bean.CourseEvaInfo;
import com.example.module_video.bean.CourseEvaluateBean;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.bean.SimpleResult;
import com.example.module_video.bean.UpLoadCallInfo;
import com.example.module_video.listener.VideoDetailInterface;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailSource implements VideoDetailInterface {
    /**
     * Used only by postUserStudyData to query network status before sending.
     */
    Context context;

    public CourseDetailSource(Context context) {
        this.context=context;
    }

    /**
     * 上传学习记录
     */
    public void postUserStudyData(final String courseId, NodeBean node, final int ms, final UploadTimeNodeCallback callback) {
        // The signed value joins the private key, app id, current date-time, version, user id and
        // course id with "&" and passes the result to EncryptionUtils.encodeHmacSHA1.
        String jytoken = EncryptionUtils.encodeHmacSHA1(Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid + "&" + EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + courseId);
        // The token sent is the hex form of the signed value followed by the same fields (except
        // the private key), joined the same way.
        String token = EncryptionUtils.str2HexStr(jytoken + "&" + Constants.SignInfo.appid + "&" + EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + courseId);
        // Holds the serialized Data array so it can be returned to the failure callback. It stays
        // empty if building the JSON throws.
        String date = "";
        final JSONObject jsonObject = new JSONObject();
        try{
            JSONObject jsonnode=new JSONObject();
            jsonnode.put("NodeId", node.getNodeId());
            // Converts milliseconds to whole seconds by integer division. For example, 65432 ms is
            // sent as 65, and anything under 1000 ms is sent as 0.
            jsonnode.put("Time", ms / 1000);
            // Only a status of "C", in either case, is forwarded as is. Any other value, including
            // null, is sent as "S", because equalsIgnoreCase on a null argument returns false.
            if("C".equalsIgnoreCase(node.getStatus())){
                jsonnode.put("Status", node.getStatus());
            }else{
                jsonnode.put("Status", "S");
            }
            JSONArray jsonArray=new JSONArray();
            // The payload always carries a single node, placed at index 0.
            jsonArray.put(0,jsonnode);
            jsonObject.put("courseId", courseId);
            jsonObject.put("Data", jsonArray);
            jsonObject.put("jytoken", token);
            date=jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is sent only when the status value is above zero. Otherwise the failure
        // callback runs at once with the same course, node and array text.
        if(NetworkStatus.getNetWorkStatus(context)>0) {
            final String url = "https://www.study-portal.example/api/mobile/SyncUserStudyData";
            Map<String, String> map = new HashMap<>();
            map.put("ASPXAUTH", User.getInstance().getSign() + "");
            // The anonymous callback can only capture an effectively final local, and date is
            // reassigned above, so a final copy is taken here.
            final String finalDate = date;
            OkHttpUtil.getDefault(CourseDetailSource.this).doAsync(HttpInfo.Builder().setUrl(url).addParamJson(jsonObject.toString()).addHeads(map).setRequestType(1).build(), new Callback() {

                @Override
                public void onFailure(HttpInfo info) {
                    // On transport failure the caller gets back the course id, the node and the
                    // serialized array, so nothing about the record is lost.
                    callback.onUploadedFailure(courseId, node, finalDate);
                }

                @Override
                public void onSuccess(HttpInfo info) throws JSONException {
                    String result = info.getRetDetail();
                    JSONObject jsonObject = new JSONObject(result);
                    String type = jsonObject.optString("Type");
                    // A "401" Type and any Type other than "1" both end in onUploadedFailure. Only
                    // "1" counts as uploaded, and it carries no payload (null).
                    if ("401".equals(type)) {
                        callback.onUploadedFailure(courseId, node, finalDate);
                    } else {
                        if ("1".equals(jsonObject.optString("Type"))) {
                            callback.onUploaded(null);
                        } else {
                            callback.onUploadedFailure(courseId, node, finalDate);
                        }
                    }
                }
            });
        }else{
            callback.onUploadedFailure(courseId, node, date);
        }
    }


    /**
     * 上传打卡
     * @param timeNode
     * @param courseId
     * @param callback
     */
    @Override
    public void upLoadTimeNode(final String timeNode, final String courseId, final int ms, final UploadTimeNodeCallback callback) {
        // The sentinel "000000" returns without sending anything and without calling either
        // callback. timeNode must be non-null, or equals throws NullPointerException.
        if(timeNode.equals("000000")){
            return;
        }
        final String url = "https://www.study-portal.example/api/mobile/UploadTimeNode";
        Map<String, String> map2 = new HashMap<>();
        map2.put("TimeNode", timeNode);
        map2.put("CourseId", courseId);
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        // TimeNode and CourseId go as form parameters, not as a JSON body.
        OkHttpUtil.getDefault(CourseDetailSource.this).doAsync(HttpInfo.Builder().setUrl(url).addParams(map2).addHeads(map).setRequestType(1).build(), new Callback() {

            @Override
            public void onFailure(HttpInfo info) {
                String result = info.getRetDetail();
                Log.e("uploadTimeNode", result);
                // Transport failure reports the course id with a null node and an empty string,
                // unlike the 401 path, which passes ms as text.
                callback.onUploadedFailure(courseId, null, "");
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                if("1".equals(type)){
                    callback.onUploaded(null);
                }else if ("401".equals(type)) {
                    // For a 401 the elapsed milliseconds are returned as a string, for example ms
                    // 30000 becomes "30000".
                    callback.onUploadedFailure(courseId, null, ms + "");
                    Log.e("abcd", "uploadTimeNodeError---" + result);
                }
            }
        });
    }

    /**
     * 获取最新的章节列表
     * @param CourseId
     * @param callback
     */
    @Override
    public void getCourseList(final int CourseId, final LoadCoursesCallback callback) {
        final String url = "https://www.study-portal.example/api/mobile/GetCourseDetail?";
        Map<String, String> params=new HashMap<>();
        // The int course id is turned into text for the Id parameter, for example 12 becomes "12".
        params.put("Id",CourseId+"");
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(CourseDetailSource.this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {

            @Override
            public void onFailure(HttpInfo info) {
                // Transport failures pass the HTTP return code, while a 401 Type passes 401 parsed
                // from the Type string, so both kinds of error arrive through the same callback.
                callback.onCourseLoadError(info.getRetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String result= info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                if ("401".equals(type)) {
                    callback.onCourseLoadError(Integer.valueOf(type));
                } else{
                    // Any Type other than "401", including a missing one, is treated as success.
                    // getJSONObject then throws JSONException out of onSuccess if Data is absent.
                    JSONObject object=jsonObject.getJSONObject("Data");
                    // JsonUitl maps the Data object onto CourseInfo, and the cast is needed
                    // because stringToObject is used here without a typed result.
                    CourseInfo courseInfo=(CourseInfo) JsonUitl.stringToObject(object.toString(), CourseInfo.class);
                    callback.onCourseLoaded(courseInfo);
                }
                // Logs the raw reply only after the callback has run.
                Log.e("GetCourseDetail",result);
            }
        });
    }

    /**
     * 获取课程详情
     * @param CourseId
     * @param coursesCallback
     */
    @Override
    public void getCourseDetail(final String CourseId, final GetCoursesDetailCallback coursesCallback) {
        final String url = "https://www.study-portal.example/api/mobile/GetCourseDetail?";
        Map<String, String> params=new HashMap<>();
        // CourseId is already a String, so the appended "" only turns a null id into the text
        // "null".
        params.put("Id",CourseId+"");
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(CourseDetailSource.this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {

            @Override
            public void onFailure(HttpInfo info) {
                Log.e("getCourseDetail",info.getRetDetail());
                coursesCallback.onGetCoursesDetailError();
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                Log.e("getCourseDetail",info.getRetDetail());
                String result= info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                // optInt yields 0 when Type is missing or not numeric, so such replies take the
                // fail branch with type 0.
                int type = jsonObject.optInt("Type");
                if(type==1) {
                    JSONObject object = jsonObject.getJSONObject("Data");
                    CourseInfo courseInfo = (CourseInfo) JsonUitl.stringToObject(object.toString(), CourseInfo.class);
                    coursesCallback.onGetCoursesDetailSuccess(courseInfo);
                }else{
                    // The server's Message is passed along, or an empty string when it is absent.
                    coursesCallback.onGetCoursesDetailFail(type,jsonObject.optString("Message"));
                }
            }
        });
    }

    /**
     * 新版上传进度
     * @param json
     * @param callback
     */
    @Override
    public void commonUploadProgress(String json, final CommonUploadProgressCallback callback) {
        // Same endpoint as upNewPlayTime, but this method reports only success or failure and does
        // not parse the reply's Data.
        final String url = "https://www.study-portal.example/api/appplay/UploadCourseProcess";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        // The caller's JSON string is sent unchanged as the body. No signing is added here, only
        // the ASPXAUTH header.
        OkHttpUtil.getDefault(CourseDetailSource.this).doAsync(HttpInfo.Builder().setUrl(url).addParamJson(json).addHeads(map).setRequestType(1).build(), new Callback() {

                @Override
                public void onFailure(HttpInfo info) {
                    callback.onUploadedError();
                }

                @Override
                public void onSuccess(HttpInfo info) throws JSONException {
                    String result = info.getRetDetail();
                    JSONObject jsonObject = new JSONObject(result);
                    // A Type of 1 is success. Any other value, including 0 when the field is
                    // missing, goes to onUploadedFailure with the server message.
                    int type = jsonObject.optInt("Type");
                    if (type == 1) {
                        callback.onUploadedSuccess();
                    } else {
                        callback.onUploadedFailure(type, jsonObject.optString("Message"));
                    }
                }
            });
    }

    /**
     * 获取评价列表
     * @param courseId
     * @param Keyword
     * @param Page
     * @param Rows
     * @param callback
     */
    @Override
    public void getEvaluateList(int courseId, String Keyword, final int Page, int Rows, final LoadEvaluateCallback callback) {
        final String url= "https://www.study-portal.example/api/mobile/getCourseCommentList";
        Map<String, String> map2 = new HashMap<>();
        // Page and Rows are sent as decimal text, for example page 2 with 10 rows gives "2" and
        // "10". Their meaning is left to the server.
        map2.put("courseId", courseId + "");
        map2.put("Keyword", Keyword);
        map2.put("Page", Page + "");
        map2.put("Rows", Rows + "");
        final Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.getDefault(CourseDetailSource.this).doAsync(HttpInfo.Builder().setUrl(url).addParams(map2).addHeads(map).setRequestType(1).build(), new Callback() {

            @Override
            public void onFailure(HttpInfo info) {
                String result = info.getRetDetail();
                Log.e("getCourseDetailList", result);
                // Transport failures use code 0, which keeps them apart from the 401 code used
                // below.
                callback.onGetEvaluateListFailure(0);
            }
            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                String type=jsonObject.optString("Type");
                if ("401".equals(type)) {
                    callback.onGetEvaluateListFailure(401);
                    return;
                }
                // A non-401 reply is expected to hold a Data object with a List array. Its
                // elements are mapped one by one to CourseEvaluateBean.
                JSONObject Data=jsonObject.getJSONObject("Data");
                JSONArray jsonArray=Data.optJSONArray("List");
                List<CourseEvaluateBean> list=JsonUitl.stringToList(jsonArray.toString(), CourseEvaluateBean.class);
                callback.onGetEvaluateList(list);
            }
        });
    }

    /**
     * 评价添加评论
     * @param CourseId
     * @param Content
     * @param Score
     * @param callback
     */
    @Override
    public void addCourseComment(String CourseId, String Content, String Score, final AddCourseCommentCallback callback) {
        final String url="https://www.study-portal.example/api/mobile/AddCourseComment";
        Map<String, String> map2 = new HashMap<>();
        // Lower-case form keys are used here, unlike the capitalised keys in the delete and
        // check-in requests.
        map2.put("courseId", CourseId);
        map2.put("content", Content);
        map2.put("score", Score + "");
        final Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.getDefault(CourseDetailSource.this).doAsync(HttpInfo.Builder().setUrl(url).addParams(map2).addHeads(map).setRequestType(1).build(), new Callback() {

            @Override
            public void onFailure(HttpInfo info) {
                // Transport failures report the HTTP return code through a separate error
                // callback, so the caller can tell them apart from a server refusal.
                callback.onAddcommentError(info.getRetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                Gson gson = new Gson();
                // The whole reply is mapped with Gson onto SimpleResult. The JSONObject round trip
                // also makes a reply that is not JSON throw JSONException before Gson runs.
                SimpleResult simpleResult = gson.fromJson(jsonObject.toString(), SimpleResult.class);
                // Type 0 gives failure with the server message, and Type 1 gives success.
                if(simpleResult.getType()==0) {
                    callback.onAddcommentFailure(simpleResult.getMessage());
                }else if (simpleResult.getType()==1){
                    callback.onAddCommentSuccess();
                }
            }
        });
    }

    /**
     * 删除评论
     * @param comdId
     * @param pos
     * @param callback
     */
    @Override
    public void deleteCourseComment(final String comdId, final int pos, final DeleteCourseCommentCallback callback) {

        final String url="https://www.study-portal.example/api/mobile/DelCourseComment";
        Map<String, String> map2 = new HashMap<>();
        map2.put("CommentId", comdId);
        final Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        // Uses the builder-built client with doPostAsync rather than getDefault with request type
        // 1, the same style as the course detail calls.
        OkHttpUtil.Builder().build(CourseDetailSource.this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(map2).addHeads(map).build(), new Callback() {

            @Override
            public void onFailure(HttpInfo info) {
                Log.e("deleteCommentIdRequest",info.getRetDetail());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                Log.e("deleteCommentIdRequest",info.getRetDetail());
                JSONObject jsonObject=new JSONObject(info.getRetDetail());
                // getInt throws JSONException when Type is missing or not numeric, so that case
                // reaches neither delete callback.
                int Type=jsonObject.getInt("Type");
                if(Type==1) {
                    // pos is not sent to the server. It is only handed back on success, so the
                    // caller knows which list entry the deleted comment belongs to.
                    callback.onDeleteCommentSuccess(pos);
                } else{
                    // Every non-1 Type produces the same fixed failure message, and the server's
                    // own Message is not used.
                    callback.onDeletecommentFailure("删除失败");
                }

            }
        });
    }

    /**
     * 验证单账号
     * @param mac
     * @param callback
     */
    @Override
    public void CheckLoginStatus(String mac, final CheckLoginStatusCallback callback) {
        final String url="https://www.study-portal.example/api/mobile/CheckLoginStatus?";
        Map<String, String> map2 = new HashMap<>();
        // The mac value is sent as the Mac form parameter, and the server decides from it whether
        // this session is still the active one.
        map2.put("Mac", mac);
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.getDefault(CourseDetailSource.this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(map2).addHeads(map).setRequestType(1).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) {

            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                Gson gson = new Gson();
                SimpleResult simpleResult = gson.fromJson(jsonObject.toString(), SimpleResult.class);
                if (simpleResult.getType() == 1) {
                    // Data is re-parsed from its string form because SimpleResult exposes it as a
                    // generic value. getString throws if OnlineFlag is absent.
                    JSONObject data = new JSONObject(simpleResult.getData().toString());
                    String status = data.getString("OnlineFlag");
                    // Only the text "false", in any case, triggers onLoginOut. A true flag or a
                    // non-1 Type leaves the session untouched and calls nothing.
                    if ("false".equalsIgnoreCase(status)) {
                        callback.onLoginOut();
                    }
                }
            }
        });
    }

    /**
     * 上传进度 最新版
     * @param jsonObject
     * @param callback
     */
    @Override
    public void upNewPlayTime(String jsonObject, final UploadTimeNodeCallback callback) {
        final String url="https://www.study-portal.example/api/appplay/UploadCourseProcess";
        final Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        // The prepared JSON string is posted as the body with the ASPXAUTH header, the same
        // request shape as commonUploadProgress.
        OkHttpUtil.getDefault(CourseDetailSource.this).doAsync(HttpInfo.Builder().setUrl(url).addParamJson(jsonObject).addHeads(map).setRequestType(1).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                String result = info.getRetDetail();
                // Failures carry an empty course id, a null node and an empty string, since this
                // call knows neither the course nor the node.
                callback.onUploadedFailure("", null, "");
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                if ("1".equals(type)) {
                    // On success the Data object is mapped to UpLoadCallInfo and handed to
                    // onUploaded. This is the only upload path here that passes a non-null result.
                    JSONObject jsonObject2 = jsonObject.getJSONObject("Data");
                    UpLoadCallInfo upLoadCallInfo = (UpLoadCallInfo) JsonUitl.stringToObject(jsonObject2.toString(), UpLoadCallInfo.class);
                    callback.onUploaded(upLoadCallInfo);
                } else if ("401".equals(type)) {
                    callback.onUploadedFailure("", null, "");
                }
            }
        });
    }

    /**
     * 获取评价列表 最新版
     * @param courseId
     * @param Keyword
     * @param Page
     * @param Rows
     * @param callback
     */
    @Override
    public void getEvaluateInfoList(int courseId, String Keyword, final int Page, int Rows, final LoadEvaluateInfoCallback callback) {
        // Same endpoint and parameters as getEvaluateList. Only the parsing of the reply differs.
        final String url= "https://www.study-portal.example/api/mobile/getCourseCommentList";
        Map<String, String> map2 = new HashMap<>();
        map2.put("courseId", courseId + "");
        map2.put("Keyword", Keyword);
        map2.put("Page", Page + "");
        map2.put("Rows", Rows + "");
        final Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.getDefault(CourseDetailSource.this).doAsync(HttpInfo.Builder().setUrl(url).addParams(map2).addHeads(map).setRequestType(1).build(), new Callback() {

            @Override
            public void onFailure(HttpInfo info) {
                String result = info.getRetDetail();
                Log.e("getCourseDetailList", result);
                // Failure codes match getEvaluateList: 0 for transport errors and 401 for a
                // rejected sign.
                callback.onGetEvaluateListFailure(0);
            }
            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                String type=jsonObject.optString("Type");
                if ("401".equals(type)) {
                    callback.onGetEvaluateListFailure(401);
                    return;
                }
                JSONObject Data=jsonObject.getJSONObject("Data");

                // Unlike getEvaluateList, the whole Data object is mapped to CourseEvaInfo rather
                // than only its List array, so whatever other fields CourseEvaInfo declares are
                // kept alongside the entries.
                CourseEvaInfo courseEvaInfo = (CourseEvaInfo) JsonUitl.stringToObject(Data.toString(), CourseEvaInfo.class);
                callback.onGetEvaluateList(courseEvaInfo);
            }
        });
    }

}
