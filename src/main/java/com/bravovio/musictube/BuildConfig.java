package com.bravovio.musictube;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
