/*
 * Share screen for one local video file. start puts the path in the intent. onCreate checks that
 * the path names an existing file, then hands the base activity four entities, one per platform
 * setter, each carrying the file. The base activity reports the outcome to onShareResult, which
 * shows a toast and closes the screen.
 */
package com.welrivo.music.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.duowan.openshare.AbsShareActivity;
import com.sydero.share.entity.ShareEntity;
import com.sydero.share.entity.ShareResult;
import com.welrivo.music.R;
import com.welrivo.music.common.ui.ToastUtil;

import java.io.File;

/**
 * Share sheet for a local video file: the same four platforms as ShareActivity, each sending the
 * file instead of a link.
 */
public class VideoShareActivity extends AbsShareActivity {

    /**
     * The path travels as the extra "extra_video_path", which onCreate reads back.
     */
    public static void start(Activity activity, String videoPath) {
        Intent intent = new Intent(activity, VideoShareActivity.class);
        intent.putExtra("extra_video_path", videoPath);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_music;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The cancel text only closes the screen; no share result is reported.
        findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("extra_video_path");
        // An empty path, or one that names a directory or nothing, ends the screen with an error
        // toast before any entity is set; the return keeps the rest of onCreate from running after
        // finish.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            ToastUtil.showErrorRes(R.string.str_share_data_error);
            finish();
            return;
        }
        File video = new File(path);
        // The four calls differ only in the count, type and mode passed to buildEntity.
        setWxFriendShareEntity(buildEntity(2, 2, 0, video));
        setWxMomentShareEntity(buildEntity(2, 2, 1, video));
        setQqFriendShareEntity(buildEntity(1, 2, 1, video));
        setQzoneShareEntity(buildEntity(1, 1, 1, video));
    }

    private ShareEntity buildEntity(int count, int type, int mode, File video) {
        // The title is a fixed string resource and the description is the file's name, for example
        // clip.mp4 for /sdcard/clip.mp4.
        return new ShareEntity.Builder()
                .withCount(count)
                .withType(type)
                .withMode(mode)
                .withPosition(2)
                .withTitle(getString(R.string.video_share_title_social))
                .withDescription(video.getName())
                .withFile(video)
                .build();
    }

    @Override
    public void onShareResult(ShareEntity entity, ShareResult result) {
        if (result.getResultCode() == ShareResult.ResultCode.SUCCESS) {
            ToastUtil.showSuccessRes(R.string.share_success);
        } else if (result.getResultCode() == ShareResult.ResultCode.CANCEL) {
            ToastUtil.showTextRes(R.string.share_cancel_social);
        } else {
            // Any result other than success or cancel is shown as the failure text followed by the
            // reason.
            ToastUtil.showError(getString(R.string.share_fail_social) + result.getReason());
        }
        // Every outcome closes the screen.
        finish();
    }
}
