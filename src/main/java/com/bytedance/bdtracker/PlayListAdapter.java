/*
 * Renders play list rows from MMoment items and highlights the row whose music url equals the uri
 * of MusicServiceClient's current track. That lookup happens in convert each time a row is bound.
 * For this reason, both event handlers redraw the whole list whenever the current track or the
 * play state changes.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.welrivo.music.R;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.bean.Music;
import com.welrivo.music.player.MusicServiceClient;

/**
 * Rows of the play list dialog: the track name, with the current track highlighted and its
 * playing state shown.
 */
public class PlayListAdapter extends BaseQuickAdapter<MMoment, BaseViewHolder> {
    /**
     * Cleared by release so the adapter stops holding the list view.
     */
    private BaseRecyclerView recyclerView;

    public PlayListAdapter(Activity activity, BaseRecyclerView recyclerView) {
        super(R.layout.item_play_list);
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, MMoment moment) {
        // Queried for each row as it is bound, so a row's look matches the player at bind time.
        Music current = MusicServiceClient.getCurrentMusic();
        // Matching is by url: a moment without a url is never current, and a null current track
        // makes every row plain.
        boolean isCurrent = current != null && moment.getMusicUrl() != null
                && moment.getMusicUrl().equals(current.getUri());
        TextView name = helper.getView(R.id.play_list_name_tv);
        name.setText(moment.getMusicName());
        // The current row's name turns #FFBA00 and every other row's name is set to white, so
        // reused views never keep a stale colour.
        name.setTextColor(isCurrent ? Color.parseColor("#FFBA00") : Color.WHITE);
        ImageView status = helper.getView(R.id.play_list_status_iv);
        // The status icon shows only on the current row.
        status.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
        // Playing shows the to-pause icon and paused shows the to-play icon; for example, the
        // current row while paused gets mm_status_to_play.
        status.setBackgroundResource(isCurrent && MusicServiceClient.isPlaying()
                ? R.drawable.mm_status_to_pause : R.drawable.mm_status_to_play);
    }

    public void onMetaChanged(MetaChangedEvent event) {
        // A track change can move the highlight to any row, so all rows are rebound.
        notifyDataSetChanged();
    }

    public void onStatusChanged(StatusChangedEvent event) {
        // The icon depends on isPlaying, so a play or pause change also needs every row redrawn.
        notifyDataSetChanged();
    }

    public void release() {
        recyclerView = null;
    }
}
