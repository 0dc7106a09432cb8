package com.welrivo.music.common.net;

/**
 * How a list load was triggered, or how it uses the cache.
 */
public enum LoadType {
    FIRST_IN,//首次进入
    PULL_DOWN,//下拉刷新
    PULL_UP,//上拉加载更多
    CACHE_PRIORITY,
    ONLY_CACHE
}
