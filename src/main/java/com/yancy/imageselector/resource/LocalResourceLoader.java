/*
 * Loads local images, videos or audio from MediaStore with support-library CursorLoaders and
 * reports them to a ResultListener as a list of folders. load starts one or two loaders according
 * to mediaType; each callback class turns its cursor into folders plus a flat item list and posts
 * both to handler instead of touching shared state. handler merges the posts into folders and
 * allResources, adds an all-media folder for image loads, then calls the listener and clears
 * everything through reset. For IMAGE_AND_VIDEO it waits until both the image and the video posts
 * have arrived before reporting.
 */
package com.yancy.imageselector.resource;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.welrivo.music.common.util.AppContext;
import com.yancy.imageselector.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LocalResourceLoader {

    // 加载的媒体类型
    private static final int IMAGE_ONLY = 1;
    /**
     * mediaType values given to the constructor; only IMAGE_AND_VIDEO starts two loaders.
     */
    private static final int VIDEO_ONLY = 2;
    private static final int AUDIO_ONLY = 3;
    private static final int IMAGE_AND_VIDEO = 4;

    /**
     * A weak reference, so the loader does not keep the activity alive; once it is gone
     * getActivity and getLoaderManager return null.
     */
    private WeakReference<FragmentActivity> activityRef;
    private ResultListener listener;
    private ArrayList<LocalResourceFolder> folders = new ArrayList<>();         // 文件夹
    private ArrayList<LocalResource> allResources = new ArrayList<>();
    /**
     * load starts loaders only while this is false; reset sets it, and handler clears it just
     * before notifying.
     */
    private boolean pending = false;
    /**
     * When true, notifyListener skips the listener but still resets the gathered data.
     */
    private boolean cancelled = false;
    private int mediaType;
    /**
     * These flags record which loaders have posted, so an IMAGE_AND_VIDEO load can wait for both.
     */
    private boolean imagesLoaded = false;
    private boolean videosLoaded = false;
    private boolean audioLoaded;

    private ImageCallbacks imageCallbacks = new ImageCallbacks();
    private VideoCallbacks videoCallbacks = new VideoCallbacks();
    private AudioCallbacks audioCallbacks = new AudioCallbacks();

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * this loader; all merging into folders and allResources happens there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // The callbacks post under these two keys: their folders and the flat list of every
            // item they found.
            ArrayList<LocalResourceFolder> subFolders = (ArrayList<LocalResourceFolder>) data.getSerializable("key_folder_list");
            ArrayList<LocalResource> subAllResources = (ArrayList<LocalResource>) data.getSerializable("key_all_res");

            // Items pile up across posts until reset, which is what lets the all-media folder
            // cover both images and videos.
            if (subAllResources != null && subAllResources.size() > 0) {
                allResources.addAll(subAllResources);
            }

            switch (msg.what) {
                case IMAGE: {
                    imagesLoaded = true;
                    // Image folders go to the end while video and audio folders go to the front,
                    // so for IMAGE_AND_VIDEO the order is the same whichever post arrives first:
                    // the video folder, then the image folders, and addAllFolder then puts the
                    // all-media folder before them.
                    if (subFolders != null && subFolders.size() > 0) {
                        folders.addAll(subFolders);
                    }
                    break;
                }
                case VIDEO: {
                    videosLoaded = true;
                    if (subFolders != null && subFolders.size() > 0) {
                        folders.addAll(0, subFolders);
                    }
                    break;
                }

                case AUDIO: {
                    audioLoaded = true;
                    if (subFolders != null && subFolders.size() > 0) {
                        folders.addAll(0, subFolders);
                    }
                    break;
                }
            }

            // Without a listener a post is only stored; nothing is reported.
            if (listener != null) {
                if (mediaType == IMAGE_ONLY) {
                    addAllFolder();
                    pending = false;
                    notifyListener();
                } else if (mediaType == VIDEO_ONLY) {
                    // Video and audio loads report their single folder with no all-media folder
                    // added.
                    pending = false;
                    notifyListener();
                } else if (mediaType == AUDIO_ONLY) {
                    pending = false;
                    notifyListener();
                } else if (mediaType == IMAGE_AND_VIDEO) {
                    // The first of the two posts only stores its data; the second one triggers the
                    // report.
                    if (imagesLoaded && videosLoaded) { // 都加载好了
                        addAllFolder();
                        pending = false;
                        notifyListener();
                    }
                }
            }
        }
    };

    public LocalResourceLoader(FragmentActivity activity, int mediaType) {
        this.activityRef = new WeakReference<>(activity);
        this.mediaType = mediaType;
    }

    /**
     * The listener receives the folders list itself, and reset clears it right after onResult
     * returns, so a listener that keeps the folders must copy them first.
     */
    private void notifyListener() {
        if (!cancelled) {
            listener.onResult(true, folders);
        }
        reset();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    private FragmentActivity getActivity() {
        if (activityRef != null && activityRef.get() != null) return activityRef.get();
        return null;
    }

    private LoaderManager getLoaderManager() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            return activity.getSupportLoaderManager();
        }
        return null;
    }

    /**
     * Empties the gathered lists, clears the image and video flags and raises pending.
     */
    private void reset() {
        pending = true;
        folders.clear();
        allResources.clear();
        imagesLoaded = false;
        videosLoaded = false;
    }

    /**
     * The listener is replaced even when a load is pending, so the running load reports to the
     * latest listener. Without an activity it reports failure with null folders and starts
     * nothing.
     */
    public void load(ResultListener call) {
        listener = call;
        if (!pending) {
            LoaderManager manager = getLoaderManager();
            if (manager == null) {
                if (listener != null) listener.onResult(false, null);
                return;
            }
            // Clears leftovers from any earlier report before new loaders post.
            reset();
            switch (mediaType) {
                case IMAGE_ONLY:
                    // initLoader reuses an existing loader with the same id instead of creating a
                    // new one, and may deliver its current data again.
                    manager.initLoader(IMAGE, null, imageCallbacks);
                    break;
                case VIDEO_ONLY:
                    manager.initLoader(VIDEO, null, videoCallbacks);
                    break;
                case IMAGE_AND_VIDEO:
                    manager.initLoader(IMAGE, null, imageCallbacks);
                    manager.initLoader(VIDEO, null, videoCallbacks);
                    break;
                case AUDIO_ONLY:
                    manager.initLoader(AUDIO, null, audioCallbacks);
                    break;
            }
        }
    }

    /**
     * Builds the all-media folder from every item gathered so far; addResources drops repeated
     * paths and sorts newest first, and the folder goes to the front of the list.
     */
    private void addAllFolder() {
        LocalResourceFolder allFolder = new LocalResourceFolder();
        allFolder.setName(getActivity().getString(R.string.folder_all_media));
        allFolder.setPath("com.media.all");
        allFolder.addResources(allResources);
        folders.add(0, allFolder);
    }


    /**
     * success is false, with null folders, only when no LoaderManager could be reached.
     */
    public interface ResultListener {
        void onResult(boolean success, List<LocalResourceFolder> folders);
    }

    /**
     * Loader ids and Message.what codes; they share values with the mediaType constants but are
     * used only as ids.
     */
    private static final int IMAGE = 1;
    private static final int VIDEO = 2;
    private static final int AUDIO = 3;


    /**
     * Column 0 is read for the file path and column 2 is the sort key, newest added first.
     */
    private static final String[] imageProjection = new String[]{
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID};

    private static final String[] videoProjection = new String[]{
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DURATION};

    private static final String[] audioProjection = new String[]{
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DURATION};

    private class AudioCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            if (id == AUDIO) {
                // The sort and read columns use videoProjection's names; DATA, DATE_ADDED and
                // DURATION name the same MediaStore columns for audio as for video.
                return new CursorLoader(getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        audioProjection, null, null, videoProjection[2] + " DESC");
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            LocalResourceFolder folder = new LocalResourceFolder();
            ArrayList<LocalResource> subAllResources = new ArrayList<>();
            if (data != null && data.moveToFirst()) {
                do {
                    String path = data.getString(data.getColumnIndex(videoProjection[0]));
                    long duration = data.getLong(data.getColumnIndex(videoProjection[4]));
                    // Rows without a path, or with a duration of 1 or less, are skipped.
                    if (duration <= 1 || TextUtils.isEmpty(path)) {
                        continue;
                    }

                    String size = formatSize(new File(path).length());
                    LocalResource resource = new LocalResource(3, path, size, duration);
                    subAllResources.add(resource);
                } while (data.moveToNext());
            }

            // All audio goes into one folder, sorted newest file first by setResources.
            folder.setResources(subAllResources);
            folder.setName(AppContext.getApplication().getString(R.string.image_selector_all_audio));
            folder.setPath("com.audio.all");

            ArrayList<LocalResourceFolder> subFolders = new ArrayList<>();
            subFolders.add(folder);

            // The shared lists are changed only inside handler; each callback passes its results
            // as a Message.
            Message message = handler.obtainMessage();
            message.what = AUDIO;
            Bundle bundle = new Bundle();
            message.setData(bundle);
            bundle.putSerializable("key_folder_list", subFolders);
            bundle.putSerializable("key_all_res", subAllResources);
            handler.sendMessage(message);
            // On API 14 and later the cursor is left open, since CursorLoader manages its cursor
            // there.
            if (Build.VERSION.SDK_INT < 14) {
                data.close();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }

    private class VideoCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            if (id == VIDEO) {
                return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        videoProjection, null, null, videoProjection[2] + " DESC");
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            LocalResourceFolder folder = new LocalResourceFolder();
            ArrayList<LocalResource> subAllResources = new ArrayList<>();
            if (data != null && data.moveToFirst()) {
                do {
                    String path = data.getString(data.getColumnIndex(videoProjection[0]));
                    long duration = data.getLong(data.getColumnIndex(videoProjection[4]));
                    if (duration <= 1 || TextUtils.isEmpty(path)) {
                        continue;
                    }
                    String size = formatSize(new File(path).length());
                    // Type 2 marks video, as 3 marks audio and 1 images in the other callbacks.
                    LocalResource resource = new LocalResource(2, path, size, duration);
                    subAllResources.add(resource);
                } while (data.moveToNext());
            }
            // Like audio, every video lands in one folder rather than one per directory.
            folder.setResources(subAllResources);
            folder.setName(AppContext.getApplication().getString(R.string.image_selector_all_video));
            folder.setPath("com.video.all");

            ArrayList<LocalResourceFolder> subFolders = new ArrayList<>();
            subFolders.add(folder);

            Message message = handler.obtainMessage();
            message.what = VIDEO;
            Bundle bundle = new Bundle();
            message.setData(bundle);
            bundle.putSerializable("key_folder_list", subFolders);
            bundle.putSerializable("key_all_res", subAllResources);
            handler.sendMessage(message);
            if (Build.VERSION.SDK_INT < 14) {
                data.close();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }

    /**
     * Turns a byte count into a short string: megabytes below 1 GiB, else gigabytes, with one
     * decimal and a trailing ".0" removed.
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.0");
        String fileSizeString;
        if (size == 0) {
            return "0M";
        } else if (size < 1024 * 1024 * 1024) {
            double d = size;
            double d2 = 1024.0 * 1024.0;
            d = d / d2;
            // Anything under 0.1 MB shows as "0.1M"; e.g. 5000 bytes is about 0.005 MB and becomes
            // "0.1M".
            if (d < 0.1) {
                fileSizeString = "0.1M";
            } else {
                fileSizeString = df.format(d);
                // 2097152 bytes gives "2.0", which becomes "2M"; 1572864 bytes gives "1.5M".
                if (fileSizeString.endsWith(".0")) {
                    fileSizeString = fileSizeString.replace(".0", "");
                }

                fileSizeString = fileSizeString + "M";
            }
        } else {
            double d = size;
            double d2 = 1024.0 * 1024.0 * 1024.0;
            d = d / d2;
            // E.g. 1610612736 bytes is 1.5 GiB and gives "1.5G".
            fileSizeString = df.format(d);

            if (fileSizeString.endsWith(".0")) {
                fileSizeString = fileSizeString.replace(".0", "");
            }
            fileSizeString = fileSizeString + "G";

        }
        return fileSizeString;
    }


    // 图片加载回调
    private class ImageCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            if (id == IMAGE) {
                return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection,
                        null, null, imageProjection[2] + " DESC");
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            ArrayList<LocalResourceFolder> subFolders = new ArrayList<>();
            ArrayList<LocalResource> subAllResources = new ArrayList<>();
            if (data != null && data.moveToFirst()) {
                do {
                    String path = data.getString(data.getColumnIndex(imageProjection[0]));
                    File file = new File(path);
                    // Rows whose file no longer exists are skipped; each surviving image is filed
                    // under its parent directory.
                    if (file.exists()) {
                        File parentFile = file.getParentFile();
                        LocalResourceFolder folder = new LocalResourceFolder();
                        folder.setName(parentFile.getName());
                        folder.setPath(parentFile.getAbsolutePath());

                        LocalResource resource = new LocalResource(1, path);

                        // contains and indexOf match on name and path, so images from one
                        // directory share a folder; e.g. /a/x.jpg, /a/y.jpg and /b/z.jpg give
                        // folders a [x, y] and b [z], and the flat list [x, y, z].
                        if (!subFolders.contains(folder)) {
                            ArrayList<LocalResource> resources = new ArrayList<>();
                            resources.add(resource);
                            // Assigning the list directly skips setResources, so each folder keeps
                            // cursor order, newest added first, not lastModified order.
                            folder.resources = resources;
                            subFolders.add(folder);
                        } else {
                            LocalResourceFolder existing = subFolders.get(subFolders.indexOf(folder));
                            existing.resources.add(resource);
                        }
                        subAllResources.add(resource);
                    }
                } while (data.moveToNext());
                if (Build.VERSION.SDK_INT < 14) {
                    data.close();
                }
            }

            // A message is posted even for an empty or null cursor, so handler still marks images
            // as loaded.
            Message message = handler.obtainMessage();
            message.what = IMAGE;
            Bundle bundle = new Bundle();
            message.setData(bundle);
            bundle.putSerializable("key_folder_list", subFolders);
            bundle.putSerializable("key_all_res", subAllResources);
            handler.sendMessage(message);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }
}
