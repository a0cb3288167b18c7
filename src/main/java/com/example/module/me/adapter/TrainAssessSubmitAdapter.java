/*
 * Builds each survey question page for a ViewPager from a prepared view list and the parallel
 * question data, adds the input widgets that fit the question type, and writes every answer
 * straight into the activity's questionInfos slot for that page. Type "3" gets one free-text box
 * with a length counter, type "4" gets one box per blank, and every other type gets a colored tag
 * plus a column of option boxes built by addCheckBox. addCheckBox wires type "2" as multiple
 * choice and all other option types as single choice. The grid adapter reads the same slots to
 * style its number buttons.
 */
package com.example.module.me.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.example.module.me.R;
import com.example.module.me.activity.LearningSurveyDetailActivity;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.AnswerItem;
import com.example.module_examdetail.bean.SaveQuestionInfo;

import java.util.ArrayList;
import java.util.List;

public class TrainAssessSubmitAdapter extends PagerAdapter {
    /**
     * The activity whose public questionInfos list is the answer store; slot i holds the saved
     * answer for page i and is replaced or mutated by the listeners below.
     */
    LearningSurveyDetailActivity mContext;
    /**
     * Holds the view of the page instantiated most recently and is overwritten on each
     * instantiateItem call.
     */
    View convertView;
    /**
     * One prepared view per page; its size is the page count, and each view must contain the title
     * text view and the option layout looked up by id.
     */
    List<View> viewItems;
    /**
     * Question data indexed like viewItems, so it must be at least as long as viewItems.
     */
    List<AnSwerInfo> dataItems;
    /**
     * Reassigned whenever an option page is built, so its value belongs to the latest such page.
     */
    List<AnswerItem> answerItemList;

    public TrainAssessSubmitAdapter(LearningSurveyDetailActivity context, List<View> viewItems, List<AnSwerInfo> dataItems) {
        this.mContext = context;
        this.viewItems = viewItems;
        this.dataItems = dataItems;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        if (viewItems == null) {
            return 0;
        } else {
            return viewItems.size();
        }
    }

    public class ViewHolder {
        TextView question;
        LinearLayout ll_exam_radioLayout;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The holder is local to this call and only groups the two views found in the page.
        final ViewHolder holder = new ViewHolder();
        convertView = viewItems.get(position);
        holder.question = (TextView) convertView.findViewById(R.id.tv_exam_questiontitle);
        holder.ll_exam_radioLayout = (LinearLayout) convertView.findViewById(R.id.ll_exam_radioLayout);
        // Type codes follow the title tags: "1" single choice, "2" multiple choice, "0"
        // true/false, "3" opinion, "4" fill-in.
        if (dataItems.get(position).getQuestionType().equals("1")) {
            holder.question.setText("【单选题】   " + dataItems.get(position).getQuestionName());
        } else if (dataItems.get(position).getQuestionType().equals("2")) {
            holder.question.setText("【多选题】   " + dataItems.get(position).getQuestionName());
        } else if (dataItems.get(position).getQuestionType().equals("0")) {
            holder.question.setText("【判断题】   " + dataItems.get(position).getQuestionName());
        } else if (dataItems.get(position).getQuestionType().equals("3")) {
            holder.question.setText("【意见题】   " + dataItems.get(position).getQuestionName());
            // Colors the first five characters, which is exactly the bracketed tag, e.g. the five
            // characters of 【意见题】 before the spaces.
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder builder1 = new SpannableStringBuilder(holder.question.getText().toString());
            builder1.setSpan(blueSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.question.setText(builder1);
            // The fill-in layout is reused here; its edit section is made visible for the opinion
            // text.
            View questionView = View.inflate(this.mContext, R.layout.item_exam_fillblack, null);
            RelativeLayout relativeLayout = (RelativeLayout) questionView.findViewById(R.id.rl_exam_editlayout);
            relativeLayout.setVisibility(View.VISIBLE);
            final TextView answer_contentnum = (TextView) questionView.findViewById(R.id.answer_contentnum);
            answer_contentnum.setText("0/300");
            final EditText answer_content = (EditText) questionView.findViewById(R.id.answer_content);
            answer_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The counter is recomputed from the text length on every change, e.g. 12
                    // typed characters show 12/300.
                    answer_contentnum.setText(s.toString().length() + "/300");
                    // When the slot has no selection, it is replaced by a new record with an empty
                    // selection and the typed text as content; otherwise the typed text goes into
                    // the selection field of the existing record.
                    if (mContext.questionInfos.get(position).getQuestionSelect().equals("")) {
                        SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(),
                                dataItems.get(position).getQuestionName(), "", answer_content.getText().toString());
                        mContext.questionInfos.set(position, saveQuestionInfo);
                    } else {
                        mContext.questionInfos.get(position).setQuestionSelect(answer_content.getText().toString());
                    }
                }
            });

            holder.ll_exam_radioLayout.addView(questionView);
            // Opinion pages return here, so the option section below never runs for them.
            container.addView(viewItems.get(position));
            return viewItems.get(position);
        } else if (dataItems.get(position).getQuestionType().equals("4")) {
            // Shared by all boxes of this page, so each listener rewrites only its own entry and
            // then joins the whole list.
            final List<String> answerlist = new ArrayList<>();
            // The title shows each [@] marker as underscores, while the splits below use the regex
            // class [@], which splits on every single @ character.
            String title = dataItems.get(position).getQuestionName().replace("[@]", "____");
            holder.question.setText("[填空题]   " + title);

            ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder builder1 = new SpannableStringBuilder(holder.question.getText().toString());
            builder1.setSpan(blueSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.question.setText(builder1);

            View questionView = View.inflate(mContext, R.layout.item_exam_fillblack, null);
            final TextView tv_content = (TextView) questionView.findViewById(R.id.tv_content);
            tv_content.setVisibility(View.GONE);
            holder.ll_exam_radioLayout.addView(questionView);
            // RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so it fits this layout;
            // margins are in pixels and one params object is shared by all boxes on the page.
            LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 30, 10, 0);
            // With no @ in the name the split yields one piece, so a single free box is added and
            // the loop below adds none; with markers, e.g. "a[@]b[@]c" splitting into 3 pieces,
            // the loop adds 2 boxes and this branch is skipped.
            if (dataItems.get(position).getQuestionName().split("[@]").length == 1) {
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
                        // The whole text of the only box becomes the content; a new record with an
                        // empty selection is made while the content is still empty, otherwise the
                        // existing record's content is overwritten.
                        if (mContext.questionInfos.get(position).getQuestionContent().equals("")) {
                            SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(),
                                    dataItems.get(position).getQuestionName(), "", answer_content.getText().toString());
                            mContext.questionInfos.set(position, saveQuestionInfo);
                        } else {
                            mContext.questionInfos.get(position).setQuestionContent(answer_content.getText().toString());
                        }
                    }
                });
                holder.ll_exam_radioLayout.addView(answer_content);
            }
            for (int i = 0; i < dataItems.get(position).getQuestionName().split("[@]").length - 1; i++) {
                final EditText answer_content = new EditText(mContext);
                answer_content.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.edit_shape));
                answer_content.setHint("在此输入");
                answer_content.setTextSize(16);
                answer_content.setLayoutParams(layoutParams);
                answer_content.setGravity(4);
                answer_content.setPadding(10, 20, 10, 20);
                // Copy of the loop index so each listener knows which blank it fills.
                final int finalI = i;
                answer_content.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // On a write into an empty slot, answerlist is rebuilt with one entry per
                        // blank, each but the last holding the separator ♩, and this box's text
                        // goes before its separator; with 3 blanks and "x" typed in the second,
                        // the list becomes ["♩","x♩",""] and the stored content is "♩x♩".
                        if (mContext.questionInfos.get(position).getQuestionContent().equals("")) {
                            int ansnumber = dataItems.get(position).getQuestionName().split("[@]").length - 1;
                            answerlist.clear();
                            for (int i = 0; i < ansnumber; i++) {
                                if (i + 1 == ansnumber) {
                                    answerlist.add("");
                                } else {
                                    answerlist.add("♩");
                                }
                            }
                            answerlist.set(finalI, answer_content.getText().toString() + answerlist.get(finalI));
                            StringBuilder sb = new StringBuilder();
                            for (String ele : answerlist) {
                                sb.append(ele);
                            }
                            SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(),
                                    dataItems.get(position).getQuestionName(), "", sb.toString());
                            mContext.questionInfos.set(position, saveQuestionInfo);
                        } else {
                            // Later edits replace only this blank's entry, adding the separator
                            // unless it is the last blank, then rejoin all entries so adjacent
                            // blanks stay split by one ♩.
                            if ((finalI + 1) == answerlist.size()) {
                                answerlist.set(finalI, answer_content.getText().toString());
                            } else {
                                answerlist.set(finalI, answer_content.getText().toString() + "♩");
                            }
                            StringBuilder sb = new StringBuilder();
                            for (String ele : answerlist) {
                                sb.append(ele);
                            }
                            mContext.questionInfos.get(position).setQuestionContent(sb.toString());
                        }
                    }
                });
                holder.ll_exam_radioLayout.addView(answer_content);
            }
            container.addView(viewItems.get(position));
            return viewItems.get(position);
        }
        // Types "0", "1", "2" and any other code not handled above reach this option section.
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
        SpannableStringBuilder builder1 = new SpannableStringBuilder(holder.question.getText().toString());
        builder1.setSpan(blueSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.question.setText(builder1);
        answerItemList = dataItems.get(position).getAnswerItemList();
        String answerItemArrs[] = new String[answerItemList.size()];
        for (int i = 0; i < answerItemList.size(); i++) {
            // Each label joins the option flag and title with padding, e.g. "   A:  text".
            answerItemArrs[i] = "   " + answerItemList.get(i).getThemeItemFlag() + ":  " + answerItemList.get(i).getThemeItemTitle();
        }
        addCheckBox(holder.ll_exam_radioLayout, answerItemArrs, position);
        container.addView(viewItems.get(position));
        return viewItems.get(position);

    }

    /**
     * Adds one CheckBox per label to the layout, index-aligned with the page's option list; type
     * "2" lets boxes toggle independently, every other type behaves as single choice.
     */
    public void addCheckBox(LinearLayout linearLayout, String[] strings, final int position) {
        LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 30, 10, 0);
        final CheckBox newCB[] = new CheckBox[strings.length];
        final List<AnswerItem> answerItemList = dataItems.get(position).getAnswerItemList(); // 本页的选项，不用其它页覆盖后的字段
        for (int i = 0; i < strings.length; i++) {
            newCB[i] = new CheckBox(mContext);
            newCB[i].setText(strings[i]);
            newCB[i].setTextSize(16);
            newCB[i].setLayoutParams(layoutParams);
            // Removing the default check mark leaves the text color and background as the only
            // visual state.
            newCB[i].setButtonDrawable(null);
            newCB[i].setTextColor(mContext.getResources().getColor(R.color.black));
            newCB[i].setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.view_color));
            if (!dataItems.get(position).getQuestionType().equals("2")) {
                final int finalI = i;
                // A click listener runs only for user taps, so the setChecked calls inside it do
                // not re-enter it.
                newCB[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isChecked here already reflects the toggle caused by the tap.
                        if (newCB[finalI].isChecked()) {
                            //单选
                            if (mContext.questionInfos.get(position).getQuestionSelect().equals("")) {
                                // The first choice creates a new record holding the option flag as
                                // selection and its title as content.
                                SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(),
                                        dataItems.get(position).getQuestionName(), answerItemList.get(finalI).getThemeItemFlag(), answerItemList.get(finalI).getThemeItemTitle());
                                mContext.questionInfos.set(position, saveQuestionInfo);
                            } else {
                                mContext.questionInfos.get(position).setQuestionSelect(answerItemList.get(finalI).getThemeItemFlag());
                                mContext.questionInfos.get(position).setQuestionContent(answerItemList.get(finalI).getThemeItemTitle());
                            }
                            // Unchecks and blackens every other box so only the tapped one stays
                            // selected and colored.
                            for (int j = 0; j < newCB.length; j++) {
                                if (j == finalI) {
                                    newCB[j].setChecked(true);
                                    newCB[j].setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                } else {
                                    newCB[j].setChecked(false);
                                    newCB[j].setTextColor(mContext.getResources().getColor(R.color.black));
                                }
                            }

                        } else {
                            // A tap on the already selected box would uncheck it; re-checking
                            // keeps that answer chosen.
                            newCB[finalI].setChecked(true);
                        }
                    }
                });
            } else {
                final int finalI = i;
                newCB[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            //多选
                            if (mContext.questionInfos.get(position).getQuestionSelect().equals("")) {
                                // The first checked box creates the record, storing its flag as
                                // selection and its title as content.
                                SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(),
                                        dataItems.get(position).getQuestionName(), answerItemList.get(finalI).getThemeItemFlag(), answerItemList.get(finalI).getThemeItemTitle());
                                mContext.questionInfos.set(position, saveQuestionInfo);
                            } else {
                                // Flags accumulate by concatenation in tap order, e.g. checking A
                                // then C stores "AC".
                                mContext.questionInfos.get(position).setQuestionSelect(mContext.questionInfos.get(position).getQuestionSelect() + answerItemList.get(finalI).getThemeItemFlag());
                            }
                            newCB[finalI].setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                        } else {
                            // Unchecking removes every occurrence of this flag from the stored
                            // selection, e.g. "AC" becomes "C"; the content field keeps whatever
                            // title it had.
                            mContext.questionInfos.get(position).setQuestionSelect(mContext.questionInfos.get(position).getQuestionSelect().replace(answerItemList.get(finalI).getThemeItemFlag(), ""));
                            newCB[finalI].setTextColor(mContext.getResources().getColor(R.color.black));

                        }

                    }
                });
            }
            linearLayout.addView(newCB[i]);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page view; the view stays in viewItems and the widgets added to it stay
        // inside it.
        container.removeView(viewItems.get(position));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are keyed by their own view, since instantiateItem returns the view it added to
        // the container.
        return arg0 == arg1;
    }

}
