/*
 * Runs one post from start to finish. The constructor wraps the resource list in a
 * ResourceUploadTask, startUpload runs it, and onFinished receives the upload replies. From those
 * replies it builds the post's music entry and sends the postMoment request; finish then reports
 * the outcome with the music entries and the resources keyed by path. Each callback reads the
 * manager's listener at the moment it fires, so a listener set or cleared mid-post affects only
 * the callbacks that come after.
 */
package com.welrivo.music.upload;

import android.text.TextUtils;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.ResponseCode;
import com.funbox.lang.wup.WupCallback;
import com.funbox.lang.wup.WupClient;
import com.funbox.lang.wup.WupRequest;
import com.funbox.lang.wup.WupResponse;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.EMomentListType;
import com.welrivo.music.proto.wup.MY.MusicBase;
import com.welrivo.music.proto.wup.MY.PostMomentReq;
import com.welrivo.music.proto.wup.MY.PostMomentRsp;
import com.welrivo.music.upload.entity.AudioUploadResult;
import com.welrivo.music.upload.entity.EBPostMomentSuccess;
import com.welrivo.music.upload.entity.PostResource;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One post: uploads its files, then sends the moment (postMoment) with the uploaded music, the
 * categories and the source. Progress and results go to MomentPostManager's listener; a posted
 * moment is also announced with EBPostMomentSuccess.
 */
public class MomentPostTask implements ResourceUploadTask.Callback {

    /**
     * Comes from MomentPostManager's counter and goes out with each progress and upload callback,
     * so a listener can tell posts apart.
     */
    private final long taskId;
    private final String content;
    private final int source;
    private final ArrayList<PostResource> resources;
    /**
     * Category ids, sent as vClassify.
     */
    private final ArrayList<Integer> classify;
    private final ResourceUploadTask uploadTask;

    MomentPostTask(long taskId, String content, int source, ArrayList<PostResource> resources, ArrayList<Integer> classify) {
        this.taskId = taskId;
        this.content = content;
        this.source = source;
        this.resources = resources;
        this.classify = classify;
        // Created here but not started; no callback arrives until startUpload is called.
        this.uploadTask = new ResourceUploadTask(resources, this);
    }

    public void startUpload() {
        uploadTask.start();
    }

    /**
     * The upload that cancel stops.
     */
    public ResourceUploadTask getUploadTask() {
        return uploadTask;
    }

    public List<PostResource> getResourceList() {
        return resources;
    }

    @Override
    public void onProgress(String path, int progress) {
        // Progress is forwarded per file path with this task's id; it is dropped when no listener
        // is set.
        MomentPostListener listener = MomentPostManager.instance.getListener();
        if (listener != null) {
            listener.onProgress(taskId, path, progress);
        }
    }

    @Override
    public void onFinished(boolean ok, Hashtable<String, AudioUploadResult> results, String errmsg) {
        MomentPostListener listener = MomentPostManager.instance.getListener();
        if (listener != null) {
            // The listener hears the upload outcome first, before it hears the result of the post
            // request.
            listener.onUploadResult(taskId, ok);
        }
        // A failed upload ends the post with errno -1, the upload's message and a null music map.
        if (!ok) {
            finish(false, -1, errmsg, null);
            return;
        }
        // A post carries one piece of music: the first uploaded audio file.
        final Hashtable<String, MusicBase> musicBases = new Hashtable<>();
        MusicBase music = null;
        // The order follows the resource list, not the reply table; files of other types are
        // uploaded but not put into the request.
        for (PostResource resource : resources) {
            AudioUploadResult result = results.get(resource.mPath);
            if (resource.mType == PostResource.TYPE_AUDIO && result != null) {
                music = new MusicBase();
                // An empty post text falls back to the resource's own name as the music name.
                music.sName = TextUtils.isEmpty(content) ? resource.mName : content;
                music.sSinger = resource.mSinger != null ? resource.mSinger : "";
                music.sMusicUrl = result.audio;
                // A positive server duration wins; otherwise the local value is divided by 1000
                // and truncated, so a local 185400 gives 185.
                music.iDuration = result.duration > 0 ? result.duration : (int) (resource.mDuration / 1000);
                musicBases.put(resource.mPath, music);
                break;
            }
        }
        // With no uploaded audio the request is never sent; the error text is a fixed literal, and
        // the map passed is empty rather than null.
        if (music == null) {
            finish(false, -1, "上传失败", musicBases);
            return;
        }
        WupClient.request(this, new PostMomentRequest(music, classify, source))
                .execute(CachePolicy.ONLY_NET, new WupCallback() {
                    @Override
                    public void onResponse(WupResponse response) {
                        int code = response.getResultCode(PostMomentRequest.class);
                        PostMomentRsp rsp = (PostMomentRsp) response.getResponse(PostMomentRequest.class);
                        // Success needs all three: a transport success, a non-negative result code
                        // and a parsed response.
                        if (response.getResponseCode() == ResponseCode.SUCCESS && code >= 0 && rsp != null) {
                            // finish runs before the event is posted, so the listener learns of
                            // the success first.
                            finish(true, 0, "", musicBases);
                            // The event carries the returned moment, the user list type, the path
                            // of the first resource in the list and the source.
                            EventBus.getDefault().post(new EBPostMomentSuccess(rsp.tMomWrap,
                                    EMomentListType._E_MOMLIST_USER, resources.get(0).mPath, source));
                        } else {
                            // Uses the server's message when present, otherwise a fixed fallback;
                            // the errno passed is the server's result code.
                            String msg = rsp != null && !TextUtils.isEmpty(rsp.sMsg) ? rsp.sMsg : "发布失败";
                            finish(false, code, msg, musicBases);
                        }
                    }
                });
    }

    /**
     * Only reports the outcome and clears nothing. The path table is rebuilt on each call, and
     * when resources share a path only the last one is kept.
     */
    private void finish(boolean ok, int errno, String errmsg, Hashtable<String, MusicBase> musicBases) {
        MomentPostListener listener = MomentPostManager.instance.getListener();
        if (listener != null) {
            Hashtable<String, PostResource> byPath = new Hashtable<>();
            for (PostResource resource : resources) {
                byPath.put(resource.mPath, resource);
            }
            listener.onPostFinished(ok, this, errno, errmsg, musicBases, byPath);
        }
    }

    /**
     * Implemented by whatever listener MomentPostManager holds; every call carries this task's id
     * or the task itself.
     */
    public interface MomentPostListener {
        void onPostFinished(boolean success, MomentPostTask task, int errno, String errmsg,
                            Hashtable<String, MusicBase> musicBases, Hashtable<String, PostResource> resourcesByPath);

        void onProgress(long taskId, String path, int progress);

        void onUploadResult(long taskId, boolean success);
    }

    /**
     * Sends the moment ("postMoment") and reads back the posted moment.
     */
    static class PostMomentRequest extends WupRequest<PostMomentRsp> {
        private final MusicBase music;
        private final ArrayList<Integer> classify;
        private final int source;

        PostMomentRequest(MusicBase music, ArrayList<Integer> classify, int source) {
            this.music = music;
            this.classify = classify;
            this.source = source;
        }

        @Override
        protected void buildRequest(RequestParams params) {
            // The user id is read when the request is built, not when the task was created.
            params.functionName = "postMoment";
            PostMomentReq req = new PostMomentReq();
            req.tId = LoginClient.getInstance().getUserId();
            req.tMusic = music;
            req.vClassify = classify;
            req.iUploadSrc = source;
            params.put("tReq", req);
        }

        @Override
        protected PostMomentRsp parseResponse(DataFrom from, int resultCode, UniPacket packet) {
            // Reads the reply stored under "tRsp"; onResponse checks the result for null before
            // treating the post as sent.
            return packet.getByClass("tRsp", new PostMomentRsp());
        }
    }
}
