/*
 * Posts one audio file as a moment: the user names it, picks categories loaded from the server and
 * taps post, which publishes it and, unless the source is local audio, copies it to a ringtone
 * file. Work is passed through EventBus: startPost posts EBStartPostMoment, whose handler here
 * creates and starts a MomentPostTask and posts EBAddMomentPostTask so the upload can be
 * cancelled. Progress arrives through the MomentPostManager listener, and EBPostMomentSuccess and
 * EBSaveRing set postState and saveState to 2, after which finishIfDone may close the screen.
 * initViews must run before bindListeners and initData, which use its views.
 */
package com.welrivo.music.upload.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydero.common.util.android.KeyboardUtil;
import com.bytedance.bdtracker.StatsReporter;
import com.bytedance.bdtracker.MomentClassifyRequest;
import com.bytedance.bdtracker.Logger;
import com.duowan.common.utils.DensityUtil;
import com.funbox.lang.utils.MainHandler;
import com.funbox.lang.utils.NetUtils;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.WupCallback;
import com.funbox.lang.wup.WupResponse;
import com.welrivo.music.R;
import com.welrivo.music.base.BaseImmBarActivity;
import com.welrivo.music.bean.event.EBSaveRing;
import com.welrivo.music.common.net.LoadType;
import com.welrivo.music.common.ui.CommonAlertDialog;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.common.util.AppContext;
import com.welrivo.music.common.util.AppSettings;
import com.welrivo.music.common.util.FileUtil;
import com.welrivo.music.common.util.MediaScanUtils;
import com.welrivo.music.common.util.NavigationUtils;
import com.welrivo.music.common.util.PermissionUtil;
import com.welrivo.music.common.util.RingtoneFileUtils;
import com.welrivo.music.common.util.UrlStringUtils;
import com.welrivo.music.login.LoginCache;
import com.welrivo.music.login.PhoneVerificationActivity;
import com.welrivo.music.main.ActiveTimeUtil;
import com.welrivo.music.me.WebViewActivity;
import com.welrivo.music.proto.wup.MY.MomentClassify;
import com.welrivo.music.proto.wup.MY.MomentClassifyRsp;
import com.welrivo.music.proto.wup.MY.MusicBase;
import com.welrivo.music.upload.MomentPostManager;
import com.welrivo.music.upload.MomentPostTask;
import com.welrivo.music.upload.ResourceUploadTask;
import com.welrivo.music.upload.UploadResourceUtil;
import com.welrivo.music.upload.entity.EBAddMomentPostTask;
import com.welrivo.music.upload.entity.EBPostMomentSuccess;
import com.welrivo.music.upload.entity.EBStartPostMoment;
import com.welrivo.music.upload.entity.PostResource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentPostActivity extends BaseImmBarActivity implements AdapterView.OnItemClickListener, View.OnClickListener, MomentPostTask.MomentPostListener {

    private View tipsView;
    private TextView postButton;
    private EditText inputEdit;
    private ImageView backButton;
    private TextView auditText;
    private GridView classifyGrid;
    private MomentClassifyAdapter classifyAdapter;
    private BiCommStatusLayout statusLayout;
    /**
     * Cap on the trimmed name, enforced by the text watcher only when fromSource is 0.
     */
    private int maxWords = 50;
    /**
     * Audio from the ext_path extra: it is what gets uploaded and the source of the ringtone copy,
     * and for sources other than local audio it is deleted in onDestroy.
     */
    private String filePath;
    /**
     * Set by the EBAddMomentPostTask handler and null before the first post, hence the null check
     * in the cancel dialog.
     */
    private ResourceUploadTask uploadController;
    /**
     * Selected categories as returned by the adapter, replaced on each toggle; null or empty means
     * none are selected.
     */
    private HashMap<Integer, MomentClassify> classifyMap;
    private ImageView appendCheck;

    /**
     * From ext_from, default 0. Only 0 runs the post checks in onClick, the word cap and the
     * ringtone handling on EBSaveRing; with any other value the post button does nothing once the
     * user is logged in.
     */
    private int fromSource = 0;

    /**
     * True from startPost until onPostFinished, onUploadResult or a confirmed cancel. It blocks a
     * second post and category changes, makes back ask before leaving and keeps the temp file from
     * being deleted.
     */
    private boolean isPosting = false;
    private boolean isLoadingClassify = false;
    private String audioName = null;
    private String audioSinger = null;
    private ImageView clearButton;
    /**
     * From ext_video_source, -1 when absent; 3 marks local audio and changes how saving, deleting
     * and finishing behave.
     */
    private int videoSource;
    /**
     * Both go from 0 to 1 in startPost; only the two event handlers below set them to 2.
     */
    private int postState = 0;//发布状态 1发布中 2发布成功
    private int saveState = 0;//保存到本地状态1保存中  2保存成功

    /**
     * Called after each successful category load; it selects the first item whose iClassify equals
     * the ext_default_classify extra. selectClassify toggles the item rather than setting it.
     */
    private void selectDefaultClassify() {
        // -997 means no default classify was passed in
        int defaultType;
        if (getIntent() == null) {
            defaultType = -997;
        } else {
            defaultType = getIntent().getIntExtra("ext_default_classify", -997);
        }
        if (defaultType != -997 && classifyAdapter != null && classifyAdapter.getCount() > 0) {
            for (int i = 0; i < classifyAdapter.getCount(); i++) {
                if (classifyAdapter.getItem(i) != null && classifyAdapter.getItem(i).iClassify == defaultType) {
                    selectClassify(i);
                    break;
                }
            }
        }
    }

    /**
     * Runs only after PermissionUtil.checkWriteSettings passes, otherwise the check keeps its
     * state. The EBSaveRing handler later reads the selected state to decide whether the copy
     * becomes the ringtone.
     */
    private void toggleAppendCheck() {
        if (!PermissionUtil.checkWriteSettings(this)) {
            return;
        }
        boolean isChecked = !appendCheck.isSelected();
        if (isChecked) {
            appendCheck.setSelected(true);
        } else {
            appendCheck.setSelected(false);
        }
        reportCheckState(isChecked);
    }

    /**
     * Sizes the grid for four items per row: rows = ceil(count / 4), height = rows × 35 dp + (rows
     * − 1) × 15 dp, so 6 items give 2 rows and 85 dp. Its one caller runs after a non-empty load,
     * so rows is at least 1.
     */
    private void updateGridHeight() {
        int itemHeight = DensityUtil.dip2px(this, 35);
        int itemDivider = DensityUtil.dip2px(this, 15);
        int gridItems = (int) Math.ceil(classifyAdapter.getCount() / 4f);
        int height = itemHeight * gridItems + (gridItems - 1) * itemDivider;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) classifyGrid.getLayoutParams();
        params.height = height;
        classifyGrid.setLayoutParams(params);
        classifyGrid.setVisibility(View.VISIBLE);
    }

    /**
     * Local audio makes no ringtone copy, so it waits for the post; other sources wait only for
     * the save, so the screen can close while the upload still runs.
     */
    private void finishIfDone() {
        if (isLocalAudio()) {
            if (postState == 2) {
                finish();
            }
        } else {
            if (saveState == 2) {
                finish();
            }
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Upload and event callbacks can arrive after finish(); this check keeps them off the overlay
     * then.
     */
    private boolean isViewReady() {
        return !isFinishing() && statusLayout != null;
    }

    /**
     * Returns true when a dialog was shown, which tells the caller to stop; button 1 closes the
     * screen and any other button leaves it open.
     */
    private boolean showLeaveDialog() {
        if (hasContent()) {
            CommonAlertDialog commonAlertDialog = new CommonAlertDialog(this);
            commonAlertDialog.setTitle("还有内容没有发布，确定要离开吗？");
            commonAlertDialog.setCancelText("离开");
            commonAlertDialog.setOkText("继续编辑");
            commonAlertDialog.setClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 1) {
                        finish();
                    }
                }
            });
            commonAlertDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Shown only while isPosting. Button 1 cancels the stored upload if there is one, hides the
     * overlay and clears isPosting, so the next back press reaches the leave dialog instead.
     */
    private boolean showCancelDialog() {
        if (isPosting) {
            CommonAlertDialog commonAlertDialog = new CommonAlertDialog(this);
            commonAlertDialog.setTitle("正在上传发布中，确定要取消吗？");
            commonAlertDialog.setCancelText("取消");
            commonAlertDialog.setOkText("继续发布");
            commonAlertDialog.setClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 1) {
                        if (uploadController != null) {
                            uploadController.cancel();
                        }
                        statusLayout.hide();
                        ToastUtil.showTextRes(R.string.str_had_cancel);
                        isPosting = false;
                    }
                }
            });
            commonAlertDialog.show();
            return true;
        }
        return false;
    }

    /**
     * The source file is deleted on destroy, except for local audio and while its upload still
     * reads it.
     */
    private void deleteTempFile() {
        if (!isLocalAudio() && !isPosting && !TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            FileUtil.deleteFile(new File(filePath));
        }
    }

    /**
     * True only when the text holds a non-whitespace character; a null field or null text counts
     * as empty.
     */
    private boolean hasContent() {
        return !(inputEdit == null || inputEdit.getText() == null || TextUtils.isEmpty(inputEdit.getText().toString())
                || TextUtils.isEmpty(inputEdit.getText().toString().trim()));
    }

    private boolean hasClassifySelected() {
        return classifyMap != null && !classifyMap.isEmpty();
    }

    /**
     * Source 3 makes no ringtone copy, keeps its file on destroy and makes finishing wait for the
     * post.
     */
    private boolean isLocalAudio() {
        return (videoSource == 3);
    }

    /**
     * Labels the report by videoSource; a source outside 1 to 3 reports an empty label.
     */
    private void reportSaveSuccess() {
        String type = "";
        if (videoSource == 1) {
            type = "抖音";
        } else if (videoSource == 2) {
            type = "本地视频";
        } else if (isLocalAudio()) {
            type = "本地音频";
        }
        StatsReporter.report("music_save_success_event", type);
    }

    /**
     * Returns null rather than an empty list when nothing is selected; the order follows the
     * HashMap's iteration.
     */
    private ArrayList<Integer> getSelectedClassifyIds() {
        ArrayList<Integer> classifyIdList = null;
        if (hasClassifySelected()) {
            classifyIdList = new ArrayList<>();
            Collection<MomentClassify> collection = classifyMap.values();
            for (MomentClassify classify : collection) {
                classifyIdList.add(classify.iClassify);
            }
        }
        return classifyIdList;
    }

    private void startPost() {
        // Ignores repeat taps until isPosting is cleared by a finished, failed or cancelled
        // upload.
        if (isPosting) {
            return;
        }
        String inputText = inputEdit.getText().toString().trim();
        KeyboardUtil.hideKeyboard(this, inputEdit);

        // The trimmed input replaces any ext_audio_name and names the uploaded resource, the post
        // and the ringtone copy.
        audioName = inputText;
        isPosting = true;

        String finalName;
        ArrayList<PostResource> resourceList = new ArrayList<>();
        PostResource resource = new PostResource();
        resource.mPath = filePath;
        resource.mType = PostResource.TYPE_AUDIO;
        resource.mName = audioName;
        // Duration and artist come from the file itself; the artist is kept for the MediaStore
        // entry written on EBSaveRing.
        UploadResourceUtil.MediaInfo info = UploadResourceUtil.parseMediaInfo(filePath);
        resource.mDuration = info.duration;
        resource.mSinger = info.artist;
        audioSinger = resource.mSinger;
        resourceList.add(resource);

        if (fromSource == 1 && TextUtils.isEmpty(inputText) && LoginCache.getCurrentUserProfile() != null && LoginCache.getCurrentUserProfile().tBase != null) {
            finalName = "@" + LoginCache.getCurrentUserProfile().tBase.sNickname;
        } else {
            finalName = inputText;
        }
        ArrayList<Integer> classifyList = getSelectedClassifyIds();
        // onClick runs on the main thread, so EventBus delivers this event to the
        // EBStartPostMoment handler here before saveRing starts.
        EventBus.getDefault().post(new EBStartPostMoment(finalName, videoSource, resourceList, classifyList));
        // The ringtone copy runs alongside the upload, and saveRing returns at once for local
        // audio.
        saveRing(audioName);
        postState = 1;
        saveState = 1;
    }

    /**
     * The whole label becomes one clickable span that opens the rules page. LinkMovementMethod
     * lets the span receive clicks, and the transparent highlight hides the press tint.
     */
    private void setupAuditLink() {
        SpannableString ss = new SpannableString("审核规则");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewActivity.start(MomentPostActivity.this, "http://rules.example/MyAudit", "审核标准");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FF672BFF"));
                ds.setUnderlineText(true);
            }
        };
        ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        auditText.setHighlightColor(Color.TRANSPARENT);
        auditText.setText(ss);
        auditText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A running upload is asked about first, then unsent text; with neither, the default back
        // handling runs.
        if (showCancelDialog()) {
            return;
        }
        if (showLeaveDialog()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_post:
                // Checks run in order: network, login, then for fromSource 0 phone binding, a
                // loaded category list, a name and a category. Each failed check stops with a
                // message or opens another screen.
                if (NetUtils.getNetType() == NetUtils.NetType.NULL) {
                    ToastUtil.showErrorRes(R.string.str_check_network_please);
                } else {
                    if (!LoginCache.isLoggedIn()) {
                        NavigationUtils.openLogin(MomentPostActivity.this);
                    } else {
                        if (fromSource == 0) {
                            if (AppSettings.shouldBindPhone() && TextUtils.isEmpty(LoginCache.getCurrentPhone())) {
                                PhoneVerificationActivity.start(MomentPostActivity.this);
                                return;
                            }
                            // With no categories yet, a tap starts one network-only reload behind
                            // the loading view; isLoadingClassify stops further taps from adding
                            // requests until a network reply arrives.
                            if (classifyAdapter.getCount() == 0) {
                                ToastUtil.showTextRes(R.string.str_loading_category);
                                if (!isLoadingClassify) {
                                    isLoadingClassify = true;
                                    showLoading();
                                    loadClassify(LoadType.PULL_DOWN);
                                }
                            } else if (!hasClassifySelected() || !hasContent()) {
                                // A missing name is reported before a missing category.
                                if (!hasContent()) {
                                    ToastUtil.showErrorRes(R.string.str_moment_post_input_name);
                                } else if (!hasClassifySelected()) {
                                    ToastUtil.showErrorRes(R.string.str_moment_post_choose_category);
                                }
                            } else {
                                startPost();
                            }
                        }
                    }
                }
                break;
            case R.id.titlebar_back:
                if (showCancelDialog()) {
                    return;
                }
                if (showLeaveDialog()) {
                    return;
                }
                finish();
                break;
            case R.id.append_operation_check:
                toggleAppendCheck();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a file there is nothing to post.
        if (!initViews(savedInstanceState)) {
            finish();
            return;
        }
        bindListeners(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // deleteTempFile sees isPosting still true for an unfinished upload and keeps that file.
        // Unregistering stops further EventBus deliveries, and the manager listener is cleared.
        super.onDestroy();
        deleteTempFile();
        EventBus.getDefault().unregister(this);
        MomentPostManager.instance.setListener(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBStartPostMoment event) {
        Logger.log("receive EBStartPostMoment");
        // On the main thread the EBAddMomentPostTask handler runs during this post, so the upload
        // is stored for cancelling before startUpload is called.
        MomentPostTask task = MomentPostManager.instance.createPostTask(event.mContent, event.mMomentSource, event.mResList, event.mClassifyList);
        EventBus.getDefault().post(new EBAddMomentPostTask(task));
        task.startUpload();

        // The overlay opens at 0%, and onProgress updates it.
        if (isViewReady()) {
            statusLayout.setVisibility(View.VISIBLE);
            statusLayout.setMsg("正在上传" + String.valueOf(0) + "%");
        }

    }

    /**
     * The running upload becomes the one that the cancel dialog stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBAddMomentPostTask event) {
        uploadController = event.mTask.getUploadTask();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isPosting) {
            selectClassify(position);
        } else {
            ToastUtil.showShort("上传中不可选择");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(this);
    }

    /**
     * Toggles rather than sets, so a second tap clears the item; classifyMap is then replaced with
     * the adapter's whole selection.
     */
    private void selectClassify(int index) {
        classifyAdapter.toggleSelection(index);
        classifyMap = classifyAdapter.getSelectedItems();
    }


    public boolean initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_moment_post);
        // Registers before the path check, so the unregister in onDestroy has a match even when
        // the screen finishes at once.
        EventBus.getDefault().register(this);
        postButton = findView(R.id.btn_post);
        inputEdit = findView(R.id.et_input);
        tipsView = findView(R.id.tips_tv);
        backButton = findView(R.id.titlebar_back);
        auditText = findView(R.id.audit_tv);
        classifyGrid = findView(R.id.moment_type_gv);
        statusLayout = findView(R.id.status_layout);
        // The overlay starts in spinner mode; its visibility is switched when an upload starts and
        // ends.
        statusLayout.showStatusIcon(R.drawable.mm_loading_ic, true);
        statusLayout.setTouchable(true);
        filePath = getIntent().getStringExtra("ext_path");
        appendCheck = findView(R.id.append_operation_check);
        TextView appendCheckText = findView(R.id.append_operation_tv);
        clearButton = findViewById(R.id.iv_clear_content);
        setupAuditLink();

        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.showErrorRes(R.string.str_param_error);
            return false;
        }
        return true;
    }

    /**
     * Uses 0 for fromSource and setting; fromSource 0 enables the full post flow.
     */
    public static void launch(Context context, String filePath, int sourceOfVideo) {
        launchWithSettings(context, filePath, sourceOfVideo, 0, 0);
    }


    public void bindListeners(Bundle savedInstanceState) {

        postButton.setOnClickListener(this);

        appendCheck.setOnClickListener(this);
        backButton.setOnClickListener(this);

        classifyGrid.setOnItemClickListener(this);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only fromSource 0 gets the word cap and the clear button.
                if (fromSource == 0) {
                    String text = s.toString().trim();
                    // Trimmed text over maxWords is cut and written back, so 53 non-blank
                    // characters keep the first 50. setText calls this watcher again, which then
                    // finds 50 and stops. Surrounding spaces are dropped only when the cap is hit.
                    if (text.length() > maxWords) {
                        text = text.substring(0, maxWords);
                        inputEdit.setText(text);
                        inputEdit.setSelection(text.length());
                        ToastUtil.showShort(String.format(getString(R.string.str_max_input_words_limit), maxWords));
                    }
                    // Follows the untrimmed length, so spaces alone still show the clear button.
                    clearButton.setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputEdit.setText("");
            }
        });
        // Progress and results come through this listener until onDestroy clears it.
        MomentPostManager.instance.setListener(this);
    }


    /**
     * Packs the arguments as extras; ext_audio_name and ext_default_classify are not set here, so
     * they read back as null and -997.
     */
    public static void launchWithSettings(Context context, String filePath, int sourceOfVideo, int fromSource, int setting) {
        Intent intent = new Intent(context, MomentPostActivity.class);
        intent.putExtra("ext_path", filePath);
        intent.putExtra("ext_video_source", sourceOfVideo);
        intent.putExtra("ext_from", fromSource);
        intent.putExtra("ext_setting", setting);
        context.startActivity(intent);
    }

    private void saveRing(final String song) {
        // Local audio gets no copy and no EBSaveRing; finishIfDone waits on the post instead.
        if (isLocalAudio()) {
            return;
        }
        MainHandler.runInBackground(new Runnable() {
            @Override
            public void run() {
                String extension = UrlStringUtils.getFileExtension(filePath);
                File ringDir = new File(filePath).getParentFile();
                // The target is the song name plus the source extension, in the source's folder,
                // passed through RingtoneFileUtils.getRingtoneFile.
                final File ringFile = RingtoneFileUtils.getRingtoneFile(new File(ringDir, song + extension).getAbsolutePath(), song);
                // An existing file is neither copied again nor reported, but EBSaveRing is still
                // posted so the MediaStore handling and saveState update run.
                if (ringFile.exists()) {
                    ToastUtil.showShort("保存成功，到【我的下载】查看");
                    EventBus.getDefault().post(new EBSaveRing(ringFile.getAbsolutePath(), song));
                } else {
                    boolean success = FileUtil.copyFile(new File(filePath), ringFile);
                    if (success) {
                        // After a successful copy, the toast, EBSaveRing and report run on the
                        // main handler. A failed copy posts no EBSaveRing, so saveState stays 1
                        // and a non-local screen does not close by itself.
                        MainHandler.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort("保存成功，到【我的下载】查看");
                                EventBus.getDefault().post(new EBSaveRing(ringFile.getAbsolutePath(), song));
                                reportSaveSuccess();
                            }
                        }, 0);
                    } else {
                        ToastUtil.showShort("保存本地失败");
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBPostMomentSuccess event) {
        Logger.log("receive EBPostMomentSuccess");
        ToastUtil.showPlain("发布成功，请到【我的作品】查看");
        postState = 2;
        ActiveTimeUtil.incrementPostCount();
        finishIfDone();
    }

    private void reportCheckState(boolean isCheck) {
        if (isCheck) {
            StatsReporter.report("post_moment_setring_checked", "check");
        } else {
            StatsReporter.report("post_moment_setring_checked", "uncheck");
        }
    }


    public void initData(Bundle savedInstanceState) {
        classifyAdapter = new MomentClassifyAdapter(this);
        classifyGrid.setAdapter(classifyAdapter);
        // The first load may answer from cache and then from the network; the response handler
        // tells the two apart.
        loadClassify(LoadType.FIRST_IN);
        fromSource = getIntent().getIntExtra("ext_from", 0);
        getIntent().getIntExtra("ext_setting", 0);
        audioName = getIntent().getStringExtra("ext_audio_name");
        // -1 when absent, which does not count as local audio.
        videoSource = getIntent().getIntExtra("ext_video_source", -1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBSaveRing event) {
        Logger.log("receive EBSaveRing");
        // With the check selected the copy is set as the ringtone; otherwise it is only added to
        // MediaStore and scanned. Other fromSource values skip both, but the save still counts as
        // done.
        if (event != null && fromSource == 0) {
            if (appendCheck.isSelected()) {
                saveAudioFile(event.ringPath, audioName, audioSinger);
            } else {
                File file = new File(event.ringPath);
                RingtoneFileUtils.insertAudioMediaStore(MomentPostActivity.this, file, audioName, audioSinger);
                MediaScanUtils.scanMediaFile(AppContext.getApplication(), file);
            }
        }
        saveState = 2;
        finishIfDone();
    }

    private void loadClassify(final LoadType loadType) {
        // The first entry may use both cache and network; reloads from the post button go to the
        // network only.
        CachePolicy policy = loadType == LoadType.FIRST_IN ? CachePolicy.CACHE_NET : CachePolicy.ONLY_NET;
        loadData(new WupCallback() {
            @Override
            public void onResponse(WupResponse response) {
                // Replies that arrive after destroy are dropped.
                if (!MomentPostActivity.this.isDestroyed()) {
                    int result = response.getResultCode(MomentClassifyRequest.class);
                    MomentClassifyRsp rsp = (MomentClassifyRsp) response.getResponse(MomentClassifyRequest.class);
                    // A failed or empty reply keeps the current list. A good one replaces it,
                    // resizes the grid, shows the tip and reapplies the default category.
                    if (result > -1 && rsp != null && rsp.vClassify != null && !rsp.vClassify.isEmpty()) {
                        ArrayList<MomentClassify> listClassify = rsp.vClassify;
                        classifyAdapter.clearItems();
                        classifyAdapter.appendItems(listClassify);
                        updateGridHeight();
                        tipsView.setVisibility(View.VISIBLE);
                        selectDefaultClassify();
                    }
                    // A network reply always ends loading and clears isLoadingClassify. A cached
                    // reply hides the loading view only if items are showing, so an empty cache
                    // keeps it up until the network answers.
                    if (response.getDataFrom() == DataFrom.Net) {
                        hideLoading();
                        isLoadingClassify = false;
                    } else {
                        if (classifyAdapter.getCount() > 0) {
                            hideLoading();
                        }
                    }
                }
            }
        }, policy, new MomentClassifyRequest(1));
    }

    /**
     * The filePath parameter is the ringtone copy, not the field. Failures are printed and
     * swallowed, so the caller still sets saveState to 2.
     */
    private void saveAudioFile(String filePath, String name, String singer) {
        try {
            File ringFile = new File(filePath);
            RingtoneFileUtils.setRingtoneFromFile(this, ringFile, name, singer);
            MediaScanUtils.scanMediaFile(AppContext.getApplication(), ringFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostFinished(boolean success, MomentPostTask task, int errno, String errmsg, Hashtable<String, MusicBase> musicBases, Hashtable<String, PostResource> resourcesByPath) {
        // get(0) expects at least one resource; each task built from startPost holds one.
        Logger.log("momentPost->success:" + success + ", task.getResourceList():" + task.getResourceList().get(0).mPath);
        // A failure shows the message and code, so errno -3 and errmsg x give 制作失败:x, code[-3].
        if (!success) {
            ToastUtil.showPlain("制作失败:" + errmsg + ", code[" + errno + "]");
        }

        // Both outcomes clear isPosting and hide the overlay; closing the screen is left to
        // finishIfDone.
        isPosting = false;
        if (isViewReady()) {
            statusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgress(long taskId, String path, int progress) {
        Logger.log("uploadProgress->path:" + path + ", progress:" + progress);

        if (isViewReady()) {
            statusLayout.setMsg("正在上传" + String.valueOf(progress) + "%");
        }

    }

    @Override
    public void onUploadResult(long taskId, boolean success) {
        Logger.log("uploadProgress->taskId:" + taskId + ", success:" + success);
        if (!success) {
            ToastUtil.showPlain("上传失败");
            if (isViewReady()) {
                statusLayout.setVisibility(View.GONE);
            }
        }
        isPosting = false;
    }
}
