/*
 * Backs a list with one image row per HotData, loaded through the shared bitmap loader. Rows are
 * inflated once and reused through a ViewHolder stored in the view tag, and the image size is
 * fixed only when a row is created. The data list is supplied with setHotDataList, and getCount
 * treats null as empty.
 */
package com.brameria.mall.addpackage.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.util.DensityUtil;

import java.util.List;

public class ExplositionAdapter extends BaseAdapter{

	Context context;
	private List<HotData> hotDataList;
	
	public ExplositionAdapter(Context context)
	{
		this.context = context;
	}
	
	public List<HotData> getHotDataList() {
		return hotDataList;
	}

	public void setHotDataList(List<HotData> hotDataList) {
		this.hotDataList = hotDataList;
	}

	@Override
	public int getCount() {
		return hotDataList==null ? 0 : hotDataList.size() ;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; the data itself is reached through getHotDataList.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.explosition_listitem, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.imv);
			int w = DensityUtil.getWidth(context);
			// Integer arithmetic truncates: a width of 1080 gives 1080*17/72 = 255.
			int h = w*17/72;
	        ViewGroup.LayoutParams lp = viewHolder.imageView.getLayoutParams();
	        lp.height=h;
	        lp.width=w;
	        viewHolder.imageView.setLayoutParams(lp);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Runs for both new and reused rows, so a recycled row loads the image for its new
		// position.
		SoftApplication.bitmapUtils.display( viewHolder.imageView, hotDataList.get(position).imgurl);
		SoftApplication.bitmapUtils.configDefaultLoadFailedImage(R.drawable.nopic_baokuan);
		SoftApplication.bitmapUtils.configDefaultLoadingImage(R.drawable.nopic_baokuan);
		
		return convertView;
	}
	
	public class ViewHolder
	{
		ImageView imageView ;
	}

}
