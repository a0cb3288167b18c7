/*
 * Builds each question page of an exam pager from a prepared page view and the question bean at
 * the same index, writing a labeled title and adding answer widgets chosen by the bean's theme
 * type. Types "1", "2" and "0" get tappable choice boxes, "3" gets one free-text box with a
 * character counter, and "4" gets one text box per blank. Every answer change is written straight
 * into the activity's questionInfos list at the page's index, so viewItems, dataItems and that
 * list must share the same order and length. Stored answers are strings: a single flag,
 * concatenated flags, or blank texts joined by "♩".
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
import com.example.module_examdetail.activity.InterClassTestDetailActivity;
import com.example.module_examdetail.bean.QuestionsBean;
import com.example.module_examdetail.bean.SaveQuestionInfo;

import java.util.ArrayList;
import java.util.List;

public class InterClassSubmitAdapter extends PagerAdapter {
    /**
     * Overwritten by each instantiateItem call, so it holds only the most recently built page.
     */
    View convertView;

    /**
     * Pre-built page views, one per question; its size is the page count and its indices must line
     * up with dataItems and the activity's questionInfos.
     */
    List<View> viewItems;
    InterClassTestDetailActivity mContext;
    /**
     * Question beans in page order; their theme type, title, id and itemInfo drive what each page
     * shows.
     */
    List<QuestionsBean> dataItems;

    public InterClassSubmitAdapter(InterClassTestDetailActivity context, List<View> viewItems, List<QuestionsBean> dataItems) {
        mContext = context;
        this.viewItems = viewItems;
        this.dataItems = dataItems;
    }

    /**
     * The returned page view also serves as the key object, which isViewFromObject compares by
     * identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

            // The holder is local to this call and only groups the two view lookups; it is not
            // attached to the view.
            ViewHolder holder = new ViewHolder();
            convertView = viewItems.get(position);
            holder.question = convertView.findViewById(R.id.tv_exam_questiontitle);
            holder.ll_exam_radioLayout = convertView.findViewById(R.id.ll_exam_radioLayout);
            // Each label prefix is exactly five characters long, which is why the span calls below
            // color the range 0 to 5.
            if (dataItems.get(position).getThemeType().equals("1")) {//单选
                holder.question.setText("【单选题】" + "   " + dataItems.get(position).getThemeTitle());
            }else if(dataItems.get(position).getThemeType().equals("2")){
                holder.question.setText("【多选题】" + "   " + dataItems.get(position).getThemeTitle());
            } else if (dataItems.get(position).getThemeType().equals("0")) {//判断
                holder.question.setText("【判断题】" + "   " + dataItems.get(position).getThemeTitle());
            }
            // This is a separate if rather than an else-if: the chain above only sets titles,
            // while this chain decides which answer widgets are added.
            if (dataItems.get(position).getThemeType().equals("3")) {//意见

                holder.question.setText("【意见题】" + "   " + dataItems.get(position).getThemeTitle());
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
                SpannableStringBuilder builder1 = new SpannableStringBuilder(holder.question.getText().toString());
                builder1.setSpan(blueSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.question.setText(builder1);
                final View questionView = View.inflate(mContext, R.layout.item_exam_fillblack, null);
                RelativeLayout relativeLayout = (RelativeLayout) questionView.findViewById(R.id.rl_exam_editlayout);
                relativeLayout.setVisibility(View.VISIBLE);
                final TextView answer_contentnum = (TextView) questionView.findViewById(R.id.answer_contentnum);
                // The counter shows the current text length over 300, starting at 0/300, and is
                // refreshed after every edit.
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
                        answer_contentnum.setText(s.toString().length()+"/300");
                        // If the stored selection is still empty, the whole entry is replaced by a
                        // new SaveQuestionInfo carrying the question's id, type and title, an
                        // empty fourth argument and the typed text; otherwise only its selection
                        // is overwritten with the text.
                        if (mContext.questionInfos.get(position).getQuestionSelect().equals("")) {
                            SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getThemeId(),
                                    dataItems.get(position).getThemeType(), dataItems.get(position).getThemeTitle(), "",
                                    answer_content.getText().toString());
                            mContext.questionInfos.set(position, saveQuestionInfo);
                        } else {
                            mContext.questionInfos.get(position).setQuestionSelect(answer_content.getText().toString());
                        }


                    }
                });

                holder.ll_exam_radioLayout.addView(questionView);
                // This branch adds the page to the container and returns early, skipping the
                // shared add at the end of the method.
                container.addView(viewItems.get(position));
                return viewItems.get(position);
            } else if (dataItems.get(position).getThemeType().equals("4")) {//填空
                List<String> answerlist = new ArrayList<>();
                // The literal "[@]" markers in the title are shown as underlines; e.g. "A[@]B"
                // displays as "A____B".
                String title = dataItems.get(position).getThemeTitle().replace("[@]", "____");
                holder.question.setText("[填空题]" + "   " + title);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
                SpannableStringBuilder builder1 = new SpannableStringBuilder(holder.question.getText().toString());
                builder1.setSpan(blueSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.question.setText(builder1);


                final View questionView = View.inflate(mContext, R.layout.item_exam_fillblack, null);
                TextView textView = (TextView) questionView.findViewById(R.id.tv_content);
                textView.setVisibility(View.GONE);
                holder.ll_exam_radioLayout.addView(questionView);
                // One layout-params object is shared by every text box added for this page;
                // RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so it fits the
                // declared type.
                final LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.setMargins(10, 30, 10, 0);

                // As a regex, "[@]" is a character class, so split cuts at every '@' and the piece
                // count minus one is the number of blanks. "A[@]B[@]" splits into "A[", "]B[" and
                // "]", which is three pieces and two blanks; a title without '@' gives one piece.
                if (dataItems.get(position).getThemeTitle().split("[@]").length == 1) {
                    // With no blanks, a single box is added whose whole text is stored as the
                    // answer, using the same empty-or-update rule as the opinion question.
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

                            if (mContext.questionInfos.get(position).getQuestionSelect().equals("")) {

                                SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getThemeId(),
                                        dataItems.get(position).getThemeType(), dataItems.get(position).getThemeTitle(), "",
                                        answer_content.getText().toString());
                                mContext.questionInfos.set(position, saveQuestionInfo);
                            } else {
                                mContext.questionInfos.get(position).setQuestionSelect(answer_content.getText().toString());
                            }


                        }
                    });
                    holder.ll_exam_radioLayout.addView(answer_content);

                }
                // One box is added per blank, and finalI records which blank this box fills. For a
                // one-piece title the loop runs zero times.
                for (int i = 0; i < dataItems.get(position).getThemeTitle().split("[@]").length - 1; i++) {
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
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            // On the first edit, answerlist is rebuilt with one slot per blank:
                            // each slot is "♩" except the last, which is empty, so joining gives
                            // the separators. With three blanks and "x" typed into blank 0,
                            // ["♩","♩",""] becomes ["x♩","♩",""] and the stored answer is "x♩♩".
                            if (mContext.questionInfos.get(position).getQuestionSelect().equals("")) {
                                //创造默认空数组
                                int ansnumber = dataItems.get(position).getThemeTitle().split("[@]").length - 1;
                                answerlist.clear();
                                for (int j = 0; j < ansnumber; j++) {
                                    if (j + 1 == ansnumber) {
                                        answerlist.add("");
                                    } else {
                                        answerlist.add("♩");
                                    }

                                }
                                answerlist.set(finalI, answer_content.getText().toString() + answerlist.get(finalI));
                                StringBuilder answerString = new StringBuilder();
                                for (String aAnswerlist : answerlist) {
                                    answerString.append(aAnswerlist);
                                }
                                SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getThemeId(),
                                        dataItems.get(position).getThemeType(), dataItems.get(position).getThemeTitle(), "",
                                        answerString.toString());
                                mContext.questionInfos.set(position, saveQuestionInfo);
                            } else {
                                // Later edits reuse answerlist, which is local to instantiateItem
                                // and shared by every blank watcher of this page, so the other
                                // blanks keep their text. Non-last blanks get a trailing "♩"; with
                                // two blanks, typing "y" into blank 1 after "x" in blank 0 gives
                                // "x♩y".
                                if (finalI + 1 == answerlist.size()) {
                                    answerlist.set(finalI, answer_content.getText().toString());
                                } else {
                                    answerlist.set(finalI, answer_content.getText().toString() + "♩");
                                }

                                StringBuilder answerString = new StringBuilder();
                                for (String aAnswerlist : answerlist) {
                                    answerString.append(aAnswerlist);
                                }
                                mContext.questionInfos.get(position).setQuestionSelect(answerString.toString());
                            }


                        }
                    });
                    holder.ll_exam_radioLayout.addView(answer_content);
                }
            } else {//单，多但判断
                // Types "1", "2" and "0" arrive here with the title already set by the first
                // chain; only the label prefix is colored.
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
                SpannableStringBuilder builder1 = new SpannableStringBuilder(holder.question.getText().toString());
                builder1.setSpan(blueSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.question.setText(builder1);


                // Each option is shown as its flag and title; e.g. flag A with title Yes becomes "
                // A:  Yes".
                String[] answerItemArrs = new String[dataItems.get(position).getItemInfo().size()];
                for (int i = 0; i < dataItems.get(position).getItemInfo().size(); i++) {

                    answerItemArrs[i] = "   " + dataItems.get(position).getItemInfo().get(i).getThemeItemFlag()
                            + ":  " + dataItems.get(position).getItemInfo().get(i).getThemeItemTitle();
                }
                // The option strings were built in itemInfo order, so the i-th box matches the
                // i-th item of the question's itemInfo.
                addCheckBox(holder.ll_exam_radioLayout, answerItemArrs, position);


            }
            // This is the shared add for every type except "3", which has already returned.
            container.addView(viewItems.get(position));
            return viewItems.get(position);

    }

    /**
     * Adds one CheckBox per option string and ties the i-th box to the i-th item of the question's
     * itemInfo. Type "2" boxes toggle independently; boxes of every other type act as a
     * single-choice group handled by click listeners.
     */
    public void addCheckBox(LinearLayout linearLayout, String[] strings, final int position) {
        LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(10, 30, 10, 0);

        // Every listener captures this array so that a click can restyle all sibling boxes.
        final CheckBox[] newCB = new CheckBox[strings.length];

        for (int i = 0; i < strings.length; i++) {

            newCB[i] = new CheckBox(mContext);
            newCB[i].setText(strings[i]);
            newCB[i].setTextSize(16);

            newCB[i].setLayoutParams(layoutParams);
            // With the check-mark drawable removed, the selected state is shown only by the text
            // color the listeners set and whatever the view_color background draws.
            newCB[i].setButtonDrawable(null);
            newCB[i].setTextColor(mContext.getResources().getColor(R.color.black));
            newCB[i].setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.view_color));
            // 把CheckBox加入LinearLayout中

            if (!dataItems.get(position).getThemeType().equals("2")) {
                // Single-choice path: the click listener runs after the CheckBox has already
                // toggled itself, so isChecked reports the new state.
                final int finalI = i;


                newCB[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A newly checked box stores its item flag as the whole answer, replacing
                        // any earlier pick, and then becomes the only checked, primary-colored
                        // box.
                        if (newCB[finalI].isChecked()) {
                            if (mContext.questionInfos.get(position).getQuestionSelect().equals("")) {
                                SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getThemeId(),
                                        dataItems.get(position).getThemeType(), dataItems.get(position).getThemeTitle(),
                                        dataItems.get(position).getItemInfo().get(finalI).getThemeItemFlag());
                                mContext.questionInfos.set(position, saveQuestionInfo);
                            } else {
                                mContext.questionInfos.get(position).setQuestionSelect(dataItems.get(position).getItemInfo()
                                        .get(finalI).getThemeItemFlag());
                            }
                            for (int i = 0; i < newCB.length; i++) {
                                if (i == finalI) {
                                    newCB[i].setChecked(true);
                                    newCB[i].setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                } else {
                                    newCB[i].setChecked(false);
                                    newCB[i].setTextColor(mContext.getResources().getColor(R.color.black));
                                }
                            }
                        } else {
                            // Tapping the box that was already checked has just unchecked it;
                            // re-checking it keeps one answer selected, so a choice cannot be
                            // cleared.
                            newCB[finalI].setChecked(true);
                        }

                    }
                });
            } else {
                // Multiple-choice path: the answer is the concatenation of the checked items'
                // flags.
                final int finalI1 = i;
                newCB[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (mContext.questionInfos.get(position).getQuestionSelect().equals("")) {
                                SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getThemeId(),
                                        dataItems.get(position).getThemeType(), dataItems.get(position).getThemeTitle(),
                                        dataItems.get(position).getItemInfo().get(finalI1).getThemeItemFlag());
                                mContext.questionInfos.set(position, saveQuestionInfo);
                            } else {
                                // Checking appends this flag, so the stored order follows click
                                // order; e.g. checking C and then A gives "CA".
                                mContext.questionInfos.get(position).setQuestionSelect(mContext.questionInfos.get(position).getQuestionSelect()
                                        + dataItems.get(position).getItemInfo().get(finalI1).getThemeItemFlag());
                            }
                            newCB[finalI1].setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                        } else {
                            // Unchecking removes every occurrence of this flag from the string;
                            // e.g. "CA" with A unchecked becomes "C".
                            mContext.questionInfos.get(position).setQuestionSelect(mContext.questionInfos.get(position).getQuestionSelect()
                                    .replace(dataItems.get(position).getItemInfo().get(finalI1).getThemeItemFlag(), ""));
                            newCB[finalI1].setTextColor(mContext.getResources().getColor(R.color.black));
                        }


                    }
                });
            }


            linearLayout.addView(newCB[i]);


        }


    }

    /**
     * Only detaches the page; the view stays in viewItems and is re-added when the page is
     * instantiated again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewItems.get(position));
    }

    @Override
    public int getCount() {
        // A null page list counts as zero pages.
        return viewItems == null ? 0 : viewItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public class ViewHolder {
        LinearLayout ll_exam_radioLayout;
        TextView question;
    }
}
