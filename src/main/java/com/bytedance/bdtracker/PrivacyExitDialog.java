package com.bytedance.bdtracker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;

import com.welrivo.music.R;

/**
 * Asks once more after the privacy portal is declined. Like the portal it closes only through its
 * buttons; the listener gets 2 for agree-and-continue and 1 for exit.
 */
public class PrivacyExitDialog extends Dialog implements View.OnClickListener {
    private DialogInterface.OnClickListener clickListener;

    public PrivacyExitDialog(@NonNull Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.dialog_privacy_exit_layout);
        setCancelable(false);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    public void setClickListener(DialogInterface.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(this, view.getId() == R.id.confirm_btn ? 2 : 1);
        }
        dismiss();
    }
}
