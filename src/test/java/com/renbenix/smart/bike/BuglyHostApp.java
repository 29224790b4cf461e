package com.renbenix.smart.bike;

import com.tencent.bugly.beta.Beta;

/**
 * The app as the settings test runs it, so that Bugly's upgrade module (Beta) starts here as on a
 * phone. Beta starts only in the process it is told of (the app's package by default) and reads
 * the current process's name from /proc/<pid>/cmdline, which Robolectric's pid 0 doesn't have: the
 * name it reads here is "0". Bugly starts once a JVM while the tests make an application a test, so
 * Beta is started for this one; its own check at start is left off, so that the only check is the
 * one the user asks for.
 */
public class BuglyHostApp extends BikeApp {
    @Override
    public void onCreate() {
        Beta.initProcessName = String.valueOf(android.os.Process.myPid());
        Beta.autoCheckUpgrade = false;
        super.onCreate();
        Beta.init(this, false);
    }
}
