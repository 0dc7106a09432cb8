/*
 * Process-wide static store for the current play list and the previously played moment, plus
 * converters from MMoment to Music for the player. The fields are plain statics with no
 * synchronization, and restore stores the caller's list reference as is.
 */
package com.welrivo.music.bean;

import java.util.ArrayList;
import java.util.List;

public class MusicSourceData
{
    /**
     * Holds the list passed to restore; it stays null until restore is called.
     */
    private static List<MMoment> sCurrPlayMusicList;
    // 上一次播放的音乐
    private static MMoment sPreMoment;

    /**
     * Returns null for null or empty input; otherwise it returns one Music for each non-null
     * moment, in order.
     */
    public static ArrayList<Music> convertByMoment(List<MMoment> moms)
    {
        ArrayList<Music> list = null;
        if (moms != null && moms.size() > 0)
        {
            list = new ArrayList<>();

            for (MMoment mom : moms)
            {
                if (mom != null)
                {
                    Music music = MusicSourceData.convertByMoment(mom);
                    if (music != null) list.add(music);
                }
            }
        }
        return list;
    }

    public static Music convertByMoment(MMoment mom)
    {
        if (mom != null)
        {
            Music music = new Music();
            // The moment's list type becomes the Music list id; the name and artist getters
            // already replace missing values with "".
            music.setListId(mom.getMomentListType());
            music.setUri(mom.getMusicUrl());
            music.setFileName(mom.getMusicName());
            music.setArtist(mom.getArtist());

            return music;
        }
        return null;
    }

    public static List<MMoment> getPlayMusicList()
    {
        return sCurrPlayMusicList;
    }

    public static MMoment getPreMoment()
    {
        return sPreMoment;
    }

    public static void restore(List<MMoment> moms)
    {
        // Keeps the reference, so later changes the caller makes to that list show through
        // getPlayMusicList.
        sCurrPlayMusicList = moms;
    }

    public static void restorePreMoment(MMoment mMoment)
    {
        sPreMoment = mMoment;
    }
}
