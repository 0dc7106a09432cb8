/*
 * Runs the editing screens and dialogs end to end on tiny media files made with the ffmpeg binary
 * that JAVE's locator finds. Outputs are checked by running ffmpeg -i on them and reading its
 * report. Each file's length is also registered with Robolectric's MediaPlayer shadow, because the
 * code under test reads durations through MediaPlayer and the shadow knows only what it is told.
 * Each test mounts storage and writes into the app's external files folder. Background work is
 * awaited with waitFor on a visible effect: a started activity, a finishing screen, a toast or a
 * playing player.
 */
package com.welrivo.music.edit;

import static com.welrivo.music.host.AppStart.idle;
import static com.welrivo.music.host.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.welrivo.music.R;
import com.welrivo.music.common.ui.AudioExtractDialog;
import com.welrivo.music.common.ui.ThumbnailView;
import com.welrivo.music.common.util.DisplayUtils;
import com.welrivo.music.common.util.RingtoneFileUtils;
import com.welrivo.music.host.AppStart;
import com.welrivo.music.share.VideoShareActivity;
import com.welrivo.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

/**
 * The editing jobs on small media files made here with the ffmpeg that the video editor uses.
 */
@RunWith(RobolectricTestRunner.class)
public class EditJobsTest {

    /**
     * The app's external files folder, which holds every generated input and most outputs.
     */
    private File dir;

    @Before
    public void setUp() {
        AppStart.mount();
        // Read after AppStart.mount in the same setup.
        dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    }

    /** Runs ffmpeg and returns what it reports. */
    private static String ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        // Uses the executable that the JAVE library's default locator provides.
        cmd.add(new DefaultFFMPEGLocator().getExecutablePath());
        // -y goes before every command so ffmpeg overwrites an existing output instead of stopping
        // to ask.
        cmd.add("-y");
        for (String a : args) {
            cmd.add(a);
        }
        // stderr is merged into stdout because ffmpeg writes its report, including the Duration
        // and stream lines, to stderr. Reading a single stream also avoids a block on an unread
        // second one.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        byte[] buf = new byte[4096];
        // Loops until read returns -1 at end of stream, which comes once ffmpeg closes its output.
        for (int n; (n = p.getInputStream().read(buf)) > 0; ) {
            out.append(new String(buf, 0, n, "UTF-8"));
        }
        // Waits for the process to exit so any output file is complete when this returns.
        p.waitFor();
        return out.toString();
    }

    /** A 3 s 64x48 video, with a tone when sound is asked for. */
    private File video(String name, boolean sound) throws Exception {
        File f = new File(dir, name);
        if (sound) {
            // testsrc at 10 fps for 3 s gives 30 frames of 64x48. With sound, a 3 s sine is added
            // as AAC, and -shortest ends the file with the shorter stream.
            ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x48:rate=10:duration=3", "-f", "lavfi", "-i", "sine=duration=3",
                    "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", f.getPath());
        } else {
            // yuv420p keeps the H.264 stream in the pixel format that common players decode.
            ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x48:rate=10:duration=3", "-c:v", "libx264", "-pix_fmt", "yuv420p", f.getPath());
        }
        return f;
    }

    private File mp3(File f, int seconds) throws Exception {
        // An 880 Hz sine of the given length, encoded as MP3 with libmp3lame.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=880:duration=" + seconds, "-c:a", "libmp3lame", f.getPath());
        // Registers the same length in milliseconds, so 3 s becomes 3000.
        knownDuration(f, seconds * 1000);
        return f;
    }

    /** What the device's MediaPlayer reports as the file's length. */
    private static void knownDuration(File f, int ms) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(f)),
                new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /** The make-video screen over the 3 s video, with a tone of musicSeconds as its music. */
    private MakeVideoActivity makeVideo(File source, int musicSeconds) throws Exception {
        // Fixed at 3000 ms to match the 3 s files that video() makes.
        knownDuration(source, 3000);
        // The music is always written to tone.mp3, so each call replaces the previous tone.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MakeVideoActivity.class)
                .putExtra("video_path", source.getPath()).putExtra("music_path", mp3(new File(dir, "tone.mp3"), musicSeconds).getPath());
        return Robolectric.buildActivity(MakeVideoActivity.class, start).setup().get();
    }

    private static double seconds(String report) {
        // Reads hours, minutes and fractional seconds from ffmpeg's Duration line. For example,
        // 00:00:02.04 gives 0*3600 + 0*60 + 2.04 = 2.04.
        Matcher m = Pattern.compile("Duration: (\\d+):(\\d+):([\\d.]+)").matcher(report);
        // Fails with the whole report as the message when no Duration line is found.
        assertTrue(report, m.find());
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }

    @Test
    public void extractionGivesAnMp3OrTheErrorForAVideoWithoutSound() throws Exception {
        final Activity host = Robolectric.setupActivity(FragmentActivity.class);
        File target = new File(dir, "mm_1_clip.aac");
        // The target ends in .aac, yet the check below requires MP3 audio inside it, so the
        // content, not the name, decides the format.
        new AudioExtractDialog(host, video("sound.mp4", true).getPath(), target.getPath()).show();
        // Extraction runs in the background, so the test waits until the dialog has launched the
        // next screen.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent crop = shadowOf(host).getNextStartedActivity();
        assertEquals(MusicCropActivity.class.getName(), crop.getComponent().getClassName());
        // On success the crop screen opens with the extracted file as music_path.
        assertEquals(target.getPath(), crop.getStringExtra("music_path"));
        assertTrue(ffmpeg("-i", target.getPath()).contains("Audio: mp3"));

        File none = new File(dir, "mm_2_clip.aac");
        final AudioExtractDialog silent = new AudioExtractDialog(host, video("mute.mp4", false).getPath(), none.getPath());
        silent.show();
        // For a video without sound, the dialog only closes: no screen starts and no output file
        // is left.
        waitFor(() -> !silent.isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
        assertFalse(none.exists());
    }

    @Test
    public void aPastedShareLinkBecomesAClipToCut() throws Exception {
        String base = StubServer.start();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link sits inside other words, so the screen must find it within the pasted text.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "来听听 " + base + "/share/101 清晨鸟鸣"));
        final ParseVideoActivity parse = Robolectric.buildActivity(ParseVideoActivity.class).setup().get();
        // Nothing is typed into the input, so the link can only come from the clipboard.
        parse.findViewById(R.id.download_progressbar).performClick();
        waitFor(() -> shadowOf(parse).peekNextStartedActivity() != null);
        Intent crop = shadowOf(parse).getNextStartedActivity();
        assertEquals(MusicCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(1, crop.getIntExtra("ext_from", -1));
        // The downloaded clip handed to the crop screen holds MP3 audio.
        assertTrue(ffmpeg("-i", crop.getStringExtra("music_path")).contains("Audio: mp3"));
    }

    @Test
    public void aPageThatCannotBeFetchedEndsTheLoading() {
        String base = StubServer.start();
        final ParseVideoActivity parse = Robolectric.buildActivity(ParseVideoActivity.class).setup().get();
        ((EditText) parse.findViewById(R.id.et_input)).setText(base + "/share/999");
        parse.findViewById(R.id.download_progressbar).performClick();
        // Waits for the exact failure toast, whose text includes the code -3.
        waitFor(() -> "无法解析该内容~(-3)".equals(AppStart.latestToast()));
        // The loading message is hidden again after the failure.
        assertFalse(parse.findViewById(R.id.message_tv).isShown());
    }

    @Test
    public void cuttingTwoSecondsFromSecondOneGivesATwoSecondFile() throws Exception {
        // the range runs to the track's end
        File music = mp3(new File(dir, "song.mp3"), 3);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MusicCropActivity.class)
                .putExtra("music_path", music.getPath()).putExtra("ext_from", 2);
        final MusicCropActivity crop = Robolectric.buildActivity(MusicCropActivity.class, start).setup().get();
        int width = DisplayUtils.getScreenWidth();
        // With the screen width spanning the 3 s track, the left border sits at 1.1 s and the
        // right border at the end. The cut is therefore expected within 0.1 s of 2 s.
        crop.cropLayout.setBorderPositions(width * 1.1f / 3, width);
        crop.findViewById(R.id.next_tv).performClick();
        waitFor(() -> shadowOf(crop).peekNextStartedActivity() != null);
        // The cut file's path arrives as ext_path in the next screen's intent.
        String cut = shadowOf(crop).getNextStartedActivity().getStringExtra("ext_path");
        assertEquals(2.0, seconds(ffmpeg("-i", cut)), 0.1);
    }

    @Test
    public void theMusicRangeDraggedFullyRightReachesTheMusicsEnd() throws Exception {
        // A 3 s silent video with a 6 s tone as its music.
        MakeVideoActivity make = makeVideo(video("short.mp4", false), 6);
        make.findViewById(R.id.edit_music_tv).performClick();
        idle(0);
        Dialog range = ShadowDialog.getLatestDialog();
        View border = range.findViewById(R.id.range_select_view);
        // The drag starts at the right border's current x and ends at the view's width, which
        // pushes the range fully right.
        drag(border, ((ThumbnailView) border).getRightInterval(), border.getWidth());
        // The end time must be the music's full 6 s, not the 3 s length of the video.
        assertEquals(6, ((MakeVideoMusicCropLayout) range.findViewById(R.id.crop_view)).getEndTime());
    }

    /** Drags the range's border nearer to from over to to. */
    private static void drag(View border, float from, float to) {
        // All three events share time 0 and y 1; only x changes, from the down point to the
        // target.
        border.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 1, 0));
        border.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to, 1, 0));
        border.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 1, 0));
    }

    /** Opens the make-video screen's cut dialog. */
    private static Dialog cutDialog(MakeVideoActivity make) {
        make.findViewById(R.id.edit_music_tv).performClick();
        idle(0);
        return ShadowDialog.getLatestDialog();
    }

    /** Drags the cut dialog's right border fully right and gives the range's end. */
    private static int dragToEnd(Dialog range) {
        ThumbnailView border = range.findViewById(R.id.range_select_view);
        drag(border, border.getRightInterval(), border.getWidth());
        // Returns the end time that the crop layout reports after the drag.
        return ((MakeVideoMusicCropLayout) range.findViewById(R.id.crop_view)).getEndTime();
    }

    /** Picks another track in the music picker that the make-video screen opens. */
    private static void pick(final MakeVideoActivity make, final String music) {
        make.findViewById(R.id.select_music_tv).performClick();
        // Answers the picker's start intent at once with RESULT_OK and the new path, as a
        // selection in the picker would.
        shadowOf(make).receiveResult(shadowOf(make).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result_music_path", music));
        // The screen may take up the new track asynchronously, so the test waits until musicPath
        // holds it.
        waitFor(() -> music.equals(make.musicPath));
    }

    @Test
    public void theCutDialogFollowsANewlyPickedTrack() throws Exception {
        MakeVideoActivity make = makeVideo(video("short.mp4", false), 6);
        Dialog first = cutDialog(make);
        // The first dialog is moved to the end of the 6 s track, so any state it kept would show
        // in the next dialog.
        dragToEnd(first);
        first.dismiss();
        pick(make, mp3(new File(dir, "long.mp3"), 10).getPath());
        Dialog range = cutDialog(make);
        // the 3 s video's length of the 10 s track is selected
        float right = ((ThumbnailView) range.findViewById(R.id.range_select_view)).getRightInterval();
        // For a 10 s track, the right border should cover the 3 s video, which is 3/10 of the
        // screen width. For example, 1080 px gives 324, within 1 px.
        assertEquals((int) (3f / 10 * DisplayUtils.getScreenWidth()), right, 1);
        // Dragging fully right now reaches 10, the new track's length, not the old 6.
        assertEquals(10, dragToEnd(range));
    }

    @Test
    public void aTrackPickedAfterACropIsMuxedFromItsStart() throws Exception {
        final MakeVideoActivity make = makeVideo(video("crop.mp4", false), 6);
        Dialog range = cutDialog(make);
        dragToEnd(range);
        // the crop starts at second 3
        ThumbnailView border = range.findViewById(R.id.range_select_view);
        // The left border moves to 0.6 of the width, past the whole 2 s length of the track picked
        // next.
        drag(border, border.getLeftInterval(), border.getWidth() * 0.6f);
        range.dismiss();
        pick(make, mp3(new File(dir, "next.mp3"), 2).getPath());
        make.findViewById(R.id.muxer_tv).performClick();
        // The screen finishes once muxing is done.
        waitFor(make::isFinishing);
        Intent share = shadowOf(make).getNextStartedActivity();
        assertNotNull(share);
        // The muxed video carries AAC audio, so the 2 s track was used even though the earlier
        // crop began after its end.
        assertTrue(ffmpeg("-i", share.getStringExtra("extra_video_path")).contains("Audio: aac"));
    }

    @Test
    public void aMergeDialogBuiltWithItsCancelFlagOpensTheShareScreen() throws Exception {
        Activity host = Robolectric.setupActivity(FragmentActivity.class);
        // false is the cancel flag that the test's name refers to.
        MakeVideoDialog merge = new MakeVideoDialog(host, false);
        merge.setVideoPath(video("plain.mp4", false).getPath());
        merge.setMusicPath(mp3(new File(dir, "under.mp3"), 2).getPath());
        merge.setVideoVolume(1f);
        merge.setMusicVolume(1f);
        // Matches the 2 s music track.
        merge.setDuration(2);
        merge.setOutputPath(new File(dir, "made.mp4").getPath());
        merge.show();
        // The host finishes once the merge is done, after it has started the share screen.
        waitFor(host::isFinishing);
        assertEquals(VideoShareActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void musicGoesUnderTheVideoAndTheSourceVideoStays() throws Exception {
        File source = video("clip.mp4", false);
        final MakeVideoActivity make = makeVideo(source, 2);
        make.findViewById(R.id.muxer_tv).performClick();
        waitFor(() -> shadowOf(make).peekNextStartedActivity() != null);
        String made = shadowOf(make).getNextStartedActivity().getStringExtra("extra_video_path");
        String report = ffmpeg("-i", made);
        // The report is the failure message; the made video must carry both AAC audio and H.264
        // video.
        assertTrue(report, report.contains("Audio: aac") && report.contains("Video: h264"));
        // Muxing must not delete or move the source video.
        assertTrue(source.exists());
        // with the music's volume at 0 the editor hands back a video with sound itself
        File sound = video("sound.mp4", true);
        assertEquals(1, new MusicMerger().mergeAudioToVideo(sound.getPath(), 1, made, 0, 0, 0, false,
                new File(dir, "copy.mp4").getPath()));
        // Handing the sound video back must leave the file in place.
        assertTrue(sound.exists());
    }

    @Test
    public void aPickedLocalTrackReturnsItsPath() throws Exception {
        File ringtones = RingtoneFileUtils.getRingtoneDirectoryOrCreate();
        String ringtone = mp3(new File(ringtones, "ring.mp3"), 2).getPath();
        // Registers the ringtone with a length of 2000 ms so that the local tab can list it.
        AppStart.media().add(ringtone, 2000);

        final MusicSelectActivity select = Robolectric.buildActivity(MusicSelectActivity.class).setup().visible().get();
        ((ViewPager) select.findViewById(R.id.content_vp)).setCurrentItem(3);
        final List<View> rows = new ArrayList<>();
        // Rows appear only after the fragment's list has loaded, so the test polls until at least
        // one item_ll row is attached. Rows can be collected more than once across polls, but only
        // the first one is used.
        waitFor(() -> {
            for (android.support.v4.app.Fragment f : select.getSupportFragmentManager().getFragments()) {
                if (f instanceof MusicSelectLocalFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.rv_list);
                    for (int i = 0; i < list.getChildCount(); i++) {
                        if (list.getChildAt(i).getId() == R.id.item_ll) {
                            rows.add(list.getChildAt(i));
                        }
                    }
                }
            }
            return !rows.isEmpty();
        });
        // The first click selects the row, and its select_tv then confirms the choice, which
        // finishes the picker.
        rows.get(0).performClick();
        idle(0);
        rows.get(0).findViewById(R.id.select_tv).performClick();
        idle(0);
        assertTrue(select.isFinishing());
        // The result intent carries the picked path as result_music_path.
        assertEquals(ringtone, shadowOf(select).getResultIntent().getStringExtra("result_music_path"));
    }

    /** The first row of the picker's local tab, once it has loaded. */
    private static View localRow(MusicSelectActivity select) {
        ((ViewPager) select.findViewById(R.id.content_vp)).setCurrentItem(3);
        final View[] row = new View[1];
        // Polls until a local fragment's view holds an item_ll row; the last matching fragment
        // wins.
        waitFor(() -> {
            for (android.support.v4.app.Fragment f : select.getSupportFragmentManager().getFragments()) {
                if (f instanceof MusicSelectLocalFragment && f.getView() != null) {
                    row[0] = f.getView().findViewById(R.id.item_ll);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void thePickerListsLocalTracksOnceStorageIsGranted() throws Exception {
        String ringtone = mp3(new File(RingtoneFileUtils.getRingtoneDirectoryOrCreate(), "granted.mp3"), 2).getPath();
        AppStart.media().add(ringtone, 2000);
        // Storage permissions are denied before the picker opens, so the local tab has to ask for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MusicSelectActivity select = Robolectric.buildActivity(MusicSelectActivity.class).setup().visible().get();
        ((ViewPager) select.findViewById(R.id.content_vp)).setCurrentItem(3);
        idle(0);
        ShadowActivity.PermissionsRequest asked = shadowOf(select).getLastRequestedPermission();
        AppStart.mount();
        // Answers the tab's own request, with its request code and permissions, as granted for
        // both.
        select.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // A local row appears after the grant, so the tab loads on the permission result.
        assertNotNull(localRow(select));
    }

    @Test
    public void theTrackPreviewedBeforePlaysAgainInAReopenedPicker() throws Exception {
        String ringtone = mp3(new File(RingtoneFileUtils.getRingtoneDirectoryOrCreate(), "again.mp3"), 2).getPath();
        AppStart.media().add(ringtone, 2000);
        ActivityController<MusicSelectActivity> first = Robolectric.buildActivity(MusicSelectActivity.class).setup().visible();
        localRow(first.get()).performClick();
        // Clicking a local row previews the track on the MusicPlayer singleton.
        waitFor(MusicPlayer.getInstance()::isPlaying);
        // The first picker goes through pause, stop and destroy before a second picker opens,
        // where the same track must play again.
        first.pause().stop().destroy();
        localRow(Robolectric.buildActivity(MusicSelectActivity.class).setup().visible().get()).performClick();
        waitFor(MusicPlayer.getInstance()::isPlaying);
    }

    @Test
    public void aSavedRingtoneLandsUnderItsName() throws Exception {
        File clip = mp3(new File(dir, "clip.mp3"), 1);
        // The clip's byte length is kept to compare with the saved copy.
        long length = clip.length();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MusicSaveActivity.class)
                .putExtra("local_path", clip.getPath()).putExtra("ext_from", 2);
        final MusicSaveActivity save = Robolectric.buildActivity(MusicSaveActivity.class, start).setup().get();
        ((EditText) save.findViewById(R.id.et_input)).setText("晨光");
        save.findViewById(R.id.download_progressbar).performClick();
        waitFor(save::isFinishing);
        // The saved file sits in the ringtone folder, named with a fixed prefix, the typed name
        // and .mp3.
        File ring = new File(RingtoneFileUtils.getRingtoneDirectoryOrCreate(), "Biu魔音-晨光.mp3");
        assertTrue(ring.exists());
        // The saved file has exactly the clip's byte length.
        assertEquals(length, ring.length());
    }
}
