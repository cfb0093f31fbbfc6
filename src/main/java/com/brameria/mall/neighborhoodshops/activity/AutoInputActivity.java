/*
 * Collects a payment amount and a store code, checks them, and asks the server to create an order
 * before moving on to the payment-password page. A text watcher keeps the typed amount to at most
 * two decimal places. On confirm, handlerPay checks in order: network, a non-empty amount, a
 * parseable amount, a login, and a non-zero amount. Only then does it send the order request; on
 * success it passes the order number, amount and store code to the next page and closes this one.
 */
package com.brameria.mall.neighborhoodshops.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.neighborhoodshops.bean.AutoInputResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;

/**
 * E付宝交易输入
 */
public class AutoInputActivity extends BaseActivity {

    private EditText payMoney;
    /**
     * Set in handlerPay before the request is sent, then read in the response callback as an extra
     * for the next page.
     */
    private String storeCode;
    private EditText et_storeCode;
    /**
     * Set from the rounded amount text in handlerPay, then read later in the response callback.
     */
    private String money;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.auto_input);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_recharge_confirm1).setOnClickListener(this);

        et_storeCode = (EditText) findViewById(R.id.et_shanghuhao);
        payMoney = (EditText) findViewById(R.id.et_pay_password1);


        payMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String msg = payMoney.getText().toString().trim();
                // Acts only when more than two characters follow the first dot. Example: "12.345"
                // has its dot at index 2 and length 6 > 5, so it is cut to "12.34" with the caret
                // at the end. The setText call fires this watcher again, but "12.34" has length 5
                // and passes unchanged, which stops the repetition.
                if (msg.contains(".") && msg.length() > msg.indexOf(".") + 3) {
                    String[] split = msg.split("\\.");
                    if (split[1].length() > 2) {
                        String substring = split[1].substring(0, 2);
                        payMoney.setText(split[0] + "." + substring);
                        payMoney.setSelection((split[0] + "." + substring).length());
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_recharge_confirm1:
                dismissSoftKeyboard(this);
                handlerPay();
                break;
        }
    }

    private void handlerPay() {
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToast(R.string.network_is_not_available);
            return;
        }

        String moneyMsg = payMoney.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(moneyMsg)) {
            showToast("支付金额不能为空");
            return;
        }

        // The unrounded amount. It is used only for the zero check below. money is the
        // text passed on for display.
        double amount;
        try {
            amount = Double.parseDouble(moneyMsg);
        } catch (NumberFormatException e) {
            showToast("支付金额不合法");
            return;
        }
        money = StringUtil.get2BitsDoubleValue(amount);
        if (StringUtil.isNullOrEmpty(money)) {
            showToast("支付金额不能为空");
            return;
        }
        if (softApplication.getUserInfo() == null) {
            showToast("没有登录信息");
            return;
        }

        // Compares the parsed value rather than the rounded text, so "0" and "0.00" are both
        // rejected here.
        if (amount == 0) {
            showToast("支付金额不合法");
            return;
        }
        String userid = softApplication.getUserInfo().userid;
        String telephone = softApplication.getUserInfo().telephone;

        String password = SharedPrefHelper.getInstance().getLoginPassword();
        // The store code is sent exactly as typed, without trimming.
        storeCode = et_storeCode.getText().toString();

        showProgressDialog();


        // The request carries the user id, telephone, stored login password and store code; the
        // amount is not part of it and reaches the next page only as an extra.
        Request request = RequestMaker.getInstance().getAutoEPayorderRequest(userid, telephone, password, storeCode);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<AutoInputResponse>() {
            @Override
            public void onComplete(AutoInputResponse result, String resultString) {
                dismissProgressDialog();
                // A null result only closes the progress dialog and shows no message.
                if (result != null) {
                    if (result.success) {
                        Intent intent = new Intent(AutoInputActivity.this, InputPayPasswordActivity.class);
                        intent.putExtra("fromPage", AutoInputActivity.class.getName());
                        //发送到服务器的信息
                        intent.putExtra("ordersn", result.ordersn);
                        //显示的信息
                        intent.putExtra("money", money);
                        intent.putExtra("storeCode", storeCode);
                        startActivity(intent);
                        // Because this page is finished here, back from the password page does not
                        // return to this form.
                        finish();
                    } else {
                        showToast(result.returnmessage);
                        // On failure, the server's message toast is followed by a fixed error
                        // toast.
                        showToast("返回信息错误");
                    }
                }
            }
        });
    }
}
