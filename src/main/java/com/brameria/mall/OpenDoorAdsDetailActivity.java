/*
 * Shows a screen whose only work is to inflate its detail layout when the activity is created.
 */
package com.brameria.mall;

import android.app.Activity;
import android.os.Bundle;

public class OpenDoorAdsDetailActivity extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_door_ads_detail);
    }

}
