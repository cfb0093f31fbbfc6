/*
 * Runs r on the view's next animation frame via an API 16 call.
 */
package com.brameria.mall.addpackage.evaluation.zoom;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

    public static void postOnAnimation(View v, Runnable r) {
        v.postOnAnimation(r);
    }

}
