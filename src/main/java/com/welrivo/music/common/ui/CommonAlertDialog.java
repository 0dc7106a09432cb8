/*
 * Builds a reusable alert with an optional title, an optional message and two buttons, set up
 * through setters that return the same instance for chaining. Title and message start hidden and
 * become visible when set. Either button first dismisses the dialog and then calls the one shared
 * listener with the underlying Dialog and 0 for OK or 1 for cancel. These are not the platform
 * BUTTON_POSITIVE or BUTTON_NEGATIVE values, so listeners must test for 0 and 1.
 */
package com.welrivo.music.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welrivo.music.R;

public class CommonAlertDialog {

	private Dialog dialog;
	private TextView titleView;
	private TextView messageView;
	private Button okButton;
	private Button cancelButton;
	/**
	 * One listener serves both buttons, and the which argument tells them apart.
	 */
	private DialogInterface.OnClickListener clickListener;

	private Activity activity;

	@SuppressWarnings("deprecation")
	public CommonAlertDialog(final Activity activity) {
		dialog = new Dialog(activity, R.style.normal_dialog);
		this.activity = activity;
		dialog.setContentView(R.layout.bd_alert_dialog_layout);
		boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE; // 横竖屏
		dialog.findViewById(R.id.box_alert_dialog_divider1_v);
		dialog.findViewById(R.id.box_alert_dialog_divider2_v);

		// 设置dialog宽度
		DisplayMetrics outMetrics = new DisplayMetrics();
		dialog.getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		WindowManager.LayoutParams l = dialog.getWindow().getAttributes();
		// Width is half the screen in landscape and 80% in portrait; on a 1080-pixel-wide portrait
		// screen that is 864 pixels.
		l.width = (int) (outMetrics.widthPixels * (isLandscape ? 0.5 : 0.8));
		dialog.getWindow().setAttributes(l);

		titleView = (TextView) dialog.findViewById(R.id.box_alert_dialog_title_tv);
		messageView = (TextView) dialog.findViewById(R.id.box_alert_dialog_message_tv);
		// Lets link spans in the message text respond to taps.
		messageView.setMovementMethod(LinkMovementMethod.getInstance());
		titleView.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
		cancelButton = (Button) dialog.findViewById(R.id.box_alert_dialog_cannel_btn);
		okButton = (Button) dialog.findViewById(R.id.box_alert_dialog_ok_btn);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing before the callback means the listener runs with the dialog already
				// closed.
				dismiss();
				if (clickListener != null) {
					clickListener
							.onClick(dialog, 1);
				}
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (clickListener != null) {
					clickListener
							.onClick(dialog, 0);
				}
			}
		});
	}

	public CommonAlertDialog setTitle(CharSequence title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public CommonAlertDialog setTitle(int titleRes) {
		titleView.setText(titleRes);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public CommonAlertDialog setMessage(CharSequence message) {
		// Null or empty text is ignored and the message stays hidden; the resource overload below
		// has no such check.
		if (TextUtils.isEmpty(message)) {
			return this;
		}
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
		return this;
	}

	public CommonAlertDialog setMessage(int messageRes) {
		messageView.setText(messageRes);
		messageView.setVisibility(View.VISIBLE);
		return this;
	}

	public CommonAlertDialog setOkText(CharSequence text) {
		okButton.setText(text);
		return this;
	}

	public CommonAlertDialog setOkText(int textRes) {
		okButton.setText(textRes);
		return this;
	}

	public CommonAlertDialog setCancelText(CharSequence text) {
		cancelButton.setText(text);
		return this;
	}

	public CommonAlertDialog setCancelText(int textRes) {
		cancelButton.setText(textRes);
		return this;
	}

	public CommonAlertDialog setClickListener(
			DialogInterface.OnClickListener listener) {
		clickListener = listener;
		return this;
	}

	public void show() {
		// Nothing is shown when the Activity is null or finishing; the call is simply skipped.
		if (activity != null && !activity.isFinishing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}
}
