package com.renbenix.smart.bike;

/**
 * The build's settings that the code reads.
 */
public final class BuildConfig {
    // HTTP debug logging stays off, as in a release build.
    public static final boolean AppDebug = false;
}
