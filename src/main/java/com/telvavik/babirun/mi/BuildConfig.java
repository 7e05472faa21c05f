package com.telvavik.babirun.mi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
