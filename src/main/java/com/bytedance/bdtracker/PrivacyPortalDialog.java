/*
 * Shows a full-screen privacy notice that can only be closed through its cancel or confirm button.
 * The two-argument constructor inflates the layout, stretches the window, wires both buttons to
 * onClick and fills the detail text, in which a fixed span opens the terms page in
 * WebViewActivity. The one-argument constructor adds the owning activity, blocks outside touches
 * and swallows the back and menu keys. onClick reports cancel as 1 and confirm as 2 to the
 * listener given to setClickListener, then dismisses the dialog.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrivo.music.R;
import com.welrivo.music.common.util.AppContext;
import com.welrivo.music.me.WebViewActivity;

public class PrivacyPortalDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private DialogInterface.OnClickListener clickListener;

    public PrivacyPortalDialog(@NonNull Context context) {
        // Delegates first to the constructor with the normal_dialog style, so the layout and text
        // already exist when activity is looked up; the link reads activity only when it is
        // tapped.
        this(context, R.style.normal_dialog);
        this.activity = AppContext.findActivity(context);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override // android.content.DialogInterface.OnKeyListener
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Swallow the back and menu keys so the dialog can only be closed by its buttons
                if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
                    // Other keys return false and are handled as usual.
                    return false;
                }
                Logger.log("PrivacyPortalDialog keyListener");
                return true;
            }
        });
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        // The listener may be unset, and either button still dismisses the dialog. Dismissal
        // happens after the listener runs, so the listener sees the dialog still showing.
        if (id == R.id.cancel_btn) {
            if (clickListener != null) {
                clickListener.onClick(this, 1);
            }
            dismiss();
        } else if (id == R.id.confirm_btn) {
            if (clickListener != null) {
                clickListener.onClick(this, 2);
            }
            dismiss();
        }
    }

    private void showPrivacyDetail() {
        TextView textView = findViewById(R.id.detail_tv);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("欢迎使用Biu魔音！\nBiu魔音非常重视用户的隐私和个人信息保护。您在使用我们的产品或服务时，我们可能会收集和使用您的相关信息：\n\n1、您在我们平台上注册账户或使用浏览推荐、社区相关服务时，将会提供与使用服务相关的个人信息（可能包括联络方式、位置、交易等敏感信息）；\n\n2、未经您同意，我们不会出售或出租您的任何信息；\n3、您可以对上述信息进行访问、更正、删除以及撤回同意等。\n\n\n更多详细信息，欢迎您点击查看使用条款和隐私政策，感谢您的信任！");
        // Characters 205..214 are the terms and privacy policy title, shown as a link
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View view) {
                // Launches from the activity found in the one-argument constructor.
                WebViewActivity.start(PrivacyPortalDialog.this.activity, "http://policy.example/app/index.php?r=desktop/my", "适用条款和隐私政策");
            }

            @Override // android.text.style.ClickableSpan
            public void updateDrawState(TextPaint textPaint) {
                // Calls super first so the colour, underline and shadow settings below replace its
                // link defaults.
                super.updateDrawState(textPaint);
                // Removing the underline and shadow makes the link look like plain coloured text.
                textPaint.setColor(Color.BLUE);
                textPaint.setUnderlineText(false);
                textPaint.clearShadowLayer();
            }
        }, 205, 214, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the same fixed range as the link. SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at
        // either edge uncoloured.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLUE), 205, 214, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
        // The transparent highlight hides the background that a pressed link would otherwise show.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    public PrivacyPortalDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The content view must be set before the findViewById calls below and before
        // showPrivacyDetail, which looks up detail_tv.
        setContentView(R.layout.dialog_privacy_portal_layout);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The window fills the screen in both directions.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        showPrivacyDetail();
    }

    /**
     * The listener may be null, and onClick checks for that before calling it.
     */
    public void setClickListener(DialogInterface.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
