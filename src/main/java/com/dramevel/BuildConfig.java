package com.dramevel;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
