/*
 * Feeds a ViewPager with banner pages that repeat endlessly: the reported count is huge and each
 * position wraps onto the banner list by modulo. Each page is inflated fresh, given a height of
 * 25/72 of the screen width, and loaded through the shared bitmap loader. The list is supplied
 * with setBannerList; until then pages are still added, but with no image.
 */
package com.brameria.mall.addpackage.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.util.DensityUtil;

import java.util.List;

public class BannerPagerAdapter3 extends PagerAdapter{

	private List<Banner3> bannerList;
	Context context;
	
	public BannerPagerAdapter3(Context context)
	{	
		this.context = context;
	}
	
	public List<Banner3> getBannerList() {
		return bannerList;
	}

	public void setBannerList(List<Banner3> bannerList) {
		this.bannerList = bannerList;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		// Reports the largest int so paging has no practical end; instantiateItem maps each
		// position back onto the list with modulo.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		 View view = View.inflate(container.getContext(), R.layout.homepager_item_new, null);
		ImageView netWorkImageView = (ImageView)view.findViewById(R.id.netWorkImageView);
		int w = DensityUtil.getWidth(context);
		// Integer arithmetic truncates: a 1080-pixel width gives 1080*25/72 = 375.
		int h = w*25/72;
        ViewGroup.LayoutParams lp = netWorkImageView.getLayoutParams();
        lp.height=h;
        netWorkImageView.setLayoutParams(lp);
		if (bannerList==null||bannerList.size()==0) {
			
		}else {
			// Wraps the pager position onto the list, e.g. position 7 with 3 banners shows banner
			// 1.
			final Banner3 bannerNews = bannerList.get(position % bannerList.size());
			Log.v("position1", position+"****"+position % bannerList.size());
			if (bannerNews!=null) {
				SoftApplication.bitmapUtils.display(netWorkImageView, bannerNews.imgurl);
				SoftApplication.bitmapUtils.configDefaultLoadFailedImage(R.drawable.nopic_topadv);
				SoftApplication.bitmapUtils.configDefaultLoadingImage(R.drawable.nopic_topadv);
			}
			
		}
		 container.addView(view);
	        return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
        return view == object;  
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		
	}


}
