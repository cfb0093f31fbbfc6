/*
 * Shows the results of a keyword search as two lists stacked inside one ScrollView: products above
 * and shops below. dealLogicAfterInitView gathers the user's credentials, the keyword from the
 * launching intent and the stored coordinates, then calls getProductsList. That method sends one
 * searchByShopCategoryRequest whose HomeSearchProductResponse carries both lists. Its callback
 * fills both adapters, sets the count labels and stretches each ListView to its full content
 * height so the ScrollView scrolls them as one page. The click listeners set in initView look up
 * tapped rows in the productList and shopList fields, which the callback replaces.
 */
package com.brameria.mall.addpackage.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.neighborhoodshops.activity.ProductDetaileActivity;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.newfuncition.shop.activity.BusinessHomeActivity;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
public class HomeSearchResultActivity extends BaseActivity {
	/**
	 * Product result list; its pull-to-load and pull-to-refresh are switched off in initView.
	 */
	private XListView list_search_result;
	private String userid;
	private String password;
	private String telephone;
	private String shopnum;
	private String keyword;
	private HomeSearchShopsAdapter adapter;
	private List<Product> productList;
	/**
	 * Replaced by the response's shop list on success and set to null when the response has none;
	 * the shop click handler indexes into it directly.
	 */
	public List<ShopData> shopList;
	private ShopCategoryAdapter adapter1;
	private XListView list_search_result_shop;
	/**
	 * Filled in dealLogicAfterInitView from shared preferences, 0 when nothing is stored, and sent
	 * with every search request.
	 */
	private Double latitude;
	private Double longitude;
	/**
	 * noneProduct and haveProduct are mutually exclusive panels: showProductView and the failure
	 * branches always show one and hide the other.
	 */
	private View noneProduct;
	private View haveProduct;
	private TextView tv_product_count;
	private TextView tv_shop_count;
	private ScrollView scrollview;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_home_search_result);
	}

	@Override
	public void dealLogicBeforeInitView() {
		productList=new ArrayList<Product>();
		adapter = new HomeSearchShopsAdapter(this);
		shopList=new ArrayList<ShopData>();
		adapter1=new ShopCategoryAdapter(this);
	}

	@Override
	public void initView() {
		findViewById(R.id.sr_back).setOnClickListener(this);
		noneProduct=findViewById(R.id.none_product);
		haveProduct=findViewById(R.id.hava_product);
		tv_shop_count = (TextView) findViewById(R.id.tv_shop_count);
		tv_product_count = (TextView) findViewById(R.id.tv_product_count);
		list_search_result=(XListView) findViewById(R.id.list_pro_reslult);
		list_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
				// Position 0 is treated as a non-item row, so item n sits at position n+1; with 3
				// products, positions 1 to 3 map to indices 0 to 2. The adapter's list and the
				// productList field are set to the same list in both callbacks, so checking one
				// and reading the other agree.
				List<Product> productList = adapter.getProductList();
				if (productList != null && productList.size() >= position
						&& position > 0) {
					Product p = HomeSearchResultActivity.this.productList.get(position-1);
					Intent intent=new Intent();
					intent.putExtra("p",p);
					// The frompage extra is only forwarded in translated form: an incoming
					// "NearByFragmentMore" becomes "BusinessDetailFragment" for the detail screen,
					// and any other value is dropped.
					if(!StringUtil.isNullOrEmpty(getIntent().getStringExtra("frompage"))&& getIntent().getStringExtra("frompage").equals("NearByFragmentMore")){
						intent.putExtra("frompage", "BusinessDetailFragment");
					}
					intent.setClass(HomeSearchResultActivity.this, ProductDetaileActivity.class);
					startActivity(intent);
				}
			}
		});
		list_search_result_shop=(XListView) findViewById(R.id.list_shop_result);
		list_search_result_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
				// A shop whose isfrozen flag is "y" ignores taps. This lookup uses the shopList
				// field with the same position-minus-one mapping as the adapter check below.
				if(!"y".equals(shopList.get(position-1).isfrozen)){
					SoftApplication.setCurrentStore(shopList.get(position-1).businessuser);
					List<ShopData> shopDataList=adapter1.getShopDataList();
					if(shopDataList!=null&&shopDataList.size()>=position&&position>0){
						ShopData shop=shopDataList.get(position-1);
						Intent intent=new Intent();
						SoftApplication.setCurrentStore(shop.businessuser);
						// BusinessHomeActivity receives the shop number and shop name as extras,
						// and the tapped Store is also registered as the application's current
						// store.
						intent.putExtra("shopnum",shop.businessuser.businessno);
						intent.putExtra("shopname",shop.businessuser.shopname);
						intent.setClass(HomeSearchResultActivity.this, BusinessHomeActivity.class);
						startActivity(intent);
					}
				}
			}
		});

		// With pulling disabled, both XListViews act as plain lists whose height is set by
		// setListViewHeightBasedOnChildren, leaving all scrolling to the ScrollView.
		list_search_result.setPullLoadEnable(false);
		list_search_result.setPullRefreshEnable(false);
		list_search_result_shop.setPullLoadEnable(false);
		list_search_result_shop.setPullRefreshEnable(false);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		scrollview.fullScroll(ScrollView.FOCUS_UP);
	}
	


	 /**
     * 重新计算ListView的高度
     * @param listView
     */    

        public  void setListViewHeightBasedOnChildren(ListView listView) {    
        // 获取ListView对应的Adapter    
        ListAdapter listAdapter = listView.getAdapter();     
       // With no adapter there are no rows to measure, and the list keeps its layout height.
       if (listAdapter == null) {    
           return;    
       }    
        
       int totalHeight = 0;    
       // Each row is built fresh with a null convertView and measured with MeasureSpec 0, which is
       // UNSPECIFIED, so every row reports its natural height.
       for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目    
           View listItem = listAdapter.getView(i, null, listView);    
           listItem.measure(0, 0);  //计算子项View 的宽高    
           totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度    
       }    
        
       ViewGroup.LayoutParams params = listView.getLayoutParams();    
       // Rows plus the dividers between them: for example, 3 rows of 100px with a 2px divider give
       // 300 + 2 × 2 = 304. The callers only invoke this for non-empty lists; with zero rows the
       // formula would subtract one divider height.
       params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));    
               //listView.getDividerHeight()获取子项间分隔符占用的高度    
       //params.height最后得到整个ListView完整显示需要的高度    
       listView.setLayoutParams(params);    
    }    
	 
        /**
         * Same measurement as setListViewHeightBasedOnChildren, called for the shop list.
         */
        public  void setListViewHeightBasedOnChildren1(ListView listView) {    
            // 获取ListView对应的Adapter    
            ListAdapter listAdapter = listView.getAdapter();     
           if (listAdapter == null) {    
               return;    
           }    
            
           int totalHeight = 0;    
           for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目    
               View listItem = listAdapter.getView(i, null, listView);    
               listItem.measure(0, 0);  //计算子项View 的宽高    
               totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度    
           }    
            
           ViewGroup.LayoutParams params = listView.getLayoutParams();    
           params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));    
                   //listView.getDividerHeight()获取子项间分隔符占用的高度    
           //params.height最后得到整个ListView完整显示需要的高度    
           listView.setLayoutParams(params);    
        }    	 


	@Override
	public void dealLogicAfterInitView() {
		// User id, telephone and saved password are the credentials passed to the search request.
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
		shopnum=getIntent().getStringExtra("shopnum");
		// The keyword extra is the search term sent to the server.
		keyword = getIntent().getStringExtra("keyword");
		// The stored coordinates must parse as numbers, because Double.valueOf throws on anything
		// else; nothing stored yet (before any fix) reads as 0.
		String lon = SharedPrefHelper.getInstance().getLongitude();
		String lat = SharedPrefHelper.getInstance().getLatitude();
		longitude = StringUtil.isNullOrEmpty(lon) ? 0d : Double.valueOf(lon);
		latitude = StringUtil.isNullOrEmpty(lat) ? 0d : Double.valueOf(lat);
		// Starts the search with the values gathered above.
		getProductsList();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.sr_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取搜索结果列表
	 */
	private void getProductsList() {
		// Without a network the search is skipped after a toast, and both lists stay empty.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		// When there is no logged-in user, the method returns silently and shows no progress
		// dialog.
		if (softApplication.getUserInfo() == null) {
			return;
		}
		Request request = RequestMaker.getInstance().searchByShopCategoryRequest(userid, telephone,password,keyword,latitude,longitude);
		showProgressDialog("正在获取产品列表...");
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HomeSearchProductResponse>() {
			@Override
			public void onComplete(HomeSearchProductResponse result,String resultString) {
				dismissProgressDialog();
				list_search_result.setBackgroundResource(R.color.bg_color);
				// There are three outcomes: a null result, a response with success false, and a
				// successful response that updates products, shops and the scroll position.
				if (result != null) {
					if (result.success) {
						if (result.detaillist != null) {
							// The empty or populated panel depends only on the product count, not
							// on whether any shops were found.
							showProductView(result.detaillist.size());
							productList=result.detaillist;
							adapter.setProductList(result.detaillist);
							list_search_result.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							// For example, 5 products give "共5个商品"; for 0 the label is overwritten
							// with "暂无商品" and the height pass is skipped.
							tv_product_count.setText("共" + result.detaillist.size() + "个商品");
							if (result.detaillist.size() == 0) {
								tv_product_count.setText("暂无商品");
								} else {
								setListViewHeightBasedOnChildren(list_search_result);
								}
						}else {
							// A null product list in a successful response clears the field, so
							// the product click check always fails.
							productList=null;
							adapter.setProductList(null);
							list_search_result.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							tv_product_count.setText("暂无商品");
						}
 
					// The shop list is updated only inside the success branch; on failure or a
					// null result the previous shop rows stay as they were.
					if(result.shopList!=null){
						shopList=result.shopList;
						adapter1.setShopDataList(result.shopList);
						list_search_result_shop.setAdapter(adapter1);
						adapter1.notifyDataSetChanged();
						tv_shop_count.setText("共" + result.shopList.size() + "个商家");
						if (result.shopList.size() == 0) {
							tv_shop_count.setText("暂无商家");
							} else {
							setListViewHeightBasedOnChildren1(list_search_result_shop);
							}							
					}else {
						shopList=null;
						adapter1.setShopDataList(null);
						list_search_result_shop.setAdapter(adapter1);
						adapter1.notifyDataSetChanged();
						tv_shop_count.setText("暂无商家");
					}
						// Scrolls back to the top after both lists have been resized, so the view
						// opens at the product header.
						scrollview.fullScroll(ScrollView.FOCUS_UP);
					} else {
						// On an unsuccessful response the product list is emptied, the server's
						// returnmessage is shown and the empty panel appears. The productList
						// field keeps its old value, but the adapter's empty list makes the click
						// check fail.
						result.detaillist = new ArrayList<Product>();
						adapter.setProductList(result.detaillist);
						list_search_result.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						showToast(result.returnmessage);
						noneProduct.setVisibility(View.VISIBLE);
						haveProduct.setVisibility(View.GONE);
					}
				} else {
					// A null result empties the product list and shows the empty panel without any
					// message.
					adapter.setProductList(new ArrayList<Product>());
					list_search_result.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					noneProduct.setVisibility(View.VISIBLE);
					haveProduct.setVisibility(View.GONE);
				}

			}


		});
	}
	/**
	 * 刷新
	 */
	public void refreshDate() {
		// Repeats the search without a progress dialog and updates only the product list and
		// panels. The count labels, list heights and shop list are left untouched.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		if (softApplication.getUserInfo() == null) {
			return;
		}
		Request request = RequestMaker.getInstance().searchByShopCategoryRequest(userid, telephone,password,keyword,latitude,longitude);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HomeSearchProductResponse>() {
			@Override
			public void onComplete(HomeSearchProductResponse result, String resultString) {
				list_search_result.setBackgroundResource(R.color.bg_color);
				if (result != null) {
					if (result.success) {
						// A successful response with no product list leaves the current rows in
						// place.
						if (result.detaillist != null) {
							showProductView(result.detaillist.size());
							productList=result.detaillist;
							adapter.setProductList(result.detaillist);
							list_search_result.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}

					} else {
						result.detaillist = new ArrayList<Product>();
						adapter.setProductList(result.detaillist);
						list_search_result.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						showToast(result.returnmessage);
					}
				} else {
					adapter.setProductList(new ArrayList<Product>());
					list_search_result.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	

	
	   /**
	    * A positive count shows the results panel; zero or a negative count shows the empty panel.
	    */
	   private void showProductView(int totalcount) {
			if (totalcount > 0) {
				noneProduct.setVisibility(View.GONE);
				haveProduct.setVisibility(View.VISIBLE);
			} else {
				noneProduct.setVisibility(View.VISIBLE);
				haveProduct.setVisibility(View.GONE);
			}
		}
	
}
