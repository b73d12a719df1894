/*
 * Holds the custom JPush message permission name as a string constant.
 */
package com.dorrivex.baihuishop;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dorrivex.baihuishop.permission.JPUSH_MESSAGE";
    }
}
