/*
 * Tests the image and video picker as the app opens it: the caller sends a config built with
 * ImageConfig.Builder, and the picker is then built from the intent captured for request code
 * 1002. The media store is set up with three videos in every test and with three photos where
 * asked. Cells are made by forcing a layout of the grid and are tapped by adapter position. In
 * photo mode position 0 is the camera cell, so the photos start at 1. Results are read from the
 * picker's result intent: the chosen paths, the caller's tag and the media type. The camera flow
 * goes through the take-picture screen, and a camera is registered on the package manager where a
 * test needs one.
 */
package com.yancy.imageselector;

import static com.welrivo.music.host.AppStart.idle;
import static com.welrivo.music.host.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bytedance.bdtracker.ImageSelectAdapter;
import com.welrivo.music.common.util.ImageSelectorLoader;
import com.welrivo.music.host.AppStart;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FragmentActivity caller;
    /**
     * Stays 0 unless takePhotos ran. open uses it to know how many cells a photo picker should
     * show.
     */
    private int photos;

    @Before
    public void setUp() {
        // the media store's video table: three videos, newest first
        AppStart.MediaRows videos = AppStart.media();
        for (int i = 1; i <= 3; i++) {
            // Adds v1, v2 and v3 to the video rows with the values 3000, 6000 and 9000.
            videos.add("/sdcard/DCIM/v" + i + ".mp4", 3000L * i);
        }
        caller = Robolectric.setupActivity(FragmentActivity.class);
        // FileProvider keeps the roots of the first data folder it saw; each test has a new one
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Opens the picker as the home header's tiles do (max count given, camera asked for) and shows
     * its grid: the camera cell comes first where the picker lists photos (media type 1).
     */
    private ActivityController<ImageSelectorActivity> open(boolean single, int max, int mediaType) {
        // Every test uses black and white title colours, the same open tag and camera on. Only the
        // count, the single choice and the media type change.
        ImageConfig.Builder builder = new ImageConfig.Builder(new ImageSelectorLoader())
                .titleBgColor(Color.BLACK).titleTextColor(Color.WHITE).maxCount(max).showCamera()
                .openTag("header_muxer_video_music").mediaType(mediaType);
        if (single) {
            builder.singleSelect();
        }
        ImageSelector.open(caller, builder.build());
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // The picker is started for a result with code 1002; the intent captured here is what the
        // picker is built from.
        assertEquals(1002, started.requestCode);
        ActivityController<ImageSelectorActivity> picker =
                Robolectric.buildActivity(ImageSelectorActivity.class, started.intent).setup().visible();
        RecyclerView grid = picker.get().findViewById(R.id.imageselector_grid);
        // the three videos alone; a photo picker shows its camera cell and the photos on this phone
        int cells = mediaType == 2 ? 3 : 1 + photos;
        // Waits for at least the expected count and then asserts it exactly, so that extra cells
        // fail too.
        waitFor(() -> grid.getAdapter().getItemCount() >= cells);
        assertEquals(cells, grid.getAdapter().getItemCount());
        return picker;
    }

    /** Puts three photos on this phone, in the media store given. */
    private void takePhotos(AppStart.MediaRows store) throws IOException {
        for (int i = 1; i <= 3; i++) {
            // The files really exist in the temporary folder, and each gets 0 as its second value.
            store.add(folder.newFile("p" + i + ".jpg").getPath(), 0);
        }
        photos = 3;
    }

    private static View cell(Activity picker, int position) {
        RecyclerView grid = picker.findViewById(R.id.imageselector_grid);
        // Measuring and laying out the grid at 320 by 2000 creates the view holders, so a cell can
        // be found by its adapter position.
        grid.measure(0, 0);
        grid.layout(0, 0, 320, 2000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(Activity picker, int position) {
        cell(picker, position).performClick();
        idle(0);
    }

    /** The media store's cursors, which like the platform's can't be read once closed. */
    public static class ClosingMediaRows extends AppStart.MediaRows {
        /**
         * Wraps every cursor so that moveToFirst throws once it is closed, as platform cursors do.
         * The test that recreates the picker registers it, so reading a closed cursor there fails
         * the test.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return new CursorWrapper(super.query(uri, projection, selection, args, sort)) {
                @Override
                public boolean moveToFirst() {
                    if (isClosed()) {
                        throw new IllegalStateException("cursor closed");
                    }
                    return super.moveToFirst();
                }
            };
        }
    }

    @Test
    public void choosingAVideoReturnsItsPathWithTheCallersTag() {
        Activity picker = open(true, 1, 2).get();
        // Video mode has no camera cell, so position 1 is the second video, v2.
        click(picker, 1);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList("/sdcard/DCIM/v2.mp4"), result.getStringArrayListExtra("select_result"));
        assertEquals("header_muxer_video_music", result.getStringExtra("open_tag"));
        assertEquals(2, result.getIntExtra("select_type", 0));
    }

    @Test
    public void multipleChoiceKeepsTheMaximum() {
        Activity picker = open(false, 2, 2).get();
        // With a maximum of two, the third tap must be ignored; confirm then returns only v1 and
        // v2, in the order they were tapped.
        click(picker, 0);
        click(picker, 1);
        click(picker, 2);
        picker.findViewById(R.id.imageselector_confirm).performClick();
        assertEquals(Arrays.asList("/sdcard/DCIM/v1.mp4", "/sdcard/DCIM/v2.mp4"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void takingBackAPhotoRenumbersTheOthers() throws IOException {
        takePhotos(AppStart.media());
        Activity picker = open(false, 3, 1).get();
        // Positions 1 and 2 are the first two photos, after the camera cell. They get the numbers
        // 1 and 2; tapping position 1 again unselects it, so position 2 must drop to 1.
        click(picker, 1);
        click(picker, 2);
        click(picker, 1);
        TextView number = cell(picker, 2).findViewById(R.id.photo_check_tv);
        assertEquals("1", number.getText().toString());
    }

    @Test
    public void checksHiddenAndShownAgainComeBack() throws IOException {
        takePhotos(AppStart.media());
        Activity picker = open(false, 3, 1).get();
        RecyclerView grid = picker.findViewById(R.id.imageselector_grid);
        ImageSelectAdapter adapter = (ImageSelectAdapter) grid.getAdapter();
        // Lays the cells out once with the checks hidden, then shows them again; the check image
        // must come back as visible on the same cell.
        adapter.setShowCheck(false);
        adapter.notifyDataSetChanged();
        cell(picker, 1);
        adapter.setShowCheck(true);
        adapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, cell(picker, 1).findViewById(R.id.photo_check_img).getVisibility());
    }

    @Test
    public void aRecreatedPickerShowsThePhotosAgain() throws IOException {
        // The photos go into the store that closes its cursors, so the picker's reload after
        // recreate has to query again rather than reuse a cursor.
        takePhotos(Robolectric.setupContentProvider(ClosingMediaRows.class, MediaStore.AUTHORITY));
        ActivityController<ImageSelectorActivity> picker = open(true, 1, 1);
        picker.recreate();
        RecyclerView grid = picker.get().findViewById(R.id.imageselector_grid);
        // Passing means the recreated picker lists the camera cell and all three photos again.
        waitFor(() -> grid.getAdapter().getItemCount() == 1 + photos);
    }

    private static void installCamera() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // Makes the image capture intent resolve to an activity, so the take-picture screen has a
        // camera to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void aPhotoTakenThroughTheCameraCellComesBack() {
        installCamera();
        Activity picker = open(true, 1, 1).get();
        // Tapping the camera cell starts the take-picture screen for a result; that screen then
        // starts the camera with an output URI.
        click(picker, 0);
        Intent takeIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        TakePictureActivity take = Robolectric.buildActivity(TakePictureActivity.class, takeIntent).setup().get();
        Intent cameraIntent = shadowOf(take).getNextStartedActivityForResult().intent;
        // The output is a content URI, not a file one, which is why FileProvider's cache is
        // cleared in setUp.
        Uri output = cameraIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // First the camera's OK reaches the take-picture screen, then that screen's result is
        // handed to the picker, as the two return steps would happen.
        shadowOf(take).receiveResult(cameraIntent, Activity.RESULT_OK, new Intent());
        shadowOf(picker).receiveResult(takeIntent, Activity.RESULT_OK, shadowOf(take).getResultIntent());
        ArrayList<String> photo = shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result");
        assertNotNull(photo);
        // The returned path must end in the same file name as the URI the camera was asked to
        // write to, and its media type must be photo, 1.
        assertEquals(output.getLastPathSegment(), photo.get(0).substring(photo.get(0).lastIndexOf('/') + 1));
        assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("select_type", 0));
    }

    /** Opens the photo picker and taps its camera cell: the camera screen it starts. */
    private ActivityController<TakePictureActivity> openCameraScreen() {
        Activity picker = open(true, 1, 1).get();
        click(picker, 0);
        Intent takeIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(TakePictureActivity.class, takeIntent).setup();
    }

    @Test
    public void theCameraScreenRecreatedKeepsItsPhotoFile() {
        installCamera();
        ActivityController<TakePictureActivity> take = openCameraScreen();
        // The output URI is recorded before the recreate so the file name can be compared after
        // it.
        Uri output = shadowOf(take.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        take.recreate();
        // The recreated screen must not start the camera a second time.
        assertNull(shadowOf(take.get()).getNextStartedActivityForResult());
        // Request code 100 is passed directly as the camera's OK; the path in the result must
        // still name the file chosen before recreation.
        take.get().onActivityResult(100, Activity.RESULT_OK, new Intent());
        String photo = shadowOf(take.get()).getResultIntent().getStringArrayListExtra("select_result").get(0);
        assertEquals(output.getLastPathSegment(), new File(photo).getName());
    }

    @Test
    public void withoutACameraTheCameraScreenCloses() {
        // No camera is registered here, so the image capture intent does not resolve and the
        // take-picture screen finishes right away.
        assertTrue(openCameraScreen().get().isFinishing());
    }
}
