package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sydero.share.entity.ShareEntity;

/**
 * Base of the share item views: inflates the item layout a() and shares its entity through n3
 * when the item is tapped and the interceptor lets the tap through.
 */
public abstract class u3 extends FrameLayout {

    /** When true, the views keep their icons enabled whatever the install state. */
    protected boolean c;
    /** Icon width, icon height, text size (px), text colour, icon bottom margin; 0 keeps the layout's. */
    protected int d, e, f, g, h;
    protected c a_4;
    protected ShareEntity b_3;
    private b interceptor;

    public u3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, a(), this);
        // Looked up here because the subclasses read their icon before their own constructor
        // body stores it.
        b();
        // The whole item takes the tap, so an item whose icon is disabled still answers it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interceptor != null && interceptor.a()) {
                    return;
                }
                Activity activity = findActivity(getContext());
                if (b_3 != null && activity != null) {
                    n3.e().share(activity, b_3);
                }
            }
        });
    }

    public abstract int a();

    public abstract View b();

    public void setShareEntity(ShareEntity shareEntity) {
        b_3 = shareEntity;
    }

    public void setOnShareItemClickCallback(c callback) {
        a_4 = callback;
    }

    public void setShareIconClickInterceptor(b interceptor) {
        this.interceptor = interceptor;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Returns true to stop the tap. */
    public interface b {
        boolean a();
    }

    public interface c {
        boolean a(boolean iconClick, ShareEntity shareEntity);
    }
}
