/*
 * Asks for a name and saves the file given in the intent as a ringtone under that name. The save
 * button copies the local file in the background to the path RingtoneFileUtils builds from the
 * name. After a fixed 2 s delay it hides loading; on success it also posts an EBSaveRing event and
 * reports stats, and it finishes either way. On destroy, the local file is deleted in the
 * background, so it is removed both after a save and after leaving without one.
 */
package com.welrivo.music.edit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydero.common.util.android.KeyboardUtil;
import com.bytedance.bdtracker.StatsReporter;
import com.funbox.lang.utils.MainHandler;
import com.welrivo.music.R;
import com.welrivo.music.base.BaseActivity;
import com.welrivo.music.bean.event.EBSaveRing;
import com.welrivo.music.common.ui.LoadingView;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.common.util.FileUtil;
import com.welrivo.music.common.util.RingtoneFileUtils;
import com.welrivo.music.common.util.StatusBarUtil;
import com.welrivo.music.common.util.UrlStringUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Desc: 保存音乐名页面
 */

public class MusicSaveActivity extends BaseActivity {

    private EditText nameInput;
    private TextView saveButton;
    private ImageView clearButton;
    /**
     * Created on the first showLoading call and reused; hideLoading does nothing before that.
     */
    protected LoadingView loadingView;

    /**
     * The file to save, read from local_path; it is deleted when the activity is destroyed.
     */
    private String localPath;
    /**
     * Codes 1 and 2 select the stats label; the value is -1 when the extra is absent.
     */
    private int fromSource = -1;

    private void deleteLocalFile() {
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            FileUtil.deleteFile(new File(localPath));
        }
    }

    private void readIntentExtras() {
        localPath = getIntent().getStringExtra("local_path");
        fromSource = getIntent().getIntExtra("ext_from", -1);
    }

    private void reportSaveEvent() {
        String source = "";
        // Any other code reports an empty source label.
        if (fromSource == 1) {
            source = "抖音";
        } else if (fromSource == 2) {
            source = "本地";
        }
        StatsReporter.report("music_save_success_event", source);
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    public void bindListeners() {
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A name made only of whitespace is rejected and cleared. An accepted name is
                // passed untrimmed, so surrounding spaces stay in the file name.
                if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                    ToastUtil.showError("内容不能为空，请重新输入");
                    nameInput.setText("");
                    nameInput.requestFocus();
                } else {
                    saveRingAs(nameInput.getText().toString());
                }

            }
        });

        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled for any text, including spaces only, so the empty check on
                // tap still runs.
                saveButton.setEnabled(s.length() > 0);
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameInput.setText("");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.destroyImmersionBar(this);
        setContentView(R.layout.activity_save_music);
        StatusBarUtil.getImmersionBar(this);

        nameInput = (EditText) findViewById(R.id.et_input);
        saveButton = (TextView) findViewById(R.id.download_progressbar);
        clearButton = ((ImageView) findViewById(R.id.iv_clear_content));

        bindListeners();
        // Extras are read right after the listeners are bound, before any tap can reach
        // saveRingAs.
        readIntentExtras();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainHandler.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Deletion runs off the main thread and removes the source even after a successful
                // save, since the ring file is a separate copy.
                deleteLocalFile();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(this);
    }

    private void saveRingAs(String name) {
        showLoading("加载中...");
        MainHandler.runInBackground(new Runnable() {
            @Override
            public void run() {

                // The new file sits beside the source and is named with the given name plus the
                // extension getFileExtension returns; getRingtoneFile then maps that path and name
                // to the final file.
                String fileType = UrlStringUtils.getFileExtension(localPath);

                File localFile = new File(localPath);

                final File ringFile = RingtoneFileUtils.getRingtoneFile(new File(localFile.getParentFile(), name + fileType).getAbsolutePath(), name);

                // The copy runs on the background thread, and only the result flag and file are
                // used on the main thread.
                final boolean succeeded = FileUtil.copyFile(new File(localPath), ringFile);

                // The result appears 2000 ms after the copy ends, however long the copy took, and
                // the activity finishes on both outcomes.
                MainHandler.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        hideLoading();

                        if (succeeded) {
                            ToastUtil.showSuccess("保存成功");
                            EventBus.getDefault().post(new EBSaveRing(ringFile.getAbsolutePath()));

                            reportSaveEvent();
                            finish();

                        } else {
                            ToastUtil.showError("保存失败");
                            finish();
                        }
                    }
                }, 2000);

            }
        });

    }

    @Override
    public void showLoading(String loadingMsg) {
        if (loadingView == null) {
            loadingView = new LoadingView(this);
        }
        loadingView.show(loadingMsg);
    }
}
