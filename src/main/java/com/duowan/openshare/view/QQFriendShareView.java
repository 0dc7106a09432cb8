package com.duowan.openshare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.welrivo.music.common.ui.ToastUtil;
import com.bytedance.bdtracker.ShareManager;
import com.bytedance.bdtracker.ShareItemView;
import com.duowan.openshare.LayoutIds;
import com.duowan.openshare.ViewIds;

/**
 * Share item whose availability is stored in installed from
 * ShareManager.getInstance().isQqInstalled().
 */
public class QQFriendShareView extends ShareItemView{
    private boolean installed = false;
    private View iconView;
    private TextView textView;

    public QQFriendShareView(Context context) {
        this(context, null);
    }

    public QQFriendShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The icon's enabled state follows installed only while keepIconsEnabled is false. It goes
     * through getIconView(), so it works before the constructor assigns iconView.
     */
    private void refreshInstalledState() {
        installed = ShareManager.getInstance().isQqInstalled();
        if (!keepIconsEnabled) {
            getIconView().setEnabled(installed);
        }

    }

    @Override
    public int getLayoutId() {
        return LayoutIds.share_qq_friend_layout;
    }

    @Override
    public View getIconView() {
        // Lazy lookup, so callers get the icon even before the constructor stores it.
        if(iconView == null){
            iconView = findViewById(ViewIds.qq_friend_iv);
        }
        return iconView;
    }

    public QQFriendShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super() and after the initializer sets installed to false, so this value is
        // kept.
        refreshInstalledState();
        // Returning true stops the click after showing the not-installed toast. Otherwise
        // itemClickCallback, when set, receives true and shareEntity, and false is returned.
        setShareIconClickInterceptor(new ShareItemView.ShareIconClickInterceptor(){

            @Override
            public boolean intercept() {
                if(!installed){
                    ToastUtil.showShort("QQ未安装");
                    return true;
                }
                if(itemClickCallback != null){
                    itemClickCallback.onShareItemClick(true,shareEntity);
                }
                return false;
            }
        });

        iconView = findViewById(ViewIds.qq_friend_iv);
        textView = (TextView)findViewById(ViewIds.qq_friend_tv);

        ShareItemStyler.applyStyle(iconView, textView, iconWidth, iconHeight, iconMarginBottom, textColor, textSize);

    }
}
