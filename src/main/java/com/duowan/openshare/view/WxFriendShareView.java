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
 * Share item that shares ShareManager.getInstance().isWeixinInstalled() with the moment view, so
 * both show the same installed state.
 */
public class WxFriendShareView extends ShareItemView{

    private boolean installed = false;
    private View iconView;
    private TextView textView;

    public WxFriendShareView(Context context) {
        this(context, null);
    }

    public WxFriendShareView(Context context, AttributeSet attrs) {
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
        return LayoutIds.share_wx_friend_layout;
    }

    @Override
    public View getIconView() {
        if(iconView == null){
            iconView = findViewById(ViewIds.weixin_friend_iv);
        }
        return iconView;
    }


    public WxFriendShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super() and after the initializer sets installed to false, so this value is
        // kept.
        refreshInstalledState();
        // True stops the click after the not-installed toast. False comes after itemClickCallback,
        // when set, receives true and shareEntity.
        setShareIconClickInterceptor(new ShareItemView.ShareIconClickInterceptor(){

            @Override
            public boolean intercept() {
                if(!installed){
                    ToastUtil.showShort("微信未安装");
                    return true;
                }
                if(itemClickCallback != null){
                    itemClickCallback.onShareItemClick(true,shareEntity);
                }
                return false;
            }
        });

        iconView = findViewById(ViewIds.weixin_friend_iv);
        textView = (TextView)findViewById(ViewIds.weixin_friend_tv);
        ShareItemStyler.applyStyle(iconView, textView, iconWidth, iconHeight, iconMarginBottom, textColor, textSize);
    }
}
