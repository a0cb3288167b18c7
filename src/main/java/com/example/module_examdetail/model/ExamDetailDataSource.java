/*
 * Implements ExamDataSource over the server's HTTP API. requestExam posts the exam id and converts
 * the returned themes into AnSwerInfo questions plus a ticket; submitExam posts the answers with a
 * signed token and a ticket, and maps the reply to an ExamResultBean. Both send the user's sign
 * from User as the ASPXAUTH header, post through OkHttpUtil's async call and report only through
 * the callbacks. Type 1 in a reply means success, any other Type goes to the failure callback with
 * Message, and transport failures go to the error callback.
 */
package com.example.module_examdetail.model;

import android.util.Log;

import com.example.module.common.Constants;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.AnswerItem;
import com.example.module_examdetail.bean.ItemInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.bean.ThemeInfo;
import com.example.module_examdetail.bean.examresult.ExamResultBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamDetailDataSource implements ExamDataSource {
    @Override
    public void requestExam(String examID, ExamCallback callback) {
        String url = "https://www.exam-portal.example/api/mobile/GetExam?";

        Map<String, String> heads_sign = new HashMap<>();
        String cookieValue = User.getInstance().getSign();
        // Appending an empty string turns a null sign into the text null instead of throwing.
        heads_sign.put("ASPXAUTH", cookieValue + "");

        Map<String, String> params = new HashMap<>();
        // The exam is identified by the Id form parameter here, while the rank request uses ExamId
        // and the assessment request uses AssessmentId.
        params.put("Id", examID);

        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl(url)
                        .addHeads(heads_sign)
                        .addParams(params)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("==============info", info.getRetDetail());
                        String result = info.getRetDetail();
                        // org.json getters throw JSONException when a key is missing or has the
                        // wrong type, so a reply without Type or Message leaves onSuccess by
                        // exception before any callback method is called.
                        JSONObject jsonObject = new JSONObject(result);
                        int type = jsonObject.getInt("Type");
                        String message = jsonObject.getString("Message");
                        // Type 1 is the only value treated as success; for example a Type of 0 or
                        // 2 is passed to onGetExamFailure unchanged along with Message.
                        if (type != 1) {
                            callback.onGetExamFailure(type, message);
                        } else {
                            JSONObject object = jsonObject.getJSONObject("Data");
                            String ticket = object.getString("Ticket");
                            // Two passes follow: the JSON themes are first copied into ThemeInfo
                            // and ItemInfo objects, then those are mapped to the AnSwerInfo and
                            // AnswerItem objects the callback receives.
                            JSONArray jsonArray = object.getJSONArray("ThemeInfoList");
                            List<ThemeInfo> themeInfoList = new ArrayList<>();
                            List<AnSwerInfo> dataItems = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objectChild = jsonArray.getJSONObject(i);
                                // ThemeScore must be present and numeric for parsing to succeed,
                                // yet it is not carried over into AnSwerInfo.
                                ThemeInfo themeInfo = new ThemeInfo(objectChild.getInt("ThemeId"),
                                        objectChild.getString("ThemeTitle"),
                                        objectChild.getString("ThemeType"),
                                        objectChild.getDouble("ThemeScore"));
                                JSONArray jsonArrayChild = objectChild.getJSONArray("ItemInfo");
                                List<ItemInfo> itemInfoList = new ArrayList<>();
                                for (int j = 0; j < jsonArrayChild.length(); j++) {
                                    JSONObject objectChildTwo = jsonArrayChild.getJSONObject(j);
                                    ItemInfo itemInfo = new ItemInfo(objectChildTwo.getString("ThemeItemFlag")
                                            , objectChildTwo.getString("ThemeItemTitle"));
                                    itemInfoList.add(itemInfo);
                                }
                                themeInfo.setItemInfoList(itemInfoList);
                                themeInfoList.add(themeInfo);
                            }
                            // With an empty ThemeInfoList, dataItems stays empty and
                            // onGetExamSuccess is still called with the empty list and the ticket.
                            if (themeInfoList.size() > 0) {
                                for (ThemeInfo themeInfo : themeInfoList) {
                                    AnSwerInfo ansInfo = new AnSwerInfo();
                                    // The integer ThemeId becomes the question id as a decimal
                                    // string, for example 42 becomes "42".
                                    ansInfo.setQuestionId(String.valueOf(themeInfo.getThemeId()));
                                    ansInfo.setQuestionName(themeInfo.getThemeTitle());
                                    ansInfo.setQuestionType(themeInfo.getThemeType());
                                    List<AnswerItem> answerItemList = new ArrayList<>();
                                    for (ItemInfo themeInfoItem : themeInfo.getItemInfoList()) {
                                        AnswerItem answerItem = new AnswerItem();
                                        answerItem.setThemeItemFlag(themeInfoItem.getThemeItemFlag());
                                        answerItem.setThemeItemTitle(themeInfoItem.getThemeItemTitle());
                                        answerItemList.add(answerItem);
                                    }
                                    ansInfo.setAnswerItemList(answerItemList);
                                    dataItems.add(ansInfo);
                                }
                            }
                            callback.onGetExamSuccess(dataItems, ticket);

                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callback.onGetExamError(info.getRetDetail());
                        Log.e("info", info.getRetDetail());
                    }
                });
    }

    @Override
    public void submitExam(List<SaveQuestionInfo> saveQuestionInfoList, String ExamID, String ticket, SubmitExamCallback callback) throws JSONException {
        // HMAC-signed request token, sent hex-encoded as "jytoken"
        String encodeStr = Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid + "&"
                + EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version + "&" + ExamID + "&" + User.getInstance().getUserId();
        // The signed string joins the private key, app id, current time, version, exam id and user
        // id with & in that fixed order.
        String signStr = EncryptionUtils.encodeHmacSHA1(encodeStr);
        // The token text repeats the same fields in the same order, with the signature in the
        // private key's place, so the key itself is not part of what is sent.
        String str = signStr + "&" + Constants.SignInfo.appid + "&"
                + EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version + "&" + ExamID + "&" + User.getInstance().getUserId();
        String jytoken = EncryptionUtils.str2HexStr(str);

        String url = "https://www.exam-portal.example/api/mobile/UpdateUserExam?";

        Map<String, String> heads_sign = new HashMap<>();
        heads_sign.put("ASPXAUTH", "" + User.getInstance().getSign());

        JSONObject json = new JSONObject();
        json.put("ExamId", ExamID);
        json.put("jytoken", jytoken);
        // Sent as given; within this class, requestExam's success callback is where a ticket is
        // produced.
        json.put("Ticket", ticket);
        JSONArray ja = new JSONArray();
        // Entries keep the list order, so index i of the list becomes index i of the Data array;
        // an empty list sends an empty Data array.
        for (int i = 0; i < saveQuestionInfoList.size(); i++) {
            JSONObject result = new JSONObject();
            SaveQuestionInfo saveQuestionInfo = saveQuestionInfoList.get(i);
            result.put("QuestionId", saveQuestionInfo.getQuestionId());
            result.put("Content", saveQuestionInfo.getQuestionContent());
            // selected options are sent in sorted order
            char[] values = saveQuestionInfo.getQuestionSelect().toCharArray();
            // Sorting the selected option letters makes the answer independent of selection order,
            // for example "CA" is sent as "AC"; a null selection throws NullPointerException at
            // toCharArray.
            Arrays.sort(values);
            result.put("Answer", new String(values));
            ja.put(i, result);
        }
        json.put("Data", ja);
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl(url)
                        .addHeads(heads_sign)
                        .addParamJson(json.toString())
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("info", info.getRetDetail());
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        int type = jsonObject.getInt("Type");
                        String message = jsonObject.getString("Message");
                        // Same rule as the fetch: only Type 1 counts as success.
                        if (type != 1) {
                            callback.onSubmitFailure(type, message);
                        } else {
                            JSONObject jsonObjectResult = new JSONObject(info.getRetDetail());
                            JSONObject childJson = jsonObjectResult.getJSONObject("Data");
                            // Only the Data object is mapped to ExamResultBean by JsonUitl; Type
                            // and Message are not part of the bean.
                            ExamResultBean resultInfo = JsonUitl.stringToObject(childJson.toString(), ExamResultBean.class);
                            callback.onSubmitExamSuccess(resultInfo);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // The error callback gets the raw detail text from HttpInfo, not a parsed
                        // message.
                        callback.onSubmitError(info.getRetDetail());
                    }
                });
    }
}
