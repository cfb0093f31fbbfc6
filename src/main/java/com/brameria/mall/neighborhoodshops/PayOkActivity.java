/*
 * Shows a payment result page. It reads the title, payment flag, amount and store code from the
 * starting Intent. When the flag, amount and store code are all non-empty, it writes a summary
 * line. The back area and the OK button both close the page.
 */
package com.brameria.mall.neighborhoodshops;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.personalcenter.activity.BalanceActivity;
import com.brameria.mall.util.StringUtil;

/**
 * 支付结果页
 */
public class PayOkActivity extends BaseActivity {
    String title = "付款结果";
    String epay, storeCode;
    private String money;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.pay_ok_layout);
    }

    @Override
    public void dealLogicBeforeInitView() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the "pay" extra is absent, so the default title is
            // replaced even then.
            title = intent.getStringExtra("pay");
            epay = intent.getStringExtra("epay");
            double doubleExtra = intent.getDoubleExtra("money", 0);
            // The amount is read as a double and printed with String.valueOf, so 12.5 becomes
            // "12.5" and a missing extra becomes "0.0"; money is never empty.
            money = String.valueOf(doubleExtra);
            storeCode = intent.getStringExtra("storeCode");
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.ok_button).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText(title);
        if (!StringUtil.isNullOrEmpty(epay) && !StringUtil.isNullOrEmpty(money) && !StringUtil.isNullOrEmpty(storeCode)) {
            TextView pay_success = (TextView) findViewById(R.id.tv_pay_success);
            pay_success.setText("您为" + storeCode + "号商户　支付" + money + "元");
        }
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ll_back:
                finish();
                break;
            case R.id.ok_button:
                finish();
                break;
        }
    }

    /**
     * Opens the balance page and finishes this one, so back does not return here.
     */
    private void turnToBalance() {
        Intent intent = new Intent(PayOkActivity.this, BalanceActivity.class);
        startActivity(intent);
        finish();
    }
}
