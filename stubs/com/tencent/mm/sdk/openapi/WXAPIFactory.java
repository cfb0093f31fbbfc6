// Stand-in for the old WeChat SDK (com.tencent.mm.sdk jar, not served by any registry), billing:
// no WeChat app is called. A PayReq is answered "user cancelled" (errCode -2) unless a test's own
// call set paid (errCode 0). As WeChat does, the answer goes to the app's activity
// <package>.wxapi.WXPayEntryActivity, which reads it with IWXAPI.handleIntent; when the app has
// no such activity, sendReq returns false (as when WeChat is not installed).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	// extras of the answer intent
	private static final String EXTRA_TYPE = "wxstub_type";
	private static final String EXTRA_ERRCODE = "wxstub_errcode";
	private static final String EXTRA_PREPAYID = "wxstub_prepayid";

	private static volatile boolean paidForTest;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context, appId);
	}

	/** For tests only: true makes a PayReq answer errCode 0 (paid). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	private static class Api implements IWXAPI {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!(req instanceof PayReq)) {
				return false;
			}
			PayReq pay = (PayReq) req;
			if ((isEmpty(pay.appId) && isEmpty(appId)) || isEmpty(pay.prepayId)) {
				return false; // incomplete request
			}
			final Intent answer = new Intent();
			answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
			if (context.getPackageManager().resolveActivity(answer, 0) == null) {
				return false; // nobody in the app to take the answer
			}
			answer.putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
			answer.putExtra(EXTRA_ERRCODE, paidForTest ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
			answer.putExtra(EXTRA_PREPAYID, pay.prepayId);
			if (!(context instanceof Activity)) {
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// like WeChat, answer after the caller is done
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					context.startActivity(answer);
				}
			});
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null
					|| intent.getIntExtra(EXTRA_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_USER_CANCEL);
			resp.prepayId = intent.getStringExtra(EXTRA_PREPAYID);
			handler.onResp(resp);
			return true;
		}

		private static boolean isEmpty(String s) {
			return s == null || s.length() == 0;
		}
	}
}
