/*
 * Shows a paged list of reviews for one product, identified by the prodnum extra, with a header
 * showing the review count and percentage passed in by the caller. A first request runs after the
 * views are set up; pull-to-refresh reloads from page 1, and pull-to-load-more fetches the next
 * page and appends it. The page field is the cursor shared by these paths: after each successful
 * response it names the next page to request, and load-more stays enabled only while more pages
 * remain.
 */
package com.brameria.mall.newfuncition.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.newfuncition.shop.adapter.ReviewAdapter;
import com.brameria.mall.newfuncition.shop.bean.ProductReview;
import com.brameria.mall.newfuncition.shop.bean.ProductReviewResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.XListView;

import java.util.List;

/**
 * 商品评论列表
 */

public class ProductReviewActivity extends BaseActivity {

	private String prodnum;

	private String reviewCount;
	private String reviewPercent;

	private TextView tv_coment_percent;

	private TextView tv_comment_count;

	private String userid;
	private String telephone;
	private String password;

	/**
	 * Starts at 1 and advances only after a successful response, so a failed request asks for the
	 * same page again.
	 */
	private int page;

	private XListView xl_list_review;

	private List<ProductReview> reviewList;
	private ReviewAdapter reviewAdapter;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.new_layout_review);
	}

	@Override
	public void dealLogicBeforeInitView() {
		page = 1;
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();

		reviewAdapter = new ReviewAdapter(this, getScreenWidth());

		Intent intent = getIntent();

		if (intent != null) {
			prodnum = intent.getStringExtra("prodnum");

			reviewCount = intent.getStringExtra("reviewCount");
			reviewPercent = intent.getStringExtra("reviewPercent");
		}
	}

	@Override
	public void initView() {
		tv_comment_count = (TextView) findViewById(R.id.tv_coment_count);
		tv_coment_percent = (TextView) findViewById(R.id.tv_coment_percent);
		tv_comment_count.setText("(" + reviewCount + "人评价)");
		tv_coment_percent.setText(reviewPercent);
		findViewById(R.id.ll_back).setOnClickListener(this);
		xl_list_review = (XListView) findViewById(R.id.xl_product_review);
		xl_list_review.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// With no network the spinner is stopped and nothing is requested.
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					xl_list_review.stopRefresh();
					return;
				} else {
					page = 1;
					refreshData();
					// stopRefresh runs straight after the request is issued, not from its
					// callback.
					xl_list_review.stopRefresh();
				}
			}

			@Override
			public void onLoadMore() {
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					xl_list_review.stopLoadMore();
					return;
				} else {
					loadMoreData();
				}
			}
		});

	}

	@Override
	public void dealLogicAfterInitView() {
		refreshData();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void refreshData() {
		Request request = RequestMaker.getInstance().getProductReviewRequest(userid, telephone, password, prodnum, page);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ProductReviewResponse>() {

			@Override
			public void onComplete(ProductReviewResponse result, String string) {
				dismissProgressDialog();
				if (result != null) {
					if (result.success) {
						// A refresh replaces the whole list and reattaches the adapter, so pages
						// appended earlier are dropped.
						reviewList = result.reviewlist;
						reviewAdapter.setReviewList(reviewList);
						xl_list_review.setAdapter(reviewAdapter);
						reviewAdapter.notifyDataSetChanged();
						// With totalpage 3, a refresh shows page 1, sets page to 2 and enables
						// load-more; with a single page, load-more is disabled and page stays 1.
						if (result.totalpage > 1) {
							page = page + 1;
							xl_list_review.setPullLoadEnable(true);
						} else {
							xl_list_review.setPullLoadEnable(false);
						}
					} else {
						showToast(result.returnmessage);
					}
				} else {
					// A null result is treated as a failed request, and only a toast is shown.
					showToast("网络请求超时，请重新加载");
				}
			}
		});
	}

	private void loadMoreData() {
		Request request = RequestMaker.getInstance().getProductReviewRequest(userid, telephone, password, prodnum, page);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ProductReviewResponse>() {

			@Override
			public void onComplete(ProductReviewResponse result, String string) {
				dismissProgressDialog();
				// The load-more footer is stopped in the callback whether or not the request
				// succeeded.
				xl_list_review.stopLoadMore();
				if (result != null) {
					if (result.success) {
						// Appends to the list from the last successful refresh, which must have
						// run first.
						reviewList.addAll(result.reviewlist);
						reviewAdapter.setReviewList(reviewList);
						reviewAdapter.notifyDataSetChanged();
						// Continuing with totalpage 3: loading page 2 sets page to 3 and keeps
						// load-more on; loading page 3 finds 3 > 3 false, keeps page at 3 and
						// turns load-more off.
						if (result.totalpage > page) {
							xl_list_review.setPullLoadEnable(true);
							page = page + 1;
						} else {
							page = result.totalpage;
							xl_list_review.setPullLoadEnable(false);
						}
					} else {
						showToast(result.returnmessage);
					}
				} else {
					showToast("网络请求超时，请重新加载");
				}
			}
		});

	}

}
