/*
 * A report dialog where the user picks one of four reason views, each tagged with an
 * EReportReason, and types an email. The constructor sizes the window, routes every reason view
 * and button to the single onClick, and preselects the first reason. The selection lives only in
 * the views' selected state, which getSelectedReason reads back on confirm. Confirm checks the
 * email, passes the dialog, the trimmed email and the reason to the listener if one is set, then
 * dismisses. Cancel, or a tap on the root layout, dismisses without reporting.
 */
package com.welrivo.music.category;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welrivo.music.R;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.common.util.DisplayUtils;
import com.welrivo.music.common.util.EmailValidator;
import com.welrivo.music.proto.wup.MY.EReportReason;

import java.util.ArrayList;

public class ReportEditDialog extends Dialog implements View.OnClickListener{


    /**
     * Holds the four reason views in the order they were added. Both selectReason and
     * getSelectedReason scan this list, so a reason view that is not added here can never be
     * selected or reported.
     */
    private ArrayList<TextView> reasonViews = new ArrayList<>();
    private TextView infringementTv,pornographyTv,violationTv,elseTv, cancelTv,confirmTv;
    private EditText emailEt;
    /**
     * Optional. When it is null, confirm still checks the email and dismisses but reports nothing,
     * so set it before the user can confirm.
     */
    private ReportListener listener;

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    public ReportEditDialog(@NonNull Context context) {
        this(context, R.style.base_dialog);
    }

    public ReportEditDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.layout_report_edit_dialog);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is the screen width minus a 30 dp margin on each side. For example, a 1080 px
        // screen at 3x density gives 1080 - 90 * 2 = 900 px.
        params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(30) * 2;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        infringementTv = findViewById(R.id.reason_infringement_tv);
        pornographyTv = findViewById(R.id.reason_pornography_tv);
        violationTv = findViewById(R.id.reason_violation_tv);
        elseTv = findViewById(R.id.reason_else_tv);
        emailEt = findViewById(R.id.email_et);
        cancelTv = findViewById(R.id.cancel_tv);
        confirmTv = findViewById(R.id.confirm_tv);
        reasonViews.add(infringementTv);
        reasonViews.add(pornographyTv);
        reasonViews.add(violationTv);
        reasonViews.add(elseTv);
        // The layout resource id serves as the tag key, so getSelectedReason must read with the
        // same key to get the EReportReason back.
        infringementTv.setTag(R.layout.layout_report_edit_dialog, EReportReason.E_REPORTREASON_TORT);
        pornographyTv.setTag(R.layout.layout_report_edit_dialog, EReportReason.E_REPORTREASON_SEXUALCONTENT);
        violationTv.setTag(R.layout.layout_report_edit_dialog, EReportReason.E_REPORTREASON_ILLEGAL);
        elseTv.setTag(R.layout.layout_report_edit_dialog, EReportReason.E_REPORTREASON_DEFAULT);
        cancelTv = findViewById(R.id.cancel_tv);
        confirmTv = findViewById(R.id.confirm_tv);
        infringementTv.setOnClickListener(this);
        pornographyTv.setOnClickListener(this);
        violationTv.setOnClickListener(this);
        elseTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        findViewById(R.id.root_ll).setOnClickListener(this);
        // Preselects the infringement reason, so confirm has a selected view from the start.
        selectReason(infringementTv);
    }

    /**
     * Marks only the given view as selected and clears the others, so at most one reason is
     * selected. A view that is not in reasonViews clears them all. Every reason view gets
     * fake-bold text whether or not it is selected.
     */
    private void selectReason(View view) {
        for (TextView reasonView : reasonViews) {
            reasonView.setSelected(reasonView == view);
            reasonView.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Returns the tag of the first selected view in reasonViews, or E_REPORTREASON_DEFAULT when
     * none is selected.
     */
    private EReportReason getSelectedReason() {
        EReportReason reportReason = EReportReason.E_REPORTREASON_DEFAULT;
        for (TextView reasonView : reasonViews) {
            if (reasonView.isSelected()) {
                reportReason = (EReportReason) reasonView.getTag(R.layout.layout_report_edit_dialog);
                break;
            }
        }
        return reportReason;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reason_infringement_tv: //版权
            case R.id.reason_pornography_tv://软色情
            case R.id.reason_violation_tv://违禁品
            case R.id.reason_else_tv://其他
                selectReason(view);
                break;
            case R.id.confirm_tv:
                String email = emailEt.getText().toString().trim();
                // An email the validator rejects shows an error toast and returns early, so the
                // dialog stays open for the user to correct it.
                if (!EmailValidator.isValidEmail(email)) {
                    ToastUtil.showError("请输入正确的邮箱地址");
                    return;
                }
                if (listener != null) {
                    listener.onReport(this, email, getSelectedReason());
                }
                // The dialog is dismissed after the listener returns, so the listener gets the
                // dialog while it is still showing.
                dismiss();
                break;
            case R.id.cancel_tv:
            case R.id.root_ll:
                dismiss();
                break;
        }
    }

    public interface ReportListener {
        void onReport(Dialog dialog, String email, EReportReason reason);
    }

}
