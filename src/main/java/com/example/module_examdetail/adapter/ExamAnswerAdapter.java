/*
 * Shows graded exam questions as swipeable pages, one per TypeQuestions entry, each with the
 * question, the correct answer next to the user's answer, and the analysis. instantiateItem
 * inflates a new page and picks a bracketed label from the question type. It colours that label,
 * then stops for "Text", adds a fill-in-blank row for "Blanks", or builds one CheckBox per option
 * through addCheckBox. addCheckBox highlights each option whose flag appears in the correct
 * answer. The page view itself is the key object, which isViewFromObject and destroyItem depend
 * on.
 */
package com.example.module_examdetail.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.module_examdetail.R;
import com.example.module_examdetail.activity.ExamAnswerActivity;
import com.example.module_examdetail.bean.examresult.QuestionsItems;
import com.example.module_examdetail.bean.examresult.TypeQuestions;

import java.util.ArrayList;
import java.util.List;

public class ExamAnswerAdapter extends PagerAdapter {

    /**
     * Typed as the activity rather than a plain Context; used here only for inflation and
     * resources.
     */
    ExamAnswerActivity mContext;
    private LayoutInflater layoutInflater;
    List<TypeQuestions> typeQuestionsList;
    /**
     * Reassigned on every instantiateItem that reaches the option-building path, so it holds
     * whichever page was built last.
     */
    List<QuestionsItems> questionsItemsList;
    /**
     * Overwritten by each instantiateItem call; only the returned view is tied to its page.
     */
    View convertView;


    public ExamAnswerAdapter(ExamAnswerActivity mContext, List<TypeQuestions> list) {
        this.mContext = mContext;
        this.typeQuestionsList = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return typeQuestionsList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final ViewHolder holder = new ViewHolder();
        // Inflated with no parent, so every return path below must call container.addView itself
        // or the page stays blank.
        convertView = layoutInflater.inflate(R.layout.viewpager_answer_item, null);
        holder.question = convertView.findViewById(R.id.tv_exam_questiontitle);
        holder.userAnswer = convertView.findViewById(R.id.tv_exam_userAnswer);
        holder.tv_exam_describetitle = convertView.findViewById(R.id.tv_exam_describetitle);
        holder.ll_exam_radioLayout = convertView.findViewById(R.id.ll_exam_radioLayout);

        // Both answers come straight from the bean, shown on two lines.
        holder.userAnswer.setText("正确答案：" + typeQuestionsList.get(position).getQuestion().getAnswer() + "\n您的答案：" + typeQuestionsList.get(position).getUserAnswer());
        holder.tv_exam_describetitle.setText("【答案解析】" + typeQuestionsList.get(position).getQuestion().getAnalysis());
        // The type string picks the label; a type that matches none leaves the title unset and
        // goes on to the option list.
        if (typeQuestionsList.get(position).getQuestion().getType().equals("Single")) {
            holder.question.setText("【单选题】   " + typeQuestionsList.get(position).getQuestion().getName());
        } else if (typeQuestionsList.get(position).getQuestion().getType().equals("More")) {
            holder.question.setText("【多选题】   " + typeQuestionsList.get(position).getQuestion().getName());
        } else if (typeQuestionsList.get(position).getQuestion().getType().equals("Judge")) {
            holder.question.setText("【判断题】   " + typeQuestionsList.get(position).getQuestion().getName());
        } else if (typeQuestionsList.get(position).getQuestion().getType().equals("Text")) {
            holder.question.setText("【意见题】   " + typeQuestionsList.get(position).getQuestion().getName());
            // Each bracketed label is five characters, so the span from 0 to 5 colours exactly the
            // label.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.question.getText().toString());
            builder.setSpan(colorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.question.setText(builder);
            container.addView(convertView);
            // Opinion questions have no options, so the page is finished here.
            return convertView;
        } else if (typeQuestionsList.get(position).getQuestion().getType().equals("Blanks")) {

            List<String> strings = new ArrayList<>();
            String title = typeQuestionsList.get(position).getQuestion().getName();
            // Each "[@]" placeholder becomes a blank line, e.g. "X is [@]." becomes "X is ____.".
            String title2 = title.replace("[@]", "____");
            holder.question.setText("[填空题]   " + title2);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.question.getText().toString());
            builder.setSpan(colorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.question.setText(builder);
            // The fill-in-blank row is added with its content text hidden, so only its layout
            // shows.
            View view = View.inflate(mContext, R.layout.item_exam_fillblack, null);
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setVisibility(View.GONE);
            holder.ll_exam_radioLayout.addView(view);
            container.addView(convertView);
            return convertView;
        }
        // Single, More and Judge pages reach here and get the same label colouring before their
        // options are built.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
        SpannableStringBuilder builder = new SpannableStringBuilder(holder.question.getText().toString());
        builder.setSpan(colorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.question.setText(builder);
        questionsItemsList = typeQuestionsList.get(position).getQuestion().getQuestionsItems();
        String[] answerItemArrs;
        answerItemArrs = new String[questionsItemsList.size()];
        for (int i = 0; i < questionsItemsList.size(); i++) {
            // Three leading spaces put the option flag at index 3, e.g. "   A:  text", which
            // addCheckBox reads back with substring(3, 4).
            answerItemArrs[i] = "   " + questionsItemsList.get(i).getItemFlag() + ":  " + questionsItemsList.get(i).getName();
        }
        addCheckBox(holder.ll_exam_radioLayout, answerItemArrs,position);
        container.addView(convertView);
        return convertView;
    }


    /**
     * A new holder is made for each page and only groups the four views found in it.
     */
    public class ViewHolder {
        TextView question;
        TextView userAnswer;
        TextView tv_exam_describetitle;
        LinearLayout ll_exam_radioLayout;
    }

    /**
     * Adds one styled CheckBox per option string to the layout. It compares each string's flag
     * (character 3) with the correct answer of the question at position.
     */
    public void addCheckBox(LinearLayout view, String[] strings,int position) {
        // RadioGroup.LayoutParams is a LinearLayout.LayoutParams subtype; one instance with 15px
        // margins is shared by all boxes.
        LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(15, 15, 15, 15);
        CheckBox[] newCB = new CheckBox[strings.length];
        for (int i = 0; i < strings.length; i++) {
            newCB[i] = new CheckBox(mContext);
            newCB[i].setText(strings[i]);
            newCB[i].setTextSize(16);
            newCB[i].setLayoutParams(layoutParams);
            // Removing the button drawable leaves the background as the only sign of state,
            // unselected by default.
            newCB[i].setButtonDrawable(null);
            newCB[i].setTextColor(mContext.getResources().getColor(R.color.black));    //正常状态下文字颜色
            newCB[i].setBackground(mContext.getResources().getDrawable(R.drawable.checkbox_unselect));
            // For Single and Judge the whole answer must equal the flag, e.g. answer "B" marks
            // only "   B:  ...".
            if (typeQuestionsList.get(position).getQuestion().getType().equals("Single")||typeQuestionsList.get(position).getQuestion().getType().equals("Judge")) {
                if (strings[i].substring(3, 4).equals(typeQuestionsList.get(position).getQuestion().getAnswer())) {
                    newCB[i].setTextColor(mContext.getResources().getColor(R.color.white));
                    newCB[i].setBackground(mContext.getResources().getDrawable(R.drawable.checkbox_correct));
                }
            } else {
                char[] userAnswer = typeQuestionsList.get(position).getUserAnswer().toCharArray();
                // Other types test each answer character against the flag, so answer "ACD" marks
                // options A, C and D.
                char[] answer = typeQuestionsList.get(position).getQuestion().getAnswer().toCharArray();
                for (int j = 0; j < answer.length; j++) {
                    if (strings[i].substring(3, 4).equals(String.valueOf(answer[j]))) {
                        newCB[i].setTextColor(mContext.getResources().getColor(R.color.white));
                        newCB[i].setBackground(mContext.getResources().getDrawable(R.drawable.checkbox_correct));
                    }
                }
            }
            view.addView(newCB[i]);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object from instantiateItem is the view itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added.
        container.removeView((View) object);
    }
}
