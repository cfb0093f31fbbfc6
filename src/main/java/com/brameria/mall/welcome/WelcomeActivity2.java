/*
 * Runs a splash screen: the root layout plays an animation, and when it ends a one-second
 * countdown shows 3, 2 and 1 on a label. After that it taps the skip button itself, which opens
 * MainActivity and finishes this screen. A background thread separately waits two seconds and then
 * asks the handler to load an ad image. All view updates go through mSplashHandler on the main
 * thread, and the view fields it uses are set in setContentLayout and initView. The tag field
 * stops the automatic jump once skip was tapped.
 */
package com.brameria.mall.welcome;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.main.MainActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WelcomeActivity2 extends BaseActivity {
    private TextView tv_count;
    private Button btn_skip;
    private ImageView imv_ads;
    private RelativeLayout rl_welcome;

    /**
     * Starting value of the countdown; each MSG_COUNT shows it and then lowers it by one.
     */
    private int count = 3;
    private static final int WAIT_TIME = 1000;
    private static final int MSG_START_ANOTHER_ACTIVITY = 10110;

    private static final int MSG_COUNT = 10120;

    /**
     * 是否自动跳转页面，0：不再跳转；其他：跳转
     */
    private int tag = 1;
    /**
     * Bound to the thread that creates the activity, so messages sent from the helper threads are
     * handled on the main thread where views may be touched.
     */
    private Handler mSplashHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_ANOTHER_ACTIVITY:
                    tv_count.setVisibility(View.GONE);
                    // Skip already ran startActivity and finish, so only the label is hidden here.
                    if (tag == 0) {
                        // 已点击跳过，不再跳转Activity
                    } else {
                        // Reusing the skip button's listener gives the automatic and manual exits
                        // the same target and sets tag to 0.
                        btn_skip.performClick();
                    }

                    break;
                case MSG_COUNT:

                    // Trace from count 3: shows "3", count becomes 2, next tick in 1000 ms; shows
                    // "2", becomes 1; shows "1", becomes 0, so the jump message is sent at once.
                    // The first number appears one second after the animation ends.
                    tv_count.setText(count + "");
                    count--;
                    if (count > 0) {
                        mSplashHandler.sendEmptyMessageDelayed(MSG_COUNT, WAIT_TIME);
                    } else {
                        mSplashHandler.sendEmptyMessage(MSG_START_ANOTHER_ACTIVITY);
                    }
                    break;

                // Sent by the delayed thread in dealLogicBeforeInitView; fit() scales the
                // downloaded image to the ImageView's measured size.
                case 3333:
                    Picasso.with(WelcomeActivity2.this).load("http://m.mall.example:8080/MallServer/images/init_ad.png")
                            .fit().into(imv_ads);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // creation runs.
        isAllowFullScreen = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.welcome2);
        tv_count = (TextView) findViewById(R.id.tv_count);
        btn_skip = (Button) findViewById(R.id.btn_skip);
        imv_ads = (ImageView) findViewById(R.id.imv_ads);
        btn_skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tag = 0;
                Intent intent = new Intent(WelcomeActivity2.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * On API 21 and above temp is never given a class name, so the result there is always null;
     * below 21 it is the class name of the top activity in the first running task.
     */
    private String getTopActivityInfo() {
        String temp = null;
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        //5.0后需特殊处理
        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.RunningAppProcessInfo> pis = manager.getRunningAppProcesses();
            ActivityManager.RunningAppProcessInfo topAppProcess = pis.get(0);//获得运行在前台的进程
            if (topAppProcess != null && topAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                temp = null;
            }
        } else {
            List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
            ComponentName cn = runningTaskInfo.topActivity;
            temp = cn.getClassName();// 栈顶Activity的类名
        }

        return temp;
    }

    @Override
    public void onClickEvent(View view) {
    }

    @Override
    public void dealLogicBeforeInitView() {
        // 延迟2秒再加载广告图
        Thread t = new Thread() {
            public void run() {
                super.run();
                try {
                    // Sleeping here keeps the two-second wait off the main thread; the handler
                    // then performs the image load there. If interrupted, no message is sent and
                    // no ad is loaded.
                    sleep(2000);
                    mSplashHandler.sendEmptyMessage(3333);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();

    }

    @Override
    public void initView() {
        rl_welcome = (RelativeLayout) findViewById(R.id.rl_welcome);

    }

    @Override
    public void dealLogicAfterInitView() {
        // 启动屏动画，结束后开始倒计时
        Animation cation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash_anim);
        rl_welcome.startAnimation(cation);
        // Registered right after starting; onAnimationEnd fires when the animation finishes.
        cation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // sendEmptyMessageDelayed may be called from any thread, so this
                            // thread only queues the first countdown tick one second ahead.
                            mSplashHandler.sendEmptyMessageDelayed(MSG_COUNT, WAIT_TIME);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
    }

    private void turnToHomeActivity() {
        // Opens LoginActivity instead of MainActivity and finishes this screen.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash (back) drops the pending countdown, so it starts nothing later.
        mSplashHandler.removeCallbacksAndMessages(null);
    }
}
