/*
 * Screen that turns a pasted share link into an audio file ready for cropping. The text goes out
 * in a TrimUrlRequest; a returned real URL is fetched in the background, and the page body with
 * its status code goes back in a PasteUrlRequest. A network media URL in that answer is downloaded
 * to a temporary video path and handed to AudioExtractTask, which reads the package-private
 * audioPath, videoEditor and audioEditor fields. The parsing flag and requestTime let the back
 * button cancel the first request by making its late response be ignored.
 */
package com.welrivo.music.edit;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydero.common.util.android.KeyboardUtil;
import com.sydero.transfer.download.FileLoader;
import com.sydero.transfer.download.TransferListener;
import com.bytedance.bdtracker.StatsReporter;
import com.bytedance.bdtracker.PasteUrlRequest;
import com.bytedance.bdtracker.TrimUrlRequest;
import com.funbox.lang.utils.MainHandler;
import com.funbox.lang.utils.NetUtils;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.WupCallback;
import com.funbox.lang.wup.WupClient;
import com.funbox.lang.wup.WupResponse;
import com.lansosdk.videoeditor.AudioEditor;
import com.lansosdk.videoeditor.VideoEditor;
import com.welrivo.music.R;
import com.welrivo.music.base.BaseActivity;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.common.util.ActivityCacheUtil;
import com.welrivo.music.common.util.NavigationUtils;
import com.welrivo.music.common.util.RingtoneFileUtils;
import com.welrivo.music.common.util.StatusBarUtil;
import com.welrivo.music.proto.wup.MY.PasteUrlRsp;
import com.welrivo.music.proto.wup.MY.TrimUrlRsp;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ParseVideoActivity extends BaseActivity {

    private EditText inputEdit;
    private TextView parseButton;
    private ImageView clearButton;
    private TextView joinGroupView;
    private TextView questionnaireView;
    /**
     * Last media URL taken from a PasteUrlRsp, set just before its download starts.
     */
    private String mediaUrl;
    /**
     * True only while the TrimUrlRequest is in flight; the back button checks it to cancel the
     * request instead of leaving.
     */
    private boolean parsing = false;
    /**
     * Start time of the current TrimUrlRequest, used as its token; 0 means no request is current.
     */
    private long requestTime = 0L;
    /**
     * Temporary download target for the video, which AudioExtractTask later replaces with the
     * extracted MP3 path.
     */
    String audioPath;
    /**
     * Created in onCreate and used by AudioExtractTask on a background thread, so both must exist
     * before any parse starts.
     */
    VideoEditor videoEditor;
    AudioEditor audioEditor;

    private void joinQqGroup() {
        NavigationUtils.openQQService(this);
    }

    private void openQuestionnaire() {
        NavigationUtils.openUrl(this, "http://survey.example/app/index.php?r=H5page/Questionnaire");
    }

    /**
     * Pre-fills the input with the clipboard text, places the cursor at the end and enables the
     * parse button; an empty clipboard leaves the field as it was.
     */
    public void fillFromClipboard() {
        String value = getClipboardText(this);
        if (!TextUtils.isEmpty(value)) {
            inputEdit.setText(value);
            inputEdit.setSelection(value.length());
            parseButton.setEnabled(true);
        }
    }

    public void initListeners() {
        joinGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinQqGroup();
            }
        });
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling sets requestTime to 0, so the pending response's requestId no longer
                // matches and is dropped. Once the first response has arrived, parsing is false
                // and back leaves the screen even while later steps run.
                if (parsing) {
                    hideLoading();
                    parsing = false;
                    requestTime = 0;
                } else {
                    onBackPressed();
                }
            }
        });
        parseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so whitespace-only text counts as empty and is cleared.
                String content = inputEdit.getText().toString().trim();
                StatsReporter.report("parse_video_confirm_btn_click");
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showError("内容不能为空，请重新输入");
                    inputEdit.setText("");
                    inputEdit.requestFocus();
                } else {
                    parseUrl(content);
                }
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The parse button and clear icon follow the text length on every edit, including
                // text set from code.
                parseButton.setEnabled(s.length() > 0);
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputEdit.setText("");
            }
        });
        questionnaireView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQuestionnaire();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.destroyImmersionBar(this);
        setContentView(R.layout.activity_parse_video);
        StatusBarUtil.getImmersionBar(this);

        inputEdit = (EditText) findViewById(R.id.et_input);
        parseButton = (TextView) findViewById(R.id.download_progressbar);
        clearButton = (ImageView) findViewById(R.id.iv_clear_content);
        joinGroupView = (TextView) findViewById(R.id.join_qq_group_tv);
        questionnaireView = (TextView) findViewById(R.id.questionnaire_tv);
        this.videoEditor = new VideoEditor();
        this.audioEditor = new AudioEditor();
        initListeners();
        // Runs after initListeners, so the TextWatcher also sees the pasted text.
        fillFromClipboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityCacheUtil.saveValue(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(this);
    }

    /**
     * Extraction runs on a background thread; its result comes back to the main thread through
     * AudioExtractCallback.
     */
    private void extractAudio(final String outputPath) {
        MainHandler.runInBackground(new AudioExtractTask(this, outputPath));
    }

    private void fetchPage(final String url) {
        MainHandler.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Skips the request if the screen closed before the background task started.
                if (isDestroyed()) {
                    return;
                }
                // Sends a GET with a fixed browser-style User-Agent and an octet-stream
                // Content-Type header.
                Request request = new Request.Builder().get().addHeader("Content-Type", "application/octet-stream").addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 8.1; EML-AL00 Build/HUAWEIEML-AL00; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/53.0.2785.143 Crosswalk/24.53.595.0 XWEB/358 MMWEBSDK/23 Mobile Safari/537.36 MicroMessenger/6.7.2.1340(0x2607023A) NetType/4G Language/zh_CN").url(url).build();
                Call call = WupClient.getHttpClient().newCall(request);
                // negative values are error codes shown to the user
                int errorCode = 0;
                try {
                    Response response = call.execute();
                    // A non-2xx status gives -3, and the response is closed here because no body
                    // is read.
                    if (response == null || !response.isSuccessful()) {
                        errorCode = -3;
                        if (response != null) {
                            response.close();
                        }
                    } else {
                        final ResponseBody body = response.body();
                        if (body != null) {
                            // Reading the whole body as a string closes it. The page text and
                            // status code are then passed on, and parseContent issues the second
                            // request from this thread.
                            String content = body.string();
                            ParseVideoActivity.this.parseContent(url, content, response.code());
                        } else {
                            errorCode = -2;
                        }
                    }
                } catch (final IOException ignored) {
                    // An I/O failure shows code -4 here and leaves errorCode at 0, so the finally block
                    // does not show a second message.
                    MainHandler.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                hideLoading();
                                ToastUtil.showError("无法解析该内容~(-4)");
                            }
                        }
                    });
                } finally {
                    // Only -3 and -2 reach this point, e.g. a missing body shows "(-2)". A
                    // successful fetch leaves errorCode at 0 and posts nothing.
                    if (errorCode < 0) {
                        final int finalErrorCode = errorCode;
                        MainHandler.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed()) {
                                    hideLoading();
                                    ToastUtil.showError("无法解析该内容~(" + finalErrorCode + ")");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private void parseUrl(final String url) {
        // With no network, the request is skipped and no loading indicator is shown.
        if (NetUtils.getNetType() == NetUtils.NetType.NULL) {
            ToastUtil.showError("无网络");
            return;
        }
        // The loading indicator stays up through fetchPage and the second request. A failed
        // fetchPage or the parseContent callback hides it.
        showLoading("解析中……");
        parsing = true;
        // For example, a request started at time T stores T in both. A back press sets requestTime
        // to 0, and a newer parse stores a later time; in either case T no longer matches when
        // this response arrives.
        final long requestId = requestTime = System.currentTimeMillis();
        loadData(new WupCallback() {
            @Override
            public void onResponse(WupResponse wupResponse) {
                // ignore responses of cancelled or superseded requests
                if (isDestroyed() || requestId != requestTime) {
                    return;
                }
                parsing = false;
                if (wupResponse == null) {
                    hideLoading();
                    return;
                }
                int result = wupResponse.getResultCode(TrimUrlRequest.class);
                TrimUrlRsp resp = (TrimUrlRsp) wupResponse.getResponse(TrimUrlRequest.class);
                // Proceeds only with a non-negative result and a non-empty real URL. Otherwise the
                // server message, or a generic one, is shown with the result code; for example,
                // result -1 appends "(-1)".
                if (result > -1 && resp != null && !TextUtils.isEmpty(resp.sRealUrl)) {
                    fetchPage(resp.sRealUrl);
                } else {
                    if (null != resp && !TextUtils.isEmpty(resp.sMsg)) {
                        ToastUtil.showError(resp.sMsg + "(" + result + ")");
                    } else {
                        ToastUtil.showError("无法解析该内容~(" + result + ")");
                    }
                    hideLoading();
                }
            }
        }, CachePolicy.ONLY_NET, new TrimUrlRequest(url));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ParseVideoActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("NewApi")
    public static String getClipboardText(Context context) {
        StringBuffer str = new StringBuffer();
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (c.hasPrimaryClip()) {
                ClipData clip = c.getPrimaryClip();
                CharSequence text = clip.getItemAt(0).getText();
                if (text != null) {
                    str.append(text);
                }
            }
        } else {
            android.text.ClipboardManager c = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (c.hasText()) {
                str.append(c.getText());
            }
        }
        return str.toString();
    }

    /**
     * Called on fetchPage's background thread with the page it got; the only check here is whether
     * the activity was destroyed, and no request token is used.
     */
    private void parseContent(String requestUrl, String content, int code) {
        loadData(new WupCallback() {
            @Override
            public void onResponse(WupResponse wupResponse) {
                if (isDestroyed()) {
                    return;
                }
                // Loading is hidden before the result is checked, so an accepted response shows no
                // indicator until the download's onStart shows one again.
                hideLoading();
                if (wupResponse == null) {
                    return;
                }
                int result = wupResponse.getResultCode(PasteUrlRequest.class);
                PasteUrlRsp resp = (PasteUrlRsp) wupResponse.getResponse(PasteUrlRequest.class);
                // Any non-negative result with a body goes to downloadMedia, which itself rejects
                // a non-network URL.
                if (result > -1 && resp != null) {
                    downloadMedia(resp);
                } else if (null != resp && !TextUtils.isEmpty(resp.sMsg)) {
                    ToastUtil.showError(resp.sMsg + "(" + result + ")");
                } else {
                    ToastUtil.showError("无法解析该内容~(" + result + ")");
                }
            }
        }, CachePolicy.ONLY_NET, new PasteUrlRequest(requestUrl, content, code));
    }

    private void downloadMedia(final PasteUrlRsp response) {
        // isNetworkUrl accepts only http and https URLs; anything else, including null, shows the
        // unsupported-link toast.
        if (URLUtil.isNetworkUrl(response.sRspUrl)) {
            mediaUrl = response.sRspUrl;
            // The video downloads to a fresh temp path. The extracted audio is later copied to
            // outputPath, an .aac file in the muxer temp folder whose name contains the current
            // time in milliseconds.
            audioPath = RingtoneFileUtils.createTempVideoPath();
            final String outputPath = new File(RingtoneFileUtils.getMuxerTempFile(), "mm_" + System.currentTimeMillis() + ".aac").getAbsolutePath();
            FileLoader.instance.downloadFile(audioPath, mediaUrl, true, true, new TransferListener() {
                @Override
                public void onStart(String taskId) {
                    showDefaultLoading();

                }

                @Override
                public void onProgress(String taskId, int progress) {

                }

                @Override
                public void onSuccess(String taskId, String filePath) {
                    // The filePath argument is not read; extraction works on audioPath, the target
                    // given to downloadFile.
                    extractAudio(outputPath);
                }

                @Override
                public void onError(String taskId, String msg) {
                    // A failed download only hides the loading indicator and shows no message.
                    hideLoading();
                }
            });
        } else {
            ToastUtil.showError("链接不支持");
        }

    }
}
