/*
 * RecyclerView adapter for a pinyin-sorted contact list that also supplies a sticky-header
 * decoration. Each row's header id is its index letter, so adjacent rows with the same letter
 * share one header. Each Contact carries its own selected flag, which drives the checkbox, while
 * selectList holds the chosen contacts keyed by user id. toggle keeps the flag and the list in
 * step. setSelectList only replaces the list; the checkboxes still follow each Contact's own flag.
 */
package com.example.module.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.module.common.R;
import com.example.module.common.cn.CNPinyin;
import com.example.module.common.cn.Contact;
import com.example.module.common.stickyheader.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 联系人列表: tapping a row selects or unselects the contact. The selection is kept here, apart
 * from the shown list, so contacts hidden by a search stay selected.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder>
        implements StickyHeaderAdapter<ContactAdapter.HeaderHolder> {

    /**
     * The caller's list is kept, not copied; after changing it, the caller must make the notify
     * call.
     */
    private final List<CNPinyin<Contact>> data;
    private final List<Contact> selectList = new ArrayList<>();

    public ContactAdapter(List<CNPinyin<Contact>> data) {
        this.data = data;
    }

    /**
     * Returns a copy, so callers can change it without touching the adapter's selection.
     */
    public List<Contact> getSelectContract() {
        return new ArrayList<>(selectList);
    }

    public void setSelectList(List<Contact> selected) {
        selectList.clear();
        selectList.addAll(selected);
    }

    /**
     * Flips the flag, removes every entry with the same user id, then adds this object back only
     * if it is now selected. The list therefore never holds two entries for one id, even when
     * setSelectList supplied a different instance. Example: tapping user 7 once adds it; tapping
     * again removes all entries with id 7.
     */
    private void toggle(Contact contact) {
        contact.setSelected(!contact.isSelected());
        for (Iterator<Contact> it = selectList.iterator(); it.hasNext(); ) {
            if (it.next().getUserId() == contact.getUserId()) {
                it.remove();
            }
        }
        if (contact.isSelected()) {
            selectList.add(contact);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(final ContactHolder holder, int position) {
        final Contact contact = data.get(position).data;
        holder.tvName.setText(contact.getName());
        holder.cbSelect.setChecked(contact.isSelected());
        // Every bind installs a new listener that captures this position's contact, replacing the
        // listener left on a recycled holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(contact);
                // Only the checkbox is updated in place; no notify call is made, so the row is not
                // rebound.
                holder.cbSelect.setChecked(contact.isSelected());
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the character code of the index letter: 'B' gives 66, '#' gives 35. The
        // rows must already be sorted for equal letters to sit together under one header.
        return data.get(position).getFirstChar();
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        holder.tvHeader.setText(String.valueOf(data.get(position).getFirstChar()));
    }

    static class ContactHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final CheckBox cbSelect;

        ContactHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_contact_name);
            cbSelect = (CheckBox) itemView.findViewById(R.id.cb_contact_select);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView tvHeader;

        HeaderHolder(View itemView) {
            super(itemView);
            tvHeader = (TextView) itemView.findViewById(R.id.tv_contact_header);
        }
    }
}
