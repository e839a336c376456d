/*
 * Shows the shop's member centre page in a WebView fragment and turns link taps into app
 * navigation. onCreateView inflates the layout once and calls init, which hands the member URL to
 * initView. initView opens a loading dialog, configures the WebView, loads the page and installs
 * the link and progress handlers. A tap on the member page reloads it here, the other main pages
 * set a preference and start MainActivity, and other links open in SeondPageActivity. onResume
 * reloads the member page whenever the fragment returns.
 */
package raltario.asry.com.ruraltourism;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UserCenter extends Fragment {
    private WebView mWebView;
    //个人中心
    private String mUrl = "http://shop.example:8082/wap/tmpl/member/member.html";
    private View rootView;
    private ProgressDialog progressDialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused if the fragment's view is created again.
        if(rootView==null){
            rootView=inflater.inflate(R.layout.fragment_home,null);
        }
        // Runs on each onCreateView, so every call opens a new dialog and reloads the WebView.
        init();
        return rootView;
    }
    private void init(){
        initView(mUrl);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on initView having assigned progressDialog and mWebView.
        progressDialog.dismiss();
        mWebView.destroy();
    }

    private void initView( String mUrl ){
        // The dialog shows at once and closes when loading reaches 100.
        progressDialog = ProgressDialog.show(getActivity(), "提示", "数据加载中...");
        progressDialog.show();
        mWebView=rootView.findViewById(R.id.fragment_home_web);
        WebSettings webSettings = mWebView.getSettings();
        // Skips the cache, so every load comes from the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Password saving is disabled only on API 18 and below.
        if (Build.VERSION.SDK_INT <=Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebView.getSettings().setSavePassword(false);
        }
        webSettings.setJavaScriptEnabled(true);//支持js
        mWebView.loadUrl(mUrl);
        //后台注册到前台
        mWebView.addJavascriptInterface(new JavaScriptInterface(getActivity()),"demo");
        mWebView.setWebViewClient(new WebViewClient() {
            // Returns true for every URL, so the WebView never follows a link on its own.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("url",url);
                if (!url.trim().isEmpty()) {
                    // mUrl is initView's parameter, which holds the member URL. A tap on the
                    // member page is therefore reloaded here, and this test takes that URL ahead
                    // of the member branch further down.
                    if(url.equals(mUrl)){
                        view.loadUrl(url);
                    }else if(url.equals("http://shop.example:8082/wap/")){
                        SharedPreferencesUtils.put(getActivity().getApplicationContext(), "isHome",true);
                        getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                    }else if(url.equals("http://shop.example:8082/wap/tmpl/product_first_categroy.html")){
                        SharedPreferencesUtils.put(getActivity().getApplicationContext(), "isClessify", true);
                        getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                    }else if(url.equals("http://shop.example:8082/wap/index.html")){
                        SharedPreferencesUtils.put(getActivity().getApplicationContext(), "isHome",true);
                        getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                    }else if(url.equals("http://shop.example:8082/wap/tmpl/search.html")){
                        SharedPreferencesUtils.put(getActivity().getApplicationContext(), "isSearch",true);
                        getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                    }else if(url.equals("http://shop.example:8082/wap/tmpl/cart_list.html")){
                        SharedPreferencesUtils.put(getActivity().getApplicationContext(), "isCart",true);
                        getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                    }else if(url.equals("http://shop.example:8082/wap/tmpl/member/member.html")){
                        SharedPreferencesUtils.put(getActivity().getApplicationContext(), "isUser",true);
                        getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                    }else {
                        // For example, a tap on an order detail link reaches this call and opens
                        // in SeondPageActivity.
                        jumpActivity(url);
                    }
                }else {
                    // A blank or whitespace-only URL is loaded in place.
                    view.loadUrl(url);
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Only the value 100 closes the dialog.
                if(i==100){
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has run by now, so mWebView is set. The member page loads again on every
        // resume, which picks up changes made on other screens.
        mWebView.loadUrl(mUrl);
    }

    private void jumpActivity(String url){
        // The URL travels in the url extra, which SeondPageActivity requires in onCreate.
        Intent intent=new Intent(getActivity(),SeondPageActivity.class);

        Bundle bundle=new Bundle();
        bundle.putString("url",url);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
