/*
 * Holds three public string fields for a process description, flag and time, and is Serializable
 * with a fixed version id.
 */
package com.brameria.mall;

import java.io.Serializable;

public class SubLastShopOrder implements Serializable
{
    private static final long serialVersionUID = 8539616585990318567L;
    public String processdesc;
    public String processflag;
    public String processtime;
}
