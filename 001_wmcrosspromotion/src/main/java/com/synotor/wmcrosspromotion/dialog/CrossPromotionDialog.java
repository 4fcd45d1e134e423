/*
 * Shows a full-screen dialog that loads a promotion page in a JavaScript-enabled WebView with
 * caching off, and turns matching link taps into delegate callbacks. onCreate builds the layout,
 * onStart plays the fade-in, and cancel starts the fade-out when the layout exists. The real
 * cancel runs only when that fade-out ends. The static isOpen flag is set in showDialog and
 * cleared by cancel and dismiss.
 */
package com.synotor.wmcrosspromotion.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synotor.wmcrosspromotion.R;
import com.synotor.wmcrosspromotion.utils.CPDelegate;
import com.synotor.wmcrosspromotion.utils.OptAnimationLoader;

public class CrossPromotionDialog extends Dialog implements View.OnClickListener {
    /**
     * Static, so it is shared by all instances.
     */
    public static boolean isOpen = false;

    private View _rootView;
    private String _url;
    private CPDelegate _delegate;
    private Activity _activity;
    private int getLayoutId() {
        return R.layout.cp_popup_crosspromotion;
    }

    public void showDialog() {
        isOpen = true;
        super.show();
    }

    public CrossPromotionDialog(Activity activity, String url, CPDelegate delegate) {
        super(activity, R.style.cp_modalDialogStyleMatchParent);
        _url = url;
        _delegate = delegate;
        _activity = activity;
        // The window feature has to be requested before content is set, and setContentView happens
        // later in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        // Back presses go through the overridden cancel and its fade-out; taps outside are
        // ignored.
        setCanceledOnTouchOutside(false);
        initAnimations(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildLayout();
    }

    private void buildLayout() {
        setContentView(getLayoutId());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Animations target this content frame rather than the whole window.
        _rootView = getWindow().getDecorView().findViewById(android.R.id.content);

        WebView webview = _rootView.findViewById(R.id.crossPromotionWebView);
        webview.getSettings().setJavaScriptEnabled(true);

        webview.getSettings().setAppCacheEnabled(false);
        // With both caches off and the cache cleared, each show fetches the page fresh.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.clearCache(true);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A matching link calls moreGames and starts the closing animation. Returning
                // true keeps the closing WebView from loading that URL.
                if (url.contains("publisher.example")) {
                    //more-games links are handed to the delegate and the dialog closes
                    _delegate.moreGames(_activity);
                    cancel();
                } else if (url.contains("details?id=")) {
                    //a store link hands the app's package to the delegate and the dialog closes
                    _delegate.onCPDialogDownloadClicked(Uri.parse(url).getQueryParameter("id"));
                    cancel();
                } else {
                    // Other URLs fall back to the default, which lets the WebView load them in
                    // place.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload forwards to the string version, so both paths apply
                // the same matching rules.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        });

        webview.loadUrl(_url);

        _rootView.findViewById(R.id.closeButton).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout may not be built yet, and starting an animation then would throw.
        if (_rootView != null) {
            _rootView.startAnimation(mModalInAnim);
        }
    }

    //click events
    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.closeButton) {
            cancel();
        }
    }

    /********************************************
     * ***************** ANIMATIONS **************
     * *******************************************
     */
    private AnimationSet mModalInAnim, mModalOutAnim;


    @SuppressWarnings("deprecation")
    private void initAnimations(Context ctx) {
        // Load the animations
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(ctx, R.anim.dialog_modal_fade_in);
        // The casts require each animation resource to have a set as its root.
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(ctx, R.anim.dialog_modal_fade_out);

        // set animation listeners
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (_rootView != null) {
                    // Posting runs the real cancel after this animation callback returns instead
                    // of inside it.
                    _rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Calling super bypasses the override, which would only start the
                                // fade-out again.
                                CrossPromotionDialog.super.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void cancel() {
        isOpen = false;
        if (_rootView != null) {
            // Dismissal is deferred to the fade-out's end listener.
            _rootView.startAnimation(mModalOutAnim);
        }
    }

    @Override
    public void dismiss() {
        // dismiss does not pass through cancel, so the flag is cleared here as well.
        isOpen = false;
        super.dismiss();
    }


}
