/*
 * Tests the training-class list screen in three parts: class-type tabs that each hold a fragment
 * list, the filter panel, and the search screen. The filter panel keeps its choice in the
 * "trainclass" preferences under PxSelectFilter. Tabs and lists fill asynchronously, so the
 * helpers read the RecyclerView out of a tab's fragment view and return null or -1 until it
 * exists; tests poll on them with waitFor. The screen is opened through ARouter, and the intent
 * that navigation started is handed to Robolectric to build the activity.
 */
package com.example.trainclass.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.widget.SearchEditText;
import com.example.trainclass.R;
import com.example.trainclass.bean.PxbInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.example.app.TestHelper.find;
import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.nextStarted;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.texts;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PxActivityTest {

    private ActivityController<PxActivity> open() throws Exception {
        login();
        // Under Robolectric the router call only records a started intent; started() hands that
        // intent to buildActivity, which creates and resumes the activity.
        ARouter.getInstance().build("/trainclass/PxActivity").navigation();
        return Robolectric.buildActivity(PxActivity.class, started()).setup();
    }

    /** The list of the class-type page at this position: its RecyclerView, once the page exists. */
    private static RecyclerView list(PxActivity a, int page) {
        // Both a fragment not yet added and a fragment without a view give null, so callers can
        // keep polling instead of failing.
        View view = a.fragments.size() > page ? a.fragments.get(page).getView() : null;
        return view == null ? null : (RecyclerView) view.findViewById(R.id.pxRv);
    }

    private static int classes(PxActivity a, int page) {
        RecyclerView rv = list(a, page);
        // One adapter row is not counted as a class, so an adapter of 7 rows gives 6; -1 means the
        // page is not ready and never equals an expected count.
        return rv == null ? -1 : rv.getAdapter().getItemCount() - 1;
    }

    @Test
    public void classTypesAreTabsEachListingItsClasses() throws Exception {
        final PxActivity a = open().get();
        // The tabs come from the loaded class types, so the test waits for the third tab and for
        // the first page's six classes together.
        waitFor(() -> a.tabLat.getTabAt(2) != null && classes(a, 0) == 6);
        List<String> tabs = new ArrayList<>();
        for (TextView tab : find(a.tabLat, TextView.class)) {
            tabs.add(tab.getText().toString());
        }
        assertEquals(Arrays.asList("全部班级", "党政培训", "业务培训"), tabs);
        // Selecting the third tab builds its page; a child count above zero means rows are laid
        // out, so their views can be read and clicked.
        a.tabLat.getTabAt(2).select();
        waitFor(() -> classes(a, 2) == 3 && list(a, 2).getChildCount() > 0);
        assertEquals("安全生产业务骨干培训班", texts(list(a, 2), R.id.pxNameTv).get(0));
        assertEquals("即将举办", texts(list(a, 2), R.id.pxStatus).get(0));
        list(a, 2).getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(PxDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes the class id as the int extra PXB_ID.
        assertEquals(3, detail.getIntExtra("PXB_ID", -1));
    }

    @Test
    public void filterChoiceIsKeptInPreferencesAndFiltersTheList() throws Exception {
        ActivityController<PxActivity> controller = open();
        final PxActivity a = controller.get();
        waitFor(() -> classes(a, 0) == 6 && list(a, 0).getChildCount() > 0);
        a.screenTV.performClick();
        // while the panel is open a class row opens nothing
        list(a, 0).getChildAt(0).performClick();
        assertNull(nextStarted());
        // Picks the second filter entry (position 1, id 1); the clicked view may be null because
        // only the list's item-click handling is exercised.
        a.lv_screen.performItemClick(null, 1, 1);
        String kept = a.getSharedPreferences("trainclass", Context.MODE_PRIVATE).getString("PxSelectFilter", null);
        // The choice is stored as JSON holding "value":"Join"; passing kept as the message prints
        // the stored string if the check fails.
        assertTrue(kept, kept.contains("\"value\":\"Join\""));
        // The mask is hidden again, so choosing an entry also closes the panel.
        assertEquals(View.GONE, a.viewMaskBg.getVisibility());
        // Under this filter only one class remains on the first page.
        waitFor(() -> classes(a, 0) == 1);
        waitFor(() -> texts(list(a, 0), R.id.pxNameTv).equals(Arrays.asList("2024年度党务干部培训班")));
        // opened again, the panel marks the kept choice
        a.screenTV.performClick();
        int primary = a.getResources().getColor(R.color.colorPrimary);
        // The kept entry (position 1) is drawn in the primary color and the other entry is not, so
        // the panel restores the stored choice.
        assertEquals(primary, ((TextView) a.screenAdapter.getView(1, null, a.lv_screen)
                .findViewById(R.id.pxScreenTv)).getCurrentTextColor());
        assertTrue(primary != ((TextView) a.screenAdapter.getView(0, null, a.lv_screen)
                .findViewById(R.id.pxScreenTv)).getCurrentTextColor());
        // Pausing and stopping the screen removes the stored filter from the preferences.
        controller.pause().stop();
        assertNull(a.getSharedPreferences("trainclass", Context.MODE_PRIVATE).getString("PxSelectFilter", null));
    }

    @Test
    public void searchFindsClassesByName() throws Exception {
        PxActivity a = open().get();
        a.searchRat.performClick();
        PXBSearchActivity s = Robolectric.buildActivity(PXBSearchActivity.class, nextStarted()).setup().get();
        SearchEditText field = (SearchEditText) s.findViewById(R.id.searchET);
        // An empty field shows the prompt toast instead of searching.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // This single character matches two class names, listed in the order the server returns
        // them.
        field.setText("党");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) ((EasyRecyclerView) s.findViewById(R.id.noticeErv)).getAdapter();
        waitFor(() -> adapter.getAllData().size() == 2);
        List<String> names = new ArrayList<>();
        for (Object o : adapter.getAllData()) {
            names.add(((PxbInfo) o).getName());
        }
        assertEquals(Arrays.asList("2024年度党务干部培训班", "基层党建专题培训班"), names);
        // With results present, the no-data image stays hidden.
        assertEquals(View.GONE, s.findViewById(R.id.noDataIv).getVisibility());
    }
}
