/*
 * Shows one product's details and reviews, and lets the user pick a spec, buy the product at once,
 * or add it to the shopping cart. The product passed in the intent supplies the prodnum for a
 * detail request. The product in that response replaces it and fills a header view placed above
 * the review list. A spec tag selection sets currentSelectedPos, which the buy and cart paths use
 * to pick the spec's name, id and price. Buying builds a one-item ProductOrder list, hands it to
 * the application object and opens the order screen; adding to the cart sends a request and saves
 * the returned cart totals in shared preferences.
 */
package com.brameria.mall.neighborhoodshops.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.addpackage.Spec;
import com.brameria.mall.addpackage.SpecTagAdapter;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.bean.SubBaseResponse;
import com.brameria.mall.framework.cacheimage.NetWorkImageView;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.neighborhoodshops.bean.ProductOrder;
import com.brameria.mall.newfuncition.shop.activity.ProductReviewActivity;
import com.brameria.mall.newfuncition.shop.adapter.ReviewAdapter;
import com.brameria.mall.newfuncition.shop.bean.ProductDetailResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.CustomDialog;
import com.brameria.mall.widget.XListView;
import com.brameria.mall.widget.cloudtag.FlowTagLayout;
import com.brameria.mall.widget.cloudtag.OnTagSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品描述
 * 
 */
public class ProductDetaileActivity extends BaseActivity {

	private TextView tv_goods_name;
	private TextView tv_active_price;
	private TextView tv_orig_price;
	private TextView tv_active_content;
	private ImageView iv_hot;
	private NetWorkImageView imageView;
	private Button gouwucheButton;
	private FrameLayout go_shoping_cart;
	private TextView tv_xiangouNum;
	private TextView tv_perxiangou;

	private TextView tv_hdtitle;
	private TextView tv_hdcontent;
	private TextView tv_prodad;

	private TextView tv_hdKaishi;
	private TextView tv_hdjieshu;


	/**
	 * Comes from the intent extra "p", then is replaced by the product in the detail response;
	 * every later read uses that replacement.
	 */
	private Product product;

	private String userid;// 用户id
	private String telephone;
	private String password;

	private XListView xl_list_review;

	/**
	 * Parsed from reviewtotal in the detail response. It stays 0 when there are no reviews, and
	 * then the img_you click shows a toast instead of opening the review list.
	 */
	private int reviewCount = 0;
	private View headview;
	private TextView tv_comment_count;
	private TextView tv_coment_percent;
	private TextView tv_hpl;
	private ImageView img_right;
	/**
	 * Taken from the application object according to the frompage extra; it stays null for any
	 * other frompage value.
	 */
	private Store store;
	private ReviewAdapter reviewAdapter;
	private String reviewPercent;

	private FlowTagLayout mSpecTagLayout;
	private SpecTagAdapter mSpecTagAdapter;
	/**
	 * Index into product.speclist of the chosen spec tag, or -1 once the selection is cleared. It
	 * starts at 0 to match initSpecData, which shows the first spec's prices.
	 */
	private int currentSelectedPos = 0;

	private TextView tv_spec;
	private View spec_line;
	private int currentItem = 0;
	private Spec currentSpec = null;// 被选中的规格

	@Override
	public void setContentLayout() {
		setContentView(R.layout.product_detail);
	}

	@Override
	public void dealLogicBeforeInitView() {
		reviewAdapter = new ReviewAdapter(this, getScreenWidth());
		Intent intent = getIntent();
		if (intent != null) {
			product = (Product) intent.getSerializableExtra("p");
			String frompage = intent.getStringExtra("frompage");
			// An absent or empty frompage uses the application's current store; the business
			// detail page supplies its nearby business's store instead.
			if (StringUtil.isNullOrEmpty(frompage)) {
				store = softApplication.getStore();
			}else if ("BusinessDetailFragment".equals(frompage)) {
				store = softApplication.getNearbyBusiness().store;
			}
		}

	}

	@Override
	public void initView() {
		// These credentials are sent with the product detail request; getUserInfo() is
		// dereferenced here, so it must not be null when the view is built.
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();

		// Inflated with no parent and added as the list header at the end of this method, so the
		// product information scrolls together with the review rows.
		headview = View
				.inflate(this, R.layout.product_detail_header, null);
		img_right = (ImageView) headview.findViewById(R.id.img_right);
		xl_list_review = (XListView) findViewById(R.id.xl_product_review);
		// Paging is off and a pull-to-refresh stops at once, so the review list only holds the
		// reviews delivered with the detail response.
		xl_list_review.setPullLoadEnable(false);
		xl_list_review.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				xl_list_review.stopRefresh();
			}

			@Override
			public void onLoadMore() {
			}
		});
		tv_hdtitle = (TextView) headview.findViewById(R.id.tv_huodongtitle);
		tv_hdcontent = (TextView) headview.findViewById(R.id.tv_huodongcontent);
		tv_prodad = (TextView) headview.findViewById(R.id.tv_prodad);

		tv_xiangouNum = (TextView) headview.findViewById(R.id.tv_xiangoushuliang);
		tv_perxiangou = (TextView) headview.findViewById(R.id.tv_perxiangoushuliang);

		tv_hdKaishi = (TextView) headview.findViewById(R.id.tv_huodongkaishi);
		tv_hdjieshu = (TextView) headview.findViewById(R.id.tv_huodongjieshu);

		tv_comment_count = (TextView) headview.findViewById(R.id.tv_coment_count);
		tv_hpl = (TextView) headview.findViewById(R.id.tv_hpl);
		tv_coment_percent = (TextView) headview.findViewById(R.id.tv_coment_percent);

		imageView = (NetWorkImageView) headview
				.findViewById(R.id.imageView);
		tv_goods_name = (TextView) headview.findViewById(R.id.tv_goods_name);
		tv_active_price = (TextView) headview.findViewById(R.id.tv_active_price);
		tv_orig_price = (TextView) headview.findViewById(R.id.tv_orig_price);
		tv_active_content = (TextView) headview.findViewById(R.id.tv_active_content);
		iv_hot = (ImageView) headview.findViewById(R.id.iv_hot);

		headview.findViewById(R.id.img_you).setOnClickListener(this);

		findViewById(R.id.goumaiButton).setOnClickListener(this);
		gouwucheButton = (Button) findViewById(R.id.gouwucheButton);
		gouwucheButton.setOnClickListener(this);
		go_shoping_cart = (FrameLayout) findViewById(R.id.go_shoping_cart);
		go_shoping_cart.setOnClickListener(this);

		findViewById(R.id.ll_back).setOnClickListener(this);

		mSpecTagLayout = (FlowTagLayout) headview.findViewById(R.id.spec_flow_layout);
		tv_spec = (TextView) headview.findViewById(R.id.tv_spec);
		spec_line = headview.findViewById(R.id.spec_line);
		mSpecTagAdapter = new SpecTagAdapter(this);
		// 单选模式
		mSpecTagLayout.setTagCheckedMode(1);

		mSpecTagLayout.setAdapter(mSpecTagAdapter);
		mSpecTagLayout.setOnTagSelectListener(new OnTagSelectListener() {

			@Override
			public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {

				// With one selected index, the loop shows that spec's prices and records its
				// position; if several were passed, the last one wins. Clearing the selection
				// zeroes both prices and sets -1, which blocks both buying and adding to the cart
				// until a tag is picked again.
				if (selectedList != null && selectedList.size() > 0) {

					for (int i : selectedList) {
						tv_active_price.setText("￥"+mSpecTagAdapter.getDataList().get(i).specprice);
						tv_orig_price.setText("￥"+mSpecTagAdapter.getDataList().get(i).valueprice);
						currentSelectedPos = i;
					}

				}else{
					tv_active_price.setText("￥0");
					tv_orig_price.setText("￥0");
					currentSelectedPos = -1;
				}

			}
		});
		xl_list_review.addHeaderView(headview);
	}

	/**
	 * Requires a non-empty speclist because it reads index 0; the caller only runs it after
	 * checking that. It runs after setProductProperty, so the first spec's prices overwrite the
	 * product-level prices, and the original price then shows no unit suffix.
	 */
	private void initSpecData() {
		List<Spec> dataSource = product.speclist;
		mSpecTagAdapter.clearAndAddAll(dataSource);
		tv_active_price.setText("￥"+mSpecTagAdapter.getDataList().get(0).specprice);
		tv_orig_price.setText("￥"+mSpecTagAdapter.getDataList().get(0).valueprice);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Without a product extra, no request is made and the header keeps its layout defaults.
		if (product != null) {
			Request request = RequestMaker.getInstance().getProductDetailRequest(
					userid, telephone, password, product.prodnum
					);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ProductDetailResponse>() {
				@Override
				public void onComplete(ProductDetailResponse result, String resultString) {
					dismissProgressDialog();
					// A failed response shows its returnmessage. A null result does nothing beyond
					// closing the progress dialog.
					if (result != null && result.success) {
						product = result.product;
						// A null or "0" reviewtotal counts as no reviews: the good-rate label and
						// arrow are hidden and reviewCount stays 0. Otherwise a value such as "12"
						// reads （12人评价）, and reviewCount becomes 12.
						if (result.reviewtotal != null
								&& !"0".equals(result.reviewtotal)) {
							tv_comment_count.setText("（" + result.reviewtotal
									+ "人评价）");
							tv_coment_percent.setText(result.goodlevel);
							reviewCount = Integer.parseInt(result.reviewtotal);
							reviewPercent = result.goodlevel;
						} else {
							tv_hpl.setVisibility(View.GONE);
							tv_comment_count.setText("（暂无评价）");
							img_right.setVisibility(View.GONE);
						}

						reviewAdapter.setReviewList(result.reviewList);
						xl_list_review.setAdapter(reviewAdapter);
						reviewAdapter.notifyDataSetChanged();
						// Must run before initSpecData below, so that spec prices override the
						// product prices written here.
						setProductProperty();
						// 判断是否是优惠券
						if (product.isservice == null) {
							gouwucheButton.setVisibility(View.GONE);
						}else if (product.isservice.equals("0")) {
							//普通商品
							if (product.isactivity) {
								//活动商品
								gouwucheButton.setVisibility(View.VISIBLE);
								if (product.limitquantity == -1) {
									//库存，不限购
									gouwucheButton.setVisibility(View.VISIBLE);
								}else {
									//库存 限购
									if (product.buytype.equals("2")) {
										//活动单
										gouwucheButton.setVisibility(View.VISIBLE);
										tv_perxiangou.setText("每单限购数量："+product.limitcount);
										tv_perxiangou.setVisibility(View.VISIBLE);
									}else {
										//活动商品 
										gouwucheButton.setVisibility(View.GONE);
										tv_perxiangou.setVisibility(View.GONE);
									}

								}
							}else {
								//非活动商品
								gouwucheButton.setVisibility(View.VISIBLE);
							}
						}else {
							//优惠券
							gouwucheButton.setVisibility(View.GONE);
						}
						// 商品规格
						if (product.speclist != null && product.speclist.size() > 0) {
							tv_spec.setVisibility(View.VISIBLE);
							tv_spec.setText("商品规格");
							spec_line.setVisibility(View.VISIBLE);
							initSpecData();
						}else {
							tv_spec.setVisibility(View.GONE);
							spec_line.setVisibility(View.GONE);
						}

					} else if (result != null) {
						showToast(result.returnmessage);
					}
				}
			});
		}

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.go_shoping_cart:
			// 结算

			if (!SoftApplication.softApplication.isLogin()) {
				Intent in = new Intent(this, LoginActivity.class);
				startActivity(in);
			}else {
				turnToShoppingCart();
			}
			break;
		case R.id.goumaiButton:

			if (!SoftApplication.softApplication.isLogin()) {
				Intent in = new Intent(this, LoginActivity.class);
				startActivity(in);
			}else {
				// Only products with specs need a selection; -1 means the user cleared the tag.
				if (product.speclist != null && product.speclist.size() > 0) {
					if (currentSelectedPos == -1) {
						showToast("请选择规格");
						return;
					}
				}

				// Non-activity products and activity products with unlimited stock go through the
				// quantity dialog. Limited activity products skip the dialog and order a fixed
				// quantity of 1.
				if (!product.isactivity) {//普通商品
					// 弹出商品描述框
					buyImmediately();
				}else {
					//活动商品
					if (product.limitquantity == -1) {
						//库存不限购
						// 弹出商品描述框
						buyImmediately();
					}else {
						//库存,限购
						String numberString = "1";
						if (TextUtils.isEmpty(numberString)) {
							showToast("数量不能为空");
							return;
						}
						if (softApplication.getUserInfo() == null) {
							showToast("请先登录");
						} else {
							int quantity = Integer.parseInt(numberString);
							if (quantity < 1) {
								showToast("至少选择一件");
								return;
							}
							List<ProductOrder> list = new ArrayList<ProductOrder>();
							ProductOrder productOrder = new ProductOrder();
							productOrder.speclist=new ArrayList<Spec>();
							productOrder.prodname = product.prodname;
							productOrder.prodnum = product.prodnum;
							if (product.speclist != null && product.speclist.size() > 0) {
								// Carries the selected spec's name and id, as the buy dialog does.
								productOrder.specname = product.speclist.get(currentSelectedPos).specname;
								productOrder.specid = product.speclist.get(currentSelectedPos).specid;
							}
							productOrder.quantity = quantity;
							// Price precedence is the selected spec's price, then the activity
							// price, then the normal sell price. A spec price of "12.5" with the
							// quantity of 1 gives a sellprice and totalprice of 12.5.
							if (product.speclist != null && product.speclist.size() > 0) {
								productOrder.sellprice = Double.valueOf(product.speclist.get(currentSelectedPos).specprice);
								productOrder.totalprice = productOrder.sellprice * productOrder.quantity;
							} else if (product.isactivity) {
								productOrder.sellprice = product.activityprice;
								productOrder.totalprice = product.activityprice
										* productOrder.quantity;
							} else {
								productOrder.sellprice = product.sellprice;
								productOrder.totalprice = product.sellprice
										* productOrder.quantity;
							}
							list.add(productOrder);
							// The order screen is given its items through the application object,
							// so the list is stored before that screen starts; this screen then
							// finishes.
							softApplication.setShoppingCartList(list);
							Intent intent = new Intent(this,
									NewShopOrderActivity.class);
							startActivity(intent);
							finish();
						}
					}
				}
			}
			break;
		case R.id.gouwucheButton:
			if (!SoftApplication.softApplication.isLogin()) {
				Intent in = new Intent(this, LoginActivity.class);
				startActivity(in);
			}else {
				if (product.speclist != null && product.speclist.size() > 0) {
					if (currentSelectedPos == -1) {
						showToast("请选择规格");
						return;
					}
				}
				addShoppingCart();
			}
			break;
		// Passes the count as a string, together with prodnum and the good-rate text from the
		// detail response.
		case R.id.img_you:
			if (reviewCount > 0) {
				Intent in = new Intent(this, ProductReviewActivity.class);
				in.putExtra("reviewCount", reviewCount + "");
				in.putExtra("prodnum", product.prodnum);
				in.putExtra("reviewPercent", reviewPercent);
				startActivity(in);
			} else {
				showToast("暂无评价");
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 进入购物车
	 */
	private void turnToShoppingCart() {
		Intent intent = new Intent(this, ShoppingCartActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 立即购买
	 */
	private void buyImmediately() {
		// Uses the same dialog layout as addShoppingCart; the quantity field's cursor is hidden,
		// and the plus and add buttons change the number.
		final CustomDialog dialog = new CustomDialog(this, R.layout.product_description, R.style.Theme_dialog);
		final EditText et_number = (EditText) dialog.findViewById(R.id.et_number);
		final Button button_sure = (Button) dialog.findViewById(R.id.button_sure);
		TextView title = (TextView) dialog.findViewById(R.id.tv_desc);
		et_number.setCursorVisible(false);
		title.setText(product.prodname);

		final Button btn_plus = (Button) dialog.findViewById(R.id.btn_plus);
		btn_plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Lowers the count by one but never below 1, so 1 stays 1; an empty field is left
				// unchanged.
				String number = et_number.getText().toString().trim();
				if (StringUtil.isNotNull(number)) {
					int parseInt = Integer.parseInt(number) - 1;
					if (parseInt < 1) {
						parseInt = 1;
					}
					et_number.setText(String.valueOf(parseInt));
					et_number.setSelection(et_number.getText().toString().trim().length());
				}
			}
		});

		final Button btn_add = (Button) dialog.findViewById(R.id.btn_add);
		btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String number = et_number.getText().toString().trim();
				if (StringUtil.isNotNull(number)) {
					int parseInt = Integer.parseInt(number);
					// Raises the count only while it is 98 or less, which caps it at 99: 98
					// becomes 99, and 99 stays 99.
					if (parseInt <= 98) {

						parseInt = parseInt + 1;
						et_number.setText(String.valueOf(parseInt));
						et_number.setSelection(et_number.getText().toString().trim().length());
					}
				}
			}
		});
		button_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String numberString = et_number.getText().toString().trim();
				if (TextUtils.isEmpty(numberString)) {
					showToast("数量不能为空");
					return;
				}
				if (softApplication.getUserInfo() == null) {
					showToast("请先登录");
				} else {
					int quantity = Integer.parseInt(numberString);
					if (quantity < 1) {
						showToast("至少选择一件");

					} else {
						List<ProductOrder> list = new ArrayList<ProductOrder>();
						ProductOrder productOrder = new ProductOrder();
						productOrder.speclist = new ArrayList<Spec>();
						productOrder.prodname = product.prodname;
						productOrder.prodnum = product.prodnum;

						// Without specs, the order carries an empty spec name and id.
						if (product.speclist != null && product.speclist.size() > 0) {
							productOrder.specname = product.speclist.get(currentSelectedPos).specname;
							productOrder.specid= product.speclist.get(currentSelectedPos).specid;
						}else {
							productOrder.specname = "";
							productOrder.specid= "";
						}

						productOrder.quantity = quantity;
						// Uses the same price precedence as the limited activity path: spec price,
						// then activity price, then sell price. For example, a spec price of "8"
						// and a quantity of 3 give a total of 24.0.
						if (product.speclist != null && product.speclist.size() > 0) {
							productOrder.sellprice = Double.valueOf(product.speclist.get(currentSelectedPos).specprice);
							productOrder.totalprice = productOrder.sellprice * productOrder.quantity;
						} else if (product.isactivity) {
							productOrder.sellprice = product.activityprice;
							productOrder.totalprice = product.activityprice
									* productOrder.quantity;
						} else {
							productOrder.sellprice = product.sellprice;
							productOrder.totalprice = product.sellprice
									* productOrder.quantity;
						}
						list.add(productOrder);
						softApplication.setShoppingCartList(list);
						Intent intent = new Intent(ProductDetaileActivity.this,
								NewShopOrderActivity.class);
						startActivity(intent);
						// Dismissed before finish() so the dialog window does not outlive this
						// activity.
						dialog.dismiss();
						finish();
					}
				}
			}
		});
		dialog.findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}

					}
				});
		dialog.show();
	}

	/**
	 * 添加商品到购物车
	 */
	private void addShoppingCart() {
		final CustomDialog dialog = new CustomDialog(this, R.layout.product_description, R.style.Theme_dialog);
		final EditText et_number = (EditText) dialog.findViewById(R.id.et_number);
		final Button button_sure = (Button) dialog.findViewById(R.id.button_sure);
		TextView title = (TextView) dialog.findViewById(R.id.tv_desc);
		et_number.setCursorVisible(false);
		title.setText(product.prodname);

		final Button btn_plus = (Button) dialog.findViewById(R.id.btn_plus);
		btn_plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String number = et_number.getText().toString().trim();
				if (StringUtil.isNotNull(number)) {
					// Lowers the count with a floor of 1, as in buyImmediately.
					int parseInt = Integer.parseInt(number) - 1;
					if (parseInt < 1) {
						parseInt = 1;
					}
					et_number.setText(String.valueOf(parseInt));
					et_number.setSelection(et_number.getText().toString().trim().length());
				}
			}
		});

		final Button btn_add = (Button) dialog.findViewById(R.id.btn_add);
		btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String number = et_number.getText().toString().trim();
				if (StringUtil.isNotNull(number)) {
					// Unlike buyImmediately, this increment has no upper limit.
					int parseInt = Integer.parseInt(number) + 1;
					et_number.setText(String.valueOf(parseInt));
					et_number.setSelection(et_number.getText().toString().trim().length());
				}
			}
		});
		button_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String number = et_number.getText().toString().trim();
				// A logged-out user or a count below 1 returns before dismiss, so the dialog stays
				// open. An empty field skips the request but still closes the dialog.
				if (StringUtil.isNotNull(number)) {
					if (softApplication.getUserInfo() == null) {
						showToast("请先登录");
						return;
					}
					if (Integer.parseInt(number) < 1) {
						showToast("至少选择一件");
						return;
					}
					int parseInt = Integer.parseInt(number);
					if (product.speclist != null && product.speclist.size() > 0) {

						// Passes the spec at currentSelectedPos; onClickEvent has already rejected
						// -1 for products with specs.
						addShoppingCartRequest(product.prodnum, parseInt, product.speclist.get(currentSelectedPos));
					}else {
						addShoppingCartRequest(product.prodnum, parseInt, null);
					}
				}
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}

					}
				});
		dialog.show();
	}

	/**
	 * 添加商品到购物车数据请求
	 * 
	 * @param prodnum
	 * @param quantity
	 * @param spec
	 */
	protected void addShoppingCartRequest(String prodnum, int quantity, Spec spec) {
		// Without a network device, only a toast is shown; when there is no user info, nothing
		// happens at all.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			if (softApplication.getUserInfo() != null) {

				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance().getLoginPassword();
				// A null spec sends an empty spec id and name.
				String specname = "";
				String specid = "";
				if (spec != null) {
					specname = spec.specname;
					specid = spec.specid;
				}



				Request request = RequestMaker.getInstance().getAddShoppingCartRequest(
						userid, telephone, password, prodnum, quantity, specid, specname);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
					@Override
					public void onComplete(SubBaseResponse result, String resultString) {
						// On success, the returned cart quantity and total are saved to shared
						// preferences before the screen finishes. A null result is ignored.
						if (result != null) {
							if (result.success) {
								SharedPrefHelper.getInstance().setCartquantity(result.cartquantity);
								SharedPrefHelper.getInstance().setCarttotal(result.carttotal);
								showToast("已添加至购物车");
								finish();
							} else {
								showToast(result.returnmessage);
							}
						}
					}
				});
			}

		}
	}

	/**
	 * 填充内容
	 */
	public void setProductProperty() {
		// Loads the product image with nopic as the placeholder.
		imageView.loadBitmap(product.imagepath, R.drawable.nopic,true);
		tv_goods_name.setText(product.prodname);
		tv_orig_price.setText("￥" + product.valueprice+"/"+product.unit);
		// setFlags replaces all paint flags, so the next call overrides this one and leaves
		// anti-aliasing plus strike-through on the original price.
		tv_orig_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		// 中划线
		tv_orig_price.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		tv_active_content.setText(product.proddesc);
		tv_prodad.setText(product.prodad);
		if (product.isactivity) {
			iv_hot.setVisibility(View.VISIBLE);
			tv_xiangouNum.setVisibility(View.VISIBLE);

			tv_hdKaishi.setVisibility(View.VISIBLE);
			tv_hdjieshu.setVisibility(View.VISIBLE);

			tv_hdtitle.setVisibility(View.VISIBLE);
			tv_hdcontent.setVisibility(View.VISIBLE);
			tv_hdtitle.setText(product.title);
			tv_hdcontent.setText(product.content);

			// -1 means unlimited stock and blanks the stock label. A value of 0 or more shows it,
			// so 5 reads 库存数量: 5. Values below -1 leave the layout's text.
			if(product.limitquantity == -1){
				tv_xiangouNum.setText("  ");
			}
			if (product.limitquantity >= 0) {
				tv_xiangouNum.setText("库存数量: " + product.limitquantity);
			}
			// The begin time ends with ~ and the end time sits in its own label, so together they
			// read as a range.
			tv_hdKaishi.setText("活动时间: " + product.activitybegin + "~");
			tv_hdjieshu.setText(product.activityend);
			tv_active_price.setText("￥"+ product.activityprice+"/"+product.unit);
		} else {
			iv_hot.setVisibility(View.GONE);
			tv_active_price.setText("￥"+ product.sellprice+"/"+product.unit);
		}
	}


}
