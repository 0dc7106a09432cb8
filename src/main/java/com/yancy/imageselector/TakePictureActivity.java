/*
 * Takes one photo with the system camera and returns its absolute path, or the path of a cropped
 * copy, to the caller as a single-item string list under "select_result". onCreate gets the
 * ImageConfig and, on a first create, openCamera makes a temp file and hands it to the camera app
 * through a FileProvider URI. onActivityResult then deletes that file on cancel, passes it to
 * handleCapturedFile on success, or, when the crop screen returns, reads UCrop's output path.
 * cameraFile survives recreation through onSaveInstanceState, so the camera's result can still be
 * matched to its file.
 */
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.yalantis.ucrop.UCrop;
import com.yancy.imageselector.utils.ImageFileUtils;
import com.yancy.imageselector.utils.StorageUtils;
import com.yancy.imageselector.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class TakePictureActivity extends FragmentActivity {

    /**
     * Request code that lets onActivityResult tell the camera's result apart from the
     * UCrop.REQUEST_CROP result.
     */
    private static final int REQUEST_CAMERA = 100;

    private ImageConfig imageConfig;
    /**
     * onActivityResult reads the photo from this file, not from the returned intent, so it is kept
     * here and saved in state.
     */
    private File cameraFile;
    /**
     * Holds the path handed back to the caller; each outcome adds at most one entry before the
     * activity finishes.
     */
    private ArrayList<String> mImageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the config and the camera's file come from the saved state, not from
        // ImageConfigFactory again.
        if (savedInstanceState != null) {
            imageConfig = (ImageConfig) savedInstanceState.getSerializable("imageConfig");
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
        } else {
            imageConfig = ImageConfigFactory.getImageConfig();
        }

        // Only a first create launches the camera; a recreated activity waits for its result.
        if (savedInstanceState == null) {
            openCamera();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("imageConfig", imageConfig);
        // Without this, a recreated activity would have a null cameraFile and a successful capture
        // would end with no result.
        outState.putSerializable("cameraFile", cameraFile);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Without an app that handles the capture intent, the activity toasts and finishes
            // without setResult, so the caller sees RESULT_CANCELED.
            if (intent.resolveActivity(getPackageManager()) != null) {
                // The temp file is created only once a camera app is known to exist.
                cameraFile = ImageFileUtils.createTmpFile(this, imageConfig.getFilePath());
                // The authority must match a FileProvider declared for this package with the
                // ".imageselector.provider" suffix; otherwise getUriForFile throws and the catch
                // below ends the activity.
                Uri outputUri = FileProvider.getUriForFile(this, getPackageName() + ".imageselector.provider", cameraFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                // The grant flags let the camera app write the photo through the content URI.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                ToastUtils.showToast(this, R.string.msg_no_camera);
                finish();
            }
        } catch (Exception e) {
            ToastUtils.showToast(this, "打开相机异常");
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (cameraFile != null) {
                    handleCapturedFile(cameraFile);
                } else {
                    finish();
                }
            } else {
                // A cancelled capture can leave an empty temp file behind, so it is removed.
                if (cameraFile != null && cameraFile.exists()) {
                    cameraFile.delete();
                }
                finish();
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == RESULT_OK && data != null) {
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    Intent result = new Intent();
                    // The destination was given as a file URI, so getPath yields a plain file
                    // path.
                    mImageList.add(resultUri.getPath());
                    result.putStringArrayListExtra("select_result", mImageList);
                    setResult(RESULT_OK, result);
                }
            } else if (data != null) {
                Throwable cropError = UCrop.getError(data);
                Log.e("TakePictureActivity", "ucrop error", cropError);
            }
            finish();
        }
    }

    /**
     * 处理拍照后的file
     */
    public void handleCapturedFile(File file) {
        if (file != null) {
            if (imageConfig.isCrop()) { // 裁剪逻辑
                // The configured output size is passed as UCrop's maximum result size, not as an
                // exact size.
                cropImage(file.getAbsolutePath(), imageConfig.getAspectX(), imageConfig.getAspectY(), imageConfig.getOutputX(), imageConfig.getOutputY());
            } else { // 不需要裁剪
                Intent intent = new Intent();
                mImageList.add(file.getAbsolutePath());
                intent.putStringArrayListExtra("select_result", mImageList);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    private void cropImage(String resource, int aspectRatioX, int aspectRatioY, int targetWidth, int targetHeight) {
        File destFile;
        if (StorageUtils.hasExternalStorage()) {
            // The configured path is string-appended to the storage root, so it has to carry its
            // own leading separator.
            destFile = new File(Environment.getExternalStorageDirectory() + imageConfig.getFilePath(), StorageUtils.createFileName());
        } else {
            destFile = new File(getCacheDir(), StorageUtils.createFileName());
        }
        Uri srcUri = Uri.fromFile(new File(resource));
        Uri destUri = Uri.fromFile(destFile);
        final UCrop uCrop = UCrop.of(srcUri, destUri);
        uCrop.withAspectRatio(aspectRatioX, aspectRatioY);
        uCrop.withMaxResultSize(targetWidth, targetHeight);
        CropLauncher.applyOptions(uCrop, this);
        // UCrop starts its activity with UCrop.REQUEST_CROP, which onActivityResult handles; this
        // activity finishes only after that result.
        uCrop.start(this);
    }
}
