/*
 * Shows a paged list of training classes in a RecyclerView, fetching ten rows per page with a POST
 * that carries an ASPXAUTH header, and swaps to a no-data image when the list is empty. A Pxevent
 * from the event bus sets the type and join status and reloads page 1. The host PxActivity's
 * pull-to-refresh also reloads page 1, and scrolling to the last item asks for the next page.
 * Every load goes through getPxList, whose callback stores the page in currentPage only after a
 * successful parse, then hands page 1 to AddHeaderItem and later pages to AddFooterItem. Views
 * must be bound in onCreateView before the listeners are wired in onActivityCreated.
 */
package com.example.trainclass.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DialogShowUtils;
import com.example.trainclass.R;
import com.example.trainclass.activity.PxActivity;
import com.example.trainclass.adapter.PxItemAdapter;
import com.example.trainclass.bean.PxbInfo;
import com.example.trainclass.event.Pxevent;
import com.example.trainclass.event.Screenevent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class PxFragment extends Fragment {

    /**
     * 分页
     */
    private int currentPage = 1;

    /**
     * Filter values from the latest Pxevent, reused by refresh and load-more; joinStatus stays
     * null until the first event arrives.
     */
    String joinStatus;
    int typeId;

    RecyclerView pxRv;
    PxItemAdapter pxItemAdapter;
    /**
     * Host activity, cast in initViews; the fragment must sit in a PxActivity because the refresh
     * listener is registered on it.
     */
    PxActivity pxActivity;
    /**
     * Inflated once and kept across later onCreateView calls.
     */
    private View view;
    ImageView noDataIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; later calls reuse the root view, but initViews below still
        // runs each time and sets a new adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_px, container, false);
        }

        initViews();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so pxActivity and pxRv from initViews are already set here.
        initListrener();

        // Paired with the unregister in onDestroyView, so events are handled only while the
        // fragment's view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Pxevent mEvent) {
        typeId = mEvent.getTypeId();
        currentPage = 1;
        joinStatus = mEvent.getStatus();
        getPxList(currentPage, joinStatus, typeId,null);
    }

    @Subscribe
    public void onEventMainThread(Screenevent mEvent) {
        // Only events whose type string is "PxActivity" change the adapter's screen flag; others
        // are ignored.
        if (mEvent.getType().equals("PxActivity")) {
            pxItemAdapter.setIsShowScreen(mEvent.isShow());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * Binds the list and the no-data image, sets a vertical LinearLayoutManager, which the scroll
     * listener casts back to, and attaches a fresh adapter.
     */
    public void initViews(){
        noDataIv = (ImageView) view.findViewById(R.id.px_noDataIv);
        pxActivity = (PxActivity) getActivity();
        pxRv = (RecyclerView) view.findViewById(R.id.pxRv);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        pxRv.setItemAnimator(new DefaultItemAnimator());
        pxRv.setLayoutManager(mLinearLayoutManager);
        pxItemAdapter = new PxItemAdapter(getActivity());
        pxRv.setAdapter(pxItemAdapter);

        pxItemAdapter.changeMoreStatus(2);
    }

    public void initListrener(){
        // Pull-to-refresh restarts at page 1 and passes its SwipeRefreshLayout so the request can
        // stop the spinner when it finishes; the refresh argument is not used.
        pxActivity.setPxRefresh(new PxActivity.PxRefreshListener() {

            @Override
            public void onPxRefresh(int refresh, SwipeRefreshLayout swipeRefreshLayout) {
                currentPage = 1;
                getPxList(currentPage, joinStatus, typeId, swipeRefreshLayout);
            }

        });
        initLoadMoreListener();
    }

    private void initLoadMoreListener() {
        pxRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Both values come from the latest onScrolled call and are read when scrolling stops.
            int lastVisibleItem,lastDy;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when the list has settled, the last adapter position is visible
                // and the last scroll step moved down by more than 5 pixels; for example, a scroll
                // that ends at the bottom with a final dy of 3 loads nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == pxItemAdapter.getItemCount() && lastDy > 5) {
                    //设置正在加载更多
                    pxItemAdapter.changeMoreStatus(0);
                    // The next page is requested; currentPage moves on only once that page has
                    // loaded, so a failed load asks for the same page again.
                    getPxList(currentPage + 1, joinStatus, typeId,null);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastDy = dy;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Posts one page request with a 1-based page number and TypeId and JoinStatus as parameters. A
     * non-null swipeRefreshLayout is stopped on success or failure. currentPage, the adapter and
     * the empty view change only inside the callback.
     */
    public void getPxList(final int page, final String JoinStatus, final int TypeId, final SwipeRefreshLayout swipeRefreshLayout){
        String url = "https://www.training-portal.example/api/mobile/GetTrainingClass?";
        Map<String,String> map = new HashMap<>();
        map.put("ASPXAUTH",User.getInstance().getSign() + "");
        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("TypeId",TypeId + "");
        stringMap.put("JoinStatus",JoinStatus);
        stringMap.put("Page", page + "");
        // Page size is fixed at ten rows.
        stringMap.put("Rows","10");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                                .setUrl(url).addHeads(map).addParams(stringMap).build()
                        , new Callback() {

                            @Override
                            public void onSuccess(HttpInfo info) throws Exception {
                                Log.e("getPxList",info.getRetDetail());
                                // The spinner stops before parsing, so it also stops when the
                                // server answers with Type 401.
                                if (swipeRefreshLayout != null){
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                String result = info.getRetDetail();
                                JSONObject object = new JSONObject(result);
                                String type = object.optString("Type");
                                // A Type of "401" shows the logged-out dialog and returns before
                                // the list or the page number changes.
                                if ("401".equals(type)) {
                                    DialogShowUtils.showLoginOutDialog(getActivity());
                                    return;
                                }
                                // Items are read from Data.List; getJSONObject and getJSONArray
                                // throw if either key is missing, so the rest of this method is
                                // skipped then.
                                JSONArray jsonArray = object.getJSONObject("Data").getJSONArray("List");
                                List<PxbInfo> pxbInfos = JsonUitl.stringToList(jsonArray.toString(), PxbInfo.class);
                                currentPage = page;
                                //处理首次加载及其下拉刷新
                                if (page == 1) {
                                    pxItemAdapter.AddHeaderItem(pxbInfos);
                                } else {//处理滚动加载
                                    pxItemAdapter.AddFooterItem(pxbInfos);
                                    // An empty later page ends the list: the status is set and a
                                    // toast says all data has loaded, while currentPage has
                                    // already moved to this page, so a further scroll asks for the
                                    // page after it.
                                    if (pxbInfos.size() == 0) {
                                        pxItemAdapter.changeMoreStatus(2);
                                        Toast.makeText(getActivity(), "数据已加载完毕", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Runs for every successful page, page 1 included, after the items
                                // are added.
                                pxItemAdapter.changeMoreStatus(2);
                                // setEmptyNoData tests the adapter count minus one, so the no-data
                                // image shows when the adapter reports exactly one item.
                                setEmptyNoData(pxRv,noDataIv,pxItemAdapter.getItemCount() - 1);
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // A failed request only stops the spinner and recomputes the empty
                                // state; the list and currentPage stay as they were.
                                Log.e("getPxList",info.getRetDetail());
                                if (swipeRefreshLayout != null){
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                setEmptyNoData(pxRv,noDataIv,pxItemAdapter.getItemCount() - 1);
                            }
                        });
    }
    /**
     * Shows the image and hides the list only when data is exactly 0; any other value, negatives
     * included, shows the list.
     */
    public void setEmptyNoData(RecyclerView recyclerView, ImageView noDataLayout, int data) {
        if (data == 0){
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }

    }
}
