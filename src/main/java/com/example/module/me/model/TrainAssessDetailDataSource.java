/*
 * Talks to the questionnaire endpoints: requestExam downloads an exam's questions and submitExam
 * uploads the chosen answers, both as asynchronous POSTs carrying the user's sign as the ASPXAUTH
 * header. Downloaded questions are parsed into ThemeInfo and ItemInfo objects first, then copied
 * into the AnSwerInfo and AnswerItem objects that the callback receives. Submission builds a JSON
 * body holding the exam id, a jytoken signed from the app's signing constants, the time and the
 * user id, and one entry per question. In both calls a Type of 1 is success, any other Type a
 * failure with its Message, and a transport failure an error.
 */
package com.example.module.me.model;

import android.util.Log;

import com.example.module.common.Constants;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.AnswerItem;
import com.example.module.me.bean.ItemInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module.me.bean.ThemeInfo;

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
    public void requestExam(String examID, final ExamCallback callback) {

        String url = "https://www.training-portal.example/api/mobile/GetQuestionNaireQuestions?";
        Map<String ,String> headParams = new HashMap<>();
        headParams.put("ASPXAUTH", User.getInstance().getSign()+"");
        Map<String ,String> params = new HashMap<>();
        params.put("Id", examID);

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(headParams).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                Log.e("info",info.getRetDetail());

                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                // getInt and getString throw JSONException when Type or Message is missing, unlike
                // the optInt used in RemoteMyCourseDataSource.
                int type = jsonObject.getInt("Type");
                String message = jsonObject.getString("Message");
                // Any Type other than 1, such as 0 or -1, is reported as a failure with the
                // server's type and message.
                if(type!=1){
                    callback.onGetExamFailure(type,message);
                }else{
                    JSONObject dataObject = jsonObject.getJSONObject("Data");
                    JSONArray jsonArray = dataObject.getJSONArray("List");
                    // Parsing runs in two passes: first each entry of Data.List becomes a
                    // ThemeInfo with its ItemInfo options, then each ThemeInfo is copied into an
                    // AnSwerInfo for the callback.
                    List<ThemeInfo> themeInfoList = new ArrayList<>();
                    List<AnSwerInfo> dataItems = new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++) {
                        JSONObject objectChild = jsonArray.getJSONObject(i);
                        // ThemeId, ThemeTitle and ThemeType are required and throw if absent,
                        // while ThemeScore is read with optDouble, which yields NaN when the key
                        // is missing.
                        ThemeInfo themeInfo = new ThemeInfo(objectChild.getInt("ThemeId"), objectChild.getString("ThemeTitle"), objectChild.getString("ThemeType"), objectChild.optDouble("ThemeScore"));
                        JSONArray jsonArrayChild = objectChild.getJSONArray("ItemInfo");
                        List<ItemInfo> itemInfoList = new ArrayList<>();
                        for(int j=0;j<jsonArrayChild.length();j++){
                            JSONObject objectChildTwo = jsonArrayChild.getJSONObject(j);
                            // Each option keeps its ThemeItemFlag and ThemeItemTitle, and both
                            // keys must be present.
                            ItemInfo itemInfo = new ItemInfo(objectChildTwo.getString("ThemeItemFlag"), objectChildTwo.getString("ThemeItemTitle"));
                            itemInfoList.add(itemInfo);
                        }
                        themeInfo.setItemInfoList(itemInfoList);
                        themeInfoList.add(themeInfo);
                    }
                    // With an empty List this loop is skipped, and onGetExamSuccess still runs
                    // with an empty list.
                    if( themeInfoList.size() > 0){
                        for (ThemeInfo themeInfo : themeInfoList){
                            // ThemeScore stays on ThemeInfo and is not copied into AnSwerInfo.
                            AnSwerInfo anSwerInfo = new AnSwerInfo();
                            // The numeric theme id becomes the question id string, so ThemeId 7
                            // becomes "7".
                            anSwerInfo.setQuestionId(String.valueOf(themeInfo.getThemeId()));
                            anSwerInfo.setQuestionName(themeInfo.getThemeTitle());
                            anSwerInfo.setQuestionType(themeInfo.getThemeType());
                            List<AnswerItem> answerItemList = new ArrayList<>();
                            for (ItemInfo themeInfoItem : themeInfo.getItemInfoList()){
                                AnswerItem answerItem = new AnswerItem();
                                answerItem.setThemeItemFlag(themeInfoItem.getThemeItemFlag());
                                answerItem.setThemeItemTitle(themeInfoItem.getThemeItemTitle());
                                answerItemList.add(answerItem);
                            }
                            anSwerInfo.setAnswerItemList(answerItemList);
                            dataItems.add(anSwerInfo);
                        }
                    }
                    callback.onGetExamSuccess(dataItems);
                }

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onGetExamError(info.getRetDetail());
            }
        });
    }

    @Override
    public void submitExam(List<SaveQuestionInfo> saveQuestionInfoList, String ExamID, final SubmitExamCallback callback) throws JSONException {

        // The sign is an HMAC-SHA1 over privateKey, appid, the current date-time, version, exam id
        // and user id, joined with "&". The private key is part of the hashed text but not of the
        // token.
        String sign = EncryptionUtils.encodeHmacSHA1(Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid +  "&" + EncryptionUtils.getSystemDateTime()
                + "&" +  Constants.SignInfo.version  + "&" +  ExamID  + "&" +  User.getInstance().getUserId());
        // The token repeats the same fields with the sign in place of the private key, as
        // sign&appid&time&version&examId&userId, then hex-encodes the whole string.
        String token = EncryptionUtils.str2HexStr(sign + "&" + Constants.SignInfo.appid + "&" + EncryptionUtils.getSystemDateTime() +
                "&" + Constants.SignInfo.version + "&" + ExamID + "&" + User.getInstance().getUserId());

        String url = "https://www.training-portal.example/api/mobile/InsertQuestionNaireResults?";

        Map<String ,String> headParams = new HashMap<>();
        headParams.put("ASPXAUTH", User.getInstance().getSign()+"");

        // The body holds ExamId, jytoken, and a Data array with one QuestionId, Content and Answer
        // object per saveQuestionInfoList entry, in list order.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ExamId",ExamID);
        jsonObject.put("jytoken",token);
        JSONArray jsonArray = new JSONArray();
        for(int i=0;i<saveQuestionInfoList.size();i++){
            JSONObject object3=new JSONObject();
            SaveQuestionInfo saveQuestionInfo = saveQuestionInfoList.get(i);
            object3.put("QuestionId",saveQuestionInfo.getQuestionId());
            object3.put("Content",saveQuestionInfo.getQuestionContent());
            // Selected options are sorted by character, so a choice picked as "CA" is sent as "AC"
            // whatever the pick order. getQuestionSelect must not return null.
            char[] ans = saveQuestionInfo.getQuestionSelect().toCharArray();
            Arrays.sort(ans);
            object3.put("Answer",new String(ans));
            jsonArray.put(i,object3);
        }
        jsonObject.put("Data",jsonArray);
        // The JSON goes out as the request body through addParamJson, not as form parameters.
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(headParams).addParamJson(jsonObject.toString()).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                Log.e("info",info.getRetDetail());

                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                int type = jsonObject.getInt("Type");
                String message = jsonObject.getString("Message");
                // Uses the same Type rule as requestExam.
                if(type!=1){
                    callback.onSubmitFailure(type,message);
                }else{
                    callback.onSubmitExamSuccess();
                }

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onSubmitError(info.getRetDetail());
            }
        });
    }
}
