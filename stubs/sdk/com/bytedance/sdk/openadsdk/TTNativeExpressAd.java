// Stand-in for an ad SDK (openadsdk), written from this project's callers: a blank express ad. render() answers on the main looper with
// a blank view of the asked size in pixels (or a render failure when the size is not positive); the view
// reports its show when it is attached and its click when clicked. Shown as an interaction ad it
// runs show, then dismiss.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final float width;
    private final float height;
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, float width, float height) {
        this.width = width;
        this.height = height;
        this.view = new View(context);
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(width * density), Math.round(height * density)));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(v, 0);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow(v, 0);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Dislike is never chosen on a blank ad. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        TTAdNative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (width > 0 && height > 0) listener.onRenderSuccess(view, width, height);
                else listener.onRenderFail(view, "bad size", 107);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        final ExpressAdInteractionListener shownListener = listener;
        if (shownListener == null) return;
        TTAdNative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                shownListener.onAdShow(view, 0);
            }
        });
        if (shownListener instanceof AdInteractionListener) TTAdNative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                ((AdInteractionListener) shownListener).onAdDismiss();
            }
        });
    }
}
