/*
 * Displays one shop URL, received in the url extra, in a WebView activity and routes further link
 * taps. onCreate colours the status bar, reads the URL and calls initView. initView shows a
 * loading dialog, configures the WebView and registers the demo JavaScript interface only for shop
 * hosts. Main shop pages set a boolean preference and start MainActivity, and most of those
 * branches also finish this activity. Any other link starts another instance of this activity
 * through jumpActivity, so pages stack on the back stack.
 */
package raltario.asry.com.ruraltourism;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SeondPageActivity extends FragmentActivity {
    private WebView mWebView;
    private String url;
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Translucency is cleared and bar-background drawing is enabled, which
            // setStatusBarColor needs in order to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(0xff008ddc);
        }

        setContentView(R.layout.second_activity);
           // Expects extras holding a url string, as jumpActivity here and in the fragments
           // supplies; getExtras() returns null when the intent carries none.
           url= this.getIntent().getExtras().getString("url");
        initView(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are assigned in initView, which onCreate always calls first.
        progressDialog.dismiss();
        mWebView.destroy();
    }

    private void initView( String mUrl ){
        progressDialog = ProgressDialog.show(this, "提示", "数据加载中...");
        progressDialog.show();
        mWebView=findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT <=Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebView.getSettings().setSavePassword(false);
        }
        webSettings.setJavaScriptEnabled(true);//支持js
        String host = Uri.parse(mUrl).getHost();
        if ("shop.example".equals(host) || Uri.parse(MyUrl.SERVER_URL).getHost().equals(host)) {//js接口只给本店的页面
            // Registered before loadUrl, so the object is available to the first page loaded.
            mWebView.addJavascriptInterface(new JavaScriptInterface(this),"demo");
        }
        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            // Returns true for every URL, so the WebView never follows a link by itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.trim().isEmpty()) {
                    // This branch does not call finish(), so this activity stays beneath
                    // MainActivity; every other main-page branch finishes it.
                    if(url.equals("http://shop.example:8082/wap/")){
                        SharedPreferencesUtils.put(getApplicationContext(), "isHome",true);
                       startActivity(new Intent(SeondPageActivity.this, MainActivity.class));
                    }else if(url.equals("http://shop.example:8082/wap/tmpl/product_first_categroy.html")){
                        SharedPreferencesUtils.put(getApplicationContext(), "isClessify", true);
                        startActivity(new Intent(SeondPageActivity.this, MainActivity.class));
                        finish();
                    }else if(url.equals("http://shop.example:8082/wap/index.html")){
                        SharedPreferencesUtils.put(getApplicationContext(), "isHome",true);
                        startActivity(new Intent(SeondPageActivity.this, MainActivity.class));
                       finish();
                    }else if(url.equals("http://shop.example:8082/wap/tmpl/search.html")){
                        SharedPreferencesUtils.put(getApplicationContext(), "isSearch",true);
                        startActivity(new Intent(SeondPageActivity.this, MainActivity.class));
                        finish();
                    }else if(url.equals("http://shop.example:8082/wap/tmpl/cart_list.html")){
                        SharedPreferencesUtils.put(getApplicationContext(), "isCart",true);
                        startActivity(new Intent(SeondPageActivity.this, MainActivity.class));
                       finish();
                    }else if(url.equals("http://shop.example:8082/wap/tmpl/member/member.html")){
                        // The member page also stores changeUser=true alongside isUser.
                        SharedPreferencesUtils.put(getApplicationContext(), "changeUser", true);
                        SharedPreferencesUtils.put(getApplicationContext(), "isUser", true);
                        startActivity(new Intent(SeondPageActivity.this, MainActivity.class));
                        finish();
                    }else {
                        // Any unlisted URL, such as a product detail page, opens in a fresh
                        // SeondPageActivity on top of this one.
                        jumpActivity(url);
                    }
                }else {
                    // Blank URLs are loaded in place instead of being routed.
                    view.loadUrl(url);
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The dialog closes only when progress reaches 100.
                if(i==100){
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }


    private void jumpActivity(String url){
        // Starts this same activity class again, so each followed link adds one screen that Back
        // returns from.
        Intent intent=new Intent(SeondPageActivity.this,SeondPageActivity.class);

        Bundle bundle=new Bundle();
        bundle.putString("url",url);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
