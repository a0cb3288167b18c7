/*
 * Builds the exam's ViewPager pages from prebuilt page views and per-question data, and records
 * the user's answers into the activity's questionInfos list at the page's own position.
 * instantiateItem labels each question by its type code. It then adds a free-text box for type
 * "3", one or more blank fields for type "4", or option rows through addCheckBox for the other
 * types. Each answer listener either replaces the stored SaveQuestionInfo when the value it checks
 * is empty, or changes that entry in place. So questionInfos must already hold one entry per page
 * before any input fires.
 */
package com.example.module_examdetail.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module_examdetail.R;
import com.example.module_examdetail.activity.ExamDetailActivity;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.AnswerItem;
import com.example.module_examdetail.bean.SaveQuestionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试viewpager适配器*/
public class ExamSubmitAdapter extends PagerAdapter {
    /**
     * Host activity; every answer listener reads and writes its public questionInfos list, indexed
     * by page position.
     */
    ExamDetailActivity mContext;
    /**
     * Prebuilt page views, one per question; instantiateItem attaches and returns these instead of
     * inflating, and getCount returns their size, or 0 when null.
     */
    List<View> viewItems;
    /**
     * Question data read at the same index as viewItems, so both lists need matching order and at
     * least as many entries here as pages.
     */
    List<AnSwerInfo> dataItems;
    /**
     * Page most recently instantiated; each instantiateItem call overwrites it.
     */
    View convertView;
    /**
     * Options of the last page whose options were built; each such page overwrites it, so
     * addCheckBox rereads options by position.
     */
    List<AnswerItem> answerItemList;

    /**
     * Holds the title and option container found in one page; a new one is created on each call
     * and is not cached.
     */
    public class ViewHolder{
        TextView question;
        LinearLayout ll_exam_radioLayout;
    }

    public ExamSubmitAdapter(ExamDetailActivity mContext,List<View> viewItems,List<AnSwerInfo> dataItems) {
        this.mContext = mContext;
        this.viewItems = viewItems;
        this.dataItems = dataItems;
    }


    @Override
    public int getCount() {
        if(viewItems==null) return 0;
        return viewItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page is identified by its view itself, because instantiateItem returns the same view
        // it adds to the container.
        return view==o;
    }

    /**
     * Chooses the page content by the question's type code and returns the prebuilt view for this
     * position after adding it to the container.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewHolder holder = new ViewHolder();
        convertView = viewItems.get(position);

        holder.question = (TextView) convertView.findViewById(R.id.tv_exam_questiontitle);
        holder.ll_exam_radioLayout =  convertView.findViewById(R.id.ll_exam_radioLayout);
        /*初始化数据*/
        if(dataItems.get(position).getQuestionType().equals("1")){
            // Types "1", "2" and "0" only set the labelled title here, then fall through to the
            // shared label colouring and option building below.
            holder.question.setText("【单选题】   "+dataItems.get(position).getQuestionName());
        }
        else if(dataItems.get(position).getQuestionType().equals("2")){
            holder.question.setText("【多选题】   "+dataItems.get(position).getQuestionName());
        }
        else if(dataItems.get(position).getQuestionType().equals("0")){
            holder.question.setText("【判断题】   "+dataItems.get(position).getQuestionName());
        }
        else if(dataItems.get(position).getQuestionType().equals("3")){
            holder.question.setText("【意见题】   "+dataItems.get(position).getQuestionName());
            // Colours characters 0 to 5, which is exactly the bracketed label such as 【意见题】, in
            // the primary colour.
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder builder1 = new SpannableStringBuilder(holder.question.getText().toString());
            builder1.setSpan(blueSpan,0,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.question.setText(builder1);
            // The fill-in layout, with its edit area made visible, serves as a free-text box with
            // a character counter.
            View questionView = View.inflate(mContext, R.layout.item_exam_fillblack, null);
            final RelativeLayout relativeLayout = questionView.findViewById(R.id.rl_exam_editlayout);
            relativeLayout.setVisibility(View.VISIBLE);
            final EditText answer_content = questionView.findViewById(R.id.answer_content);
            final TextView answer_contentnum = questionView.findViewById(R.id.answer_contentnum);
            answer_contentnum.setText("0/300");
            answer_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The counter shows the typed length over 300, e.g. typing "hello" shows
                    // "5/300".
                    answer_contentnum.setText(s.toString().length()+"/300");
                    // While the stored entry's select value is empty, each change replaces the
                    // entry with a new SaveQuestionInfo passing the typed text as its last
                    // argument; after that, the select value itself is overwritten with the text.
                    if (mContext.questionInfos.get(position).getQuestionSelect().equals("")) {
                        SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(), dataItems.get(position).getQuestionName(), "", answer_content.getText().toString());
                        mContext.questionInfos.set(position, saveQuestionInfo);
                    } else {
                        mContext.questionInfos.get(position).setQuestionSelect(answer_content.getText().toString());
                    }
                }
            });
            holder.ll_exam_radioLayout.addView(questionView);
            // Returns early so the option-building code below does not run for this type.
            container.addView(viewItems.get(position));
            return viewItems.get(position);
        }
        else if(dataItems.get(position).getQuestionType().equals("4")){
            // Shared by all blank fields of this page; it holds one segment per blank, and the
            // segments are joined in order to form the stored answer.
            final List<String> answerlist = new ArrayList<>();
            // For display, literal "[@]" markers become underscores, e.g. "a[@]b" shows as
            // "a____b".
            String title = dataItems.get(position).getQuestionName().replace("[@]","____");
            holder.question.setText("[填空题]   "+title);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder builder1 = new SpannableStringBuilder(holder.question.getText().toString());
            builder1.setSpan(blueSpan,0,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.question.setText(builder1);
            View questionView = View.inflate(mContext, R.layout.item_exam_fillblack, null);
            TextView tv_content = questionView.findViewById(R.id.tv_content);
            tv_content.setVisibility(View.GONE);
            holder.ll_exam_radioLayout.addView(questionView);
            // One LayoutParams instance is reused for every blank field on the page.
            final LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 30, 10, 0);
            // split takes a regex in which [@] is a character class matching "@" alone, so the
            // piece count is one more than the number of "@" characters; "a[@]b" splits into "a["
            // and "]b". A single piece means no marker, and then one input field is added.
            if(dataItems.get(position).getQuestionName().split("[@]").length==1){
                final EditText answer_content = new EditText(mContext);
                answer_content.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.edit_shape));
                answer_content.setHint("在此输入");
                answer_content.setTextSize(16);
                answer_content.setLayoutParams(layoutParams);
                answer_content.setGravity(4);
                answer_content.setPadding(10, 20, 10, 20);
                answer_content.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Same replace-or-update pattern as the text box: while the content is
                        // empty a new entry carrying the text is stored, and later edits write the
                        // content directly.
                        if (mContext.questionInfos.get(position).getQuestionContent().equals("")) {
                            SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(), dataItems.get(position).getQuestionName(), "", answer_content.getText().toString());
                            mContext.questionInfos.set(position, saveQuestionInfo);
                        } else {
                            mContext.questionInfos.get(position).setQuestionContent(answer_content.getText().toString());
                        }
                    }
                });
                holder.ll_exam_radioLayout.addView(answer_content);
            }

            // One field per "@" in the name; e.g. "x[@]y[@]z" splits into 3 pieces and gets 2
            // fields.
            for(int i=0;i<dataItems.get(position).getQuestionName().split("[@]").length-1;i++){
                final EditText answer_content = new EditText(mContext);
                answer_content.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.edit_shape));
                answer_content.setHint("在此输入");
                answer_content.setTextSize(16);
                answer_content.setLayoutParams(layoutParams);
                answer_content.setGravity(4);
                answer_content.setPadding(10, 20, 10, 20);
                // Final copies let the anonymous watcher capture this field's index and view.
                final int finalI = i;
                final EditText finalAnswer_content = answer_content;
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // First write for this question: answerlist is rebuilt with one slot per
                        // blank, each slot "♩" except the last, which is empty. Then this field's
                        // text is prefixed into its own slot. With 3 blanks, typing "ab" in the
                        // second gives the slots "♩", "ab♩", "" and the stored content "♩ab♩".
                        if(mContext.questionInfos.get(position).getQuestionContent().equals("")){
                            int ansnumber = dataItems.get(position).getQuestionName().split("[@]").length-1;
                            StringBuilder stringBuilder = new StringBuilder();
                            answerlist.clear();
                            for(int j=0;j<ansnumber;j++){
                                if(j+1==ansnumber){
                                    answerlist.add("");
                                }
                                else{
                                    answerlist.add("♩");
                                }
                            }
                            answerlist.set(finalI, finalAnswer_content.getText().toString()+answerlist.get(finalI));
                            for (String s1 : answerlist) {
                                stringBuilder.append(s1);
                            }
                            SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(), dataItems.get(position).getQuestionName(), "", stringBuilder.toString());
                            mContext.questionInfos.set(position, saveQuestionInfo);
                        }
                        else{
                            // Later edits rewrite only this field's slot, keeping the "♩"
                            // separator on every slot but the last, then rejoin all slots, so the
                            // stored string keeps blank order whichever field is edited.
                            if(finalI+1==answerlist.size()){
                                answerlist.set(finalI, finalAnswer_content.getText().toString());
                            }
                            else {
                                answerlist.set(finalI, finalAnswer_content.getText().toString()+"♩");
                            }
                            StringBuilder stringBuilder = new StringBuilder();
                            for (String s1 : answerlist) {
                                stringBuilder.append(s1);
                            }
                            mContext.questionInfos.get(position).setQuestionContent(stringBuilder.toString());
                        }
                    }
                };
                answer_content.addTextChangedListener(textWatcher);
                holder.ll_exam_radioLayout.addView(answer_content);
            }
            container.addView(viewItems.get(position));
            return viewItems.get(position);
        }
        // Types "1", "2", "0" and any other code reach here; the label prefix is coloured the same
        // way as in the branches above.
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
        SpannableStringBuilder builder1 = new SpannableStringBuilder(holder.question.getText().toString());
        builder1.setSpan(blueSpan,0,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.question.setText(builder1);
        //进行checkbox数据初始化操作
        answerItemList = dataItems.get(position).getAnswerItemList();
        String[] answerItemArrs = new String[answerItemList.size()];
        for(int i=0;i<answerItemList.size();i++){
            // Each option is formatted as three spaces, flag, colon, two spaces and title, e.g. "
            // A:  text".
            answerItemArrs[i] = "   "+answerItemList.get(i).getThemeItemFlag()+":  "+answerItemList.get(i).getThemeItemTitle();
        }
        //动态添加checkbox
        addCheckBox(holder.ll_exam_radioLayout,answerItemArrs,position);

        container.addView(viewItems.get(position));
        return viewItems.get(position);
    }

    /**根据答案传入的数组进行checkbox的添加*/
    public void addCheckBox(LinearLayout linearLayout,String[] strings,final int position){
        // Builds one CheckBox per formatted option, with no button drawable and a background
        // drawable instead. Type "2" gets a checked-change listener that allows several choices;
        // every other type gets a click listener that keeps one choice.
        final LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 30, 10, 0);
        final CheckBox[] newCB= new CheckBox[strings.length];//创建多个checkbox对象，有几个答案添加几个
        // 本页题目的选项，避免使用其它页面覆盖后的answerItemList
        final List<AnswerItem> answerItems = dataItems.get(position).getAnswerItemList();

        for(int i=0;i<strings.length;i++){
            newCB[i] = new CheckBox(mContext);
            newCB[i].setText(strings[i]);
            newCB[i].setTextSize(16);
            newCB[i].setLayoutParams(layoutParams);
            newCB[i].setButtonDrawable(null);
            newCB[i].setTextColor(mContext.getResources().getColor(R.color.black));//默认字体颜色
            newCB[i].setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.view_color));
            if(dataItems.get(position).getQuestionType().equals("2")){
                final int finalI1 = i;
                newCB[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){//选中
                            // Checking appends this option's flag to the stored select string,
                            // creating the entry if it was empty; the order follows the clicks, so
                            // checking C then A stores "CA".
                            if(mContext.questionInfos.get(position).getQuestionSelect().equals("")){//未选之前，直接存入选项
                                SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(),dataItems.get(position).getQuestionType(),dataItems.get(position).getQuestionName(),answerItems.get(finalI1).getThemeItemFlag());
                                mContext.questionInfos.set(position,saveQuestionInfo);
                            }
                            else{//多选时处理
                                mContext.questionInfos.get(position).setQuestionSelect(mContext.questionInfos.get(position).getQuestionSelect()+answerItems.get(finalI1).getThemeItemFlag());
                            }
                            newCB[finalI1].setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                        }
                        else{//取消选中
                            // Unchecking removes every occurrence of this flag from the stored
                            // string, so "CA" becomes "C" when A is unchecked.
                            mContext.questionInfos.get(position).setQuestionSelect(mContext.questionInfos.get(position).getQuestionSelect().replace(answerItems.get(finalI1).getThemeItemFlag(),""));
                            newCB[finalI1].setTextColor(mContext.getResources().getColor(R.color.black));
                        }
                    }
                });
            }
            else{
                final int finalI = i;
                newCB[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click has already toggled the box; when it is now checked, this
                        // option's flag replaces the whole stored selection.
                        if(newCB[finalI].isChecked()){//选中
                            //更改SaveQuestionInfo中存储的字段，将question_select赋值
                            if(mContext.questionInfos.get(position).getQuestionSelect().equals("")){
                                SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(),dataItems.get(position).getQuestionType(),dataItems.get(position).getQuestionName(),answerItems.get(finalI).getThemeItemFlag());
                                mContext.questionInfos.set(position,saveQuestionInfo);
                            }
                            else{
                                mContext.questionInfos.get(position).setQuestionSelect(answerItems.get(finalI).getThemeItemFlag());
                            }
                            // All other boxes are unchecked and recoloured so that one option
                            // shows as chosen; setChecked does not fire the click listener, so
                            // this loop does not recurse.
                            for(int i=0;i<newCB.length;i++){
                                if(i==finalI){//当前触发的选项
                                    newCB[i].setChecked(true);
                                    newCB[i].setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                }
                                else{//其它选项
                                    newCB[i].setChecked(false);
                                    newCB[i].setTextColor(mContext.getResources().getColor(R.color.black));
                                }
                            }
                        }
                        else {//未选中
                            // A click on the chosen option would uncheck it; rechecking means an
                            // option, once chosen, cannot be cleared by clicking it again.
                            newCB[finalI].setChecked(true);
                        }
                    }
                });
            }
            linearLayout.addView(newCB[i]);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the prebuilt view for this position, which is the same view instantiateItem
        // returned.
        container.removeView(viewItems.get(position));
    }
}
