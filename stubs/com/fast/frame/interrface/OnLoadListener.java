// Stand-in for the com.fast framework's request listener: written from the app's callers.
package com.fast.frame.interrface;

/**
 * Only onSuccess must be implemented; showToastError says whether a server error message is
 * toasted.
 */
public abstract class OnLoadListener<T> {

    public void onStart() {
    }

    public abstract void onSuccess(T t);

    public void onError(int code, String msg) {
    }

    public void onFinish() {
    }

    public boolean showToastError() {
        return true;
    }
}
