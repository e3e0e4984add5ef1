package com.pt.newsbee;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
