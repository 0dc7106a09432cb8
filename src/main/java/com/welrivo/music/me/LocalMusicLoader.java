/*
 * Scans device audio through LocalResourceLoader, keeps the ringtone files it finds as static
 * MMoment entries and announces them on the EventBus. loadLocalMusic starts the scan, and its
 * callback picks one folder and passes its resources to onMusicResourcesLoaded. That method builds
 * the moments, records each path in cachedPaths and posts EBMusicLoadComplete. getMusicList,
 * addCachedPath and resolvePath are static and use that shared state without an instance, so they
 * see whatever the last scan or release left. release drops the activity and empties both
 * collections in place.
 */
package com.welrivo.music.me;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.bytedance.bdtracker.LazySingleton;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.bean.Music;
import com.welrivo.music.bean.MusicSourceData;
import com.welrivo.music.bean.event.EBMusicLoadComplete;
import com.welrivo.music.common.util.RingtoneFileUtils;
import com.welrivo.music.common.util.UrlStringUtils;
import com.welrivo.music.proto.wup.MY.MusicBase;
import com.yancy.imageselector.resource.LocalResource;
import com.yancy.imageselector.resource.LocalResourceFolder;
import com.yancy.imageselector.resource.LocalResourceLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocalMusicLoader {
    /**
     * Result of the last scan, shared by all callers. It is null when the scan failed or returned
     * no resources, and an empty list when resources came back but none passed the filter.
     */
    private static ArrayList<MMoment> moments;
    /**
     * Ringtone paths known to be stored locally, fed by the scan and addCachedPath and read by
     * resolvePath. It stays null until the first loader is constructed, which is why the static
     * users check it.
     */
    private static HashSet<String> cachedPaths;


    /**
     * create() builds the loader around whichever activity is handed to factory.get.
     */
    private static volatile LazySingleton<LocalMusicLoader, FragmentActivity> factory = new LazySingleton<LocalMusicLoader, FragmentActivity>() {
        @Override
        protected LocalMusicLoader create(FragmentActivity activity) {
            return new LocalMusicLoader(activity);
        }
    };

    public static ArrayList<Music> getMusicList() {
        return MusicSourceData.convertByMoment(moments);
    }

    private FragmentActivity activity;

    private LocalMusicLoader(FragmentActivity activity) {
        this.activity = activity;
        cachedPaths = new HashSet<>();
    }

    /**
     * The instance outlives the activities; each call binds the caller, so a loader released by
     * one MainActivity loads again for the next.
     */
    public static LocalMusicLoader getInstance(FragmentActivity activity) {
        LocalMusicLoader loader = factory.get(activity);
        loader.activity = activity;
        return loader;
    }


    /**
     * Calls made before any loader has been constructed are dropped, since the set does not exist
     * yet.
     */
    public static void addCachedPath(String path) {
        if (cachedPaths != null) {
            cachedPaths.add(path);
        }

    }

    /**
     * Only the activity and the static collections are reset. The collections are cleared rather
     * than set to null, so later static calls keep working.
     */
    public void release() {
        activity = null;
        if (moments != null) {
            moments.clear();
        }
        if (cachedPaths != null) {
            cachedPaths.clear();
        }
    }

    /**
     * Returns the local file path in place of remoteUrl only when RingtoneFileUtils maps remoteUrl
     * and name to a file whose absolute path is in cachedPaths. Otherwise remoteUrl comes back
     * unchanged, including when it is null or empty, or before anything has filled the set.
     */
    public static String resolvePath(String remoteUrl, String name) {
        if (!TextUtils.isEmpty(remoteUrl)) {
            File ringtoneFile = RingtoneFileUtils.getRingtoneFile(remoteUrl, name);
            if (ringtoneFile != null) {
                if (cachedPaths != null && cachedPaths.size() > 0 && cachedPaths.contains(ringtoneFile.getAbsolutePath())) {
                    remoteUrl = ringtoneFile.getAbsolutePath();
                }
            }
        }
        return remoteUrl;
    }

    public void loadLocalMusic() {
        // The loader is captured as final so the callback can detach its own listener once the
        // result is handled.
        final LocalResourceLoader loader = new LocalResourceLoader(activity, 3);
        loader.load(new LocalResourceLoader.ResultListener() {
            @Override
            public void onResult(boolean success, List<LocalResourceFolder> folders) {
                ArrayList<LocalResource> localMusic = null;
                if (success && folders != null && folders.size() > 0) {
                    LocalResourceFolder folder = null;
                    for (LocalResourceFolder f : folders) {
                        // Only the folder whose path equals "com.audio.all" is used; with no match,
                        // a null list is reported.
                        if ("com.audio.all".equals(f.getPath())) {
                            folder = f;
                            break;
                        }
                    }
                    if (folder != null) {
                        localMusic = folder.getResources();
                    }
                }
                // Runs on failure too, with a null list, so every result ends in a completion
                // event.
                onMusicResourcesLoaded(localMusic);
                loader.setListener(null);
            }
        });
    }

    private void onMusicResourcesLoaded(ArrayList<LocalResource> resources) {
        ArrayList<MMoment> musics = null;
        if (resources != null && resources.size() > 0) {
            musics = new ArrayList<>();
            for (LocalResource resource : resources) {
                // Skips null entries, entries whose duration is not positive, and paths outside
                // "media/audio/ringtones".
                if (resource != null && resource.duration > 0 && !TextUtils.isEmpty(resource.path) && resource.path.contains("media/audio/ringtones")) {
                    MMoment moment = new MMoment();
                    MusicBase base = new MusicBase();
                    // Duration is divided by 1000 and truncated, so 5400 becomes 5.
                    base.iDuration = (int) (resource.duration / 1000);
                    base.sMusicUrl = resource.path;
                    // Each kept path is remembered so resolvePath can later prefer it. The set is
                    // not cleared between scans, so paths accumulate until release.
                    cachedPaths.add(base.sMusicUrl);
                    base.sName = UrlStringUtils.getFileName(resource.path);
                    moment.setMusicBase(base);
                    moment.setMomentListType(10002);
                    musics.add(moment);
                }
            }
        }
        // The static list is replaced, not merged, before the event carries it out.
        moments = musics;
        EventBus.getDefault().post(new EBMusicLoadComplete(moments));
    }

}
