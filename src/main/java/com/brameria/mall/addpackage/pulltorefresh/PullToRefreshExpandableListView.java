/*
 * Supplies an ExpandableListView as the pullable view and reports it at its top when it has
 * nothing laid out or its first row's top edge is not above the list's top padding.
 */
package com.brameria.mall.addpackage.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

/**
 * 可下拉刷新的ExpandableListView. 内部列表的id为android.R.id.list,
 * XML里写在本控件上的列表属性(divider, groupIndicator等)交给内部列表.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		// The XML attributes are passed through, so list attributes written on this control
		// configure the inner list.
		ExpandableListView listView = attrs == null ? new ExpandableListView(context)
				: new ExpandableListView(context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ExpandableListView listView = getRefreshableView();
		ListAdapter adapter = listView.getAdapter();
		// An empty or not yet laid out list counts as at the top, so pulling still works with no
		// rows.
		if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
			return true;
		}
		if (listView.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = listView.getChildAt(0);
		// E.g. with 10 px top padding, a first row whose top is at 10 allows a pull; at 4 it is
		// partly scrolled away and does not.
		return first.getTop() >= listView.getPaddingTop();
	}
}
