/*
 * Feeds banner images to a ViewPager that appears endless: it reports Integer.MAX_VALUE pages and
 * maps each page position to a banner by taking the position modulo the list size. Each page
 * inflates homepager_item and sizes its image to the screen width at a 72:25 ratio. It then loads
 * the banner's imagepath, or shows the nopic_topadv picture when the list is null or empty.
 * setBannerList only stores the list, so the caller must refresh the pager after changing it.
 */
package com.brameria.mall.neighborhoodshops.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brameria.mall.R;
import com.brameria.mall.framework.cacheimage.NetWorkImageView;
import com.brameria.mall.neighborhoodshops.bean.Banner;
import com.brameria.mall.util.DensityUtil;

import java.util.List;

/**
 * 广告轮播适配器: 页数很大, 页面位置按 position % size 对应到 bannerList, 看起来可以一直滑动.
 */
public class BannerPagerAdapter extends PagerAdapter {

	private List<Banner> bannerList;
	private Context context;

	public BannerPagerAdapter(Context context) {
		this.context = context;
	}

	public List<Banner> getBannerList() {
		return bannerList;
	}

	/**
	 * 换列表后由调用者 setAdapter 或 notifyDataSetChanged
	 */
	public void setBannerList(List<Banner> bannerList) {
		this.bannerList = bannerList;
	}

	@Override
	public int getCount() {
		// 调用者从 size*20 开始, 再用 position % size 取广告
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(container.getContext(), R.layout.homepager_item, null);
		NetWorkImageView netWorkImageView = (NetWorkImageView) view.findViewById(R.id.netWorkImageView);
		// 广告图宽高比 72:25
		int w = DensityUtil.getWidth(context);
		ViewGroup.LayoutParams lp = netWorkImageView.getLayoutParams();
		// Integer division truncates the height, for example a width of 1080 gives 1080 * 25 / 72
		// = 375 pixels.
		lp.height = w * 25 / 72;
		netWorkImageView.setLayoutParams(lp);
		if (bannerList == null || bannerList.size() == 0) {
			// 没有广告时显示默认图
			netWorkImageView.setImageResource(R.drawable.nopic_topadv);
		} else {
			// With 3 banners, page 61 shows index 61 % 3 = 1; a null entry passes a null path so
			// the loader falls back to nopic_topadv.
			Banner banner = bannerList.get(position % bannerList.size());
			netWorkImageView.loadBitmap(banner == null ? null : banner.imagepath, R.drawable.nopic_topadv, true);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object removed is the same view instantiateItem returned, which is why
		// isViewFromObject can compare by identity.
		container.removeView((View) object);
	}

}
