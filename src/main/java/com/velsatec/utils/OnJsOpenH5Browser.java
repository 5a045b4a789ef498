/*
 * Shows one full-screen WebView overlay, inflated from kw_web_view, over an Activity's content and
 * removes it again. The layout and WebView live in static fields, so isOpen, close and the
 * back-key handling in QiLinSdk all see the same overlay.
 */
package com.velsatec.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.velsatec.mohe.R;

public class OnJsOpenH5Browser {

    protected static String tag = "OnJsOpenH5Browser";

    private static View webViewLayout = null;
    private static WebView webview = null;

    /**
     * 关闭
     */
    public static void close(){
        // Does nothing when no overlay is open. It detaches the layout, destroys the WebView and
        // nulls both fields so isOpen turns false. Being view work, it has to run on the UI
        // thread.
        if( isOpen() ){
            ViewGroup parentView = ((ViewGroup)webViewLayout.getParent());
            parentView.removeView(webViewLayout);
            webview.destroy();
            webViewLayout = null;
            webview = null;
        }
    }

    public static boolean isOpen(){
        return webViewLayout != null && webview != null;
    }

    /**
     * 打开
     */
    public static void open(Activity activity, String url){
        // An overlay that is still open is removed first, so only one is ever attached.
        close();
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout params given to addContentView below decide its
        // size.
        webViewLayout = inflater.inflate(R.layout.kw_web_view, null, false);

        webview = webViewLayout.findViewById(R.id.kw_web_view);
        webview.loadUrl(url);
        Button close = webViewLayout.findViewById(R.id.kw_web_view_close);

        close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Log.d(tag, "点击关闭按钮");
                close();
            }
        });
        // MATCH_PARENT, so the overlay fills both dimensions.
        activity.addContentView(webViewLayout, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
    }
}
