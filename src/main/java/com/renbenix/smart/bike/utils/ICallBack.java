/*
 * Single-method listener interface whose onCompleted hook receives an int id.
 */
package com.renbenix.smart.bike.utils;

/**
 * @Decription :语音播放接口
 */

public interface ICallBack {
    void onCompleted(int id);
}
