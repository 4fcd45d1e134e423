/*
 * Full-screen dialog that shows a cross-promotion page in a WebView, fading in when started and
 * fading out before it closes. The constructor sets window features and loads both animations,
 * onCreate builds the layout and loads the URL, and onStart plays the fade-in. Cancelling, from
 * the back key or the close button, starts the fade-out, and its end listener performs the real
 * cancel. A static isOpen flag is set by showDialog and cleared by cancel and dismiss.
 */
package com.synotor.wmcrosspromotion.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synotor.wmcrosspromotion.R;
import com.synotor.wmcrosspromotion.utils.OptAnimationLoader;

public class CrossPromotionDialog extends Dialog implements View.OnClickListener {

    /**
     * Shared by all instances, and set true only through showDialog, not through a plain show()
     * call.
     */
    public static boolean isOpen = false;

    private String _url;

    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private View _rootView;

    private int getLayoutId() {
        return R.layout.cp_popup_crosspromotion;
    }

    public void showDialog() {
        isOpen = true;
        super.show();
    }

    public CrossPromotionDialog(Activity context, String url) {
        super(context, R.style.cp_modalDialogStyleMatchParent);
        this._url = url;

        // Window features must be requested before content is set, which happens later in
        // onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        // The back key cancels the dialog, but taps outside it are ignored.
        setCanceledOnTouchOutside(false);
        initAnimations(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildLayout();
    }

    private void buildLayout() {
        setContentView(getLayoutId());
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Stays null until onCreate runs, which is why onStart and cancel check it before
        // animating.
        _rootView = getWindow().getDecorView().findViewById(android.R.id.content);

        WebView webview = _rootView.findViewById(R.id.crossPromotionWebView);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAppCacheEnabled(false);
        webview.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE );
        webview.clearCache(true);
        // Links whose URL contains the promo host load inside this WebView, and any other URL
        // falls back to the default WebViewClient handling.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("promoapps.example")) {
                    view.loadUrl(url);
                    return false;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            // The same rule, for the request-based callback on API 21 and later.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request.getUrl().toString().contains("promoapps.example")) {
                    view.loadUrl(request.getUrl().toString());
                    return false;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });
        webview.loadUrl( this._url );

        _rootView.findViewById( R.id.closeButton).setOnClickListener( this );
    }

    @Override
    public void onStart() {
        super.onStart();

        if( _rootView != null) {
            _rootView.startAnimation(mModalInAnim);
        }
    }

    private void initAnimations(Context context) {
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(context, R.anim.dialog_modal_fade_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(context, R.anim.dialog_modal_fade_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation) {
                // The dialog is actually cancelled only after the fade-out animation ends
                if( _rootView != null) {
                    // Posting runs the cancel after the animation callback has returned, not
                    // inside it.
                    _rootView.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Calls Dialog.cancel directly, because this class's own
                                    // cancel only starts the animation and would loop back here.
                                    try { CrossPromotionDialog.super.cancel(); } catch (Exception ex) { ex.printStackTrace(); }
                                }
                            });
                }
            }
        });
    }

    @Override
    public void cancel() {
        isOpen = false;

        if( _rootView != null ) {
            _rootView.startAnimation(mModalOutAnim);
        }
    }

    @Override
    public void dismiss() {
        // Clears isOpen for closes that go straight to dismiss without passing through cancel.
        isOpen = false;

        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();

        // Only the close button is registered, so any other id is ignored.
        if( id == R.id.closeButton ) {
            cancel();
        }
    }
}
