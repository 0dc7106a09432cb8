/*
 * Cycles the play mode through its three values, keeps it in player preferences and announces each
 * change on EventBus.
 */
package com.welrivo.music.player;

import com.bytedance.bdtracker.PlayModeChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class PlayModeManager {


    public static final PlayModeManager INSTANCE = new PlayModeManager();

    /**
     * 播放模式
     * 0代表为顺序播放模式
     * 1代表为单曲循环模式
     * 2代表为随机播放模式
     * 该变量的转换只能是循环单向的0-1-2-0-1-2
     */
    private static int mode;

    public final int getPlayModeIndex() {
        mode = PlayerPrefs.getPlayMode();
        return mode;
    }


    private static final String[] modeNames = new String[]{"顺序播放", "单曲循环", "随机播放"};

    /**
     * 切换播放模式
     *
     * @return 切换后的模式
     */
    public final int switchPlayMode() {
        // Advances from the in-memory mode, which getPlayModeIndex loads from preferences; e.g. 2
        // becomes (2 + 1) % 3 = 0.
        mode = (mode + 1) % 3;
        PlayerPrefs.setPlayMode(mode);
        EventBus.getDefault().post(new PlayModeChangedEvent());
        return mode;
    }

    /**
     * mode must be 0 to 2, or the array access throws.
     */
    public final String getModeName(int mode) {
        return modeNames[mode];
    }


}
