package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sydero.share.entity.ShareEntity;

/**
 * Base of the share item views: inflates the item layout getLayoutId() and shares its entity
 * through ShareManager when the item is tapped and the interceptor lets the tap through.
 */
public abstract class ShareItemView extends FrameLayout {

    /** When true, the views keep their icons enabled whatever the install state. */
    protected boolean keepIconsEnabled;
    /** Icon width, icon height, text size (px), text colour, icon bottom margin; 0 keeps the layout's. */
    protected int iconWidth, iconHeight, textSize, textColor, iconMarginBottom;
    protected OnShareItemClickCallback itemClickCallback;
    protected ShareEntity shareEntity;
    private ShareIconClickInterceptor interceptor;

    public ShareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, getLayoutId(), this);
        // Looked up here because the subclasses read their icon before their own constructor
        // body stores it.
        getIconView();
        // The whole item takes the tap, so an item whose icon is disabled still answers it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interceptor != null && interceptor.intercept()) {
                    return;
                }
                Activity activity = findActivity(getContext());
                if (shareEntity != null && activity != null) {
                    ShareManager.getInstance().share(activity, shareEntity);
                }
            }
        });
    }

    public abstract int getLayoutId();

    public abstract View getIconView();

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    public void setOnShareItemClickCallback(OnShareItemClickCallback callback) {
        itemClickCallback = callback;
    }

    public void setShareIconClickInterceptor(ShareIconClickInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Returns true to stop the tap. */
    public interface ShareIconClickInterceptor {
        boolean intercept();
    }

    public interface OnShareItemClickCallback {
        boolean onShareItemClick(boolean iconClick, ShareEntity shareEntity);
    }
}
