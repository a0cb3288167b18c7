/*
 * Fills a ViewPager with exam questions and records the user's answers into the activity's
 * questionInfos list. The caller supplies one pre-built page view per question together with the
 * matching AnSwerInfo list. instantiateItem looks up the page at a position, labels its title by
 * question type and appends answer widgets to it. Types 0, 1 and 2 get option checkboxes through
 * addCheckBox, type 3 gets a counted text area, and type 4 gets one text box per blank. Every
 * listener writes to questionInfos at its page's position, so viewItems, dataItems and
 * questionInfos must stay aligned by index.
 */
package com.example.module_examdetail.adapter;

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

import com.example.module_examdetail.R;
import com.example.module_examdetail.activity.TrainAssessDetailActivity;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;

import java.util.ArrayList;
import java.util.List;

public class TrainAssessSubmitAdapter extends PagerAdapter {
    TrainAssessDetailActivity mContext;
    /**
     * Holds the page view that instantiateItem handled last; each call overwrites it before
     * reading the title and answer layout from it.
     */
    View convertView;
    List<AnSwerInfo> dataItems;

    /**
     * Created fresh in every instantiateItem call and never attached to a view as a tag, so it
     * only groups the two looked-up children for that call.
     */
    public class ViewHolder {
        TextView question;
        LinearLayout ll_exam_radioLayout;
    }


    /**
     * Pre-built page views, one per question; the same view objects are re-added to the pager each
     * time a page is instantiated.
     */
    List<View> viewItems;

    public TrainAssessSubmitAdapter(TrainAssessDetailActivity mContext, List<View> viewItems, List<AnSwerInfo> dataItems) {
        this.mContext = mContext;
        this.viewItems = viewItems;
        this.dataItems = dataItems;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // A null page list is treated as an empty pager rather than failing.
        if (viewItems == null) {
            return 0;
        } else {
            return viewItems.size();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view from the pager; it stays in viewItems and is reused when the page
        // is instantiated again.
        container.removeView(viewItems.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewHolder holder = new ViewHolder();
        convertView = viewItems.get(position);


        holder.question = (TextView) convertView.findViewById(R.id.tv_exam_questiontitle);
        holder.ll_exam_radioLayout = (LinearLayout) convertView.findViewById(R.id.ll_exam_radioLayout);


        ForegroundColorSpan blueSpan;
        SpannableStringBuilder builder;

        // Type codes map to title prefixes: 1 single choice, 2 multiple choice, 0 true/false.
        // These three fall through to the shared highlight and option code below, while 3 and 4
        // return early.
        if (dataItems.get(position).getQuestionType().equals("1")) {


            holder.question.setText("【单选题】   " + dataItems.get(position).getQuestionName());

        } else if (dataItems.get(position).getQuestionType().equals("2")) {
            holder.question.setText("【多选题】   " + dataItems.get(position).getQuestionName());

        } else if (dataItems.get(position).getQuestionType().equals("0")) {
            holder.question.setText("【判断题】   " + dataItems.get(position).getQuestionName());
        } else if (dataItems.get(position).getQuestionType().equals("3")) {
            holder.question.setText("【意见题】   " + dataItems.get(position).getQuestionName());

            // Each prefix, such as 【意见题】 or [填空题], is exactly five characters, so a span from 0 to
            // 5 colours just the label.
            blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            builder = new SpannableStringBuilder(holder.question.getText().toString());
            builder.setSpan(blueSpan, 0, 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.question.setText(builder);

            // The same item layout serves opinion and fill-in-blank questions: here its edit area
            // is shown, there its tv_content is hidden.
            View questionView = View.inflate(mContext, R.layout.item_exam_fillblack, null);

            RelativeLayout relativeLayout=(RelativeLayout)questionView.findViewById(R.id.rl_exam_editlayout);
            relativeLayout.setVisibility(View.VISIBLE);
            final TextView answer_contentnum = (TextView) questionView.findViewById(R.id.answer_contentnum);
            // The counter starts at zero, and afterTextChanged rewrites it with the current
            // length, e.g. typing "hello" shows "5/300".
            answer_contentnum.setText("0/300");
            final EditText answer_content = (EditText) questionView.findViewById(R.id.answer_content);
            answer_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    answer_contentnum.setText(editable.toString().length() + "/300");
                    // While the saved select for this position is empty, each edit replaces the
                    // entry with a new SaveQuestionInfo carrying the text as its last argument.
                    // Once select is non-empty, the text is written into select instead.
                    if (mContext.questionInfos.get(position).getQuestionSelect().equals("")) {
                        SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(), dataItems.get(position).getQuestionName(), "", answer_content.getText().toString());
                        mContext.questionInfos.set(position, saveQuestionInfo);
                    } else {
                        mContext.questionInfos.get(position).setQuestionSelect(answer_content.getText().toString());
                    }
                }
            });

            holder.ll_exam_radioLayout.addView(questionView);
            // The page is attached only after its widgets are added, and the page view itself is
            // returned as the key checked by isViewFromObject.
            container.addView(viewItems.get(position));
            return viewItems.get(position);

        } else if (dataItems.get(position).getQuestionType().equals("4")) {
            // Shared by all blank boxes of this page, it keeps the latest text of each blank so
            // that any single edit can rebuild the whole joined answer.
            final List<String> answerlist = new ArrayList<>();
            // The display text shows each [@] marker as a line, e.g. "1+1=[@]" becomes "1+1=____";
            // the raw name is still what gets split and saved.
            String title = dataItems.get(position).getQuestionName().replace("[@]", "____");
            holder.question.setText("[填空题]   " + title);

            blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            builder = new SpannableStringBuilder(holder.question.getText().toString());
            builder.setSpan(blueSpan, 0, 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.question.setText(builder);


            View questionView = View.inflate(mContext, R.layout.item_exam_fillblack, null);

            TextView tv_content = (TextView) questionView.findViewById(R.id.tv_content);
            tv_content.setVisibility(View.GONE);


            holder.ll_exam_radioLayout.addView(questionView);

            // One LayoutParams object with 10/30/10/0 margins is shared by every answer box on
            // this page.
            LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 30, 10, 0);
            // split("[@]") uses a regex character class that matches only '@', so each "[@]"
            // marker splits the name once. A length of 1 means no marker, so one free answer box
            // is shown.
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
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Single-box variant: an empty saved content means the entry is replaced
                        // with a new SaveQuestionInfo holding the text; otherwise only the content
                        // is updated.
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
            // Makes one box per split gap, i.e. length - 1 boxes. The ']' of a marker at the very
            // end of the name is a non-empty last part, so that marker still gets its box.
            for (int i = 0; i < dataItems.get(position).getQuestionName().split("[@]").length - 1; i++) {

                final EditText answer_content = new EditText(mContext);
                answer_content.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.edit_shape));
                answer_content.setHint("在此输入");
                answer_content.setTextSize(16);
                answer_content.setLayoutParams(layoutParams);
                answer_content.setGravity(4);

                answer_content.setPadding(10, 20, 10, 20);
                final int finalI = i;
                answer_content.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Blank answers are joined into one string, separated by "♩"
                        if (mContext.questionInfos.get(position).getQuestionContent().equals("")) {
                            // First write on this page: the list is rebuilt with ansnumber slots,
                            // all "♩" except an empty last one, and this box's text is put in
                            // front of its separator. E.g. with three blanks, typing "x" in box 1
                            // gives ["♩","x♩",""], saved as "♩x♩".
                            int ansnumber = dataItems.get(position).getQuestionName().split("[@]").length - 1;
                            answerlist.clear();
                            for (int i = 0; i < ansnumber; i++) {
                                if ((i + 1) == ansnumber) {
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
                            SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(), dataItems.get(position).getQuestionName(), "", sb.toString());
                            mContext.questionInfos.set(position, saveQuestionInfo);
                        } else {


                            // Later writes replace only this box's slot, adding the separator
                            // unless it is the last slot. E.g. with slots ["♩","x♩",""], typing
                            // "y" in box 0 saves "y♩x♩".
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


        // Reached by types 0, 1, 2 and any unlisted type; it colours the first five characters of
        // whatever title text is already set.
        blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
        builder = new SpannableStringBuilder(holder.question.getText().toString());
        builder.setSpan(blueSpan, 0, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.question.setText(builder);


        // Each option is shown as three spaces, its flag, a colon and its title, e.g. flag A and
        // title Red give "   A:  Red". The array order follows getAnswerItemList, so checkbox i
        // maps back to option i.
        String[] answerItemArrs = new String[dataItems.get(position).getAnswerItemList().size()];


        for (int i = 0; i < dataItems.get(position).getAnswerItemList().size(); i++) {
            answerItemArrs[i] = "   " + dataItems.get(position).getAnswerItemList().get(i).getThemeItemFlag() + ":  " + dataItems.get(position).getAnswerItemList().get(i).getThemeItemTitle();

        }


        addCheckBox(holder.ll_exam_radioLayout, answerItemArrs, position);

        container.addView(viewItems.get(position));
        return viewItems.get(position);
    }

    /**
     * Adds one checkbox per string to the layout in order, with index i tied to option i of the
     * question at position. Type 2 allows several boxes to be checked, and every other type
     * behaves as single choice.
     */
    public void addCheckBox(LinearLayout linearLayout, String[] strings, final int position) {
        LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 30, 10, 0);
        final CheckBox[] newCB = new CheckBox[strings.length];

        for (int i = 0; i < strings.length; i++) {
            newCB[i] = new CheckBox(mContext);
            newCB[i].setText(strings[i]);
            newCB[i].setTextSize(16);
            newCB[i].setLayoutParams(layoutParams);
            // With the button drawable removed, only the text colour and the view_color background
            // show the state.
            newCB[i].setButtonDrawable(null);
            newCB[i].setTextColor(mContext.getResources().getColor(R.color.black));
            newCB[i].setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.view_color));

            // Non-multiple types use a click listener, so the handler runs after the tap has
            // already toggled the box.
            if (!dataItems.get(position).getQuestionType().equals("2")) {
                final int finalI = i;
                newCB[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // A tap that checks this box saves its flag and title, then checks only
                        // this box in the primary colour and clears and blackens the rest.
                        if (newCB[finalI].isChecked()) {
                            if (mContext.questionInfos.get(position).getQuestionSelect().equals("")) {
                                SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(), dataItems.get(position).getQuestionName(), dataItems.get(position).getAnswerItemList().get(finalI).getThemeItemFlag(), dataItems.get(position).getAnswerItemList().get(finalI).getThemeItemTitle());
                                mContext.questionInfos.set(position, saveQuestionInfo);
                            } else {
                                mContext.questionInfos.get(position).setQuestionSelect(dataItems.get(position).getAnswerItemList().get(finalI).getThemeItemFlag());
                                mContext.questionInfos.get(position).setQuestionContent(dataItems.get(position).getAnswerItemList().get(finalI).getThemeItemTitle());
                            }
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
                            // Tapping the already-checked box unchecks it, so it is checked again
                            // at once; a single-choice answer can be changed but not cleared.
                            newCB[finalI].setChecked(true);
                        }

                    }
                });
            } else {


                final int finalI1 = i;
                // Multiple choice reacts to every change of checked state, including changes made
                // in code.
                newCB[i].setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        if (b) {
                            // The first checked option creates the entry with its flag and title,
                            // and later ones only append their flag to select. E.g. checking A
                            // then C gives "AC", while C then A gives "CA".
                            if (mContext.questionInfos.get(position).getQuestionSelect().equals("")) {
                                SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(), dataItems.get(position).getQuestionName(), dataItems.get(position).getAnswerItemList().get(finalI1).getThemeItemFlag(), dataItems.get(position).getAnswerItemList().get(finalI1).getThemeItemTitle());
                                mContext.questionInfos.set(position, saveQuestionInfo);
                            } else {
                                mContext.questionInfos.get(position).setQuestionSelect(mContext.questionInfos.get(position).getQuestionSelect() + dataItems.get(position).getAnswerItemList().get(finalI1).getThemeItemFlag());

                            }

                            newCB[finalI1].setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                        } else {
                            // Unchecking removes this option's flag from select with a plain text
                            // replace, e.g. "AC" minus A gives "C". The content stored with the
                            // first option is left as it is.
                            mContext.questionInfos.get(position).setQuestionSelect(mContext.questionInfos.get(position).getQuestionSelect().replace(dataItems.get(position).getAnswerItemList().get(finalI1).getThemeItemFlag(), ""));
                            newCB[finalI1].setTextColor(mContext.getResources().getColor(R.color.black));

                        }


                    }
                });
            }
            linearLayout.addView(newCB[i]);
        }
    }
}
