// Stand-in for AgentWeb's AgentWebSettings (com.just.library): written from the app's callers. Applies
// the defaults AgentWeb pages rely on (JavaScript, DOM storage) and hands out the WebView's settings.
package com.just.library;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class AgentWebSettings {
    private final WebSettings webSettings;

    AgentWebSettings(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }
}
