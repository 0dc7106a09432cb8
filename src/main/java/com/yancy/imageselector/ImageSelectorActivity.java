/*
 * Picker screen driven by the config that ImageConfigFactory holds. onCreate styles the title bar,
 * sets up a four-column grid and its adapter, then asks LocalResourceLoader for local media and
 * fills the grid from the first folder when the result arrives. The selection lives in
 * selectedPaths; the adapter reads it for numbering and is told of each toggle. Every exit with a
 * result goes through finishWithResult, whether it comes from confirm, a single tap or the camera
 * screen's reply.
 */
package com.yancy.imageselector;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bytedance.bdtracker.ImageSelectAdapter;
import com.yancy.imageselector.bean.Image;
import com.yancy.imageselector.resource.LocalResource;
import com.yancy.imageselector.resource.LocalResourceFolder;
import com.yancy.imageselector.resource.LocalResourceLoader;
import com.yancy.imageselector.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker: a grid of the device's pictures or videos (with the camera cell when the config asks).
 * It returns "select_result" (paths), "select_type" (1 picture, 2 video) and "open_tag".
 */
public class ImageSelectorActivity extends FragmentActivity {

    /**
     * Request code for the camera screen, separate from ImageSelector's 1002 that callers receive.
     */
    private static final int REQUEST_CAMERA = 1003;
    private static final int COLUMNS = 4;

    private ImageConfig config;
    private final List<Image> images = new ArrayList<>();
    /**
     * Paths in the order they were picked; both the numbers and the returned list follow this
     * order.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private ImageSelectAdapter adapter;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no config is held, the screen closes at once without a result.
        config = ImageConfigFactory.getImageConfig();
        if (config == null) {
            finish();
            return;
        }
        setContentView(R.layout.imageselector_activity);
        findViewById(R.id.imageselector_title_bar).setBackgroundColor(config.getTitleBgColor());
        titleText = (TextView) findViewById(R.id.imageselector_title);
        titleText.setTextColor(config.getTitleTextColor());
        TextView backText = (TextView) findViewById(R.id.imageselector_back);
        backText.setTextColor(config.getTitleTextColor());
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView confirmText = (TextView) findViewById(R.id.imageselector_confirm);
        confirmText.setTextColor(config.getTitleTextColor());
        // Confirm only exists in multi-select; in single select a tap returns the item.
        confirmText.setVisibility(config.isMultiSelect() ? View.VISIBLE : View.GONE);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm with nothing picked does nothing.
                if (!selectedPaths.isEmpty()) {
                    finishWithResult(selectedPaths, config.getMediaType());
                }
            }
        });

        RecyclerView grid = (RecyclerView) findViewById(R.id.imageselector_grid);
        GridLayoutManager layoutManager = new GridLayoutManager(this, COLUMNS);
        grid.setLayoutManager(layoutManager);
        adapter = new ImageSelectAdapter(this, images, config, layoutManager);
        // The camera cell appears only for images, even when the config asks for it with videos.
        adapter.setShowCamera(config.isShowCamera() && config.getMediaType() == 1);
        adapter.setShowCheck(config.isMultiSelect());
        // With maxCount 1, checks show but numbers do not.
        adapter.setShowNumber(config.isMultiSelect() && config.getMaxCount() > 1);
        adapter.setShowDuration(config.getMediaType() == 2);
        adapter.setNumberProvider(new ImageSelectAdapter.NumberProvider() {
            @Override
            public int getNumber(Image image) {
                // The zero-based position in pick order, or -1 when the path is not picked; for
                // example, the second path picked gets 1.
                return selectedPaths.indexOf(image.path);
            }
        });
        adapter.setOnItemClickListener(new ImageSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Image image, int position) {
                // A null image stands for the camera cell.
                if (image == null) {
                    startActivityForResult(new Intent(ImageSelectorActivity.this, TakePictureActivity.class), REQUEST_CAMERA);
                } else if (config.isMultiSelect()) {
                    toggle(image, position);
                } else {
                    ArrayList<String> result = new ArrayList<>();
                    result.add(image.path);
                    finishWithResult(result, config.getMediaType());
                }
            }
        });
        adapter.setOnItemCheckListener(new ImageSelectAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(Image image, int position) {
                toggle(image, position);
            }
        });
        // Cell size is the screen width divided by four, so a 1080 px wide screen gives 270 px.
        adapter.setItemSize(getResources().getDisplayMetrics().widthPixels / COLUMNS);
        grid.setAdapter(adapter);
        // Thumbnail loading pauses while the grid moves and resumes once it is idle.
        grid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    config.getImageLoader().resume();
                } else {
                    config.getImageLoader().pause();
                }
            }
        });

        new LocalResourceLoader(this, config.getMediaType()).load(new LocalResourceLoader.ResultListener() {
            @Override
            public void onResult(boolean success, List<LocalResourceFolder> folders) {
                // Failures, empty lists and results that arrive after the screen began finishing
                // are all ignored.
                if (!success || folders == null || folders.isEmpty() || isFinishing()) {
                    return;
                }
                // the first folder holds all the media of the type
                LocalResourceFolder folder = folders.get(0);
                titleText.setText(folder.name);
                // The list is cleared first, so a second result replaces the items instead of
                // duplicating them.
                images.clear();
                for (LocalResource resource : folder.getResources()) {
                    File file = new File(resource.path);
                    // Name and size come from the file itself; File.length gives 0 for a missing
                    // file.
                    images.add(new Image(resource.path, file.getName(), file.length(), resource.duration));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void toggle(Image image, int position) {
        // The limit blocks only adding. With a maximum of 9 and 9 picked, a tenth item shows the
        // toast, while an already picked one is still unpicked.
        if (!selectedPaths.contains(image.path) && selectedPaths.size() >= config.getMaxCount()) {
            ToastUtils.showToast(this, getString(R.string.imageselector_max_count, config.getMaxCount()));
            return;
        }
        // remove returns false when the path is absent, so this one call both unpicks and decides
        // whether to add.
        if (!selectedPaths.remove(image.path)) {
            selectedPaths.add(image.path);
        }
        // The adapter is told after the list has changed, so its number lookup sees the new order.
        adapter.toggleSelection(image, position);
    }

    private void finishWithResult(ArrayList<String> paths, int type) {
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", paths);
        data.putExtra("select_type", type);
        // null when the config set no tag.
        data.putExtra("open_tag", config.getOpenTag());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera screen's OK reply with data is handled; a cancelled camera leaves the
        // picker open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photo = data.getStringArrayListExtra("select_result");
            if (photo != null && !photo.isEmpty()) {
                // A camera result is always reported as a picture, type 1, and ends the picker at
                // once; in multi-select the items already picked are not included.
                finishWithResult(photo, 1);
            }
        }
    }
}
