/*
 * Door-opening settings screen: a switch stores whether shaking may open the door, and two rows
 * both fetch the user's door keys. A fetch first checks the network and the logged-in user, then
 * sends the user ID, phone and saved login password. On a successful reply it stores the community
 * and every key locally and reports RESULT_OK to the calling screen.
 */
package com.brameria.mall.opendoor;

import android.view.View;
import android.widget.CompoundButton;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.switchbutton.SwitchButton;

import java.util.List;

/**
 * 开门设置
 */
public class OpenDoorSettingActivity extends BaseActivity {

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_open_door_setting);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.ll_middle).setOnClickListener(this);
		findViewById(R.id.ll_bottom).setOnClickListener(this);

		SwitchButton switch_button = (SwitchButton) findViewById(R.id.switch_button);
		boolean canShake = SharedPrefHelper.getInstance().openCanShake();
		// The saved state is applied before the listener is attached, so restoring it does not
		// trigger a write back.
		switch_button.setChecked(canShake);
		switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Both branches store isChecked itself, so the preference mirrors the switch.
				if (isChecked) {
					SharedPrefHelper.getInstance().setOpenCanShake(true);
				} else {
					SharedPrefHelper.getInstance().setOpenCanShake(false);
				}
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_middle:
		case R.id.ll_bottom:
			getOpenDoorKey();
			break;
		}
	}

	private void getOpenDoorKey() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		// With no logged-in user the request is skipped without any toast.
		if (softApplication.getUserInfo() == null)
			return;

		String userid = softApplication.getUserInfo().userid;
		String telephone = softApplication.getUserInfo().telephone;
		String password = SharedPrefHelper.getInstance().getLoginPassword();
		Request request = RequestMaker.getInstance().getOpenDoorKeyInfoRequest(userid, telephone, password);
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<OpenDoorKeyListResponse>() {
					@Override
					public void onComplete(OpenDoorKeyListResponse result, String resultString) {
						// A null result shows nothing; a failed reply shows the server's
						// returnmessage.
						if (result != null) {
							if (result.success == true) {
								// 保存门锁小区名和小区ID
								SharedPrefHelper.getInstance().setCommunity(result.community);
								SharedPrefHelper.getInstance().setCommunityId(result.communityid);
								List<OpenDoorKey> list = result.list;
								// Each key is saved through appDataBaseHelper on db, and the toast
								// counts them; e.g. three keys show 共3把.
								if (list != null) {
									for (int i = 0; i < list.size(); i++) {
										OpenDoorKey key = list.get(i);
										appDataBaseHelper.saveOpenDoorKey(db, key.userid, key.lockname,
												key.communityid, key.lockid);
									}
									showToast("获取钥匙成功，共" + list.size() + "把");
								}
								// RESULT_OK is set on any successful reply, even when keylist was
								// absent and nothing was saved; the screen stays open.
								setResult(RESULT_OK);
							} else {
								showToast(result.returnmessage);
							}
						}
					}
				});
	}
}
