/*
 * One door key from keylist: user, community and lock IDs plus the lock's display name.
 */
package com.brameria.mall.opendoor;

import java.io.Serializable;

public class OpenDoorKey implements Serializable {
    private static final long serialVersionUID = 2410710741015491265L;
    public String communityid;
    public String lockid;
    public String lockname;
    public String userid;
}
