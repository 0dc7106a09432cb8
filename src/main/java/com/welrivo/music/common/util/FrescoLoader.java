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

import com.bytedance.bdtracker.br;
import com.bytedance.bdtracker.gn;
import com.bytedance.bdtracker.gx;
import com.bytedance.bdtracker.jn;
import com.bytedance.bdtracker.nq;
import com.bytedance.bdtracker.tm;
import com.bytedance.bdtracker.yo;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.welrivo.music.R;
import com.tencent.mars.xlog.DLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FrescoLoader {
    /**
     * Filled by the registry callback in init with every non-null trimmable it receives; nothing
     * in this class removes entries.
     */
    private static List<com.facebook.common.memory.b> memoryTrimmables = new ArrayList<>();
    private static FrescoLoader INSTANCE = new FrescoLoader();

    private FrescoLoader() {

    }

    public static FrescoLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Fixed white color and a 2 dp radius, no progress drawable. A null size means the view is
     * measured first.
     */
    public void loadRoundImage(final com.facebook.drawee.view.c view, Uri uri,
            com.facebook.imagepipeline.common.d size) {
        loadAnimImgAsRound(view, uri, Color.parseColor("#ffffff"), 2, size, false);
    }

    /**
     * Rounding changes only once the final image is set, and only where the hierarchy already has
     * RoundingParams; a view without them stays as configured.
     */
    private void bindRoundImage(final com.facebook.drawee.view.c view, Uri uri, final int color, final int radius,
            com.facebook.imagepipeline.common.d size, boolean showProgress) {
        ImageRequestBuilder builder = ImageRequestBuilder.b(uri);
        builder.a(size);

        ImageRequest imageRequest = builder.a();
        view.setController(gn.c()
                .c(imageRequest)
                .a_6(view.getController())
                .a(true)
                .a(new com.facebook.drawee.controller.b<br>() {
                    @Override
                    public void a(String s, br o, Animatable animatable) {
                        com.facebook.drawee.generic.a hierarchy =
                                (com.facebook.drawee.generic.a) view.getHierarchy();
                        // Animated results get only the color. Static ones get BITMAP_ONLY
                        // rounding with the radius converted from dp, e.g. 2 dp at density 3.0 is
                        // 6 px.
                        if (animatable != null) {
                            RoundingParams roundingParams = hierarchy.b();
                            if (roundingParams != null) {
                                roundingParams.b(color);
                                hierarchy.a(roundingParams);
                            }
                        } else {
                            RoundingParams roundingParams = hierarchy.b();
                            if (roundingParams != null) {
                                roundingParams.a(RoundingParams.RoundingMethod.BITMAP_ONLY);
                                roundingParams.b((float) DisplayUtils.dpToPx(radius));
                                hierarchy.a(roundingParams);
                            }
                        }
                    }
                })
                .a());
        // The progress drawable goes on after the controller is set, and the changed hierarchy is
        // written back to the view.
        if (showProgress) {
            com.facebook.drawee.generic.a hierarchy = (com.facebook.drawee.generic.a) view.getHierarchy();
            hierarchy.a(R.drawable.kv_progress_rotate, com.facebook.drawee.drawable.n.b.f_3);
            view.setHierarchy(hierarchy);
        }
    }

    /**
     * Must run before any load call. The disk cache lives in the Fresco cache folder, which is
     * null when external storage is not mounted; that null is passed on as is.
     */
    public static void init(Context context) {
        tm.b(4);
        com.facebook.cache.disk.b diskCacheConfig = com.facebook.cache.disk.b
                .a(context.getApplicationContext())
                .a(AppCacheFileUtils.getCacheDir(AppCacheFileUtils.CacheFileType.Fresco))
                .a("image")
                .a(1024 * 1024 * 200L)
                .a();
        nq.b builder = yo.a(context, gx.a());
        builder.a(diskCacheConfig);
        builder.a(true);
        builder.a(new com.facebook.common.memory.c() {
            @Override
            public void a(com.facebook.common.memory.b trimmable) {
                DLog.i("FrescoLoader", "registerMemoryTrimmable %s", trimmable);
                // Null trimmables are logged but not kept.
                if (trimmable != null) {
                    memoryTrimmables.add(trimmable);
                }
            }
        });
        gn.a(context, builder.a());
    }

    public void resume() {
        if (gn.a().c()) {
            gn.a().e();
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
     * until the view has a usable size, which can be right away or at a later pre-draw; the
     * options built here are used either way.
     */
    public void loadImage(final com.facebook.drawee.view.c view, Uri uri, com.facebook.imagepipeline.common.d size,
            final boolean showProgress, boolean useCompact) {
        DLog.d("FrescoLoader", "loadImage uri:%s resize:%s", uri.toString(), size);
        final com.facebook.imagepipeline.common.b options = useCompact
                ? com.facebook.imagepipeline.common.b.a()
                : com.facebook.imagepipeline.common.b.b().a(true).b(true).a();
        if (size == null) {
            SizeDeterminer sizeDeterminer = new SizeDeterminer(view);
            sizeDeterminer.getSize(new SizeDeterminer.SizeReadyCallback() {
                @Override
                public void onSizeReady(int width, int height) {
                    DLog.d("FrescoLoader", "loadImage onSizeReady w:%d h:%d", width, height);
                    bindImage(view, uri, com.facebook.imagepipeline.common.d.a(width, height), showProgress,
                            useCompact, options);
                }
            });
        } else {
            bindImage(view, uri, size, showProgress, useCompact, options);
        }
    }

    private void bindImage(final com.facebook.drawee.view.c view, Uri uri, com.facebook.imagepipeline.common.d size,
            boolean showProgress, boolean useCompact, com.facebook.imagepipeline.common.b options) {
        ImageRequestBuilder builder = ImageRequestBuilder.b(uri);
        builder.a(options);
        builder.a(size);
        ImageRequest imageRequest = builder.a();

        jn controllerBuilder = gn.c()
                .c(imageRequest)
                .a_6(view.getController())
                .a(new com.facebook.drawee.controller.b<br>() {
                    @Override
                    public void a(String id, br imageInfo, Animatable anim) {
                        if (anim != null) {
                            String tip = "onFinalImageSet,imageInfo|animatable==>>>>" + imageInfo + "|" + anim;
                        }
                    }
                });

        // useCompact picks both the options object and this extra builder flag, so the two always
        // change together.
        if (useCompact) {
            controllerBuilder.a(true);
        }
        view.setController(controllerBuilder.a());

        if (showProgress) {
            com.facebook.drawee.generic.a hierarchy = (com.facebook.drawee.generic.a) view.getHierarchy();
            hierarchy.a(R.drawable.kv_progress_rotate, com.facebook.drawee.drawable.n.b.f_3);
            view.setHierarchy(hierarchy);
        }
    }

    /**
     * No size given: dimensions come from the view's layout, in compact mode, without progress.
     */
    public void loadImage(final com.facebook.drawee.view.c view, Uri uri) {
        loadImage(view, uri, null, false, true);
    }

    public void loadImage(final com.facebook.drawee.view.c view, Uri uri, com.facebook.imagepipeline.common.d size) {
        loadImage(view, uri, size, false, true);
    }

    /**
     * The radius is in dp and is converted to pixels only when the final image is set.
     */
    public void loadAnimImgAsRound(final com.facebook.drawee.view.c view, final Uri uri, int color,
            final int radius, com.facebook.imagepipeline.common.d size, final boolean showProgress) {
        DLog.d("FrescoLoader", "loadAnimImgAsRound uri:%s resize:%s", uri, size);
        if (size == null) {
            SizeDeterminer sizeDeterminer = new SizeDeterminer(view);
            sizeDeterminer.getSize(new SizeDeterminer.SizeReadyCallback() {
                @Override
                public void onSizeReady(int width, int height) {
                    DLog.d("FrescoLoader", "loadAnimImgAsRound onSizeReady w:%d h:%d", width, height);
                    bindRoundImage(view, uri, color, radius, com.facebook.imagepipeline.common.d.a(width, height),
                            showProgress);
                }
            });
        } else {
            bindRoundImage(view, uri, color, radius, size, showProgress);
        }
    }

    public void pause() {
        if (!gn.a().c()) {
            gn.a().d();
        }
    }

    /**
     * Resolves a view's pixel size, waiting for layout through a pre-draw listener when it is not
     * known yet. Each load creates its own instance, so the cached display size lives for one
     * request.
     */
    private static class SizeDeterminer {
        private final View view;
        private final List<SizeReadyCallback> callbacks = new ArrayList<SizeDeterminer.SizeReadyCallback>();

        private Point cachedSize;
        private PreDrawListener preDrawListener;

        SizeDeterminer(View view) {
            this.view = view;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
        private Point getDisplaySize() {
            // Display size is read once per instance; before HONEYCOMB_MR2 it falls back to
            // Display.getWidth and getHeight.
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
            // A laid-out height wins. Otherwise the layout param is used, where MATCH_PARENT stays
            // -1 and so counts as not ready; with no params the result is 0.
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int paddedHeight = 0;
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
            // Same rules as getLayoutHeight, with WRAP_CONTENT mapped to the display width.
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
         * Each queued callback fires once; the list is emptied afterwards.
         */
        private void notifyCallbacks(final int width, final int height) {
            for (SizeReadyCallback cb : callbacks) {
                cb.onSizeReady(width, height);
            }
            callbacks.clear();
        }

        /**
         * Runs on every pre-draw until both sides are valid. After notifying, the listener is
         * removed only from a live observer, and the field is cleared so a later getSize registers
         * a new one.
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

            final ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(preDrawListener);
            }
            preDrawListener = null;
        }

        /**
         * Calls back synchronously if the size is already known. Otherwise the callback is queued
         * once, and a single listener serves all queued callbacks.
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
         * Holds the determiner weakly so the view tree observer does not keep it reachable.
         * Returning true never cancels the frame.
         */
        private static class PreDrawListener
                implements ViewTreeObserver.OnPreDrawListener {
            private final WeakReference<SizeDeterminer> viewRef;

            public PreDrawListener(SizeDeterminer view) {
                viewRef = new WeakReference<SizeDeterminer>(view);
            }

            @Override
            public boolean onPreDraw() {
                if (Log.isLoggable("SizeDeterminer", Log.VERBOSE)) {
                    String tip = "OnGlobalLayoutListener called listener=" + this;
                }

                SizeDeterminer sizeDeterminer = viewRef.get();
                if (sizeDeterminer != null) {
                    sizeDeterminer.checkSize();
                }
                return true;
            }
        }

        private int resolveDimension(int size, boolean isHeight) {
            if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
                Point displayDimensions = getDisplaySize();
                size = isHeight ? displayDimensions.y : displayDimensions.x;
            }
            return size;
        }

        /**
         * Positive sizes and WRAP_CONTENT count as valid; 0 and MATCH_PARENT do not.
         */
        private boolean isValidDimension(int dimen) {
            return dimen > 0 || dimen == ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        public interface SizeReadyCallback {

            void onSizeReady(int width, int height);
        }
    }
}
