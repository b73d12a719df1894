/*
 * Same JPush message permission name, declared here under this library's package.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dorrivex.baihuishop.permission.JPUSH_MESSAGE";
    }
}
