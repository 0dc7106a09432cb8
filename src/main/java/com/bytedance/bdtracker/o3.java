package com.bytedance.bdtracker;

import com.sydero.share.entity.ShareEntity;
import com.sydero.share.entity.ShareResult;

/**
 * Receives the result of every share that n3 sends.
 */
public interface o3 {
    void onShareResult(ShareEntity entity, ShareResult result);
}
