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
 * ShareManager.getInstance().isQqInstalled(), the same call as the QQ friend view.
 */
public class QZoneShareView extends ShareItemView {
    private boolean installed = false;
    private View iconView;
    private TextView textView;

    public QZoneShareView(Context context) {
        this(context, null);
    }

    public QZoneShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads iconView directly, so when keepIconsEnabled is false iconView must already be set at
     * this point.
     */
    private void refreshInstalledState() {
        installed = ShareManager.getInstance().isQqInstalled();
        if (!keepIconsEnabled) {
            iconView.setEnabled(installed);
        }

    }

    @Override
    public int getLayoutId() {
        return LayoutIds.share_qq_zone_layout;
    }

    @Override
    public View getIconView() {
        if(iconView == null){
            iconView = findViewById(ViewIds.qq_zone_iv);
        }
        return iconView;
    }

    public QZoneShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super() and after the initializer sets installed to false, so this value is
        // kept.
        refreshInstalledState();
        // True blocks the click with the not-installed toast. False comes after notifying
        // itemClickCallback with true and shareEntity, when itemClickCallback is set.
        setShareIconClickInterceptor(new ShareItemView.ShareIconClickInterceptor() {

            @Override
            public boolean intercept() {
                if (!installed) {
                    ToastUtil.showShort("QQ未安装");
                    return true;
                }
                if (itemClickCallback != null) {
                    itemClickCallback.onShareItemClick(true, shareEntity);
                }
                return false;
            }
        });
        iconView = findViewById(ViewIds.qq_zone_iv);
        textView = (TextView) findViewById(ViewIds.qq_zone_tv);
        ShareItemStyler.applyStyle(iconView, textView, iconWidth, iconHeight, iconMarginBottom, textColor, textSize);
    }
}
