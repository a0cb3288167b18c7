/*
 * Fills a grid of home entrance tiles from a list of HomeEntrance items, each showing an image
 * resource and a title. getView recycles tiles through a holder kept in the view's tag. Taps are
 * forwarded by position to a HomeEntranceListener registered through the setter.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.home.R;
import com.example.module.home.data.bean.HomeEntrance;

import java.util.List;

public class HomeEntranceAdapter extends BaseAdapter {

	private Context context;
	private List<HomeEntrance> mHomeEntranceList;


	public HomeEntranceAdapter(Context context,List<HomeEntrance> homeEntranceList){
		this.context = context;
		this.mHomeEntranceList = homeEntranceList;

	}

	@Override
	public int getCount() {
		// A null list counts as zero items. getItem has no such check, so it expects a non-null
		// list and a valid position.
		if ( mHomeEntranceList != null)
			return mHomeEntranceList.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mHomeEntranceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// Inflation and the findViewById calls happen only for new views, and recycled views reuse
		// the holder from their tag.
		if(null == convertView){
			viewHolder = new ViewHolder();
			//加载布局,获取到子控件,初始化子控件
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_gridview_entrance_list, null);//加载布局
			viewHolder.homeEntranceLl=convertView.findViewById(R.id.homeEntranceLl);
			viewHolder.image = convertView.findViewById(R.id.entranceTitleIv);
			viewHolder.title = convertView.findViewById(R.id.entranceTitleTv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//赋值
		HomeEntrance entrance = this.mHomeEntranceList.get(position);

		viewHolder.title.setText(entrance.getTitle());

		viewHolder.image.setImageResource(entrance.getImageId());
		// The position comes from the current getView call, so the listener reports the tile being
		// displayed. The listener is read at tap time, so registering it after binding still
		// works.
		viewHolder.homeEntranceLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onHomeEntranceItemClick(position);
				}
			}
		});



		return convertView;
	}
	/**
	 * Null until setOnHomeEntranceItemClickListner is called; in that state taps are ignored.
	 */
	private HomeEntranceListener listener;

	public void setOnHomeEntranceItemClickListner(HomeEntranceListener listner){
		this.listener = listner;
	}

	public interface HomeEntranceListener{
		void onHomeEntranceItemClick(int position);
	}

	class ViewHolder{
		public LinearLayout homeEntranceLl;
		public ImageView image;
		public TextView title;
	}
}
