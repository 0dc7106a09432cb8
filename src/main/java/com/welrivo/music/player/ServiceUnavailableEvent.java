package com.welrivo.music.player;

/**
 * 请求播放时播放服务尚未连接的事件通知
 */
public class ServiceUnavailableEvent {
}
