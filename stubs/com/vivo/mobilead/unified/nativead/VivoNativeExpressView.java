// Stand-in for the vivo ad SDK (an ad service, not part of this project): callbacks are posted to the main looper.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The stand-in's ad view for every format: a solid block with the word "AD". */
public class VivoNativeExpressView extends TextView {
    /** onShow runs once the view is first attached, onClose when the view is clicked; either may be null. */
    public VivoNativeExpressView(Context context, int color, Runnable onShow, Runnable onClose) {
        super(context);
        setText("AD");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(color);
        setPadding(96, 32, 96, 32);
        Handler main = new Handler(Looper.getMainLooper());
        if (onShow != null) {
            addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    view.removeOnAttachStateChangeListener(this);
                    main.post(onShow);
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
        }
        if (onClose != null) {
            setOnClickListener(view -> main.post(onClose));
        }
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
