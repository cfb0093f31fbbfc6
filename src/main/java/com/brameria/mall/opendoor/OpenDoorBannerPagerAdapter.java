/*
 * Endless banner pager for the open-door home page. getCount is 0 for a null or empty list and
 * Integer.MAX_VALUE otherwise, and each page position maps to a banner by taking it modulo the
 * list size. Each page inflates opendoor_pager_item and loads the banner's imgurl with
 * nopic_topadv as fallback; a null entry shows nopic_topadv directly. Clicks are not set here.
 */
package com.brameria.mall.opendoor;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brameria.mall.R;
import com.brameria.mall.framework.cacheimage.NetWorkImageView;

import java.util.List;

/**
 * 开门首页的banner图适配器. 页数很大, 可以一直滑动; 位置对列表长度取模得到真正的banner.
 * 点击由SubViewPager的单击回调处理.
 */
public class OpenDoorBannerPagerAdapter extends PagerAdapter {

	private Context context;
	private List<OpenDoorBanner> bannerList;

	public OpenDoorBannerPagerAdapter(Context context) {
		this.context = context;
	}

	public List<OpenDoorBanner> getBannerList() {
		return bannerList;
	}

	/**
	 * 换列表后需调用 notifyDataSetChanged 或重新 setAdapter
	 */
	public void setBannerList(List<OpenDoorBanner> bannerList) {
		this.bannerList = bannerList;
	}

	@Override
	public int getCount() {
		// 没有图时不显示页面
		if (bannerList == null || bannerList.size() == 0) {
			// With no pages the pager never calls instantiateItem, and that method also checks the
			// size before taking a modulo.
			return 0;
		}
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(context, R.layout.opendoor_pager_item, null);
		NetWorkImageView netWorkImageView = (NetWorkImageView) view.findViewById(R.id.netWorkImageView);
		if (bannerList != null && bannerList.size() > 0) {
			// 如 4 张图时位置 81 显示第 1 张
			OpenDoorBanner banner = bannerList.get(position % bannerList.size());
			if (banner != null) {
				netWorkImageView.loadBitmap(banner.imgurl, R.drawable.nopic_topadv, true);
			} else {
				netWorkImageView.setImageResource(R.drawable.nopic_topadv);
			}
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
