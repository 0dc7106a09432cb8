/*
 * Configures the Fresco image pipeline once through init: an OkHttp client, a 200 MB disk cache in
 * the Fresco cache directory, downsampling and a recording trimmable registry. A singleton then
 * loads Uris into SimpleDraweeViews. When a load has no size, SizeDeterminer waits until the view
 * reports a usable size, measured or resolved from its layout params. latestUris lets only a
 * view's newest load bind, so an older pending request is dropped. Round loads adjust the
 * hierarchy's existing RoundingParams once the final image is set. init must run before any load,
 * pause or resume, because those use Fresco's static pipeline.
 */
package com.welrivo.music.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.bytedance.bdtracker.HttpClientProvider;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.logging.FLog;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.welrivo.music.R;
import com.tencent.mars.xlog.DLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FrescoLoader {
    /**
     * Filled by the registry passed in init. unregisterMemoryTrimmable does nothing, so entries
     * stay once added.
     */
    private static List<MemoryTrimmable> memoryTrimmables = new ArrayList<>();
    /**
     * Created eagerly and shared by every caller.
     */
    private static FrescoLoader INSTANCE = new FrescoLoader();
    /**
     * The uri of each view's latest load; a load that waited for the view's size binds only if no
     * later load came since.
     */
    private final Map<View, Uri> latestUris = new WeakHashMap<>();

    private FrescoLoader() {

    }

    public static FrescoLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Shortcut with a white overlay, a 2dp corner radius and no progress bar. It goes through
     * loadAnimImgAsRound, so the call is recorded in latestUris.
     */
    public void loadRoundImage(final SimpleDraweeView view, Uri uri,
            ResizeOptions size) {
        loadAnimImgAsRound(view, uri, Color.parseColor("#ffffff"), 2, size, false);
    }

    /**
     * Rounding is applied only if the hierarchy already has RoundingParams, and they are changed
     * in the listener, not before the load. For an animated result only the overlay colour is set.
     * For a still image it uses BITMAP_ONLY with the radius converted from dp. For example, radius
     * 2 at density 3 gives 6px.
     */
    private void bindRoundImage(final SimpleDraweeView view, Uri uri, final int color, final int radius,
            ResizeOptions size, boolean showProgress) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        builder.setResizeOptions(size);

        ImageRequest imageRequest = builder.build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        GenericDraweeHierarchy hierarchy =
                                view.getHierarchy();
                        if (animatable != null) {
                            RoundingParams roundingParams = hierarchy.getRoundingParams();
                            if (roundingParams != null) {
                                roundingParams.setOverlayColor(color);
                                hierarchy.setRoundingParams(roundingParams);
                            }
                        } else {
                            RoundingParams roundingParams = hierarchy.getRoundingParams();
                            if (roundingParams != null) {
                                roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
                                roundingParams.setCornersRadius((float) DisplayUtils.dpToPx(radius));
                                hierarchy.setRoundingParams(roundingParams);
                            }
                        }
                    }
                })
                .build());
        // The progress image is set but never cleared here, so a view keeps it on later loads that
        // pass showProgress false.
        if (showProgress) {
            GenericDraweeHierarchy hierarchy = view.getHierarchy();
            hierarchy.setProgressBarImage(R.drawable.kv_progress_rotate, ScalingUtils.ScaleType.CENTER_INSIDE);
            view.setHierarchy(hierarchy);
        }
    }

    /**
     * The disk cache limit is 1024*1024*200 bytes, which is 209,715,200, in an image folder under
     * the Fresco cache directory. Downsampling lets resize options shrink decodes, not just scale
     * bitmaps.
     */
    public static void init(Context context) {
        FLog.setMinimumLoggingLevel(FLog.INFO);
        DiskCacheConfig diskCacheConfig = DiskCacheConfig
                .newBuilder(context.getApplicationContext())
                .setBaseDirectoryPath(AppCacheFileUtils.getCacheDir(AppCacheFileUtils.CacheFileType.Fresco))
                .setBaseDirectoryName("image")
                .setMaxCacheSize(1024 * 1024 * 200L)
                .build();
        ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(context, HttpClientProvider.getInstance().getClient());
        builder.setMainDiskCacheConfig(diskCacheConfig);
        builder.setDownsampleEnabled(true);
        // Records every non-null trimmable so the list holds strong references to them.
        builder.setMemoryTrimmableRegistry(new MemoryTrimmableRegistry() {
            @Override
            public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
                DLog.i("FrescoLoader", "registerMemoryTrimmable %s", trimmable);
                if (trimmable != null) {
                    memoryTrimmables.add(trimmable);
                }
            }

            @Override
            public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
            }
        });
        Fresco.initialize(context, builder.build());
    }

    /**
     * Guarded by isPaused, so repeated calls are harmless. ImageSelectorLoader forwards its resume
     * here.
     */
    public void resume() {
        if (Fresco.getImagePipeline().isPaused()) {
            Fresco.getImagePipeline().resume();
        }
    }

    public enum SizeType {
        Size_00,
        Size_300,
        Size_120,
        Size_64,;
    }

    /**
     * uri must be non-null because it is logged through toString. With a null size the load waits
     * until the view has a usable size, which can be right away or at a later pre-draw, and is
     * dropped if a later load on the view came first; the options built here are used either way.
     */
    public void loadImage(final SimpleDraweeView view, Uri uri, ResizeOptions size,
            final boolean showProgress, boolean useCompact) {
        // uri.toString() is why a null uri throws here. loadAnimImgAsRound passes the Uri to the
        // format call as it is.
        DLog.d("FrescoLoader", "loadImage uri:%s resize:%s", uri.toString(), size);
        // Recorded before any waiting. A later load, even one with a known size, overwrites this
        // and so cancels an earlier pending bind.
        latestUris.put(view, uri);
        // useCompact false decodes a preview frame and uses the last frame for it. bindImage also
        // enables autoplay only when useCompact is true, so non-compact animations show a still
        // frame.
        final ImageDecodeOptions options = useCompact
                ? ImageDecodeOptions.defaults()
                : ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).setUseLastFrameForPreview(true).build();
        if (size == null) {
            SizeDeterminer sizeDeterminer = new SizeDeterminer(view);
            sizeDeterminer.getSize(new SizeDeterminer.SizeReadyCallback() {
                @Override
                public void onSizeReady(int width, int height) {
                    DLog.d("FrescoLoader", "loadImage onSizeReady w:%d h:%d", width, height);
                    // Load A waits for size, then load B is made on the same view. latestUris now
                    // holds B, so A's callback sees B != A and returns without binding.
                    if (latestUris.get(view) != uri) {
                        return;
                    }
                    bindImage(view, uri, ResizeOptions.forDimensions(width, height), showProgress,
                            useCompact, options);
                }
            });
        } else {
            bindImage(view, uri, size, showProgress, useCompact, options);
        }
    }

    /**
     * setOldController reuses the view's current controller where possible instead of building a
     * new one each time.
     */
    private void bindImage(final SimpleDraweeView view, Uri uri, ResizeOptions size,
            boolean showProgress, boolean useCompact, ImageDecodeOptions options) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        builder.setImageDecodeOptions(options);
        builder.setResizeOptions(size);
        ImageRequest imageRequest = builder.build();

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        if (anim != null) {
                            String tip = "onFinalImageSet,imageInfo|animatable==>>>>" + imageInfo + "|" + anim;
                        }
                    }
                });

        if (useCompact) {
            controllerBuilder.setAutoPlayAnimations(true);
        }
        view.setController(controllerBuilder.build());

        if (showProgress) {
            GenericDraweeHierarchy hierarchy = view.getHierarchy();
            hierarchy.setProgressBarImage(R.drawable.kv_progress_rotate, ScalingUtils.ScaleType.CENTER_INSIDE);
            view.setHierarchy(hierarchy);
        }
    }

    /**
     * No size, so this waits for the view's layout.
     */
    public void loadImage(final SimpleDraweeView view, Uri uri) {
        loadImage(view, uri, null, false, true);
    }

    public void loadImage(final SimpleDraweeView view, Uri uri, ResizeOptions size) {
        loadImage(view, uri, size, false, true);
    }

    /**
     * Same wait-and-drop flow as loadImage, but it always binds through bindRoundImage and takes
     * no decode options.
     */
    public void loadAnimImgAsRound(final SimpleDraweeView view, final Uri uri, int color,
            final int radius, ResizeOptions size, final boolean showProgress) {
        DLog.d("FrescoLoader", "loadAnimImgAsRound uri:%s resize:%s", uri, size);
        latestUris.put(view, uri);
        if (size == null) {
            SizeDeterminer sizeDeterminer = new SizeDeterminer(view);
            sizeDeterminer.getSize(new SizeDeterminer.SizeReadyCallback() {
                @Override
                public void onSizeReady(int width, int height) {
                    DLog.d("FrescoLoader", "loadAnimImgAsRound onSizeReady w:%d h:%d", width, height);
                    if (latestUris.get(view) != uri) {
                        return;
                    }
                    bindRoundImage(view, uri, color, radius, ResizeOptions.forDimensions(width, height),
                            showProgress);
                }
            });
        } else {
            bindRoundImage(view, uri, color, radius, size, showProgress);
        }
    }

    /**
     * Guarded by isPaused so repeated calls are harmless. ImageSelectorLoader forwards its pause
     * here.
     */
    public void pause() {
        if (!Fresco.getImagePipeline().isPaused()) {
            Fresco.getImagePipeline().pause();
        }
    }

    /**
     * Each waiting load creates its own instance, which stays reachable only through its
     * PreDrawListener on the view's ViewTreeObserver. If the view never gets a usable size, the
     * listener stays and rechecks before every draw.
     */
    private static class SizeDeterminer {
        private final View view;
        private final List<SizeReadyCallback> callbacks = new ArrayList<SizeDeterminer.SizeReadyCallback>();

        /**
         * Filled on the first getDisplaySize call and reused after that.
         */
        private Point cachedSize;
        private PreDrawListener preDrawListener;

        SizeDeterminer(View view) {
            this.view = view;
        }

        /**
         * Reports the full display size. It uses Display.getSize from API 13 and the deprecated
         * width and height getters before that.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
        private Point getDisplaySize() {
            if (cachedSize != null) {
                return cachedSize;
            }

            Display display =
                    ((WindowManager)view.getContext().getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                cachedSize = new Point();
                display.getSize(cachedSize);
            } else {
                cachedSize = new Point(display.getWidth(), display.getHeight());
            }
            return cachedSize;
        }

        /**
         * Returns the current height of the View, or the screen height if the layout height is
         * wrap_content.
         */
        private int getLayoutHeight() {
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int paddedHeight = 0;
            // The measured height wins when it is positive. Otherwise the layout param decides:
            // wrap_content becomes the display height, while match_parent (-1) or 0 stays invalid,
            // so the load keeps waiting. For example, an unlaid-out wrap_content view on a
            // 1080x1920 display gives 1920.
            if (isValidDimension(view.getHeight())) {
                paddedHeight = view.getHeight();
            } else if (layoutParams != null) {
                paddedHeight = resolveDimension(layoutParams.height, true);
            }
            return paddedHeight;
        }

        /**
         * Returns the current width of the View, or the screen width if the layout width is
         * wrap_content.
         */
        private int getLayoutWidth() {
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int paddedWidth = 0;
            if (isValidDimension(view.getWidth())) {
                paddedWidth = view.getWidth();
            } else if (layoutParams != null) {
                paddedWidth = resolveDimension(layoutParams.width, false);
            }
            return paddedWidth;
        }

        /**
         * Clearing afterwards makes each queued callback fire at most once.
         */
        private void notifyCallbacks(final int width, final int height) {
            for (SizeReadyCallback cb : callbacks) {
                cb.onSizeReady(width, height);
            }
            callbacks.clear();
        }

        /**
         * Runs before each draw. It returns early while nothing is queued or either dimension is
         * still invalid. Once notified, it detaches the listener so the determiner can be
         * released.
         */
        private void checkSize() {
            if (callbacks.isEmpty()) {
                return;
            }

            int currentWidth = getLayoutWidth();
            int currentHeight = getLayoutHeight();
            if (!isValidDimension(currentWidth) || !isValidDimension(currentHeight)) {
                return;
            }

            notifyCallbacks(currentWidth, currentHeight);

            // The observer is fetched fresh and checked with isAlive, because removing a listener
            // from a dead ViewTreeObserver throws IllegalStateException.
            final ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(preDrawListener);
            }
            preDrawListener = null;
        }

        /**
         * When the size is already usable, the callback runs synchronously inside this call, so
         * the caller binds at once. Otherwise the callback is queued once, and at most one
         * pre-draw listener is added.
         */
        public void getSize(SizeReadyCallback cb) {
            int currentWidth = getLayoutWidth();
            int currentHeight = getLayoutHeight();
            if (isValidDimension(currentWidth) && isValidDimension(currentHeight)) {
                cb.onSizeReady(currentWidth, currentHeight);
                return;
            }

            if (!callbacks.contains(cb)) callbacks.add(cb);
            if (preDrawListener == null) {
                ViewTreeObserver observer = view.getViewTreeObserver();
                preDrawListener = new PreDrawListener(this);
                observer.addOnPreDrawListener(preDrawListener);
            }
        }

        /**
         * Holds the determiner, its only holder while the size is pending, until checkSize removes
         * this listener. Returning true never cancels the frame.
         */
        private static class PreDrawListener
                implements ViewTreeObserver.OnPreDrawListener {
            private final SizeDeterminer sizeDeterminer;

            public PreDrawListener(SizeDeterminer sizeDeterminer) {
                this.sizeDeterminer = sizeDeterminer;
            }

            @Override
            public boolean onPreDraw() {
                if (Log.isLoggable("SizeDeterminer", Log.VERBOSE)) {
                    String tip = "OnGlobalLayoutListener called listener=" + this;
                }

                if (sizeDeterminer != null) {
                    sizeDeterminer.checkSize();
                }
                return true;
            }
        }

        /**
         * Only WRAP_CONTENT is replaced, with the display size on that axis. Every other value is
         * returned unchanged.
         */
        private int resolveDimension(int size, boolean isHeight) {
            if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
                Point displayDimensions = getDisplaySize();
                size = isHeight ? displayDimensions.y : displayDimensions.x;
            }
            return size;
        }

        /**
         * Accepts positive sizes and WRAP_CONTENT, and rejects 0 and MATCH_PARENT.
         */
        private boolean isValidDimension(int dimen) {
            return dimen > 0 || dimen == ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        public interface SizeReadyCallback {

            void onSizeReady(int width, int height);
        }
    }
}
