// Stand-in for AgentWeb's ChromeClientCallbackManager (com.just.library): written from the app's
// callers. Only the page-title callback the app implements.
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
