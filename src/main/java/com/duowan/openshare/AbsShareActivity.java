/*
 * Base activity that inflates a share panel, connects its four share item views and passes
 * activity results on to the ShareManager singleton. onCreate calls initViews, which inflates
 * getLayoutId(), finds the share views inside root_layout and gives each the same
 * itemClickListener; it then registers the activity as a ShareResultListener. onDestroy
 * unregisters the activity and sets the flag read by isDestroyed. Callers fill the views through
 * the four set*ShareEntity methods, which have an effect only after onCreate has found the views.
 * Subclasses change behaviour by overriding getLayoutId, onShareItemClick and onShareResult.
 */
package com.duowan.openshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sydero.share.entity.ShareEntity;
import com.sydero.share.entity.ShareResult;
import com.bytedance.bdtracker.ShareManager;
import com.bytedance.bdtracker.ShareResultListener;
import com.bytedance.bdtracker.ShareItemView;
import com.duowan.openshare.view.QQFriendShareView;
import com.duowan.openshare.view.QZoneShareView;
import com.duowan.openshare.view.WXMomentShareView;
import com.duowan.openshare.view.WxFriendShareView;

public abstract class AbsShareActivity extends Activity implements View.OnClickListener,ShareResultListener{

    protected WxFriendShareView wxFriendView;
    protected WXMomentShareView wxMomentView;

    protected QQFriendShareView qqFriendView;
    protected QZoneShareView qZoneView;

    /**
     * A subclass must set this before initViews runs for the click listener to be attached;
     * otherwise it stays unregistered.
     */
    protected View closeView;
    private View rootLayout;
    private View spaceView;



    /**
     * Set to true in onDestroy, and returned by the isDestroyed override in place of the
     * framework's own state.
     */
    private boolean destroyed = false;


    /**
     * Override to inflate another layout; that layout still needs a root_layout view, and its
     * share views must use the ids in ViewIds.
     */
    public int getLayoutId() {
        return LayoutIds.share_activity;
    }

    /**
     * Runs from onCreate before registering with ShareManager. root_layout must exist, since its
     * lookup result is used without a check. Each share view may be missing from the layout and is
     * null-checked.
     */
    protected void initViews() {
        // Inflation comes first so that the findViewById calls below have a view tree to search.
        setContentView(getLayoutId());

        rootLayout = findViewById(ViewIds.root_layout);
        spaceView = findViewById(ViewIds.space_v);

        // Each lookup is cast to its share view class, so a view with that id of another type
        // throws ClassCastException here.
        qqFriendView = (QQFriendShareView) rootLayout.findViewById(ViewIds.share_qq);
        qZoneView = (QZoneShareView) rootLayout.findViewById(ViewIds.share_qzone);

        wxFriendView = (WxFriendShareView)rootLayout.findViewById(ViewIds.share_wx);
        wxMomentView = (WXMomentShareView) rootLayout.findViewById(ViewIds.share_moment);

        if(closeView != null)
            closeView.setOnClickListener(this);
        if (spaceView != null)
            spaceView.setOnClickListener(this);

        // All four views share one callback, so a click on any of them reaches the single
        // onShareItemClick method below.
        if(qZoneView != null)
            qZoneView.setOnShareItemClickCallback(itemClickListener);

        if(wxFriendView != null)
            wxFriendView.setOnShareItemClickCallback(itemClickListener);

        if(wxMomentView != null)
            wxMomentView.setOnShareItemClickCallback(itemClickListener);

        if(qqFriendView != null)
            qqFriendView.setOnShareItemClickCallback(itemClickListener);
    }

    /**
     * QQ好友分享
     * @param entity
     */
    public void setQqFriendShareEntity(ShareEntity entity) {
        // If this is called before onCreate, the field is still null and the entity is dropped
        // without error.
        if(qqFriendView != null){
            qqFriendView.setShareEntity(entity);
        }
    }

    /**
     * QQ空间分享
     * @param entity
     */
    public void setQzoneShareEntity(ShareEntity entity) {
        if(qZoneView != null){
            qZoneView.setShareEntity(entity);
        }
    }

    /**
     * 设置微信好友分享参数
     * @param entity
     */
    public void setWxFriendShareEntity(ShareEntity entity) {
        if(wxFriendView != null){
            wxFriendView.setShareEntity(entity);
        }
    }

    /**
     * 设置微信朋友圈分享参数
     * @param entity
     */
    public void setWxMomentShareEntity(ShareEntity entity) {
        if(wxMomentView != null){
            wxMomentView.setShareEntity(entity);
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every result to standard output before any handling.
        System.out.println("requestCode|resultCode|data ====>"+requestCode+"|"+resultCode+"|"+data);
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then ShareManager receives the same three values.
        ShareManager.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onClick(final View v) {
       if(v == spaceView){
           finish();
       }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Runs after initViews, so the share views exist before registration. It is paired with
        // ShareManager.getInstance().removeListener(this) in onDestroy.
        ShareManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before super.onDestroy, so no share result is delivered to this
        // activity once teardown begins.
        ShareManager.getInstance().removeListener(this);
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Empty, so results delivered through ShareResultListener are ignored unless a subclass
     * overrides this.
     */
    @Override
    public void onShareResult(ShareEntity entity, ShareResult shareResult) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Set when the instance is built, before onCreate, so it is non-null when initViews hands it
     * to the views.
     */
    private ShareItemView.OnShareItemClickCallback itemClickListener = new ShareItemView.OnShareItemClickCallback(){

        @Override
        public boolean onShareItemClick(boolean isClickContainer, ShareEntity shareEntity) {
            return AbsShareActivity.this.onShareItemClick(isClickContainer,shareEntity);
        }
    };

    /**
     * Returns true by default. The interceptors in the shown share views ignore the returned
     * value; they only make the call.
     */
    protected boolean onShareItemClick(boolean isContainer,ShareEntity shareEntity){
        return true;
    }
}
