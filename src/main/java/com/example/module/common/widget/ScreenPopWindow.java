/*
 * Shows a full-width drop-down popup that holds a single-choice list of CoursePlayType entries.
 * The adapter reads the current types field on every call, so refreash only swaps the list and
 * asks for a redraw. Which row looks checked comes entirely from each entry's select flag. The
 * popup never changes those flags itself, so the caller's click listener must update them and call
 * refreash for the check mark to move.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.module.common.R;
import com.example.module.common.bean.CoursePlayType;

import java.util.List;

/**
 * A drop-down list of course play types; the entry whose select flag is set is checked. A tap
 * reports the entry's index in the list.
 */
public class ScreenPopWindow extends PopupWindow {
    private List<CoursePlayType> types;
    private BaseAdapter adapter;

    public ScreenPopWindow(final Context context, List<CoursePlayType> types, AdapterView.OnItemClickListener listener) {
        // The final true makes the popup focusable, so it takes key events such as back.
        super(LayoutInflater.from(context).inflate(R.layout.pop_screen, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.types = types;
        // A background drawable is set so that outside taps, enabled on the next line, can dismiss
        // the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        ListView listView = (ListView) getContentView().findViewById(R.id.screen_pop_lv);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Reads through ScreenPopWindow.this.types rather than a captured list, so
                // refreash takes effect on the next layout.
                return ScreenPopWindow.this.types.size();
            }

            @Override
            public Object getItem(int position) {
                return ScreenPopWindow.this.types.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Ids are plain positions, matching the index the click listener receives.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled; each reused row gets its text and check state set again
                // below, so nothing stale remains.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                CoursePlayType type = ScreenPopWindow.this.types.get(position);
                CheckedTextView textView = (CheckedTextView) convertView;
                textView.setText(type.getName());
                textView.setChecked(type.isSelect());
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        // The caller's listener receives the tapped position, an index into the list passed in
        // last.
        listView.setOnItemClickListener(listener);
    }

    public void refreash(List<CoursePlayType> types) {
        // The new list replaces the old reference and is not copied, so later changes to it also
        // appear on the next redraw.
        this.types = types;
        adapter.notifyDataSetChanged();
    }
}
