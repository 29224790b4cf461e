/*
 * Declares a speech player's operations; setCallback registers the ICallBack defined alongside it.
 */
package com.renbenix.smart.bike.utils;

public interface TTS {
    void init();

    void setCallback(ICallBack back);

    void playText(String text);

    boolean isPlaying();

    void stopSpeak();

    void destroy();
}
