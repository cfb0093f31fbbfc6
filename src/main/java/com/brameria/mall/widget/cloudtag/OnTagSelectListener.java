/*
 * Callback that passes the tag layout and a list of selected tag positions.
 */
package com.brameria.mall.widget.cloudtag;

import java.util.List;

public interface OnTagSelectListener
{

    public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
