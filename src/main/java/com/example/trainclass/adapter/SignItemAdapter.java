/*
 * Feeds a list view with sign-in rows, each showing four status cells (am in, am out, pm in, pm
 * out) that turn gray or green from the matching SignData entry. getCount sets the row count from
 * the isShowAll switch. getView inflates or recycles a row through a tagged holder and then fills
 * it. changeDataAdapter swaps the backing list and asks the view to redraw.
 */
package com.example.trainclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trainclass.R;
import com.example.trainclass.bean.SignData;

import java.util.List;

public class SignItemAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<SignData> signDataList;
	/**
	 * When false, the adapter reports a single row whatever the list holds; it is set only in the
	 * constructor.
	 */
	private boolean isShowAll;

	public SignItemAdapter(Context context,List<SignData> signDataList, boolean isShowAll) {
		super();
		this.context = context;
		this.signDataList = signDataList;
		this.isShowAll=isShowAll;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// With isShowAll false the count stays 1 even for an empty list, so getView still runs for
		// position 0 and relies on its size check. With a list of 5 and isShowAll true, 5 rows
		// appear.
		if (!isShowAll) {
			return 1;
		}else {
			return signDataList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoloer holder;
		// A recycled row already carries its holder in its tag, so findViewById runs only once for
		// each inflated view.
		if (convertView == null) {
			holder = new ViewHoloer();
			convertView = inflater.inflate(R.layout.layout_sign_item, null);
			holder.amInTv = (TextView) convertView.findViewById(R.id.amInTv);
			holder.amOutTv = (TextView) convertView.findViewById(R.id.amOutTv);
			holder.pmInTv = (TextView) convertView.findViewById(R.id.pmInTv);
			holder.pmOutTv = (TextView) convertView.findViewById(R.id.pmOutTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHoloer) convertView.getTag();
		}

		// Guards the empty list that getCount can still report as one row. That row then keeps
		// whatever text it already had, from the layout or from an earlier use.
		if (signDataList.size()>0) {
			SignData signData=signDataList.get(position);
			// Only the exact string "false" gives the gray state; any other value, such as "true"
			// or "False", shows green. A null flag makes this equals call throw.
			if (signData.getAmSignIn().getSignFlag().equals("false")) {
				holder.amInTv.setText("未签");
				holder.amInTv.setBackgroundResource(R.drawable.gray_style);
			}else {
				holder.amInTv.setText("已签");
				holder.amInTv.setBackgroundResource(R.drawable.green_style);
			}
			
			if (signData.getAmSignOut().getSignFlag().equals("false")) {
				holder.amOutTv.setText("未签");
				holder.amOutTv.setBackgroundResource(R.drawable.gray_style);
			}else {
				holder.amOutTv.setText("已签");
				holder.amOutTv.setBackgroundResource(R.drawable.green_style);
			}
			
			if (signData.getPmSignIn().getSignFlag().equals("false")) {
				holder.pmInTv.setText("未签");
				holder.pmInTv.setBackgroundResource(R.drawable.gray_style);
			}else {
				holder.pmInTv.setText("已签");
				holder.pmInTv.setBackgroundResource(R.drawable.green_style);
			}
			
			if (signData.getPmSignOut().getSignFlag().equals("false")) {
				holder.pmOutTv.setText("未签");
				holder.pmOutTv.setBackgroundResource(R.drawable.gray_style);
			}else {
				holder.pmOutTv.setText("已签");
				holder.pmOutTv.setBackgroundResource(R.drawable.green_style);
			}
			
		}
		return convertView;
	}
	
	/**
	 * Replaces the list reference without copying it and leaves isShowAll unchanged, then notifies
	 * so the attached view calls getCount and getView again.
	 */
	public void changeDataAdapter(List<SignData> signDataList) {
		this.signDataList=signDataList;
		notifyDataSetChanged();
	}

	/**
	 * Caches the four cell views of one inflated row and is stored as that row's tag.
	 */
	class ViewHoloer {
		TextView amInTv;
		TextView amOutTv;
		TextView pmInTv;
		TextView pmOutTv;
	}
}
