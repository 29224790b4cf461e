// Stand-in for the com.fast framework's string response callback: written from the app's callers.
package com.fast.library.http.callback;

/**
 * HttpUtils calls onStart, then onSuccess or onFailure, then onFinish, all on the main thread.
 */
public abstract class StringCallBack {

    public void onStart() {
    }

    public abstract void onSuccess(String result);

    public void onFailure(int code, String msg) {
    }

    public void onFinish() {
    }
}
