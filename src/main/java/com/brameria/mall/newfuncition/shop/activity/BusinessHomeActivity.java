/*
 * Shows one shop's storefront: a category list, a product list, a header with the shop's name,
 * round avatar, policies and background image, and a cart bar with count and total. The view
 * lookups in dealLogicBeforeInitView and initView need the layout from setContentLayout to be set
 * first, and dealLogicAfterInitView then sends the first home-product and shop-info requests.
 * Network replies arrive through getNetWorkDate callbacks and overwrite shared fields:
 * productList, typeid, index and the cart count and total. The spec dialog, the paging logic and
 * the cart bar all read those fields. showSpecDialog opens a spec picker for one product, and its
 * add button posts that item to the cart and plays a small drop animation toward the cart badge.
 */
package com.brameria.mall.newfuncition.shop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.addpackage.ShopInfoActivity;
import com.brameria.mall.addpackage.ShopInfoAdapter;
import com.brameria.mall.addpackage.Spec;
import com.brameria.mall.addpackage.SpecTagAdapter;
import com.brameria.mall.addpackage.home.ShopData;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.bean.SubBaseResponse;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.login.bean.StoreResponse;
import com.brameria.mall.neighborhoodshops.activity.ProductDetaileActivity;
import com.brameria.mall.neighborhoodshops.activity.SearchGoodsActivity;
import com.brameria.mall.neighborhoodshops.activity.ShoppingCartActivity;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.neighborhoodshops.bean.ProductMoreResponse;
import com.brameria.mall.newfuncition.shop.adapter.ProductItemAdapter;
import com.brameria.mall.newfuncition.shop.adapter.ProductTypeAdapter;
import com.brameria.mall.newfuncition.shop.bean.BusinessHomeResponse;
import com.brameria.mall.newfuncition.shop.bean.ProductType;
import com.brameria.mall.util.CircleTransform;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.CustomDialog;
import com.brameria.mall.widget.XListView;
import com.brameria.mall.widget.cloudtag.FlowTagLayout;
import com.brameria.mall.widget.cloudtag.OnTagSelectListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺首页
 */
public class BusinessHomeActivity extends BaseActivity {
    private XListView typeListView, prodListView;
    private ProductItemAdapter prodAdapter;
    private ProductTypeAdapter typeAdapter;
    /**
     * Category entries from the last home response, with a local entry put in front at position 0,
     * so item positions in typeListView map to this list at i - 1.
     */
    private List<ProductType> typeList;
    /**
     * Products shown now. It is replaced by the home response's list or appended to page by page,
     * and showSpecDialog and the add-to-cart button index into it.
     */
    private List<Product> productList;
    /**
     * Selected category id. An empty or null value means the recommended (home) view is active,
     * and refresh and load-more in the product list branch on this.
     */
    private String typeid;
    private ShopData shopData;
    private TextView tv_shop_name;
    private CustomDialog specDialog;
    private FlowTagLayout mSpecTagLayout;
    private SpecTagAdapter mSpecTagAdapter;
    private TextView tv_price;
    private Button btn_addtocart;
    /**
     * Index of the chosen spec tag in mSpecTagAdapter, or -1 when no tag is checked, which blocks
     * adding to the cart.
     */
    private int currentSelectedPos = 0;
    private ListView list_shoppolicy;
    private ShopInfoAdapter adapter;
    private Store storedetail;
    private ImageView imv_left;
    private String shopnum;
    private String userid;
    private String telephone;
    private String password;
    /**
     * Next page number sent by getProductsList. It starts at 1 and only goes up after a page that
     * was not short.
     */
    private int index = 1;
    private TextView tv_shopcar_amount, tv_shopcar_money, tv_heji;
    /**
     * Stays true while an add-to-cart request is in flight, so a second tap only shows a toast
     * instead of sending a duplicate request.
     */
    private boolean isNetWork = false;
    /**
     * Cart count and total mirrored from the last server reply or from SharedPrefHelper, and drawn
     * by setShopcarDataChange.
     */
    private int shopcar_count;
    private double shopcar_money;
    private LinearLayout ll_shopheader;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.new_home_business);
    }

    @Override
    public void dealLogicBeforeInitView() {
        productList = new ArrayList<>();
        typeList = new ArrayList<>();
        prodAdapter = new ProductItemAdapter(this, this);
        typeAdapter = new ProductTypeAdapter(this);
        findViewById(R.id.bt_ads_close).setOnClickListener(this);
        findViewById(R.id.bt_back).setOnClickListener(this);
        findViewById(R.id.imv_shopcar).setOnClickListener(this);
        findViewById(R.id.imv_shopinfo).setOnClickListener(this);
        tv_shop_name = (TextView) findViewById(R.id.tv_shopname);
        // The dialog and its views are built once here and reused for every product. initSpecData
        // only swaps the tag data and price.
        specDialog = new CustomDialog(this, R.layout.dialog_choosespec, R.style.Theme_dialog);
        mSpecTagLayout = (FlowTagLayout) specDialog.findViewById(R.id.spec_flow_layout);
        specDialog.findViewById(R.id.imv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (specDialog.isShowing()) {
                    specDialog.dismiss();
                }
            }
        });
        tv_price = (TextView) specDialog.findViewById(R.id.tv_price);
        btn_addtocart = (Button) specDialog.findViewById(R.id.btn_addtocart);
        mSpecTagAdapter = new SpecTagAdapter(this);
        // 规格标签选择模式
        mSpecTagLayout.setTagCheckedMode(1);
        mSpecTagLayout.setAdapter(mSpecTagAdapter);
        mSpecTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // The loop leaves the price and currentSelectedPos on the last index in the list.
                // With one selected tag, say index 2, the price shows spec 2's specprice and 2 is
                // stored.
                if (selectedList != null && selectedList.size() > 0) {
                    for (int index : selectedList) {
                        tv_price.setText("￥" + ((Spec) mSpecTagAdapter.getDataList().get(index)).specprice);
                        currentSelectedPos = index;
                    }
                } else {
                    // Clearing every tag resets the price to zero and marks no selection, so the
                    // add button refuses to act.
                    tv_price.setText("￥0");
                    currentSelectedPos = -1;
                }
            }
        });
        btn_addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSelectedPos == -1) {
                    showToast("当前未选择");
                } else {
                    // Fills end_location with the cart badge's window position. The ball starts
                    // from the add button's screen position shifted 200 px down.
                    getTv_shopcar_amount().getLocationInWindow(end_location);
                    int[] start_location = new int[2];
                    btn_addtocart.getLocationOnScreen(start_location);
                    start_location[1] = start_location[1] + 200;
                    buyImg = new ImageView(BusinessHomeActivity.this);
                    buyImg.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
                    buyImg.setImageResource(R.drawable.shuliang1);
                    // If the badge reports x as 0, a fixed x of 80 is used and y is moved up 10,
                    // so the ball still flies toward the lower-left cart area.
                    if (end_location[0] == 0) {
                        end_location[0] = 80;
                        end_location[1] = end_location[1] - 10;
                    }
                    downAnim(buyImg, start_location, end_location);
                    // Uses the product remembered by showSpecDialog in currentItem, takes
                    // activityprice when isactivity is set and sellprice otherwise, and sends the
                    // chosen spec's id and name.
                    addToCard(productList.get(currentItem).prodnum, productList.get(currentItem).isactivity ? productList.get(currentItem).activityprice
                            : productList.get(currentItem).sellprice, ((Spec) mSpecTagAdapter.getDataList().get(currentSelectedPos)).specid, ((Spec) mSpecTagAdapter.getDataList().get(currentSelectedPos)).specname);
                }
            }
        });
    }

    /**
     * 初始化规格数据
     *
     * @param position
     */
    private void initSpecData(int position) {
        // speclist must hold at least one spec, because the price line below reads element 0
        // without a check.
        List<Spec> dataSource = productList.get(position).speclist;
        mSpecTagAdapter.clearAndAddAll(dataSource);
        // 新商品的规格从第一个选起, 与标签的默认选中一致
        currentSelectedPos = 0;
        tv_price.setText("￥" + ((Spec) mSpecTagAdapter.getDataList().get(0)).specprice);
    }

    private int currentItem = 0;

    /**
     * 显示规格选择窗口
     *
     * @param position 被选择的商品坐标
     */
    public void showSpecDialog(int position) {
        initSpecData(position);
        // currentItem is set after initSpecData but before the dialog shows, so the add button
        // always refers to the product whose specs are on screen.
        currentItem = position;
        specDialog.show();
    }

    @Override
    public void initView() {
        ll_shopheader = (LinearLayout) findViewById(R.id.ll_shopheader);
        list_shoppolicy = ((ListView) findViewById(R.id.list_tips));
        adapter = new ShopInfoAdapter(this);
        // The policy list starts empty until getShopInfo fills it.
        adapter.setOrderList(null);
        list_shoppolicy.setAdapter(adapter);
        // Credentials are read once here and sent with every request this screen makes.
        // getUserInfo must not be null at this point.
        userid = softApplication.getUserInfo().userid;
        telephone = softApplication.getUserInfo().telephone;
        password = SharedPrefHelper.getInstance().getLoginPassword();
        typeid = "";
        tv_heji = (TextView) findViewById(R.id.tv_heji);
        typeListView = (XListView) findViewById(R.id.xl_business_type);
        typeListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        prodListView = (XListView) findViewById(R.id.xl_business_prod);
        tv_shopcar_amount = (TextView) findViewById(R.id.tv_shopcar_amount);
        tv_shopcar_money = (TextView) findViewById(R.id.tv_shopcar_money);
        findViewById(R.id.tv_shop_search).setOnClickListener(this);
        findViewById(R.id.tv_go_shopcar).setOnClickListener(this);
        imv_left = (ImageView) findViewById(R.id.imv_left);
        shopData = (ShopData) getIntent().getSerializableExtra("shopdata");
        shopnum = getIntent().getStringExtra("shopnum");
        typeListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // stopRefresh runs right after the request starts, so the pull header closes
                // before the asynchronous reply arrives.
                if (!NetUtil.isNetDeviceAvailable(softApplication)) {
                    typeListView.stopRefresh();
                } else {
                    getHomeProduct();
                    typeListView.stopRefresh();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions are offset by one, so tap position i selects typeList entry i -
                // 1, and the adapter's highlight follows the same index.
                typeAdapter.setChooseItem(i - 1);
                typeAdapter.notifyDataSetChanged();
                typeid = typeList.get(i - 1).typeid;
                // Position 1 is the entry put in front by getHomeProduct, and it reloads the home
                // data. Any other category restarts paging at page 1 on an emptied productList.
                if (i != 1 && typeid != null) {
                    index = 1;
                    productList.clear();
                    getProductsList(typeid);
                } else {
                    getHomeProduct();
                }
            }
        });
        // 商品详情，只从adapter中取
        prodListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps are resolved against the adapter's own list, with the same one-position
                // offset. Position 0 and taps on an empty list do nothing.
                if (prodAdapter.getProductList() != null && prodAdapter.getProductList().size() > 0) {
                    if (i <= 0) {
                        return;
                    }
                    Product p = (Product) prodAdapter.getProductList().get(i - 1);
                    Intent intent = new Intent(BusinessHomeActivity.this, ProductDetaileActivity.class);
                    intent.putExtra("p", p);
                    startActivity(intent);
                }
            }
        });
        prodListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                if (!NetUtil.isNetDeviceAvailable(softApplication)) {
                    prodListView.stopRefresh();
                } else {
                    // Refresh reloads page 1 of the current category, or the home data when no
                    // category id is set.
                    if (typeid != null && !"".equals(typeid)) {
                        index = 1;
                        productList.clear();
                        getProductsList(typeid);
                    } else {
                        getHomeProduct();
                    }
                    prodListView.stopRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more only pages within a category. The home view has load-more turned off
                // by getHomeProduct and ignores it here too.
                if (typeid != null && !"".equals(typeid)) {
                    getProductsList(typeid);
                }
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // Both requests start at once. The cart bar, lists and header fill in as each reply
        // arrives.
        getHomeProduct();
        getShopInfo();
        new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }
        };
        // The header background shows the default drawable while loading and is replaced by the
        // downloaded bitmap once it arrives. On failure the placeholder stays.
        Picasso.with(this).load("http://mall.example:8080/mall/images/init_shopimage.png").into(new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                ll_shopheader.setBackground(getResources().getDrawable(R.drawable.default_shopad));
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                BitmapDrawable bd = new BitmapDrawable(bitmap);
                ll_shopheader.setBackgroundDrawable(bd);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_shop_search:
                Intent search = new Intent(this, SearchGoodsActivity.class);
                search.putExtra("shopnum", shopnum);
                // The caller's "fromePage" extra is passed on as "frompage" only when it equals
                // NearByFragmentMore.
                if (!StringUtil.isNullOrEmpty(getIntent().getStringExtra("fromePage")) && getIntent().getStringExtra("fromePage").equals("NearByFragmentMore")) {
                    search.putExtra("frompage", "NearByFragmentMore");
                }
                startActivity(search);
                break;
            case R.id.bt_ads_close:
                findViewById(R.id.space_business_ads).setVisibility(View.GONE);
                break;
            case R.id.imv_shopinfo:
                Intent intent = new Intent(this, ShopInfoActivity.class);
                // storedetail stays null until getShopInfo succeeds, so an early tap passes no
                // store.
                intent.putExtra("store", storedetail);
                startActivity(intent);
                break;
            case R.id.bt_back:
                finish();
                break;
            case R.id.imv_shopcar:
            case R.id.tv_go_shopcar:
                // The cart screen needs a login. Without one the user is sent to LoginActivity
                // instead.
                if (!SoftApplication.softApplication.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, ShoppingCartActivity.class));
                }
                break;
            default:
                break;
        }
    }


    /**
     * 获取某个类型下商品的列表
     *
     * @param typeid
     */
    public void getProductsList(String typeid) {
        // Offline, only the load-more footer is stopped. When getUserInfo is null, nothing is sent
        // and the footer is not stopped.
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToast(R.string.network_is_not_available);
            prodListView.stopLoadMore();
        } else {
            if (softApplication.getUserInfo() != null) {
                String page = String.valueOf(index);
                Request request = RequestMaker.getInstance().getMoreProductsListRequest(userid, telephone, password, shopnum, typeid, page);
                showProgressDialog("正在获取产品列表...");
                getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ProductMoreResponse>() {
                    @Override
                    public void onComplete(ProductMoreResponse result, String resultString) {
                        dismissProgressDialog();
                        prodListView.stopLoadMore();
                        if (result != null) {
                            if (result.success) {
                                if (result.products != null) {
                                    // New products are added to the existing list, so pages build
                                    // up. Callers clear productList first when they want to start
                                    // from page 1.
                                    productList.addAll(result.products);
                                    prodAdapter.setProductList(productList);
                                    prodAdapter.notifyDataSetChanged();
                                    // 获取商品有没有超过总页数
                                    if (result.products.size() < result.pagecount) {
                                        prodListView.setPullLoadEnable(false);
                                    } else {
                                        index = index + 1;
                                        prodListView.setPullLoadEnable(true);
                                    }
                                }
                            } else {
                                // On a server failure the adapter is shown a new empty list and
                                // the message, while productList itself is left unchanged.
                                result.products = new ArrayList<Product>();
                                prodAdapter.setProductList(result.products);
                                prodListView.setAdapter(prodAdapter);
                                prodAdapter.notifyDataSetChanged();
                                showToast(result.returnmessage);
                                prodListView.setPullLoadEnable(true);
                            }
                        } else {
                            prodAdapter.setProductList(new ArrayList<Product>());
                            prodListView.setAdapter(prodAdapter);
                            prodAdapter.notifyDataSetChanged();
                            prodListView.setPullLoadEnable(true);
                        }
                    }
                });
            }
        }
    }

    public void addToCard(String prodnum, double money, String specid, String specname) {
        if (isNetWork) {
            showToast("正在添加购物车请稍后");
        } else {
            isNetWork = true;
            // Always adds a quantity of 1 of the given spec. The money argument is not part of the
            // request.
            Request request = RequestMaker.getInstance().getAddShoppingCartRequest(userid, telephone, password, prodnum, 1, specid, specname);
            getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
                @Override
                public void onComplete(SubBaseResponse result, String resultString) {
                    if (result != null) {
                        if (result.success) {
                            shopcar_count = result.cartquantity;
                            shopcar_money = result.carttotal;
                            // The server's cart figures are saved to preferences so onResume here,
                            // and other screens, can show them without a request.
                            SharedPrefHelper.getInstance().setCartquantity(result.cartquantity);
                            SharedPrefHelper.getInstance().setCarttotal(result.carttotal);
                            setShopcarDataChange();
                        } else {
                            showToast(result.returnmessage);
                        }
                    }
                    // The flag is cleared whether the reply succeeded, failed or was null, so a
                    // later tap can send again.
                    isNetWork = false;
                }
            });
        }
    }

    public void getHomeProduct() {
        // Unlike the other loaders, this one sends its request without checking the network first.
        Request request = RequestMaker.getInstance().getBusinessHomeRequest(userid, telephone, password, shopnum);
        showProgressDialog("正在获取产品列表...");
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<BusinessHomeResponse>() {
            @Override
            public void onComplete(BusinessHomeResponse result, String resultString) {
                dismissProgressDialog();
                if (result != null) {
                    if (result.success) {
                        shopcar_count = result.cartquantity;
                        shopcar_money = result.carttotal;
                        setShopcarDataChange();
                        if (result.typelist != null) {
                            // The server list is used directly and a local "推荐商品" entry with only
                            // a name is put at index 0. It is highlighted, so the home products
                            // count as the selected category.
                            typeList = result.typelist;
                            ProductType type = new ProductType();
                            type.typename = "推荐商品";
                            typeList.add(0, type);
                            typeAdapter.setChooseItem(0);
                            typeAdapter.setTypeList(typeList);
                            typeListView.setAdapter(typeAdapter);
                            typeAdapter.notifyDataSetChanged();
                            typeListView.setPullLoadEnable(false);
                        }

                        // 首页推荐商品列表
                        if (result.prodlist != null) {
                            // productList now points at the server's list object, so later appends
                            // from getProductsList go into that same list.
                            productList = result.prodlist;
                            prodAdapter.setProductList(result.prodlist);
                            prodListView.setAdapter(prodAdapter);
                            prodAdapter.notifyDataSetChanged();
                            prodListView.setPullLoadEnable(false);
                        }
                        // Paging restarts at page 1 for the next category load.
                        index = 1;
                    } else {
                        showToast(result.returnmessage);
                    }
                }
            }

        });
    }

    public void setShopcarDataChange() {
        // With an empty cart the badge is removed, the total label is hidden but keeps its space,
        // and a no-items message replaces the amount.
        if (shopcar_count == 0) {
            tv_shopcar_amount.setVisibility(View.GONE);
            tv_heji.setVisibility(View.INVISIBLE);
            tv_shopcar_money.setText("未添加商品");
        } else {
            tv_heji.setVisibility(View.VISIBLE);
            tv_shopcar_amount.setVisibility(View.VISIBLE);
            // The badge is capped, so a count of 120 shows "99".
            tv_shopcar_amount.setText(shopcar_count > 99 ? "99" : shopcar_count + "");
            // The total is formatted through StringUtil.get2BitsDoubleValue before the currency
            // sign is added.
            tv_shopcar_money.setText("￥" + StringUtil.get2BitsDoubleValue(shopcar_money));
        }
    }

    public TextView getTv_shopcar_amount() {
        return tv_shopcar_amount;
    }

    public void setTv_shopcar_amount(TextView tv_shopcar_amount) {
        this.tv_shopcar_amount = tv_shopcar_amount;
    }

    @Override
    protected void onResume() {
        // The saved cart figures are shown again every time the screen returns, so changes made on
        // the cart or detail screens appear here.
        shopcar_count = SharedPrefHelper.getInstance().getCartquantity();
        shopcar_money = SharedPrefHelper.getInstance().getCarttotal();
        setShopcarDataChange();
        super.onResume();
    }

    public void getShopInfo() {
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToast(R.string.network_is_not_available);
        } else {
            Request request = RequestMaker.getInstance().getSearchStoreRequest(userid, telephone, password, shopnum);
            showProgressDialog("正在加载");
            getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<StoreResponse>() {
                @Override
                public void onComplete(StoreResponse result, String resultString) {
                    dismissProgressDialog();
                    if (result != null) {
                        if (result.success) {
                            storedetail = result.store;
                            // The policy adapter is given a size of 2 before its list is set.
                            adapter.setOrderListSize(2);
                            adapter.setOrderList(result.store.shoppolicylist);
                            adapter.notifyDataSetChanged();
                            // The shop image is resized to 100x100 and cropped to a circle before
                            // it goes into the header's left image.
                            Picasso.with(BusinessHomeActivity.this).load(storedetail.shopimage).resize(100, 100).transform(new CircleTransform()).into(imv_left);
                            tv_shop_name.setText(storedetail.shopname);
                        } else {
                            showToast(result.returnmessage);
                        }
                    }
                }
            });
        }
    }

    private ViewGroup anim_mask_layout;
    /**
     * The array is reused on each add-to-cart tap and refilled from the badge position, or from
     * the fallback, before the animation uses it.
     */
    private int[] end_location = new int[2];
    private ImageView buyImg;

    /**
     * @Description: 创建动画层
     * @return ViewGroup
     */
    private ViewGroup createAnimLayout() {
        // A full-screen transparent LinearLayout is added on top of the window's decor view, so
        // the flying ball can cross every other view. Each call adds a new layer.
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @Description: 将View添加到动画层
     * @return View
     */
    private View addViewToAnimLayout(ViewGroup vg, View view, int[] location) {
        // The view is placed by giving it left and top margins equal to the start coordinates,
        // inside a layer that fills the window.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * @param v
     * @param start_location
     * @param end_location
     * @Description: 动画效果
     */
    public void downAnim(final View v, int[] start_location, int[] end_location) {

        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);// 把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
        // Both deltas are relative to the start point. For example, start (300, 1400) and end (80,
        // 1790) give endX = -220 and endY = 390.
        int endX = 0 - start_location[0] + end_location[0];// 动画位移的X坐标
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new AccelerateInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        // The horizontal move speeds up steadily, while AnticipateInterpolator with tension 3
        // first pulls the ball back before flinging it toward endY. Together they trace an arc.
        translateAnimationY.setInterpolator(new AnticipateInterpolator(3.f));
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // The set is built with false, so each translation keeps its own interpolator instead of
        // sharing one. The duration below applies to both.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(400);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // The ball is hidden once the 400 ms flight ends, because the set does not keep
                // its final position.
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }
}
