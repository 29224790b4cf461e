/*
 * Shows a web page, or an HTML string passed in the arguments, inside an AgentWeb view placed in
 * llWeb. getBundleData reads the arguments, the web view is built on first visibility, and the
 * host's pause, resume, destroy and activity results are passed on to it. The title bar starts
 * with the passed title and, when useReceivedTitle is set, switches to each title the page
 * reports.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.common.fragment.FragmentConfig;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.UIUtils;
import com.just.library.AgentWeb;
import com.just.library.AgentWebSettings;
import com.just.library.ChromeClientCallbackManager;

@ContentView(R.layout.fragment_web)
public class FragmentWeb extends FragmentBind implements ChromeClientCallbackManager.ReceivedTitleCallback {
    @Bind(R.id.ll_web)
    LinearLayout llWeb;
    private String  title;
    /**
     * 直接显示的数据
     */
    private String  data;
    /**
     * 网址
     */
    private String  url;
    /**
     * 是否使用网页的title
     */
    private boolean useReceivedTitle = false;
    /**
     * Built in onFirstUserVisible; the lifecycle and activity-result methods below all call into
     * it.
     */
    private AgentWeb mAgentWeb;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        this.title = bundle.getString(FragmentConfig.TITLE);
        this.data = bundle.getString(FragmentConfig.URL_CONTENT);
        this.url = bundle.getString(FragmentConfig.URL);
        // Missing string keys give null, and the title flag defaults to false.
        this.useReceivedTitle = bundle.getBoolean(FragmentConfig.USE_RECEIVED_TITLE, false);
    }

    @Override
    protected void onFirstUserVisible() {
        activity().setTitleBarText(title);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(llWeb, params)
                .useDefaultIndicator(UIUtils.getColor(R.color.aima_smart_green))
                .setReceivedTitleCallback(this)
                .createAgentWeb()
                .ready()
                .go(url);
        // When inline HTML is given, it is loaded after go(url) with a null base URL and a minimum
        // font size of 40, replacing the page requested from url.
        if (StringUtils.isNotEmpty(data)) {
            AgentWebSettings webSettings = mAgentWeb.getAgentWebSettings();
            webSettings.getWebSettings().setMinimumFontSize(40);
            mAgentWeb.getLoader().loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes results back so AgentWeb can finish a file chooser it opened.
        mAgentWeb.uploadFileResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // When the flag is off, the page title is ignored and the title from the arguments stays.
        if (useReceivedTitle) {
            activity().setTitleBarText(title);
        }
    }

}
