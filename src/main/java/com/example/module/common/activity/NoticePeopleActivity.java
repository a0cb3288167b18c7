/*
 * Shows the contacts from the presenter as an alphabetised list with sticky letter headers, a
 * letter side bar and a search box. When the user leaves, it hands the picked contacts back over
 * EventBus as a ContractEvent. Contacts preselected by the caller arrive in the "CONTACT" intent
 * extra and are marked selected when the list loads. cnPinyins keeps the full sorted list once
 * loaded, while contactList is what the adapter shows. Searching and clearing refill contactList
 * in place, and the side bar scrolls within whatever contactList currently holds.
 */
package com.example.module.common.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.R;
import com.example.module.common.adapter.ContactAdapter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.cn.CNPinyin;
import com.example.module.common.cn.CNPinyinFactory;
import com.example.module.common.cn.CNPinyinIndex;
import com.example.module.common.cn.CNPinyinIndexFactory;
import com.example.module.common.cn.Contact;
import com.example.module.common.contact.NotilePeopleContract;
import com.example.module.common.event.ContractEvent;
import com.example.module.common.presenter.NoticeContractPresenter;
import com.example.module.common.stickyheader.StickyHeaderDecoration;
import com.example.module.common.widget.CharIndexView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * 通知人员
 */
public class NoticePeopleActivity extends BaseActivity implements NotilePeopleContract.View{
    private RecyclerView rv_main;
    private CharIndexView iv_main;



    private TextView tv_index;

    RelativeLayout searchRat;
    EditText searchEt;
    ImageView clearIv;
    ImageView noticeBackIv;

    private ContactAdapter adapter;
    /**
     * Backing list of the adapter, refilled in place rather than replaced, so the adapter keeps
     * seeing the same instance.
     */
    private ArrayList<CNPinyin<Contact>> contactList = new ArrayList<>();
    /**
     * Full contact list in pinyin order; stays null until loadContactList runs.
     */
    List<CNPinyin<Contact>> cnPinyins;
    private Subscription subscription;

    //已经选择好的人
    List<Contact> contactSelectList;

    private NotilePeopleContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticepeople);
        // Contacts chosen earlier by the caller; this is null when the extra is absent, which
        // loadContactList checks.
        contactSelectList= (List<Contact>) getIntent().getSerializableExtra("CONTACT");


        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        iv_main = (CharIndexView) findViewById(R.id.iv_main);
        tv_index = (TextView) findViewById(R.id.tv_index);
        searchRat=(RelativeLayout)findViewById(R.id.searchRat);
        searchEt=(EditText)findViewById(R.id.searchEt);
        clearIv=(ImageView)findViewById(R.id.clearIv);
        noticeBackIv=(ImageView)findViewById(R.id.noticeBackIv) ;
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_main.setLayoutManager(manager);



        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearIv.setVisibility(View.GONE);
                searchEt.setText("");
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                // This runs before the edit, so s is the old text; onTextChanged sets the icon
                // again from the new text.
                if(s.length()==0){
                    clearIv.setVisibility(View.GONE);
                }else{
                    clearIv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()==0){
                    clearIv.setVisibility(View.GONE);
                    // Cleared search text restores the full list once the contacts have loaded.
                    if (cnPinyins != null) {
                        Collections.sort(cnPinyins);
                        contactList.clear();
                        contactList.addAll(cnPinyins);
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    clearIv.setVisibility(View.VISIBLE);
                    String keywork=searchEt.getText().toString();
                    // 在全部联系人中搜索，而不是在上一次的结果中
                    List<CNPinyin<Contact>> source = cnPinyins != null ? cnPinyins : contactList;
                    // Keyword matching is done by CNPinyinIndexFactory; before loading, the source
                    // is the shown list, which is still empty then.
                    List<CNPinyinIndex<Contact>> cnPinyinIndices=CNPinyinIndexFactory.indexList(source,keywork);

                    List<CNPinyin<Contact>> cnPinyinList=new ArrayList<>();
                    // Only the matched CNPinyin entries are kept; the match index data is dropped,
                    // and the results are re-sorted into list order.
                    for(Iterator iter=cnPinyinIndices.iterator();iter.hasNext();){
                        CNPinyinIndex<Contact> indexObj=(CNPinyinIndex<Contact>)iter.next();
                        cnPinyinList.add(indexObj.cnPinyin);

                    }
                    Collections.sort(cnPinyinList);
                    // Results are gathered in a separate list first because the source may be
                    // contactList itself, which clear would empty.
                    contactList.clear();
                    contactList.addAll(cnPinyinList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        iv_main.

                setOnCharIndexChangedListener(new CharIndexView
                        .OnCharIndexChangedListener()

                {
                    @Override
                    public void onCharIndexChanged(char currentIndex) {
                        // 根据currentIndex 找到对应条目的位置
                        for (int i = 0; i < contactList.size(); i++) {
                            // Linear scan for the first entry under the touched letter; if no
                            // entry has that letter, the list does not move.
                            if (contactList.get(i).getFirstChar() == currentIndex) {
                                // 调用layoutManager的scrollToPositionWithOffset()让指定位置的条目，滚动到RecyclerView的顶部
                                manager.scrollToPositionWithOffset(i, 0);
                                break;
                            }
                        }

                    }

                    @Override
                    public void onCharIndexSelected(String currentIndex) {
                        // A null letter hides the floating preview; otherwise the preview shows
                        // the letter.
                        if (currentIndex == null) {
                            tv_index.setVisibility(View.INVISIBLE);
                        } else {
                            tv_index.setVisibility(View.VISIBLE);
                            tv_index.setText(currentIndex);
                        }
                    }
                });

        noticeBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving posts the adapter's current selection before finishing; the hardware
                // back key does the same in onKeyDown.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    List<Contact> contactList = adapter.getSelectContract();
                    // 发布
                    EventBus.getDefault().post(new ContractEvent(contactList));
                }
                finish();
            }
        });

        // The adapter is created after the listeners that use it; those listeners react to user
        // input, which only arrives after onCreate has set it.
        adapter = new ContactAdapter(contactList);
        rv_main.setAdapter(adapter);
        rv_main.

                addItemDecoration(new StickyHeaderDecoration(adapter));
        loadDatas();
    }

    public void loadDatas() {
        // The progress dialog from the base class stays up until loadContactList dismisses it, and
        // onDestroy dismisses it again in case the screen closes first.
        dialog.show();
        mPresenter = new NoticeContractPresenter(this);
        mPresenter.getContactListRequest();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         /*
            activity 回退键监听
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (adapter != null) {
                List<Contact> contactList = adapter.getSelectContract();
                // 发布
                EventBus.getDefault().post(new ContractEvent(contactList));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        dialog.dismiss();
    }

    @Override
    public void loadContactList(List<Contact> contactBeanList) {
        dialog.dismiss();


        if(contactSelectList!=null&& contactSelectList.size()>0){
            //如果之前选择了用户，就将用户填充
            adapter.setSelectList(contactSelectList);
            // Marks each loaded contact whose userId matches a preselected one by comparing every
            // pair; 200 contacts and 5 picks take 1000 comparisons.
            for(int i=0;i<contactBeanList.size();i++){
                for(int j=0;j<contactSelectList.size();j++){
                    if(contactBeanList.get(i).getUserId()==contactSelectList.get(j).getUserId()){
                        contactBeanList.get(i).setSelected(true);
                    }
                }
            }
        }

        // Wraps each contact with its pinyin data; the sort that follows sets the order that the
        // letter headers and the side bar scan rely on.
        cnPinyins = CNPinyinFactory.createCNPinyinList(contactBeanList);


        Collections.sort(cnPinyins);

        contactList.addAll(cnPinyins);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(NotilePeopleContract.Presenter presenter) {
        // Stores a presenter handed in from outside, replacing the one loadDatas created.
        this.mPresenter=presenter;
    }
}
