/*
 * onCreate builds the title bar and an empty list, then loadAudio fills the list once the
 * asynchronous loader answers. Tapping a row's item_ll hands that row's path to MomentPostActivity
 * and closes this screen. The adapter field is shared by onCreate, the click listener and the
 * loader callback.
 */
package com.welrivo.music.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.welrivo.music.R;
import com.welrivo.music.base.BaseActivity;
import com.welrivo.music.common.util.UrlStringUtils;
import com.welrivo.music.upload.ui.MomentPostActivity;
import com.yancy.imageselector.resource.LocalResource;
import com.yancy.imageselector.resource.LocalResourceFolder;
import com.yancy.imageselector.resource.LocalResourceLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload a local track: lists the device's audio from the media store; a tap opens the post screen
 * with that file as local audio (source 3).
 */
public class MusicUploadSelectActivity extends BaseActivity {

    private BaseQuickAdapter<LocalResource, BaseViewHolder> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MusicUploadSelectActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_list);
        ((TextView) findView(R.id.title_tv)).setText(R.string.screens_upload_select_title);
        findView(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BaseRecyclerView recyclerView = findView(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<LocalResource, BaseViewHolder>(R.layout.layout_upload_select_item) {
            @Override
            protected void convert(BaseViewHolder helper, LocalResource item) {
                ((TextView) helper.getView(R.id.music_name_tv)).setText(UrlStringUtils.getFileName(item.path));
                ((TextView) helper.getView(R.id.music_duration_tv)).setText("时长：" + item.duration / 1000 + "秒");
                // The child-click listener below fires only for child views registered here, so a
                // tap outside item_ll does nothing.
                helper.addOnClickListener(R.id.item_ll);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // finish() follows so that backing out of the post screen does not return to this
                // list.
                MomentPostActivity.launch(MusicUploadSelectActivity.this, adapter.getItem(position).path, 3);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        loadAudio();
    }

    private void loadAudio() {
        showDefaultLoading();
        // The loader is final so the callback can detach itself from it.
        final LocalResourceLoader loader = new LocalResourceLoader(this, 3);
        loader.load(new LocalResourceLoader.ResultListener() {
            @Override
            public void onResult(boolean success, List<LocalResourceFolder> folders) {
                hideLoading();
                // Detaching the listener once the single result arrives means the loader stops
                // holding this anonymous listener, and through it the activity.
                loader.setListener(null);
                ArrayList<LocalResource> audio = new ArrayList<>();
                if (success && folders != null) {
                    for (LocalResourceFolder folder : folders) {
                        // Only the folder whose path equals "com.audio.all" is taken; every other
                        // folder is skipped.
                        if ("com.audio.all".equals(folder.getPath()) && folder.getResources() != null) {
                            audio.addAll(folder.getResources());
                        }
                    }
                }
                // A failed or empty load still replaces the data, leaving an empty list with no
                // error shown.
                adapter.setNewData(audio);
            }
        });
    }
}
