/*
 * Presents a share sheet for a ShareExtra taken from the launching intent. It builds one
 * ShareEntity per target (WeChat friend, WeChat Moments, QQ friend, Qzone) and hands each to
 * AbsShareActivity. Targets are told apart by the entity's count, then by mode for count 2 or type
 * for count 1. Outcomes arrive in onShareResult, whose per-target handler shows a toast and posts
 * a ShareRspEvent on the default EventBus. This activity is itself subscribed and finishes when
 * the event arrives. Item clicks are reported to StatsReporter before the parent handles them.
 */
package com.welrivo.music.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sydero.share.entity.ShareEntity;
import com.sydero.share.entity.ShareResult;
import com.bytedance.bdtracker.StatsReporter;
import com.duowan.openshare.AbsShareActivity;
import com.welrivo.music.R;
import com.welrivo.music.common.ui.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareActivity extends AbsShareActivity {

    /**
     * Read from the intent in onCreate. A null value makes the activity finish before any entity
     * is built.
     */
    private ShareExtra shareExtra;
    private TextView cancelButton;

    /**
     * The url ends with the moment id, for example id=42 for moment 42. The logo and title are
     * fixed, and the caller's title becomes the description text.
     */
    public static void launchMusicShare(final Context ctx, long momentId, String title) {
        ShareExtra shareExtra = new ShareExtra();
        shareExtra.url = "http://wp.share.example/index.php?r=moyin/myshare&id=" + momentId;
        shareExtra.imageUrl = "http://static.share.example/my/logo.png";
        shareExtra.title = "Biu魔音-定制你的手机铃声";

        shareExtra.text = title;
        launch(ctx, shareExtra);
    }

    /**
     * Count 2 with mode 0 is the combination onShareResult and reportShare treat as WeChat friend.
     * The image URL is passed as the save path, and no file is attached.
     */
    private ShareEntity buildWechatFriendEntity() {
        ShareEntity.Builder builder = new ShareEntity.Builder();
        builder.withCount(2);
        builder.withMode(0);
        builder.withPosition(2);

        builder.withUrl(shareExtra.url);
        builder.withTitle(shareExtra.title);
        builder.withDescription(shareExtra.text);
        builder.withSavePath(shareExtra.imageUrl);
        builder.withFile(null);
        return builder.build();
    }

    /**
     * Same as the friend entity except mode 1, which is read back as WeChat Moments.
     */
    private ShareEntity buildWechatMomentsEntity() {
        ShareEntity.Builder builder = new ShareEntity.Builder();
        builder.withCount(2);
        builder.withMode(1);
        builder.withPosition(2);
        builder.withUrl(shareExtra.url);
        builder.withTitle(shareExtra.title);
        builder.withDescription(shareExtra.text);
        builder.withSavePath(shareExtra.imageUrl);
        builder.withFile(null);
        return builder.build();
    }

    /**
     * Count 1 with type 2 is read back as QQ friend.
     */
    private ShareEntity buildQqFriendEntity() {
        ShareEntity.Builder builder = new ShareEntity.Builder();
        builder.withCount(1);
        builder.withType(2);
        builder.withPosition(2);
        builder.withUrl(shareExtra.url);
        builder.withTitle(shareExtra.title);
        builder.withDescription(shareExtra.text);
        builder.withSavePath(shareExtra.imageUrl);
        builder.withFile(null);
        return builder.build();
    }

    /**
     * Count 1 with type 1 is read back as Qzone.
     */
    private ShareEntity buildQzoneEntity() {
        ShareEntity.Builder builder = new ShareEntity.Builder();
        builder.withCount(1);
        builder.withType(1);
        builder.withPosition(2);
        builder.withUrl(shareExtra.url);
        builder.withTitle(shareExtra.title);
        builder.withDescription(shareExtra.text);
        builder.withSavePath(shareExtra.imageUrl);
        builder.withFile(null);
        return builder.build();
    }

    @Override
    protected void initViews() {
        super.initViews();


        // The cancel text closes the sheet without sharing or posting any event.
        cancelButton = (TextView) findViewById(R.id.cancle_tv);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one launch() writes.
        shareExtra = (ShareExtra) getIntent().getSerializableExtra("extra_share_info");
        if (shareExtra == null) {
            ToastUtil.showErrorRes(R.string.str_share_data_error);
            finish();
            return;
        }

        // Registration comes only after the extra is valid, and it lets onShareResponse receive
        // the events the result handlers post.
        EventBus.getDefault().register(this);
        setWxFriendShareEntity(buildWechatFriendEntity());
        setWxMomentShareEntity(buildWechatMomentsEntity());
        setQqFriendShareEntity(buildQqFriendEntity());
        setQzoneShareEntity(buildQzoneEntity());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_music;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * A null entity is ignored, and combinations matching no branch produce no event. For example,
     * count 2 with mode 1 goes to the Moments handler, and count 3 goes to the Weibo handler.
     */
    @Override
    public void onShareResult(ShareEntity entity, ShareResult result) {
        super.onShareResult(entity, result);
        if (entity == null) {
            return;
        }
        if (entity.getCount() == 2) {
            if (entity.getMode() == 0) {
                handleWechatFriendResult(result);
            } else if (entity.getMode() == 1) {
                handleWechatMomentsResult(result);
            }
        } else if (entity.getCount() == 1) {
            if (entity.getType() == 2) {
                handleQqFriendResult(result);
            } else if (entity.getType() == 1) {
                handleQzoneResult(result);
            }
        } else if (entity.getCount() == 3) {
            handleWeiboResult(result);
        }
    }

    /**
     * Runs on the main thread for every ShareRspEvent posted on the default bus while this
     * activity is registered. Both branches finish, so success, failure and cancel all close the
     * sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareResponse(ShareRspEvent rspEvent) {

        if (rspEvent.resultCode == ShareRspEvent.ResultCode.SUCCESS) {
            finish();
        } else {
            finish();
        }

    }

    /**
     * Each handler follows one pattern: a toast for the outcome and a ShareRspEvent tagged with a
     * per-target number, here 1. A null result posts nothing.
     */
    private void handleWechatFriendResult(ShareResult shareResult) {
        if (shareResult != null) {
            ShareRspEvent shareRspEvent = null;
            if (shareResult.getResultCode() == ShareResult.ResultCode.SUCCESS) {
                shareRspEvent = new ShareRspEvent(1, ShareRspEvent.ResultCode.SUCCESS, shareResult.getEntity());
                ToastUtil.showSuccessRes(R.string.share_success);
            } else if (shareResult.getResultCode() == ShareResult.ResultCode.CANCEL) {
                ToastUtil.showTextRes(R.string.cancel_share_wx_friend);
                shareRspEvent = new ShareRspEvent(1, ShareRspEvent.ResultCode.CANCEL, shareResult.getEntity());
            } else if (shareResult.getResultCode() == ShareResult.ResultCode.FAIL) {
                // The failure toast appends the share library's reason to the localized prefix.
                String error = this.getResources().getString(R.string.error_share_wx_friend);
                ToastUtil.showError(error + shareResult.getReason());
                shareRspEvent = new ShareRspEvent(1, ShareRspEvent.ResultCode.FAIL, shareResult.getEntity());
            }
            EventBus.getDefault().post(shareRspEvent);
        }
    }


    /**
     * Moments results, tagged 2 in the posted event.
     */
    private void handleWechatMomentsResult(ShareResult shareResult) {
        if (shareResult != null) {
            ShareRspEvent shareRspEvent = null;
            if (shareResult.getResultCode() == ShareResult.ResultCode.SUCCESS) {
                shareRspEvent = new ShareRspEvent(2, ShareRspEvent.ResultCode.SUCCESS, shareResult.getEntity());
                ToastUtil.showSuccessRes(R.string.share_success);
            } else if (shareResult.getResultCode() == ShareResult.ResultCode.CANCEL) {
                ToastUtil.showTextRes(R.string.cancel_share_wx_moment);
                shareRspEvent = new ShareRspEvent(2, ShareRspEvent.ResultCode.CANCEL, shareResult.getEntity());
            } else if (shareResult.getResultCode() == ShareResult.ResultCode.FAIL) {
                String error = this.getResources().getString(R.string.error_share_wx_moment);
                ToastUtil.showError(error + shareResult.getReason());
                shareRspEvent = new ShareRspEvent(2, ShareRspEvent.ResultCode.FAIL, shareResult.getEntity());
            }
            EventBus.getDefault().post(shareRspEvent);
        }
    }

    /**
     * QQ friend results, tagged 3.
     */
    private void handleQqFriendResult(ShareResult shareResult) {
        if (shareResult != null) {
            ShareRspEvent shareRspEvent = null;
            if (shareResult.getResultCode() == ShareResult.ResultCode.SUCCESS) {
                ToastUtil.showSuccessRes(R.string.share_success);
                shareRspEvent = new ShareRspEvent(3, ShareRspEvent.ResultCode.SUCCESS, shareResult.getEntity());
            } else if (shareResult.getResultCode() == ShareResult.ResultCode.CANCEL) {
                ToastUtil.showTextRes(R.string.cancel_share_q_friend);
                shareRspEvent = new ShareRspEvent(3, ShareRspEvent.ResultCode.CANCEL, shareResult.getEntity());
            } else if (shareResult.getResultCode() == ShareResult.ResultCode.FAIL) {
                String error = this.getResources().getString(R.string.error_share_q_friend);
                ToastUtil.showError(error + shareResult.getReason());
                shareRspEvent = new ShareRspEvent(3, ShareRspEvent.ResultCode.FAIL, shareResult.getEntity());
            }
            EventBus.getDefault().post(shareRspEvent);
        }
    }


    /**
     * Qzone results, tagged 4.
     */
    private void handleQzoneResult(ShareResult shareResult) {
        if (shareResult != null) {
            ShareRspEvent shareRspEvent = null;
            if (shareResult.getResultCode() == ShareResult.ResultCode.SUCCESS) {
                shareRspEvent = new ShareRspEvent(4, ShareRspEvent.ResultCode.SUCCESS, shareResult.getEntity());
                ToastUtil.showSuccessRes(R.string.share_success);
            } else if (shareResult.getResultCode() == ShareResult.ResultCode.CANCEL) {
                ToastUtil.showTextRes(R.string.cancel_share_q_zone);
                shareRspEvent = new ShareRspEvent(4, ShareRspEvent.ResultCode.CANCEL, shareResult.getEntity());
            } else if (shareResult.getResultCode() == ShareResult.ResultCode.FAIL) {
                String error = this.getResources().getString(R.string.error_share_q_zone);
                ToastUtil.showError(error + shareResult.getReason());
                shareRspEvent = new ShareRspEvent(4, ShareRspEvent.ResultCode.FAIL, shareResult.getEntity());
            }
            EventBus.getDefault().post(shareRspEvent);
        }
    }

    /**
     * Weibo results, tagged 5. Only onShareResult's count 3 branch reaches this handler.
     */
    private void handleWeiboResult(ShareResult shareResult) {
        if (shareResult == null) {
            return;
        }
        ShareRspEvent rspEvent = null;
        if (shareResult.getResultCode() == ShareResult.ResultCode.SUCCESS) {
            rspEvent = new ShareRspEvent(5, ShareRspEvent.ResultCode.SUCCESS, shareResult.getEntity());
            ToastUtil.showSuccessRes(R.string.share_success);
        } else if (shareResult.getResultCode() == ShareResult.ResultCode.CANCEL) {
            rspEvent = new ShareRspEvent(5, ShareRspEvent.ResultCode.CANCEL, shareResult.getEntity());
            ToastUtil.showTextRes(R.string.str_cancel_share_to_wb);
        } else if (shareResult.getResultCode() == ShareResult.ResultCode.FAIL) {
            rspEvent = new ShareRspEvent(5, ShareRspEvent.ResultCode.FAIL, shareResult.getEntity());
            String errMsg = this.getString(R.string.str_share_to_wb_fail_with_reason);
            ToastUtil.showError(errMsg + shareResult.getReason());
        }
        EventBus.getDefault().post(rspEvent);
    }

    /**
     * Every click is reported first, and the return value is whatever the parent decides.
     */
    @Override
    protected boolean onShareItemClick(boolean isCancelItem, ShareEntity shareEntity) {
        reportShare(shareEntity);
        return super.onShareItemClick(isCancelItem, shareEntity);
    }

    /**
     * Maps count and type or mode to a display label with the same rules as onShareResult. Any
     * other combination, count 3 included, leaves the label empty and reports nothing. A report
     * carries the label and the shared page url.
     */
    private void reportShare(ShareEntity shareEntity) {
        if (shareEntity != null) {
            int count = shareEntity.getCount();
            String sharePlat = "";
            if (count == 1) {
                int type = shareEntity.getType();
                if (type == 2) {
                    sharePlat = "QQ好友";
                } else if (type == 1) {
                    sharePlat = "QQ空间";
                }
            } else if (count == 2) {
                int mode = shareEntity.getMode();
                if (mode == 0) {
                    sharePlat = "微信好友";
                } else if (mode == 1) {
                    sharePlat = "微信朋友圈";
                }
            }

            if (!TextUtils.isEmpty(sharePlat) && shareExtra != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("sharePlat", sharePlat);
                map.put("shareUrl", shareExtra.url);
                StatsReporter.report("list_music_ringtone_share", "", map);
            }
        }
    }


    /**
     * ShareExtra is Serializable, which is what allows it to be put into the intent as an extra.
     */
    public static void launch(final Context ctx, ShareExtra shareExtra) {
        Intent intent = new Intent(ctx, ShareActivity.class);
        intent.putExtra("extra_share_info", shareExtra);
        ctx.startActivity(intent);
    }
}
