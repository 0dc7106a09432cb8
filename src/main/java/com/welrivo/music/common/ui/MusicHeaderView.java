/*
 * Header row with four entry buttons: one starts ParseVideoActivity, one starts
 * MusicUploadSelectActivity, and two open a single-item media picker tagged either for audio
 * extraction or for video making. The hosting screen forwards picker results to onActivityResult,
 * which routes on the returned tag. The extraction path builds a unique target file and runs
 * AudioExtractDialog, and the video path starts MakeVideoActivity. As an AppBarLayout offset
 * listener, the view also fades out as the bar collapses.
 */
package com.welrivo.music.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.bdtracker.StatsReporter;
import com.welrivo.music.R;
import com.welrivo.music.common.util.AppContext;
import com.welrivo.music.common.util.DisplayUtils;
import com.welrivo.music.common.util.ImageSelectorLoader;
import com.welrivo.music.common.util.RingtoneFileUtils;
import com.welrivo.music.common.util.UrlStringUtils;
import com.welrivo.music.edit.MakeVideoActivity;
import com.welrivo.music.edit.ParseVideoActivity;
import com.welrivo.music.main.MusicUploadSelectActivity;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicHeaderView extends LinearLayout implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Collapse distance over which the header fades from opaque to transparent.
     */
    private final float fadeDistance = DisplayUtils.dpToPx(105);
    private Context context;

    public MusicHeaderView(Context context) {
        this(context, null);
    }

    public MusicHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.vm_me_main_pager_header_layout, this);
        setOrientation(HORIZONTAL);
        this.context = context;
        // Top padding is a third of the screen height plus 66dp; on a 1920-pixel-tall screen that
        // is 640 pixels plus 66dp.
        setPadding(
                DisplayUtils.dpToPx(7), DisplayUtils.getScreenHeight() / 3 + DisplayUtils.dpToPx(66),
                DisplayUtils.dpToPx(7), 0);

        findViewById(R.id.douyin_rl).setOnClickListener(this);
        findViewById(R.id.local_rl).setOnClickListener(this);
        findViewById(R.id.make_video_rl).setOnClickListener(this);
        findViewById(R.id.upload_music_rl).setOnClickListener(this);
    }

    /**
     * Each entry reports its own stats event before navigating, except the upload entry, which
     * reports none.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.douyin_rl:
                StatsReporter.report("douyin_link_to_music_click");
                ParseVideoActivity.start(context);
                break;
            case R.id.local_rl:
                StatsReporter.report("local_video_to_music_click");
                // The two picker entries stop playback first; the other two entries do not call
                // stopPlayback.
                MusicStatusView.stopPlayback();
                openTransformPicker(AppContext.findActivity(context));
                break;
            case R.id.make_video_rl:
                StatsReporter.report("make_video_click", "顶部配乐工具按钮");
                MusicStatusView.stopPlayback();
                openMuxerPicker(AppContext.findActivity(context));
                break;
            case R.id.upload_music_rl:
                MusicUploadSelectActivity.start(context);
                break;
            default:
                break;
        }
    }

    private void openTransformPicker(Activity activity) {
        // The picker allows one item, shows the camera, uses mediaType 2 and has a dark title bar
        // with white text.
        ImageConfig.Builder builder = new ImageConfig.Builder(new ImageSelectorLoader());
        builder.titleBgColor(android.graphics.Color.parseColor("#FF1B1924"));
        builder.titleTextColor(Color.WHITE);
        builder.singleSelect();
        builder.maxCount(1);
        builder.showCamera();
        // The tag is what onActivityResult later matches against the open_tag extra, and it is the
        // only setting in which the two picker builders differ.
        builder.openTag("header_transform_music");
        builder.mediaType(2);
        ImageConfig config = builder.build();
        com.yancy.imageselector.ImageSelector.open(activity, config);
    }

    private void openMuxerPicker(Activity activity) {
        ImageConfig.Builder builder = new ImageConfig.Builder(new ImageSelectorLoader());
        builder.titleBgColor(android.graphics.Color.parseColor("#FF1B1924"));
        builder.titleTextColor(Color.WHITE);
        builder.singleSelect();
        builder.maxCount(1);
        builder.showCamera();
        builder.openTag("header_muxer_video_music");
        builder.mediaType(2);
        ImageConfig config = builder.build();
        com.yancy.imageselector.ImageSelector.open(activity, config);
    }

    @Override
    public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        // Exactly zero means fully expanded and forces full opacity.
        if (verticalOffset == 0) {
            setAlpha(1);
        } else { //如果不等于0，则执行渐变效果
            // Simplifies to 1 + verticalOffset / fadeDistance; offsets are zero or negative while
            // collapsing, so an offset of minus half fadeDistance gives alpha 0.5 and minus
            // fadeDistance gives 0.
            float alpha = 1 - -1 / fadeDistance * verticalOffset;
            //alpha渐变
            setAlpha(alpha);
        }
    }

    /**
     * Views get no activity results from the framework, so this runs only when the hosting screen
     * forwards its own onActivityResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's request code with RESULT_OK is handled; open_tag then picks the handler, and
        // an unknown or empty tag is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == ImageSelector.REQUEST_CODE) {
            String tag = data.getStringExtra("open_tag");
            if (!TextUtils.isEmpty(tag)) {
                switch (tag) {
                    case "header_transform_music":
                        handleAudioExtractResult(data);
                        break;
                    case "header_muxer_video_music":
                        handleMakeVideoResult(data);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void handleAudioExtractResult(Intent data) {
        try {
            // Selected paths arrive as strings in select_result; a null or empty list ends
            // handling.
            List<String> tempList = data.getStringArrayListExtra("select_result");
            // Only select_type 2 acts, using the first selected path; type 1, which is also the
            // default when the extra is absent, and any other value do nothing.
            if (tempList != null && tempList.size() > 0) {
                List<Uri> imageList = new ArrayList<>(tempList.size());
                for (String s : tempList) {
                    imageList.add(Uri.fromFile(new File(s)));
                }
                int resultType = data.getIntExtra("select_type", 1);
                switch (resultType) {
                    case 1:
                        break;
                    case 2:
                        String filePath = tempList.get(0);
                        if (!TextUtils.isEmpty(filePath)) {
                            // The target goes into the crop result directory as mm_<current
                            // millis>_<name>.aac, so repeated picks of the same file get distinct
                            // names.
                            String fileName = UrlStringUtils.getFileName(filePath) + ".aac";
                            String extractedPath = new File(RingtoneFileUtils.getMusicCropResultDir(), "mm_" +
                                    System.currentTimeMillis() + "_" + fileName).getAbsolutePath();
                            new AudioExtractDialog(AppContext.findActivity(context), filePath, extractedPath).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleMakeVideoResult(Intent data) {
        try {
            List<String> tempList = data.getStringArrayListExtra("select_result");
            if (tempList != null && tempList.size() > 0) {
                List<Uri> imageList = new ArrayList<>(tempList.size());
                for (String s : tempList) {
                    imageList.add(Uri.fromFile(new File(s)));
                }
                // Same rule as the extraction handler: only select_type 2 acts, and it uses the
                // first path.
                int resultType = data.getIntExtra("select_type", 1);
                switch (resultType) {
                    case 1:
                        break;
                    case 2:

                        String videoPath = tempList.get(0);
                        if (!TextUtils.isEmpty(videoPath)) {
                            MakeVideoActivity.start(context, videoPath, "");
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
