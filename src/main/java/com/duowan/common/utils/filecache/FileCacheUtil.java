/*
 * Resolves, and creates when absent, a cache directory for each kind of cached file. Each enum
 * constant pairs a subdirectory name with a storage category, and the category picks a base
 * directory: external cache, external storage root, or external cache falling back to internal
 * cache. getCacheDir puts a shared root folder under that base, named from CommManager's custom
 * config or from Constants.DEFAULT_DIR, and the subdirectory goes beneath it. The method returns
 * null when the base is unavailable or the root folder cannot be made.
 */
package com.duowan.common.utils.filecache;

import android.os.Environment;

import com.bytedance.bdtracker.CommManager;
import com.bytedance.bdtracker.Constants;
import com.welrivo.music.common.util.AppContext;

import java.io.File;
import java.io.IOException;

public class FileCacheUtil {

    private FileCacheUtil() {}

    private static FileCacheUtil instance;

    /**
     * Creates the single instance lazily on the first call; the class holds no per-instance state.
     */
    public static FileCacheUtil getInstance() {
        if (instance == null) {
            instance = new FileCacheUtil();
        }
        return instance;
    }

    /**
     * 获取指定类型的缓存目录，不存在时创建
     *
     * @param type 文件存取类型
     * @return 缓存目录，无法创建时为 null
     */
    public File getCacheDir(CacheFileType type) {
        // The result path is <base>/<maskDir>/<dirName>. For example, VIDEO resolves under the
        // external storage root, while VIDEO_SD_CACHE, with the same "video" name, resolves under
        // the external cache dir.
        String maskDir;
        if (CommManager.hasCustomDir()) {
            maskDir = CommManager.getConfig().getDirName();
        } else {
            maskDir = Constants.DEFAULT_DIR;
        }
        // A null base means the category's storage is unavailable, for example unmounted external
        // storage. Returning here keeps new File(null, name) from becoming a path relative to the
        // working directory.
        if(type.getBaseDir()==null){
            return null;
        }
        File rootFile = new File(type.getBaseDir(), maskDir);
        if (!rootFile.exists()) {
            if (!rootFile.mkdirs()) {
                return null;
            }
        }
        // If this subdirectory cannot be created, the File is still returned even though it does
        // not exist; only a failed root folder yields null.
        File dir = new File(rootFile, type.getDirName());
        // A new or existing directory gets a .nomedia marker only for DATA, THUMBNAIL and SdTemp.
        if (dir.exists() || dir.mkdirs()) {
            if (CacheFileType.DATA == type
                    || CacheFileType.THUMBNAIL == type
                    || CacheFileType.SdTemp == type) {
                createNoMediaFile(dir);
            }
        }
        return dir;
    }

    /**
     * Creates an empty .nomedia file so that Android's media scanner skips the directory. An
     * IOException is ignored, which leaves the directory unmarked while getCacheDir still returns
     * it.
     */
    private static void createNoMediaFile(File dir) {
        if (dir != null) {
            File noMediaFile = new File(dir, ".nomedia");
            if (!noMediaFile.exists()) {
                try {
                    noMediaFile.createNewFile();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 文件存取类型
     *
     */
    public enum CacheFileType {

        /**
         * Several constants share a dirName but differ in category, so they land under different
         * bases: THUMBNAIL goes under the external storage root and THUMBNAIL_SD_CACHE under the
         * external cache dir.
         */
        DATA("data", Category.SDCache), FRESCO("fresco", Category.SdCtxCache), TakePhotoImg("images",
                                                                                            Category.SDCache), SdTemp("sdtmp",
                                                                                                                      Category.SDCache), THUMBNAIL("thumbnail",
                                                                                                                                                   Category.SDExtStorage), VIDEO("video",
                                                                                                                                                                                 Category.SDExtStorage), AUDIO("audio",
                                                                                                                                                                                                               Category.SDExtStorage), UPGRADE(
                "upgrade", Category.SDCache), VIDEO_SD_CACHE("video", Category.SDCache), AUDIO_SD_CACHE("audio",
                                                                                                         Category.SDCache), THUMBNAIL_SD_CACHE(
                "thumbnail", Category.SDCache);

        private String dirName;
        private Category category;

        CacheFileType(String name, Category category) {
            dirName = name;
            this.category = category;
        }

        /**
         * Delegates to the category; the result is null when that category's storage has no
         * directory available.
         */
        public File getBaseDir() {
            return category == null ? null : category.resolveBaseDir();
        }

        public String getDirName() {
            return dirName;
        }

        /**
         * Returns the directory name, so string concatenation yields "thumbnail" rather than the
         * constant name.
         */
        @Override
        public String toString() {
            return dirName;
        }

        /**
         * Each constant resolves its base on every call, so the result follows the current storage
         * state. The external categories return null unless the state is MEDIA_MOUNTED.
         */
        private enum Category {
            SDCache {
                @Override
                File resolveBaseDir() {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return AppContext.getApplication().getExternalCacheDir();
                    } else {
                        return null;
                    }
                }
            },
            SDFiles {
                @Override
                File resolveBaseDir() {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return AppContext.getApplication().getExternalFilesDir(null);
                    } else {
                        return null;
                    }
                }
            },
            SDExtStorage {
                @Override
                File resolveBaseDir() {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return Environment.getExternalStorageDirectory();
                    } else {
                        return null;
                    }
                }
            },
            CtxCache {
                @Override
                File resolveBaseDir() {
                    return AppContext.getApplication().getCacheDir();
                }
            },
            CtxFiles {
                @Override
                File resolveBaseDir() {
                    return AppContext.getApplication().getFilesDir();
                }
            },
            /**
             * Prefers the external cache and falls back to the internal cache when external
             * storage is unmounted or its cache dir is null. This lets FRESCO resolve on devices
             * without usable external storage.
             */
            SdCtxCache {
                @Override
                File resolveBaseDir() {
                    File sdDir = SDCache.resolveBaseDir();
                    return sdDir == null ? CtxCache.resolveBaseDir() : sdDir;
                }
            };

            abstract File resolveBaseDir();
        }
    }
}
