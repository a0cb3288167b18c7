/*
 * Builds read-only review pages for classroom questions. Each page is inflated fresh and shows the
 * question with its type label, the correct answer beside the user's stored selection, and the
 * analysis text. Types "3" and "4" stop after the title. Other types get option rows from
 * addCheckBox, with the correct ones highlighted. questionsBeans and questionInfos are read at the
 * same position, so questionInfos needs at least as many entries as there are questions.
 */
package com.example.module_examdetail.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.module_examdetail.R;
import com.example.module_examdetail.activity.InterClassAnswerActivity;
import com.example.module_examdetail.bean.QuestionsBean;
import com.example.module_examdetail.bean.SaveQuestionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂答案回顾部分适配器
 */
public class InterClassAnswerAdapter extends PagerAdapter {
    /**
     * Host activity, used here for resources and for creating views.
     */
    InterClassAnswerActivity mContext;
    public List<QuestionsBean> questionsBeans;//题库
    /**
     * Options of the last page whose options were built; each such page overwrites it.
     */
    public List<QuestionsBean.ItemInfoBean> itemInfoBeans;
    public List<SaveQuestionInfo> questionInfos;
    View convertView;
    private LayoutInflater layoutInflater;

    public class ViewHolder {
        TextView question;
        TextView userAnswer;
        TextView tv_exam_describetitle;
        LinearLayout ll_exam_radioLayout;
    }


    /**
     * Keeps the given lists; getCount follows the question list alone.
     */
    public InterClassAnswerAdapter(InterClassAnswerActivity mContext, List<QuestionsBean> dataItems, List<SaveQuestionInfo> questionInfos) {
        this.mContext = mContext;
        this.questionsBeans = dataItems;
        this.questionInfos = questionInfos;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return questionsBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewHolder holder = new ViewHolder();
        // Each call inflates a new page, so nothing carries over between two instantiations of the
        // same position.
        convertView = layoutInflater.inflate(R.layout.viewpager_answer_item, null);

        holder.question = (TextView) convertView.findViewById(R.id.tv_exam_questiontitle);
        holder.userAnswer = (TextView) convertView.findViewById(R.id.tv_exam_userAnswer);
        holder.tv_exam_describetitle = (TextView) convertView.findViewById(R.id.tv_exam_describetitle);
        holder.ll_exam_radioLayout = (LinearLayout) convertView.findViewById(R.id.ll_exam_radioLayout);
        // The stored selection is shown as saved, e.g. correct answer "AC" and selection "A" show
        // as two lines, "AC" then "A".
        holder.userAnswer.setText("正确答案：" + questionsBeans.get(position).getAnswer() + "\n您的答案：" + questionInfos.get(position).getQuestionSelect());
        holder.tv_exam_describetitle.setText("【答案解析】" + questionsBeans.get(position).getAnalysis());
        /*初始化数据*/
        if (questionsBeans.get(position).getThemeType().equals("1")) {
            holder.question.setText("【单选题】   " + questionsBeans.get(position).getThemeTitle());
        } else if (questionsBeans.get(position).getThemeType().equals("2")) {
            holder.question.setText("【多选题】   " + questionsBeans.get(position).getThemeTitle());
        } else if (questionsBeans.get(position).getThemeType().equals("0")) {
            holder.question.setText("【判断题】   " + questionsBeans.get(position).getThemeTitle());
        } else if (questionsBeans.get(position).getThemeType().equals("3")) {
            holder.question.setText("【意见题】   " + questionsBeans.get(position).getThemeTitle());
            // Colours the five-character bracketed label at the start of the title.
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder builder1 = new SpannableStringBuilder(holder.question.getText().toString());
            builder1.setSpan(blueSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.question.setText(builder1);
            // Opinion questions return here with no options shown.
            container.addView(convertView);
            return convertView;
        } else if (questionsBeans.get(position).getThemeType().equals("4")) {
            new ArrayList<>();
            String title = questionsBeans.get(position).getThemeTitle().replace("[@]", "____");
            holder.question.setText("[填空题]   " + title);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder builder1 = new SpannableStringBuilder(holder.question.getText().toString());
            builder1.setSpan(blueSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.question.setText(builder1);
            // Fill-in questions show the blank layout with its content text hidden, and no
            // options.
            View questionView = View.inflate(mContext, R.layout.item_exam_fillblack, null);
            TextView tv_content = questionView.findViewById(R.id.tv_content);
            tv_content.setVisibility(View.GONE);
            holder.ll_exam_radioLayout.addView(questionView);
            container.addView(convertView);
            return convertView;
        }
        // Remaining types get the same label colouring before their options are built.
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
        SpannableStringBuilder builder1 = new SpannableStringBuilder(holder.question.getText().toString());
        builder1.setSpan(blueSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.question.setText(builder1);
        //进行checkbox数据初始化操作
        itemInfoBeans = questionsBeans.get(position).getItemInfo();
        String[] answerItemArrs = new String[itemInfoBeans.size()];
        for (int i = 0; i < itemInfoBeans.size(); i++) {
            answerItemArrs[i] = "   " + itemInfoBeans.get(i).getThemeItemFlag() + ":  " + itemInfoBeans.get(i).getThemeItemTitle();
        }
        //动态添加checkbox
        addCheckBox(holder.ll_exam_radioLayout, answerItemArrs, position);

        container.addView(convertView);
        return convertView;
    }

    /**
     * 根据答案传入的数组进行checkbox的添加
     */
    public void addCheckBox(LinearLayout linearLayout, String[] strings, final int position) {
        // Builds one CheckBox per option string with no listener; it is used only to show which
        // options are correct.
        final LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(15, 15, 15, 15);
        final CheckBox[] newCB = new CheckBox[strings.length];//创建多个checkbox对象，有几个答案添加几个

        for (int i = 0; i < strings.length; i++) {
            newCB[i] = new CheckBox(mContext);
            newCB[i].setText(strings[i]);
            newCB[i].setTextSize(16);
            newCB[i].setLayoutParams(layoutParams);
            newCB[i].setButtonDrawable(null);
            newCB[i].setTextColor(mContext.getResources().getColor(R.color.black));//默认字体颜色
            newCB[i].setBackground(mContext.getResources().getDrawable(R.drawable.checkbox_unselect));
            //根据题目类型及答案展示正确答案
            if (!questionsBeans.get(position).getThemeType().equals("1") && !questionsBeans.get(position).getThemeType().equals("0")) {
                // For types other than "1" and "0", each character of the answer is a separate
                // correct flag. An option is highlighted when its flag, at index 3 after the three
                // leading spaces, matches any of them, so answer "AC" highlights A and C.
                char[] correctAnswers = questionsBeans.get(position).getAnswer().toCharArray();
                for (int m = 0; m < correctAnswers.length; m++) {
                    if (strings[i].substring(3, 4).equals(String.valueOf(correctAnswers[m]))) {
                        newCB[i].setTextColor(mContext.getResources().getColor(R.color.white));
                        newCB[i].setBackground(mContext.getResources().getDrawable(R.drawable.checkbox_correct));
                    }
                }
            }
            else if (strings[i].substring(3, 4).equals(questionsBeans.get(position).getAnswer())) {
                // For types "1" and "0", the whole answer string must equal the option's single
                // flag character.
                newCB[i].setTextColor(mContext.getResources().getColor(R.color.white));
                newCB[i].setBackground(mContext.getResources().getDrawable(R.drawable.checkbox_correct));
            }
            linearLayout.addView(newCB[i]);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
