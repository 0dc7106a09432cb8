/*
 * Dim dialog holding a progress bar and a message, using the indeterminate or determinate layout
 * chosen at construction. It is 170dp wide, wraps its height, sits centred and is not cancelled by
 * touches outside it. Subclasses push progress through updateProgress or setProgress.
 */
package com.welrivo.music.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrivo.music.R;
import com.welrivo.music.common.util.DisplayUtils;

public class LoadingProgressDialog extends Dialog {

    private TextView messageView;
    private ProgressBar progressBar;
    private View progressView;
    private boolean indeterminate = true;

    public LoadingProgressDialog(Activity activity, boolean indeterminate) {
        super(activity, R.style.normal_dim_dialog);
        this.indeterminate = indeterminate;
        if (indeterminate) {
            progressView = LayoutInflater.from(activity).inflate(R.layout.dw_progress_view_indeterminate_layout, null);
        } else {
            progressView = LayoutInflater.from(activity).inflate(R.layout.dw_progress_view_determinate_layout, null);
        }
        setContentView(progressView);
        progressBar = (ProgressBar) progressView.findViewById(R.id.progress_pb);
        // Looked up after setContentView, because the dialog's findViewById searches the content
        // view set above.
        messageView = (TextView) findViewById(R.id.message_tv);

        // 设置dialog宽度
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams l = getWindow().getAttributes();
        l.width = DisplayUtils.dpToPx(170);
        l.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        l.gravity = Gravity.CENTER;
        getWindow().setAttributes(l);
        setCanceledOnTouchOutside(false);
    }

    public void updateProgress(int progress, CharSequence msg) {
        // Values outside 0..100 are dropped without touching bar or text; for example 120 changes
        // nothing, while 100 fills the bar.
        if (progress < 0 || progress > 100) {
            return;
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        // A null message keeps the current text, which is how setProgress updates only the bar.
        if (messageView != null && msg != null) {
            messageView.setText(msg);
        }
    }

    public void setProgress(int progress) {
        updateProgress(progress, null);
    }
}
