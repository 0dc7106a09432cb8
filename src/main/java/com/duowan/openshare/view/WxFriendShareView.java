package com.duowan.openshare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.welrivo.music.common.ui.ToastUtil;
import com.bytedance.bdtracker.n3;
import com.bytedance.bdtracker.u3;
import com.duowan.openshare.LayoutIds;
import com.duowan.openshare.ViewIds;

/**
 * Share item that shares n3.e().b() with the moment view, so both show the same installed state.
 */
public class WxFriendShareView extends u3{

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
     * Reads iconView directly, so when c is false iconView must already be set here.
     */
    private void refreshInstalledState() {
        installed = n3.e().b();
        if (!c) {
            iconView.setEnabled(installed);
        }
    }

    @Override
    public int a() {
        return LayoutIds.share_wx_friend_layout;
    }

    @Override
    public View b() {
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
        // True stops the click after the not-installed toast. False comes after a_4, when set,
        // receives true and b_3.
        setShareIconClickInterceptor(new u3.b(){

            @Override
            public boolean a() {
                if(!installed){
                    ToastUtil.showShort("微信未安装");
                    return true;
                }
                if(a_4 != null){
                    a_4.a(true,b_3);
                }
                return false;
            }
        });

        iconView = findViewById(ViewIds.weixin_friend_iv);
        textView = (TextView)findViewById(ViewIds.weixin_friend_tv);
        ShareItemStyler.applyStyle(iconView, textView, d, e, h, g, f);
    }
}
