/*
 * About screen that shows the installed version name, a service phone number read from shared
 * preferences and a website address. The phone number and website are underlined and respond to
 * taps. Tapping the website opens the displayed text as a URI with a VIEW intent; tapping the
 * phone starts a direct CALL to the displayed number.
 */
package com.brameria.mall.personalcenter.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.spfs.SharedPrefHelper;

public class AboutUsActivity extends BaseActivity {

	private TextView tv_banben;
	private TextView tv_website;
	private TextView tv_telephone;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.about_us_activity);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		tv_banben = (TextView) findViewById(R.id.banben);
		tv_website = (TextView) findViewById(R.id.website);
		tv_telephone = (TextView) findViewById(R.id.telephone);

		findViewById(R.id.ll_back).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// If the package lookup throws, the error is only logged and the version view keeps the
		// text from its layout.
		try {
			String versionName = getVersionName();
			tv_banben.setText(versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The paint flag and the <u> markup both underline the text so it reads as a link.
		tv_telephone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_telephone.setText(Html.fromHtml("<u>" + SharedPrefHelper.getInstance().getServicePhone() + "</u>"));
		tv_website.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_website.setText(Html.fromHtml("<u>http://www.shop.example</u>"));
		tv_telephone.setOnClickListener(this);
		tv_website.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.website:
			// The URI is read back from the view, so changing the displayed address changes where
			// a tap goes.
			String website = tv_website.getText().toString();
			Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse(website));
			startActivity(webIntent);
			break;
		case R.id.telephone:
			// The tel: URI is built from the shown text after trimming surrounding whitespace, so
			// whatever getServicePhone stored is what gets dialled.
			String numberString = tv_telephone.getText().toString().trim();
			Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + numberString));
			startActivity(phoneIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * getPackageInfo throws PackageManager.NameNotFoundException for an unknown package; the
	 * caller catches it.
	 */
	private String getVersionName() throws Exception {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}
}
