/*
 * Shows a menu of seven lottery games plus a back control, all registered with this activity as
 * click listener in initView. onClickEvent maps each row's view id to a turnTo method. That method
 * starts the game's activity with the "fromPage" extra set to the fixed text
 * "LotteryHallActivity". Opening a game does not finish this page, so it stays on the back stack
 * beneath the game; only the back control closes it.
 */
package com.brameria.mall.neighborhoodshops.activity;

import android.content.Intent;
import android.view.View;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.neighborhoodshops.activity.lottery.DaLeTouActivity;
import com.brameria.mall.neighborhoodshops.activity.lottery.PaiLie3Activity;
import com.brameria.mall.neighborhoodshops.activity.lottery.PaiLie5Activity;
import com.brameria.mall.neighborhoodshops.activity.lottery.QiLeCaiActivity;
import com.brameria.mall.neighborhoodshops.activity.lottery.QiXingCaiActivity;
import com.brameria.mall.neighborhoodshops.activity.lottery.SanDActivity;
import com.brameria.mall.neighborhoodshops.activity.lottery.ShuangSeQiuActivity;

/**
 * A menu of lottery types (彩票大厅). Each row opens its own activity with fromPage
 * "LotteryHallActivity", so the game starts with the 单式 title. This page is not finished, so back
 * returns here.
 */
public class BuyLotteryActivity extends BaseActivity {
    @Override
    public void setContentLayout() {
        setContentView(R.layout.buy_lottery);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    /**
     * Every row id registered here also needs a case in onClickEvent; otherwise its taps do
     * nothing.
     */
    @Override
    public void initView() {
        //双色球
        findViewById(R.id.ll_shaungseqiu).setOnClickListener(this);
        //3D
        findViewById(R.id.ll_3d).setOnClickListener(this);
        //齐乐彩
        findViewById(R.id.ll_qilecai).setOnClickListener(this);
        //大乐透
        findViewById(R.id.ll_daletou).setOnClickListener(this);
        //排列3
        findViewById(R.id.ll_pailie3).setOnClickListener(this);
        //排列5
        findViewById(R.id.ll_pailie5).setOnClickListener(this);
        //七星彩
        findViewById(R.id.ll_qixingcai).setOnClickListener(this);
        //返回
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        // An id without a matching case falls through, and the tap does nothing.
        switch (v.getId()) {
            //返回
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_shaungseqiu:
                //双色球
                turnToShuangSeQiu();
                break;
            case R.id.ll_3d:
                //3D
                turnTo3D();
                break;
            case R.id.ll_qilecai:
                //齐乐彩
                turnToQilecai();
                break;
            case R.id.ll_daletou:
                //大乐透
                turnToDaletou();
                break;
            case R.id.ll_pailie3:
                //排列3
                turnToPailie3();
                break;
            case R.id.ll_pailie5:
                //排列5
                turnToPailie5();
                break;
            case R.id.ll_qixingcai:
                //七星彩
                turnToQixingcai();
                break;
        }
    }

    /**
     * All turnTo methods follow the same pattern. They build an explicit Intent for one lottery
     * activity, mark it as coming from the lottery hall and start it without finishing this page.
     */
    private void turnToQixingcai() {
        Intent intent = new Intent(this, QiXingCaiActivity.class);
        // The extra is the literal "LotteryHallActivity" rather than this class's name, so every
        // game opened from here sees the same caller value.
        intent.putExtra("fromPage", "LotteryHallActivity");
        // startActivity without finish keeps this menu open under the game.
        startActivity(intent);
    }

    private void turnToPailie5() {
        Intent intent = new Intent(this, PaiLie5Activity.class);
        intent.putExtra("fromPage", "LotteryHallActivity");
        startActivity(intent);
    }

    private void turnToPailie3() {
        Intent intent = new Intent(this, PaiLie3Activity.class);
        intent.putExtra("fromPage", "LotteryHallActivity");
        startActivity(intent);
    }

    private void turnToDaletou() {
        Intent intent = new Intent(this, DaLeTouActivity.class);
        intent.putExtra("fromPage", "LotteryHallActivity");
        startActivity(intent);
    }

    private void turnToQilecai() {
        Intent intent = new Intent(this, QiLeCaiActivity.class);
        intent.putExtra("fromPage", "LotteryHallActivity");
        startActivity(intent);
    }

    private void turnTo3D() {
        Intent intent = new Intent(this, SanDActivity.class);
        intent.putExtra("fromPage", "LotteryHallActivity");
        startActivity(intent);
    }

    private void turnToShuangSeQiu() {
        Intent intent = new Intent(this, ShuangSeQiuActivity.class);
        intent.putExtra("fromPage", "LotteryHallActivity");
        startActivity(intent);
    }
}
