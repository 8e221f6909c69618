package com.brilelor.flashlight;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
