/*
 * Wraps the training-class network endpoints. Each method builds a form-parameter map, adds an
 * ASPXAUTH header taken from the current User's sign, and posts the request asynchronously through
 * OkHttpUtil. Every response is read as a JSON envelope: Type 1 means success and the payload is
 * parsed; any other Type is passed to the error callback together with Message. Transport failures
 * always report code -1 with a fixed network-check message. Results arrive only through the
 * callbacks, the class keeps no state between calls, and requests are independent and may complete
 * in any order.
 */
package com.example.trainclass.source;

import android.util.Log;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.trainclass.bean.HomeWork;
import com.example.trainclass.bean.PxCourse;
import com.example.trainclass.bean.PxbInfo;
import com.example.trainclass.bean.SignData;
import com.example.trainclass.bean.SignInfo;
import com.example.trainclass.listener.PxbInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so one instance can serve any number of concurrent requests without interference.
 */
public class PxbDataSource implements PxbInterface {

    @Override
    public void getPxbDetailInfo(int pxbId, final LoadPxbDetailCallBack callBack) {
        String url = "http://www.training.example/api/mobile/GetTrainingDetail?";
        Map<String, String> params = new HashMap<>();
        // String concatenation turns the int into its decimal form, e.g. 42 becomes "42".
        params.put("Id", pxbId + "");
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" means a null sign is sent as the four-character text "null" rather
        // than being left out.
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) {
                                Log.e("getPxbDetailInfo", info.getRetDetail());
                                // -1 is the fixed code for transport-level failures; server-side
                                // rejections pass their own Type instead.
                                callBack.loadDetailsInfoError(-1, "请检查网络");
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                String result = info.getRetDetail();

                                JSONObject jsonObject = new JSONObject(result);
                                // optInt yields 0 when Type is absent or not numeric, so such a
                                // response takes the error branch with code 0.
                                int Type = jsonObject.optInt("Type");
                                // A missing Message becomes "", so error callbacks never receive a
                                // null message from this path.
                                String message = jsonObject.optString("Message", "");
                                if (Type == 1) {
                                    // Unlike optInt, getJSONObject and getJSONArray throw when the
                                    // key is absent or has the wrong type, so Data.Homework must
                                    // exist even when it is empty.
                                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("Homework");
                                    List<HomeWork> homeWorkList = JsonUitl.stringToList(jsonArray.toString(), HomeWork.class);
                                    Log.e("jsonArray", "" + homeWorkList.size());
                                    callBack.loadDetailsHomeWorkSuccess(homeWorkList);

                                    JSONObject object = jsonObject.getJSONObject("Data").getJSONObject("ClassInformation");
                                    // The cast assumes stringToObject builds an instance of the
                                    // class it is given; a mismatch would fail here at runtime.
                                    PxbInfo pxbInfo = (PxbInfo) JsonUitl.stringToObject(object.toString(), PxbInfo.class);
                                    callBack.loadDetailsInfoSuccess(pxbInfo);

                                    // Data is looked up again rather than reused; each lookup
                                    // reads the same parsed object, so this ordering has no side
                                    // effects.
                                    JSONArray objectClassCourse = jsonObject.getJSONObject("Data").getJSONArray("ClassCourse");
                                    List<PxCourse> pxCourseList = JsonUitl.stringToList(objectClassCourse.toString(), PxCourse.class);
                                    callBack.loadDetailsCourseSuccess(pxCourseList);
                                } else {
                                    callBack.loadDetailsInfoError(Type, message);
                                }
                            }
                        });

    }

    @Override
    public void getSignListInfo(int pxbId, boolean isToady, int page, int rows, final LoadSignInfoCallBack callBack) {
        String url = "http://www.training.example/api/mobile/GetClassUserSignList?";
        Map<String, String> params = new HashMap<>();
        params.put("TrainingId", pxbId + "");
        // A boolean concatenates to "true" or "false", which is the literal text the server
        // receives.
        params.put("TodayFlag", isToady + "");
        params.put("Page", page + "");
        params.put("Rows", rows + "");
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) {
                                callBack.loadSignInfoError(-1, "请检查网络");
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                int type = jsonObject.optInt("Type");
                                String message = jsonObject.optString("Message", "");
                                if (type == 1) {
                                    // The list is built completely before the callback runs. A
                                    // malformed entry anywhere throws and discards every record,
                                    // so callers never see a partial page.
                                    List<SignData> signDataList = new ArrayList<>();
                                    // Here Data itself is the array, unlike the detail and course
                                    // endpoints, where the list sits under a named key inside
                                    // Data.
                                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                    // An empty Data array skips the loop and delivers an empty
                                    // list as a success, not an error.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        SignData signData = new SignData();
                                        // getInt, getBoolean and getString all throw when a field
                                        // is missing, so each record must carry TrainingId,
                                        // OpenFlag and SignInDate.
                                        signData.setTrainingId(object.getInt("TrainingId"));
                                        signData.setOpenFlag(object.getBoolean("OpenFlag"));
                                        signData.setSignInDate(object.getString("SignInDate"));

                                        // The four blocks that follow share one shape. Each period
                                        // object (AmSignIn, AmSignOut, PmSignIn, PmSignOut) must
                                        // contain BeginTime, EndTime, SignFlag and SignType, and
                                        // each becomes its own SignInfo.
                                        JSONObject aminObj = object.getJSONObject("AmSignIn");
                                        SignInfo signInfoAmIn = new SignInfo();
                                        signInfoAmIn.setBeginTime(aminObj.getString("BeginTime"));
                                        signInfoAmIn.setEndTime(aminObj.getString("EndTime"));
                                        signInfoAmIn.setSignFlag(aminObj.getString("SignFlag"));
                                        // The JSON key SignType is stored through setSignTyp.
                                        signInfoAmIn.setSignTyp(aminObj.getString("SignType"));
                                        signData.setAmSignIn(signInfoAmIn);

                                        JSONObject amoutObj = object.getJSONObject("AmSignOut");
                                        SignInfo signInfoAmOut = new SignInfo();
                                        signInfoAmOut.setBeginTime(amoutObj.getString("BeginTime"));
                                        signInfoAmOut.setEndTime(amoutObj.getString("EndTime"));
                                        signInfoAmOut.setSignFlag(amoutObj.getString("SignFlag"));
                                        signInfoAmOut.setSignTyp(amoutObj.getString("SignType"));
                                        signData.setAmSignOut(signInfoAmOut);

                                        JSONObject pminObj = object.getJSONObject("PmSignIn");
                                        SignInfo signInfoPmIn = new SignInfo();
                                        signInfoPmIn.setBeginTime(pminObj.getString("BeginTime"));
                                        signInfoPmIn.setEndTime(pminObj.getString("EndTime"));
                                        signInfoPmIn.setSignFlag(pminObj.getString("SignFlag"));
                                        signInfoPmIn.setSignTyp(pminObj.getString("SignType"));
                                        signData.setPmSignIn(signInfoPmIn);

                                        JSONObject pmoutObj = object.getJSONObject("PmSignOut");
                                        SignInfo signInfoPmOut = new SignInfo();
                                        signInfoPmOut.setBeginTime(pmoutObj.getString("BeginTime"));
                                        signInfoPmOut.setEndTime(pmoutObj.getString("EndTime"));
                                        signInfoPmOut.setSignFlag(pmoutObj.getString("SignFlag"));
                                        signInfoPmOut.setSignTyp(pmoutObj.getString("SignType"));
                                        signData.setPmSignOut(signInfoPmOut);

                                        // Records keep the server's array order, so any sorting is
                                        // left to the caller.
                                        signDataList.add(signData);
                                    }
                                    callBack.loadSignInfoSuccess(signDataList);
                                } else {
                                    callBack.loadSignInfoError(type, message);
                                }
                            }
                        });
    }

    @Override
    public void onStudentUp(int pxbId, final OnStudentUpCallBack callBack) {
        String url = "http://www.training.example/api/mobile/UpdateTrainingStudentup?";
        Map<String, String> params = new HashMap<>();
        params.put("Id", pxbId + "");
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) {
                                callBack.onStudentUpError(-1, "请检查网络");
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                String result = info.getRetDetail();

                                JSONObject jsonObject = new JSONObject(result);
                                int Type = jsonObject.optInt("Type");
                                String message = jsonObject.optString("Message", "");
                                if (Type == 1) {
                                    // Message may be "" when the server sends none, because of the
                                    // optString default.
                                    callBack.onStudentUpSuccess(message);
                                } else {
                                    callBack.onStudentUpError(Type, message);
                                }
                            }
                        });
    }

    @Override
    public void onStudentDown(int pxbId, final OnStudentDownCallBack callBack) {
        String url = "http://www.training.example/api/mobile/UpdateTrainingStudentdown?";
        Map<String, String> params = new HashMap<>();
        params.put("Id", pxbId + "");
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) {
                                callBack.onStudentDownError(-1, "请检查网络");
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                String result = info.getRetDetail();

                                JSONObject jsonObject = new JSONObject(result);
                                int Type = jsonObject.optInt("Type");
                                String message = jsonObject.optString("Message", "");
                                if (Type == 1) {
                                    // Only the error path carries a message; success is reported
                                    // with no arguments.
                                    callBack.onStudentDownSuccess();
                                } else {
                                    callBack.onStudentDownError(Type, message);
                                }
                            }
                        });
    }

    @Override
    public void onSign(int pxbId, String signType, double longitude, double latitude, String address, final OnSignCallBack callBack) {
        String url = "http://www.training.example/api/mobile/TrainingSignIn?";
        Map<String, String> params = new HashMap<>();
        params.put("TrainingId", pxbId + "");
        params.put("SignType", signType);
        // Doubles concatenate through Double.toString, e.g. 116.39 becomes "116.39". Magnitudes
        // below 0.001 switch to exponent form such as "1.0E-4".
        params.put("Longitude", longitude + "");
        params.put("Latitude", latitude + "");
        params.put("Position", address);
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) {
                                callBack.onSignError(-1, "请检查网络");
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                String result = info.getRetDetail();

                                JSONObject jsonObject = new JSONObject(result);
                                int Type = jsonObject.optInt("Type");
                                String message = jsonObject.optString("Message", "");
                                if (Type == 1) {
                                    // The server's Message is forwarded on success, so the caller
                                    // can show it directly.
                                    callBack.onSignSuccess(message);
                                } else {
                                    callBack.onSignError(Type, message);
                                }
                            }
                        });
    }

    @Override
    public void getPxbCourseList(int trainingId, int page, int rows, final GetPxbCourseListCallBack callBack) {
        String url = "http://www.training.example/api/mobile/GetClassCourseInfoList?";
        Map<String, String> params = new HashMap<>();
        params.put("TrainingId", trainingId + "");
        params.put("Page", page + "");
        params.put("Rows", rows + "");
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) {
                                // The failure body is logged before the generic -1 error is
                                // reported.
                                Log.e("getPxbCourseList", info.getRetDetail());
                                callBack.loadCourseListError(-1, "请检查网络");
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                String result = info.getRetDetail();
                                // Logs the full response body on every successful call, before
                                // parsing.
                                Log.e("getPxbCourseList", info.getRetDetail());
                                JSONObject jsonObject = new JSONObject(result);
                                int Type = jsonObject.optInt("Type");
                                String message = jsonObject.optString("Message", "");
                                if (Type == 1) {
                                    // The courses sit under Data.List. A missing Data or List
                                    // throws before the callback, so neither success nor error is
                                    // reported.
                                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                                    // Each array element is mapped to CourseInfoBean by JsonUitl,
                                    // not field by field as in the sign list.
                                    List<CourseInfoBean> courseInfoList = JsonUitl.stringToList(jsonArray.toString(), CourseInfoBean.class);
                                    callBack.loadCourseListSuccess(courseInfoList);
                                } else {
                                    callBack.loadCourseListError(Type, message);
                                }
                            }
                        });
    }
}
