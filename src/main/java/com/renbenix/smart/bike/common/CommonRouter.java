/*
 * Opens a FragmentBind subclass inside ActivityBindFragment by packing the fragment's class name
 * and its arguments with FragmentConfig.getConfig and passing them to the ActivityFrame.
 */
package com.renbenix.smart.bike.common;

import android.os.Bundle;

import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.common.fragment.FragmentConfig;
import com.fast.frame.ActivityFrame;

public class CommonRouter {
    /**
     * Goes through showActivity. A null caller or a null fragment class makes the call a no-op.
     */
    public static void startFragment(ActivityFrame from, Class<? extends FragmentBind> fragment, Bundle bundle) {
        if (from == null || fragment == null) {
            return;
        }

        from.showActivity(ActivityBindFragment.class, FragmentConfig.getConfig(fragment.getName(), bundle));
    }

    /**
     * Same as startFragment but goes through skipActivity instead, with the same null guards.
     */
    public static void skipFragment(ActivityFrame from, Class<? extends FragmentBind> fragment, Bundle bundle) {
        if (from == null || fragment == null) {
            return;
        }

        from.skipActivity(ActivityBindFragment.class, FragmentConfig.getConfig(fragment.getName(), bundle));

    }
}
