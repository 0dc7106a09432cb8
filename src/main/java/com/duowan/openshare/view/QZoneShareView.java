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
 * Share item whose availability is stored in installed from n3.e().a(), the same call as the QQ
 * friend view.
 */
public class QZoneShareView extends u3 {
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
     * Reads iconView directly, so when c is false iconView must already be set at this point.
     */
    private void refreshInstalledState() {
        installed = n3.e().a();
        if (!c) {
            iconView.setEnabled(installed);
        }

    }

    @Override
    public int a() {
        return LayoutIds.share_qq_zone_layout;
    }

    @Override
    public View b() {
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
        // True blocks the click with the not-installed toast. False comes after notifying a_4 with
        // true and b_3, when a_4 is set.
        setShareIconClickInterceptor(new u3.b() {

            @Override
            public boolean a() {
                if (!installed) {
                    ToastUtil.showShort("QQ未安装");
                    return true;
                }
                if (a_4 != null) {
                    a_4.a(true, b_3);
                }
                return false;
            }
        });
        iconView = findViewById(ViewIds.qq_zone_iv);
        textView = (TextView) findViewById(ViewIds.qq_zone_tv);
        ShareItemStyler.applyStyle(iconView, textView, d, e, h, g, f);
    }
}
