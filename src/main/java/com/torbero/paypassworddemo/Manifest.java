/*
 * Same JPush message permission string, declared again under this package.
 */
package com.torbero.paypassworddemo;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dorrivex.baihuishop.permission.JPUSH_MESSAGE";
    }
}
