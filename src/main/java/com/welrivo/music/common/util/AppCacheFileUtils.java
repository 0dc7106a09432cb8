/*
 * Finds or creates cache and output directories on disk. Each CacheFileType constant pairs a
 * subdirectory name with a storage Category, and the Category supplies the base directory.
 * getCacheDir joins the two, creates missing directories and, for constants flagged hideMedia,
 * adds a .nomedia marker. Categories look up their directories through AppContext.getApplication,
 * so the Application must be registered there before any lookup. A null result means external
 * storage is not mounted or a directory could not be created, and callers must handle it.
 */
package com.welrivo.music.common.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class AppCacheFileUtils {
    /**
     * Disk path information.
     */

    public static File getCacheDir(CacheFileType cacheFileType) {
        // Every getBaseDir call asks the Category again, so the mount state is checked each time.
        // Here an unmounted external storage gives null.
        if (cacheFileType.getBaseDir() == null) {
            return null;
        }
        // 先创建根目录
        File rootFileDir = null;
        // External-storage constants live in a fixed app folder under the storage root, which is
        // created first. The other categories are already app-specific directories and are used as
        // they are.
        if (cacheFileType.getCategory() == CacheFileType.Category.SDExtStorage) {
            rootFileDir = new File(cacheFileType.getBaseDir(), "BiuMoYin");
        } else {
            rootFileDir = cacheFileType.getBaseDir();
        }
        // mkdirs creates every missing parent. If it fails, the lookup returns null instead of a
        // path that does not exist.
        if (!rootFileDir.exists()) {
            boolean rootOk = rootFileDir.mkdirs();
            if (!rootOk) {
                return null;
            }
        }
        // An empty dirName (SDExtRoot) returns the bare base directory. The app folder is still
        // created as a side effect. For example, SDExtRoot gives the external storage root, not
        // root/app-folder, and no .nomedia marker is written.
        if (TextUtils.isEmpty(cacheFileType.getDirName())
                && cacheFileType.getBaseDir() != null
                && cacheFileType.getBaseDir().exists()) {
            return cacheFileType.getBaseDir();
        }
        // Fresco resolves to externalCacheDir/fresco, and VideoResult resolves to
        // storageRoot/app-folder/videoResult.
        File file = new File(rootFileDir, cacheFileType.getDirName());
        if (!file.exists()) {
            boolean ok = file.mkdirs();
            if (ok) {
                // hideMedia decides the .nomedia marker, for a new directory and an existing one.
                if (cacheFileType.hideMedia) {
                    createNoMediaFile(file);
                }
            }
        } else if (cacheFileType.hideMedia) {
            createNoMediaFile(file);
        }

        return file;
    }

    /**
     * Android's media scanner skips folders that contain .nomedia. A null parent or an existing
     * marker is a no-op, and an IOException is only printed, so callers never see a failure.
     */
    public static void createNoMediaFile(File parentFile) {
        if (parentFile != null) {
            File noMedia = new File(parentFile, ".nomedia");
            if (!noMedia.exists()) {
                try {
                    noMedia.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The path comment above each constant shows where it resolves. Only AndTmp and Fresco set
     * hideMedia.
     */
    public static enum CacheFileType {
        // cache/temp
        AndTmp("temp", Category.SDAndrCache, true),

        // cache/fresco
        Fresco("fresco", Category.SDAndrCache, true),

        // cache/upgrade
        Upgrade("upgrade", Category.SDAndrCache, false),

        // cache/cropTemp
        MuxerMusicTemp("cropTemp", Category.SDAndrCache, false),

        // mnt/sdcard/BiuMoYin/videoResult
        VideoResult("videoResult", Category.SDExtStorage, false),

        // mnt/sdcard/BiuMoYin/cropResult
        MusicCropResult("cropResult", Category.SDExtStorage, false),

        // mnt/sdcard
        SDExtRoot("", Category.SDExtStorage, false);

        private boolean hideMedia;
        private String dirName;

        private Category category;

        private CacheFileType(String dirName, Category category, boolean hideMedia) {
            this.dirName = dirName;
            this.category = category;
            this.hideMedia = hideMedia;
        }

        /**
         * Null-safe on category and evaluated fresh on each call, with no caching.
         */
        private File getBaseDir() {
            return category == null ? null : category.getBaseDir();
        }

        /**
         * Prints the subdirectory name, not the constant name.
         */
        @Override
        public String toString() {
            return dirName;
        }

        public Category getCategory() {
            return category;
        }

        public String getDirName() {
            return dirName;
        }

        /**
         * SDAndrCache, SDAndrFiles and SDExtStorage return null unless the external storage state
         * is MEDIA_MOUNTED. DataCache and DataFiles use internal app storage and do not check the
         * mount state.
         */
        private static enum Category {
            SDAndrCache {
                @Override
                File getBaseDir() {
                    boolean sdCardExist = Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED);
                    if (sdCardExist) {
                        return AppContext.getApplication().getExternalCacheDir();
                    }
                    return null;
                }
            },

            SDAndrFiles {
                @Override
                File getBaseDir() {
                    boolean sdCardExist = Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED);
                    if (sdCardExist) {
                        return AppContext.getApplication().getExternalFilesDir(null);
                    }
                    return null;
                }
            },

            DataCache {
                @Override
                File getBaseDir() {
                    return AppContext.getApplication().getCacheDir();
                }
            },

            DataFiles {
                @Override
                File getBaseDir() {
                    return AppContext.getApplication().getFilesDir();
                }
            },

            SDExtStorage {
                @Override
                File getBaseDir() {
                    boolean sdCardExist = Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED);
                    if (sdCardExist) {
                        return Environment.getExternalStorageDirectory();
                    }
                    return null;
                }
            };
            abstract File getBaseDir();
        }
    }

}
