package com.duowan.openshare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sydero.share.entity.ShareEntity;
import com.welrivo.music.common.ui.ToastUtil;
import com.bytedance.bdtracker.ShareManager;
import com.bytedance.bdtracker.ShareItemView;
import com.duowan.openshare.LayoutIds;
import com.duowan.openshare.ViewIds;

/**
 * Share item whose availability is stored in installed from
 * ShareManager.getInstance().isWeixinInstalled(), unlike the two QQ views, which call
 * isQqInstalled().
 */
public class WXMomentShareView extends ShareItemView{

    private boolean installed = false;
    private View iconView;
    private TextView textView;

    public WXMomentShareView(Context context) {
        this(context, null);
    }

    /**
     * Only delegates to the base class and adds no behavior.
     */
    @Override
    public void setShareEntity(ShareEntity shareEntity){
        super.setShareEntity(shareEntity);
    }

    public WXMomentShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads iconView directly, so when keepIconsEnabled is false iconView must already be set here.
     */
    private void refreshInstalledState() {
        installed = ShareManager.getInstance().isWeixinInstalled();
        if (!keepIconsEnabled) {
            iconView.setEnabled(installed);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.share_wx_moment_layout;
    }

    @Override
    public View getIconView() {
        if(iconView == null){
            iconView = findViewById(ViewIds.weixin_moment_iv);
        }
        return iconView;
    }

    public WXMomentShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super() and after the initializer sets installed to false, so this value is
        // kept.
        refreshInstalledState();
        // True blocks the click and shows the not-installed toast. False comes after passing true
        // and shareEntity to itemClickCallback, when itemClickCallback is set.
        setShareIconClickInterceptor(new ShareItemView.ShareIconClickInterceptor() {
            @Override
            public boolean intercept() {
                if (!installed) {
                    ToastUtil.showShort("微信未安装");
                    return true;
                }
                if(itemClickCallback != null){
                    itemClickCallback.onShareItemClick(true,shareEntity);
                }
                return false;
            }
        });
        iconView = findViewById(ViewIds.weixin_moment_iv);
        textView = (TextView)findViewById(ViewIds.weixin_moment_tv);
        ShareItemStyler.applyStyle(iconView, textView, iconWidth, iconHeight, iconMarginBottom, textColor, textSize);

    }
}
