// Stand-in for RxTool's RxBeepTool (com.vondear.rxtool): written from the app's callers. A short
// system tone instead of the library's bundled sound, plus a short vibration when asked.
package com.vondear.rxtool;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

public class RxBeepTool {
    private static ToneGenerator toneGenerator;

    public static void playBeep(Activity activity, boolean vibrate) {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
    }
}
