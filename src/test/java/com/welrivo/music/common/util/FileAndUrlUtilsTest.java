/*
 * Covers the helpers for URL strings and files: parsing names and extensions, decoding query
 * parameters, checking URLs, copying files and deleting trees. It also covers the video result
 * cache folder, reading an audio length through MediaPlayer, and Fresco loads that wait for a
 * view's size. Files are written under a JUnit temporary folder. Audio lengths are registered with
 * Robolectric's MediaPlayer shadow because the shadow does not decode media.
 */
package com.welrivo.music.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.welrivo.music.host.AppStart;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FileAndUrlUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void namesAndExtensionsComeFromTheLastSegmentWithoutQuery() {
        // Dots in a folder name, the query and the fragment must all be ignored. Only the last
        // path segment before ? counts, and the extension starts at its last dot.
        String url = "http://127.0.0.1:8080/music/a.b/song.name.mp3?sign=x.y#top";
        assertEquals("song.name", UrlStringUtils.getFileName(url));
        assertEquals(".mp3", UrlStringUtils.getFileExtension(url));
        // A segment without any dot is the whole name.
        assertEquals("ring", UrlStringUtils.getFileName("/sdcard/media/ring"));
        // A dot in a parent folder gives no extension.
        assertEquals("", UrlStringUtils.getFileExtension("/sdcard/media.dir/ring"));
        // A segment whose only dot comes first gives no extension either.
        assertEquals("", UrlStringUtils.getFileExtension("/sdcard/.nomedia"));
    }

    @Test
    public void queryParametersAreDecodedAndUrlsChecked() {
        Map<String, String> params = UrlStringUtils.parseParams(
                "mm://open?action=push&url=http%3A%2F%2Fa.com%2Fx%3Fy%3D1&title=%E9%93%83+%E5%A3%B0&flag#frag");
        assertEquals("push", UrlStringUtils.getParam(params, "action"));
        assertEquals("http://a.com/x?y=1", UrlStringUtils.getParam(params, "url"));
        assertEquals("铃 声", UrlStringUtils.getParam(params, "title"));
        assertEquals("", UrlStringUtils.getParam(params, "flag"));
        assertNull(UrlStringUtils.getParam(params, "frag"));
        // A URL without a query gives an empty map, and a null map gives null.
        assertTrue(UrlStringUtils.parseParams("http://a.com/x").isEmpty());
        assertNull(UrlStringUtils.getParam(null, "action"));

        // https passes, while ftp, a bare path and null are all rejected.
        assertTrue(UrlStringUtils.isValidUrl("https://wx.qlogo.cn/head/1.png"));
        assertFalse(UrlStringUtils.isValidUrl("ftp://a.com/1.png"));
        assertFalse(UrlStringUtils.isValidUrl("/0"));
        assertFalse(UrlStringUtils.isValidUrl(null));
    }

    @Test
    public void copyOverwritesIntoNewFoldersAndDeleteRemovesTrees() throws IOException {
        File src = write(new File(tmp.getRoot(), "in.mp3"), new byte[]{1, 2, 3});
        // The target already exists in a new nested folder with five bytes, so the copy must
        // replace it rather than append to it.
        File dst = write(new File(tmp.getRoot(), "out/deep/ring.mp3"), new byte[]{9, 9, 9, 9, 9});

        assertTrue(FileUtil.copyFile(src, dst));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(dst.toPath()));
        // Copying a file onto itself reports success and must leave its three bytes intact instead
        // of truncating them.
        assertTrue(FileUtil.copyFile(src, src));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(src.toPath()));
        // A source that does not exist gives false.
        assertFalse(FileUtil.copyFile(new File(tmp.getRoot(), "missing.mp3"), dst));

        File tree = new File(tmp.getRoot(), "out");
        // Deletes the folder tree, and deleting it again once it is gone still returns true.
        assertTrue(FileUtil.deleteFile(tree));
        assertFalse(tree.exists());
        assertTrue(FileUtil.deleteFile(tree));
    }

    @Test
    public void aResultFolderAskedForAgainStaysVisibleToTheGallery() {
        AppStart.mount();
        File dir = AppCacheFileUtils.getCacheDir(AppCacheFileUtils.CacheFileType.VideoResult);
        // A second request returns the same folder, and there is no .nomedia marker, which would
        // hide the folder's media from the gallery.
        assertEquals(dir, AppCacheFileUtils.getCacheDir(AppCacheFileUtils.CacheFileType.VideoResult));
        assertFalse(new File(dir, ".nomedia").exists());
    }

    @Test
    public void readingAnAudioDurationReleasesThePlayer() throws IOException {
        File wav = new File(AppStart.wav(tmp.getRoot(), "tone", 1500));
        // The length that MediaPlayer should report is registered beforehand for this file's URI.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(wav)),
                new ShadowMediaPlayer.MediaInfo(1500, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of each player the helper creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        assertEquals(1500, RingtoneFileUtils.getAudioDuration(wav.getPath()));
        // The player must be in the END state, which a MediaPlayer reaches only after release().
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void anImageWaitingForTheViewsSizeLoadsOnceTheViewIsLaidOut() {
        SimpleDraweeView view = new SimpleDraweeView(RuntimeEnvironment.getApplication());
        FrescoLoader.getInstance().loadImage(view, Uri.parse("http://127.0.0.1/cover.png"));
        // gc runs before layout to show that the pending load survives until the view has a size.
        System.gc();
        // After the view is laid out at 120x120 and a pre-draw pass runs, the controller is set,
        // so the load waited for the size.
        layOut(view);
        assertNotNull(view.getController());
    }

    @Test
    public void aLaterImageOfTheViewStaysWhenAnEarlierOneGetsItsSize() {
        SimpleDraweeView view = new SimpleDraweeView(RuntimeEnvironment.getApplication());
        FrescoLoader.getInstance().loadImage(view, Uri.parse("http://127.0.0.1/old.png"));
        // The later load has fixed 64x64 resize options; the earlier load, which fires at layout,
        // must not replace it.
        FrescoLoader.getInstance().loadImage(view, Uri.parse("http://127.0.0.1/new.png"), new ResizeOptions(64, 64));
        layOut(view);
        // The controller's text names its URI and serves as the failure message.
        assertTrue(view.getController().toString(), view.getController().toString().contains("new.png"));
    }

    private static void layOut(View view) {
        // Gives the view a size and then fires its pre-draw listeners, as a real draw pass would.
        view.layout(0, 0, 120, 120);
        view.getViewTreeObserver().dispatchOnPreDraw();
    }

    private static File write(File f, byte[] data) throws IOException {
        // Creates missing parent folders so that paths such as out/deep/ring.mp3 can be written.
        f.getParentFile().mkdirs();
        return Files.write(f.toPath(), data).toFile();
    }
}
