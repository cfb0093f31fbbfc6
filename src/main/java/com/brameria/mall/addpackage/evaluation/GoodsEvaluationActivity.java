/*
 * Collects a star rating, text and up to PublicWay.num gallery photos for one ordered product and
 * submits them as a review. submit validates the input and sets isSubmitting, then either posts at
 * once or fetches an upload address. UploadTask compresses and uploads the photos in the
 * background and passes the returned image URLs to postEvaluation. Every failure path clears
 * isSubmitting and the progress dialog. Success broadcasts a refresh event, returns RESULT_OK and
 * closes the page.
 */
package com.brameria.mall.addpackage.evaluation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.R;
import com.brameria.mall.addpackage.evaluation.utils.PublicWay;
import com.brameria.mall.addpackage.shoporder.ShopDetailRefreshEvent;
import com.brameria.mall.addpackage.shoporder.SubShopOrderDetail;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.framework.uploadimage.UpLoadingImageResponse;
import com.brameria.mall.login.bean.UserInfo;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价: 打分(1-5)、文字、相册选图(最多 PublicWay.num 张)。
 * 有图时先取上传地址(3047), 逐张上传, 再提交评价(3022)。
 * extras: "productdetail"(SubShopOrderDetail), "spordersn"
 */
public class GoodsEvaluationActivity extends BaseActivity {

	private static final int REQUEST_PICK_PHOTO = 1;
	/** 缩略图最长边 */
	private static final int THUMB_SIDE = 200;
	/** 上传图片最长边 */
	private static final int UPLOAD_SIDE = 1024;

	/**
	 * Read from the "productdetail" extra; when it is missing, the page closes in
	 * dealLogicAfterInitView.
	 */
	private SubShopOrderDetail productDetail;
	private String spordersn;
	private RatingBar rb_level;
	private EditText et_content;
	private GridView gv_photos;
	private TextView tv_photo_count;
	private PhotoAdapter photoAdapter;
	/**
	 * Chosen image Uris and their thumbnails sit at the same index; every add and remove touches
	 * both lists.
	 */
	private List<Uri> photoList = new ArrayList<Uri>();
	private List<Bitmap> thumbList = new ArrayList<Bitmap>();
	/**
	 * Set by submit and cleared on each failure and when the review request returns, so repeated
	 * taps do not send a second review.
	 */
	private boolean isSubmitting = false;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_goods_evaluation);
	}

	@Override
	public void dealLogicBeforeInitView() {
		productDetail = (SubShopOrderDetail) getIntent().getSerializableExtra("productdetail");
		spordersn = getIntent().getStringExtra("spordersn");
		photoAdapter = new PhotoAdapter(this);
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		rb_level = (RatingBar) findViewById(R.id.rb_level);
		et_content = (EditText) findViewById(R.id.et_content);
		tv_photo_count = (TextView) findViewById(R.id.tv_photo_count);
		gv_photos = (GridView) findViewById(R.id.gv_photos);
		gv_photos.setAdapter(photoAdapter);
		gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions below the photo count are thumbnails and offer deletion; the extra add
				// cell opens the picker.
				if (position < photoList.size()) {
					showDeletePhotoDialog(position);
				} else {
					pickPhoto();
				}
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		if (productDetail == null) {
			showToast("商品信息有误");
			finish();
			return;
		}
		ImageView iv_goods = (ImageView) findViewById(R.id.iv_goods);
		((TextView) findViewById(R.id.tv_goods_name)).setText(productDetail.prodname == null ? "" : productDetail.prodname);
		((TextView) findViewById(R.id.tv_spec_name)).setText(productDetail.specname == null ? "" : productDetail.specname);
		if (StringUtil.isNotNull(productDetail.imgurl)) {
			Picasso.with(this).load(productDetail.imgurl).placeholder(R.drawable.nopic).error(R.drawable.nopic)
					.into(iv_goods);
		} else {
			iv_goods.setImageResource(R.drawable.nopic);
		}
		// The rating starts at the full 5 stars.
		rb_level.setRating(5);
		refreshPhotos();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_submit:
			submit();
			break;
		default:
			break;
		}
	}

	private void refreshPhotos() {
		tv_photo_count.setText(photoList.size() + "/" + PublicWay.num);
		photoAdapter.notifyDataSetChanged();
	}

	/**
	 * 从相册选一张图
	 */
	private void pickPhoto() {
		if (photoList.size() >= PublicWay.num) {
			showToast("最多选择" + PublicWay.num + "张图片");
			return;
		}
		try {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					REQUEST_PICK_PHOTO);
		} catch (ActivityNotFoundException e) {
			try {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_PICK_PHOTO);
			} catch (ActivityNotFoundException e2) {
				showToast("没有可用的相册");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Uri uri = data.getData();
			// The same Uri picked twice is refused, so each image is uploaded once.
			if (photoList.contains(uri)) {
				showToast("这张图片已经选过了");
				return;
			}
			// The thumbnail is decoded before anything is added, so an unreadable image leaves
			// both lists unchanged.
			Bitmap thumb = decodeBitmap(this, uri, THUMB_SIDE);
			if (thumb == null) {
				showToast("图片无法读取");
				return;
			}
			photoList.add(uri);
			thumbList.add(thumb);
			refreshPhotos();
		}
	}

	private void showDeletePhotoDialog(final int position) {
		new AlertDialog.Builder(this).setMessage("删除这张图片？")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Checked again on confirm because the position was captured when the
						// dialog opened.
						if (position < photoList.size()) {
							photoList.remove(position);
							thumbList.remove(position);
							refreshPhotos();
						}
					}
				}).setNegativeButton("取消", null).create().show();
	}

	/**
	 * 检查后提交; 有图先上传
	 */
	private void submit() {
		if (isSubmitting) {
			return;
		}
		// The rating is truncated to an int, so anything below one whole star counts as no score.
		int level = (int) rb_level.getRating();
		if (level < 1) {
			showToast("请为商品打分");
			return;
		}
		String content = et_content.getText().toString().trim();
		if (content.length() == 0) {
			showToast("请填写评价内容");
			return;
		}
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		// Set only after all checks pass, so a rejected tap can be retried at once.
		isSubmitting = true;
		if (photoList.isEmpty()) {
			postEvaluation(level, content, null);
		} else {
			getUploadUrl(level, content);
		}
	}

	/**
	 * 取图片上传地址(3047)
	 */
	private void getUploadUrl(final int level, final String content) {
		UserInfo userInfo = softApplication.getUserInfo();
		String password = SharedPrefHelper.getInstance().getLoginPassword();
		showProgressDialog("正在上传图片...");
		Request request = RequestMaker.getInstance().getEvaluationIPRequest(userInfo.userid, userInfo.telephone,
				password);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<EvaluationIPResponse>() {

			@Override
			public void onComplete(EvaluationIPResponse result, String resultString) {
				// Uploading starts only when the response succeeds and carries a non-empty
				// uploadurl. Otherwise the flag and dialog are reset and the server message, or a
				// fallback text, is shown.
				if (result != null && result.success && StringUtil.isNotNull(result.uploadurl)) {
					// The progress dialog stays up across the uploads and the review post that
					// follows.
					new UploadTask(result.uploadurl, level, content).execute();
				} else {
					isSubmitting = false;
					dismissProgressDialog();
					showToast(result != null && StringUtil.isNotNull(result.returnmessage) ? result.returnmessage
							: "获取图片上传地址失败");
				}
			}
		});
	}

	/**
	 * 逐张上传, 全部成功后提交评价
	 */
	private class UploadTask extends AsyncTask<Void, Void, List<String>> {
		private final String uploadUrl;
		private final int level;
		private final String content;
		private final List<Uri> uris;

		UploadTask(String uploadUrl, int level, String content) {
			this.uploadUrl = uploadUrl;
			this.level = level;
			this.content = content;
			// A copy of photoList taken on the UI thread, so deleting a photo during the upload
			// does not change what this task sends.
			this.uris = new ArrayList<Uri>(photoList);
		}

		@Override
		protected List<String> doInBackground(Void... params) {
			List<String> urls = new ArrayList<String>();
			for (int i = 0; i < uris.size(); i++) {
				byte[] data = compressImage(uris.get(i));
				// Images are uploaded one by one in order. The first unreadable image or failed
				// upload abandons the whole batch and returns null, so no URLs are posted.
				String url = data == null ? null : uploadImage(uploadUrl, data);
				if (url == null) {
					return null;
				}
				urls.add(url);
			}
			return urls;
		}

		@Override
		protected void onPostExecute(List<String> urls) {
			// Nothing is touched once the activity is finishing.
			if (isFinishing()) {
				return;
			}
			if (urls == null) {
				isSubmitting = false;
				dismissProgressDialog();
				showToast("图片上传失败，请重试");
			} else {
				// The URLs are in the same order as the photos.
				postEvaluation(level, content, urls);
			}
		}
	}

	/**
	 * 提交商品评价(3022)
	 */
	private void postEvaluation(int level, String content, List<String> imglist) {
		UserInfo userInfo = softApplication.getUserInfo();
		String password = SharedPrefHelper.getInstance().getLoginPassword();
		showProgressDialog("正在提交评价...");
		Request request = RequestMaker.getInstance().postGoodsEvaluationRequest(userInfo.userid, userInfo.telephone,
				password, spordersn, productDetail.prodnum, level, content, imglist);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ServiceEvaluationResponse>() {

			@Override
			public void onComplete(ServiceEvaluationResponse result, String resultString) {
				isSubmitting = false;
				dismissProgressDialog();
				if (result == null) {
					showToast(R.string.server_error);
				} else if (result.success) {
					showToast("评价成功");
					// 订单详情页收到后刷新
					EventBus.getDefault().post(new ShopDetailRefreshEvent("shopOrderDetailRefresh"));
					// RESULT_OK tells the opening page that the review went through before this
					// page closes.
					setResult(RESULT_OK);
					finish();
				} else {
					showToast(result.returnmessage);
				}
			}
		});
	}

	/**
	 * 缩小后压成 JPEG
	 */
	private byte[] compressImage(Uri uri) {
		Bitmap bitmap = decodeBitmap(this, uri, UPLOAD_SIDE);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 80; the bitmap is recycled right after because only the bytes are
		// needed.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		bitmap.recycle();
		return out.toByteArray();
	}

	/**
	 * 上传一张图: 请求体就是 JPEG 数据; 回答 {"success":true,"url":"..."}, 返回图片地址; 失败返回 null
	 */
	private static String uploadImage(String uploadUrl, byte[] data) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "image/jpeg");
			// The body length is fixed to the JPEG size, so the data streams without chunked
			// encoding.
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.flush();
			out.close();
			// Any status other than 200 counts as failure, and the body is not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			JSONObject json = JSONObject.parseObject(body.toString("UTF-8"));
			UpLoadingImageResponse response = new UpLoadingImageResponse();
			// getBooleanValue gives false when success is missing, and a missing or empty url also
			// fails, so a URL is returned only on an explicit success.
			response.success = json.getBooleanValue("success");
			response.head_url = json.getString("url");
			return response.success && StringUtil.isNotNull(response.head_url) ? response.head_url : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the exceptions caught above.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 按最长边缩小读取图片
	 */
	private static Bitmap decodeBitmap(Context context, Uri uri, int maxSide) {
		InputStream in = null;
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			in = context.getContentResolver().openInputStream(uri);
			// The first pass reads only the dimensions; the stream is then closed and reopened
			// because this pass consumed it.
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			int sample = 1;
			// The sample doubles while half of either side at the current sample is still at least
			// maxSide. For a 4000x3000 image, THUMB_SIDE 200 stops at 16 (about 250x187) and
			// UPLOAD_SIDE 1024 stops at 2 (about 2000x1500).
			while (bounds.outWidth / (sample * 2) >= maxSide || bounds.outHeight / (sample * 2) >= maxSide) {
				sample *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = context.getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in, null, options);
		} catch (Exception e) {
			e.printStackTrace();
			// Any read or decode error gives null, which callers treat as an unreadable image.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Thumbnails are recycled here because they exist only in thumbList.
		for (Bitmap bitmap : thumbList) {
			bitmap.recycle();
		}
		thumbList.clear();
		super.onDestroy();
	}

	/**
	 * 已选图片 + 末尾的"添加"格
	 */
	private class PhotoAdapter extends BaseAdapter {
		private final LayoutInflater inflater;

		PhotoAdapter(Activity activity) {
			inflater = LayoutInflater.from(activity);
		}

		@Override
		public int getCount() {
			// The add cell is counted only below the limit: with a limit of 3, two photos give 3
			// cells and three photos give 3 cells with no add cell.
			return photoList.size() < PublicWay.num ? photoList.size() + 1 : photoList.size();
		}

		@Override
		public Object getItem(int position) {
			return position < photoList.size() ? photoList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			}
			ImageView iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			TextView tv_add = (TextView) convertView.findViewById(R.id.tv_add);
			if (position < thumbList.size()) {
				iv_photo.setVisibility(View.VISIBLE);
				iv_photo.setImageBitmap(thumbList.get(position));
				tv_add.setVisibility(View.GONE);
			} else {
				// The image is cleared so a recycled cell does not keep an old thumbnail behind
				// the add label.
				iv_photo.setImageDrawable(null);
				iv_photo.setVisibility(View.GONE);
				tv_add.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}
}
