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
 * Share item whose availability is stored in installed from n3.e().a().
 */
public class QQFriendShareView extends u3{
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
     * The icon's enabled state follows installed only while c is false. It goes through b(), so it
     * works before the constructor assigns iconView.
     */
    private void refreshInstalledState() {
        installed = n3.e().a();
        if (!c) {
            b().setEnabled(installed);
        }

    }

    @Override
    public int a() {
        return LayoutIds.share_qq_friend_layout;
    }

    @Override
    public View b() {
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
        // Returning true stops the click after showing the not-installed toast. Otherwise a_4,
        // when set, receives true and b_3, and false is returned.
        setShareIconClickInterceptor(new u3.b(){

            @Override
            public boolean a() {
                if(!installed){
                    ToastUtil.showShort("QQ未安装");
                    return true;
                }
                if(a_4 != null){
                    a_4.a(true,b_3);
                }
                return false;
            }
        });

        iconView = findViewById(ViewIds.qq_friend_iv);
        textView = (TextView)findViewById(ViewIds.qq_friend_tv);

        ShareItemStyler.applyStyle(iconView, textView, d, e, h, g, f);

    }
}
