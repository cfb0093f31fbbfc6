/*
 * Declares two setters through which an implementing class receives an empty-state View.
 */
package com.brameria.mall.addpackage.pulltorefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {
	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);

}
