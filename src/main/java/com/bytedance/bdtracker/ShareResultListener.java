package com.bytedance.bdtracker;

import com.sydero.share.entity.ShareEntity;
import com.sydero.share.entity.ShareResult;

/**
 * Receives the result of every share that ShareManager sends.
 */
public interface ShareResultListener {
    void onShareResult(ShareEntity entity, ShareResult result);
}
