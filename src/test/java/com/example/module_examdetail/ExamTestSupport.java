/*
 * Shared helpers for the exam, quiz and survey tests. exam builds the minimal exam bean a list
 * would hand on. examIds reads the ids shown by a screen's first exam list. choose ticks answer
 * options on a question page by their letters.
 */
package com.example.module_examdetail;

import android.view.View;
import android.widget.CheckBox;

import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import static com.example.app.TestHelper.find;
import static com.example.app.TestHelper.first;

/** The exam info the lists hand on, the exams a list shows, and answering a question page (exams, quizzes, surveys). */
public final class ExamTestSupport {

    /**
     * Sets only the id, title and time limit. Every other field keeps its default.
     */
    public static ExamInfoBean exam(int id, String title, String timeLimit) {
        ExamInfoBean bean = new ExamInfoBean();
        bean.setExamId(id);
        bean.setExamTitle(title);
        bean.setTimeLimit(timeLimit);
        return bean;
    }

    /** The ids of the exams listed by the first EasyRecyclerView under the root. */
    public static List<Integer> examIds(View root) {
        List<Integer> ids = new ArrayList<>();
        // Each item is cast to ExamInfoBean, so a list holding any other item type would throw.
        for (Object exam : ((RecyclerArrayAdapter<?>) first(root, EasyRecyclerView.class).getAdapter()).getAllData()) {
            ids.add(((ExamInfoBean) exam).getExamId());
        }
        return ids;
    }

    /** Ticks the options with these letters on a question page. */
    public static void choose(View page, String... flags) {
        for (String flag : flags) {
            for (CheckBox box : find(page, CheckBox.class)) {
                // Matches an option by its label prefix: three spaces, the letter and a colon. So
                // "A" matches "   A:…" but not an option labelled "   B:…". Each matching box is
                // clicked, so naming a letter that is already ticked unticks it.
                if (box.getText().toString().startsWith("   " + flag + ":")) {
                    box.performClick();
                }
            }
        }
    }
}
