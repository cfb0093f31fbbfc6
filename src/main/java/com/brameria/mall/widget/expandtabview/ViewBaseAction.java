/*
 * Contract for a view that can be shown and hidden on request.
 */
package com.brameria.mall.widget.expandtabview;

public interface ViewBaseAction
{
    public void show();

    public void hide();
}
