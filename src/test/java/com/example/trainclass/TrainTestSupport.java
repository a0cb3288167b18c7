package com.example.trainclass;

import android.view.View;
import android.widget.TextView;

import com.example.module_examdetail.ExamTestSupport;

import java.util.ArrayList;
import java.util.List;

/** View lookups for the training-class tests. */
public final class TrainTestSupport {

    /** The texts of the TextViews with this id under the root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (TextView tv : ExamTestSupport.find(root, TextView.class)) {
            if (tv.getId() == id) {
                out.add(tv.getText().toString());
            }
        }
        return out;
    }
}
