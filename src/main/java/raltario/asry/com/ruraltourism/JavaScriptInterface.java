/*
 * Holds the methods that page scripts reach through the WebView bridge. Two of them close the
 * hosting activity, one stores a changeUser preference flag, and mobile opens the dialer for a
 * number.
 */
package raltario.asry.com.ruraltourism;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class JavaScriptInterface {
    private Activity mActivity;

    public JavaScriptInterface(Activity activity) {
        this.mActivity = activity;
    }
    @JavascriptInterface
    public void activityFinish(){
        mActivity.finish();
    }
    @JavascriptInterface
    public void finishAndRefresh(){
        mActivity.finish();
    }
    @JavascriptInterface
    public void refreshUser(){
        SharedPreferencesUtils.put(mActivity.getApplicationContext(), "changeUser", true);
    }
    /**
     * toPlay starts true and flips on every mobile call, so the dialer opens only on the second,
     * fourth and later even-numbered calls.
     */
    private boolean toPlay= true;
    @JavascriptInterface
    public void mobile(String num){
        toPlay = !toPlay;
        if(toPlay){
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", num, null));
            mActivity.startActivity(intent);
        }
        Log.e("toPlay",""+toPlay);
    }
}
