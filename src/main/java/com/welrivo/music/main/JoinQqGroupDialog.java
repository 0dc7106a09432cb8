/*
 * Dialog that shows the join-group layout. When its button is tapped, it reports a click
 * statistic, opens QQ through NavigationUtils and closes itself.
 */
package com.welrivo.music.main;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.bdtracker.StatsReporter;
import com.welrivo.music.R;
import com.welrivo.music.common.util.NavigationUtils;

public class JoinQqGroupDialog extends Dialog {

    /**
     * The constructor's context, kept for the click handler's NavigationUtils call.
     */
    private Context context;

    public JoinQqGroupDialog(@NonNull Context context) {
        this(context, R.style.normal_dialog);
    }

    public JoinQqGroupDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setContentView(R.layout.layout_join_official_qq_group);

        // Must follow setContentView, because findViewById searches the dialog's content view.
        setupJoinButton();
    }

    private void setupJoinButton() {
        View joinQQBtn = findViewById(R.id.join_vip_qq_tv);
        joinQQBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.report("music_join_vip_click");
                // 打开QQ
                NavigationUtils.openQQService(context);
                dismiss();
            }
        });
    }

}
