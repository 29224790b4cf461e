// Stand-in for the JPush Android SDK's JPushInterface (cn.jpush.android.api): written from the app's
// callers. No registry serves the SDK and no push service runs here, so this holds only the broadcast
// names the app's receiver reads. The SDK hands a pushed message to the app as a broadcast: the action
// says what came (a custom message, or a notification the user opened), the extras carry the message
// text and its extra JSON.
package cn.jpush.android.api;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
}
