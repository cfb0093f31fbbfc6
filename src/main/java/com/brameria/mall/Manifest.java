/*
 * Exposes the app's custom permission name as a string constant.
 */
package com.brameria.mall;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.brameria.mall.permission.JPUSH_MESSAGE";
    }
}
