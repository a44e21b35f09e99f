package com.obnomex.smiley.screen.unlock;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
