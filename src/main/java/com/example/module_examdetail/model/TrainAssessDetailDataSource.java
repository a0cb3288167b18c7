/*
 * Implements TrainAssessDataSource against the server's assessment endpoints: requestExam posts
 * the training and assessment ids and converts the returned themes into AnSwerInfo questions, and
 * submitExam posts the answers with a signed token. Both send the user's sign as the ASPXAUTH
 * header, post asynchronously through OkHttpUtil and answer only through the callbacks. A reply
 * counts as success only when Type equals 1; other Types go to the failure callback with Message,
 * and transport errors go to the error callback. No ticket passes between fetch and submit here.
 */
package com.example.module_examdetail.model;

import android.util.Log;

import com.example.module.common.Constants;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.AnswerItem;
import com.example.module_examdetail.bean.ItemInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.bean.ThemeInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainAssessDetailDataSource implements TrainAssessDataSource {
    @Override
    public void requestExam(String TrainingId, String ExamID, ExamCallback callback) {
        String url = "https://www.exam-portal.example/api/mobile/GetAssessMent?";

        Map<String, String> heads_sign = new HashMap<>();
        // Concatenating with an empty string turns a null sign into the text null rather than
        // throwing.
        heads_sign.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> params = new HashMap<>();
        params.put("TrainingId", TrainingId);
        // The exam id is sent under the key AssessmentId here, while submitExam sends it as
        // ExamId.
        params.put("AssessmentId", ExamID);

        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl(url)
                        .addHeads(heads_sign)
                        .addParams(params)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("info", info.getRetDetail());
                        String result = info.getRetDetail();
                        // A missing or mistyped Type, Message, Data or theme field makes the
                        // org.json getter throw JSONException, which ends onSuccess before any
                        // callback method is called.
                        JSONObject jsonObject = new JSONObject(result);
                        int type = jsonObject.getInt("Type");
                        String message = jsonObject.getString("Message");
                        // For example a Type of 0 is handed to onGetExamFailure unchanged with the
                        // server's Message.
                        if (type != 1) {
                            callback.onGetExamFailure(type, message);
                        } else {
                            JSONObject object = jsonObject.getJSONObject("Data");
                            // Themes are first copied into ThemeInfo and ItemInfo objects, then
                            // mapped in a second pass to the AnSwerInfo and AnswerItem objects
                            // handed to the callback.
                            JSONArray jsonArray = object.getJSONArray("ThemeInfoList");
                            List<ThemeInfo> themeInfoList = new ArrayList<>();
                            List<AnSwerInfo> dataItems = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objectChild = jsonArray.getJSONObject(i);
                                // ThemeScore must be present and numeric for parsing to succeed,
                                // even though it is not copied to AnSwerInfo.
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
                            // With no themes, onGetExamSuccess is still called, with an empty
                            // list.
                            if (themeInfoList.size() > 0) {
                                for (ThemeInfo themeInfo : themeInfoList) {
                                    AnSwerInfo ansInfo = new AnSwerInfo();
                                    // The integer ThemeId becomes a decimal string question id,
                                    // for example 7 becomes "7".
                                    ansInfo.setQuestionId(String.valueOf(themeInfo.getThemeId()));
                                    ansInfo.setQuestionName(themeInfo.getThemeTitle());
                                    ansInfo.setQuestionType(themeInfo.getThemeType());
                                    List<AnswerItem> answerItemList = new ArrayList<>();
                                    // Options keep the order of the ItemInfo array in the reply.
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
                            callback.onGetExamSuccess(dataItems);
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
    public void submitExam(List<SaveQuestionInfo> saveQuestionInfoList, String ExamID, String TrainingId, SubmitExamCallback callback) throws JSONException {
        // HMAC-signed request token, sent hex-encoded as "jytoken"
        String encodeStr = Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid + "&"
                + EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version + "&" + ExamID + "&" + User.getInstance().getUserId();
        // The signed string joins the private key, app id, current time, version, exam id and user
        // id with & in that order; the training id is not part of it.
        String signStr = EncryptionUtils.encodeHmacSHA1(encodeStr);
        // The token text carries the same fields in the same order, with the signature where the
        // private key was, so the key itself is not included.
        String str = signStr + "&" + Constants.SignInfo.appid + "&"
                + EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version + "&" + ExamID + "&" + User.getInstance().getUserId();
        String jytoken = EncryptionUtils.str2HexStr(str);

        String url = "https://www.exam-portal.example/api/mobile/InsertTrainAccessQuestionResults?";

        Map<String, String> heads_sign = new HashMap<>();
        heads_sign.put("ASPXAUTH", "" + User.getInstance().getSign());

        JSONObject json = new JSONObject();
        json.put("TrainingId", TrainingId);
        json.put("ExamId", ExamID);
        json.put("jytoken", jytoken);
        JSONArray ja = new JSONArray();
        // Data entries follow the list order, and an empty list sends an empty Data array.
        for (int i = 0; i < saveQuestionInfoList.size(); i++) {
            JSONObject result = new JSONObject();
            SaveQuestionInfo saveQuestionInfo = saveQuestionInfoList.get(i);
            result.put("QuestionId", saveQuestionInfo.getQuestionId());
            result.put("Content", saveQuestionInfo.getQuestionContent());
            // selected options are sent in sorted order
            char[] values = saveQuestionInfo.getQuestionSelect().toCharArray();
            // Sorting the chosen option letters removes selection order, for example "DB" is sent
            // as "BD"; getQuestionSelect must not return null or toCharArray throws
            // NullPointerException.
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
                        // Only Type 1 is success; the Data of a successful reply is not read, and
                        // onSubmitExamSuccess takes no arguments.
                        if (type != 1) {
                            callback.onSubmitFailure(type, message);
                        } else {
                            callback.onSubmitExamSuccess();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Transport failures pass on only HttpInfo's raw detail text.
                        callback.onSubmitError(info.getRetDetail());
                    }
                });
    }
}
