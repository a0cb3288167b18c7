/*
 * Loads the group hierarchy by posting ParentId with the user's sign in an ASPXAUTH header. On
 * Type 1, the flat Data array of GroupTreeInfo is turned into a TreeNode tree and passed to
 * getGroupListSuccess. Any other Type passes the server's Message, or an empty string, to OnError.
 * A transport failure calls OnFailure.
 */
package com.example.module.common.source.darasource;

import android.util.Log;

import com.example.module.common.bean.GroupTreeInfo;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.source.GroupTreeListSource;
import com.example.module.common.treeview.TreeNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupTreeListDataSource implements GroupTreeListSource {

    @Override
    public void getTreeGroudList(String ParentId, final GetTreeGroudList groupTreeBack) {
        String url = "https://www.portal.example/api/mobile/GetGroupTreeList";
        Map<String,String> headMap = new HashMap<>();
        // Concatenating with an empty string turns a null sign into the text "null" rather than a
        // null header value.
        headMap.put("ASPXAUTH",""+User.getInstance().getSign());
        Map<String, String> params = new HashMap<>();
        params.put("ParentId", ParentId);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl(url)
                .addHeads(headMap)
                .addParams(params)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result = info.getRetDetail();
                final JSONObject jsonObject = new JSONObject(result);
                // The whole response body is logged at error level on every successful reply.
                Log.e("树状结构部门",""+result);
                final int Type = jsonObject.getInt("Type");
                String msg = jsonObject.optString("Message", "");
                if (Type == 1) {
                    JSONArray data = jsonObject.getJSONArray("Data");
                    List<GroupTreeInfo> list = JsonUitl.stringToList(data.toString(), GroupTreeInfo.class);
                    if (list != null) {
                        groupTreeBack.getGroupListSuccess(parseData(list));
                    } else {
                        groupTreeBack.getGroupListSuccess(parseData(list));
                    }
                } else {
                    groupTreeBack.OnError(msg);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                groupTreeBack.OnFailure();
            }
        });
    }

    /**
     * Builds a tree under a synthetic root. First comes a 全部 node, then each group whose parentId
     * is 1, with its children and grandchildren at levels 0, 1 and 2. Deeper descendants are
     * dropped. For example, A(id 5, parent 1), B(7, parent 5), C(9, parent 7) and D(11, parent 9)
     * give root→A→B→C, with D left out. Each level rescans the whole list, so the work grows as n³
     * in the worst case.
     */
    private TreeNode parseData(List<GroupTreeInfo> datas) {
        TreeNode root = TreeNode.root();
        TreeNode all = new TreeNode("全部");
        // Channel id 0 marks the catch-all entry, and level 0 puts it beside the top groups.
        all.setChannelId(0);
        all.setLevel(0);
        root.addChild(all);
        for (int i = 0; i < datas.size(); i++) {
            GroupTreeInfo groupTreeInfo = datas.get(i);
            if (1 == groupTreeInfo.getParentId()) {  // 等于1，默认为当前层的顶级节点
                // new String copies the name, so a null name throws NullPointerException here.
                TreeNode first = new TreeNode(new String(groupTreeInfo.getName()));
                first.setChannelId(groupTreeInfo.getGroupId());
                first.setLevel(0);
                // 当前层的顶级节点
                for (int j = 0; j < datas.size(); j++) {
                    int channel_id = groupTreeInfo.getGroupId();
                    GroupTreeInfo grade1 = datas.get(j);
                    if (grade1.getParentId() == channel_id) {
                        TreeNode second = new TreeNode(new String(new String(grade1.getName())));
                        second.setChannelId(grade1.getGroupId());
                        second.setLevel(1);
                        // 当前层的子节点

                        for (int k = 0; k < datas.size(); k++) {
                            int channel_id2 = grade1.getGroupId();
                            GroupTreeInfo grade2 = datas.get(k);
                            if (grade2.getParentId() == channel_id2) {
                                TreeNode three = new TreeNode(new String(new String(grade2.getName())));
                                three.setLevel(2);
                                three.setChannelId(grade2.getGroupId());
                                second.addChild(three);
                            }
                        }

                        // second is attached only after all its children are added, and children
                        // keep the order in which they appear in the list.
                        first.addChild(second);
                    }
                }
                // Top groups are appended after the 全部 node, in list order.
                root.addChild(first);
            }
        }
        return root;
    }
}
