/*
 * Callback for a tap on one tag, giving its layout, view and position.
 */
package com.brameria.mall.widget.cloudtag;

import android.view.View;

public interface OnTagClickListener
{
    public void onItemClick(FlowTagLayout parent, View view, int position);
}
