/*
 * One detaillist entry of the door notice reply: its content, notice time and title.
 */
package com.brameria.mall.opendoor;

import java.io.Serializable;

public class OpenDoorInfo implements Serializable {
    private static final long serialVersionUID = 4570535049289247370L;
    public String content;
    public String noticetime;
    public String title;
}
