/*
 * Lists exam results by question type, one row per TypeQuestionsListBean. Each row sums the user
 * scores of its questions and counts those scored above zero as correct. It fills a nested grid
 * with an ExamResultGVAdapter of those outcomes. A summary line is then written with the total,
 * the count and the correct and wrong numbers, under a label chosen from the type.
 */
package com.example.module_examdetail.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_examdetail.R;
import com.example.module_examdetail.bean.examresult.TypeQuestions;
import com.example.module_examdetail.bean.examresult.TypeQuestionsListBean;

import java.util.ArrayList;
import java.util.List;

public class ExamResultTypeAdapter extends RecyclerArrayAdapter<TypeQuestionsListBean> {
    /**
     * Kept for building the nested grid adapters.
     */
    Context mContext;

    public ExamResultTypeAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    private class InterviewListHolder extends BaseViewHolder<TypeQuestionsListBean> {
        /**
         * Field initializers run after the super constructor has inflated the item layout, so
         * these lookups find views in it.
         */
        TextView examResultTypeTv = $(R.id.examResultTypeTv);
        GridView examResultTypeGv = $(R.id.examResultTypeGv);

        public InterviewListHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_exam_result_type);

        }

        @Override
        public void setData(TypeQuestionsListBean data) {
            super.setData(data);
            // The counters are local, so each bind starts from zero and a recycled row keeps no
            // totals from earlier data.
            int personCorrect = 0;
            int personWrong = 0;
            int examScore = 0;
            List<Boolean> booleans = new ArrayList<>();
            for (TypeQuestions list : data.getTypeQuestionsList()) {
                // userScore is parsed as a double here, the same as below, so a decimal such as
                // "1.5" is accepted. Any score above zero counts as correct.
                if (Double.parseDouble(list.getUserScore()) > 0) {
                    personCorrect += 1;
                    booleans.add(new Boolean(true));
                } else {
                    personWrong += 1;
                    booleans.add(new Boolean(false));
                }
                // The int compound assignment drops the fraction after each addition, e.g. scores
                // "1.5" and "1.5" give 1 and then 2.
                examScore+=Double.parseDouble(list.getUserScore());
            }

            // A new grid adapter is made on each bind, with no cell selected because needChange
            // stays false.
            ExamResultGVAdapter adapter = new ExamResultGVAdapter(mContext,booleans);
            examResultTypeGv.setAdapter(adapter);

            // Types other than these five leave the summary text unchanged.
            if(data.getQuestionType().equals("Judge")){
                examResultTypeTv.setText("判断题得分"+ examScore +"，共"+(personCorrect+personWrong)+"道，对"+personCorrect+"道，错"+personWrong+"道");
            }else if (data.getQuestionType().equals("Single")){
                examResultTypeTv.setText("单选题得分"+ examScore +"，共"+(personCorrect+personWrong)+"道，对"+personCorrect+"道，错"+personWrong+"道");
            }else if (data.getQuestionType().equals("More")){
                examResultTypeTv.setText("多选题得分"+ examScore +"，共"+(personCorrect+personWrong)+"道，对"+personCorrect+"道，错"+personWrong+"道");
            }else if (data.getQuestionType().equals("Blanks")){
                examResultTypeTv.setText("填空题得分"+ examScore +"，共"+(personCorrect+personWrong)+"道，对"+personCorrect+"道，错"+personWrong+"道");
            }else if (data.getQuestionType().equals("Text")){
                examResultTypeTv.setText("问答题得分"+ examScore +"，共"+(personCorrect+personWrong)+"道，对"+personCorrect+"道，错"+personWrong+"道");
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }
}
