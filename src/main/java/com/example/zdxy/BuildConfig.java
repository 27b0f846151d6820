package com.example.zdxy;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
