package com.brameria.mall.widget.cloudtag;

/**
 * Return true for tag positions that should start out selected.
 */
public interface OnInitSelectedPosition
{
    /**
     * Return whether the position is the init selected state
     * 
     * @param position tag position
     */
    public boolean isSelectedPosition(int position);
}
