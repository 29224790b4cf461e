package com.renbenix.smart.bike.common.fragment;

import android.os.Bundle;

/**
 * Keys of the launch config ActivityBindFragment reads, and of the arguments the web fragments
 * read.
 */
public class FragmentConfig {

    public static final String TITLE = "TITLE";
    public static final String URL = "URL";
    public static final String URL_CONTENT = "URL_CONTENT";
    public static final String USE_RECEIVED_TITLE = "USE_RECEIVED_TITLE";

    public static final String FRAGMENT_CLASS = "FRAGMENT_CLASS";
    public static final String FRAGMENT_BUNDLE = "FRAGMENT_BUNDLE";

    /**
     * The extras that make ActivityBindFragment show the named fragment with the given arguments
     * (null for none).
     */
    public static Bundle getConfig(String className, Bundle bundle) {
        Bundle config = new Bundle();
        config.putString(FRAGMENT_CLASS, className);
        config.putBundle(FRAGMENT_BUNDLE, bundle);
        return config;
    }
}
