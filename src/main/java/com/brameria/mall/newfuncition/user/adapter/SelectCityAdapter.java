/*
 * Lists City entries by cityname, one new_city_label row each, with the TextView cached in a
 * ViewHolder tag. A null list counts as zero rows, and a null entry shows an empty name.
 * getCityList returns the same list object given to setCityList.
 */
package com.brameria.mall.newfuncition.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.newfuncition.user.bean.City;

import java.util.List;

/**
 * 选择社区: 城区列表, 每行一个城区名
 */
public class SelectCityAdapter extends BaseAdapter {

	private Context context;
	private List<City> cityList;

	public SelectCityAdapter(Context context) {
		this.context = context;
	}

	public List<City> getCityList() {
		return cityList;
	}

	public void setCityList(List<City> cityList) {
		this.cityList = cityList;
	}

	@Override
	public int getCount() {
		return cityList == null ? 0 : cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView 为 null 时也要能用 (调用者为屏幕外的行单独生成视图)
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.new_city_label, null);
			holder = new ViewHolder();
			holder.tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		City city = cityList.get(position);
		// The empty string for a null city also clears a name left on a recycled row.
		holder.tv_city_name.setText(city == null ? "" : city.cityname);
		return convertView;
	}

	class ViewHolder {
		/** 城区名称 */
		TextView tv_city_name;
	}

}
