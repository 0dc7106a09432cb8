/*
 * Converts MomentWrap protocol objects into playable items and filters out entries that cannot be
 * played. The list converter maps each wrap with the single converter, passes the result through
 * checkAvailable, and tags every item it keeps with the list type. Getters for artist and song
 * name give "" when the data is missing, and duration gives 0, so callers such as
 * MusicSourceData.convertByMoment need no null checks for those values.
 */
package com.welrivo.music.bean;

import android.text.TextUtils;

import com.welrivo.music.proto.wup.MY.MomUserInfo;
import com.welrivo.music.proto.wup.MY.MomentWrap;
import com.welrivo.music.proto.wup.MY.MusicBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可以转化成媒体播放器数据源
 * 用于播放器展示和音乐播放两部分
 */
public class MMoment implements Serializable
{
    /**
     * Copied from MomentWrap.iType; checkAvailable accepts only 0 and 1, and any other value drops
     * the item.
     */
    private int itemType;
    private int favor;
    private int playNum;
    /**
     * Not set by the single converter; only the list converter assigns it.
     */
    private int momentListType; // Moments UI列表类型

    /**
     * Copied from musicBase.sJumpUrl at conversion time; setMusicBase does not refresh it.
     */
    private String jumpUrl;

    private long lUid = 0;
    private long lMomId = 0;

    private MusicBase musicBase;        //音乐
    private MomUserInfo momUserInfo;    //用户信息

    /**
     * 判断音乐数据是否合法
     *
     * @param mMoment mMoment
     * @return 判断之后的数据
     */
    private static MMoment checkAvailable(MMoment mMoment)
    {
        // Type 0 needs only a non-empty music URL. Type 1 also needs a jump URL: for example,
        // itemType 1 with a URL but an empty sJumpUrl returns null and the item is dropped.
        if ((mMoment != null && mMoment.itemType == 0)
                && (mMoment.musicBase != null)
                && !TextUtils.isEmpty(mMoment.musicBase.sMusicUrl)
                )
        {
            return mMoment;
        }
        if (mMoment != null && mMoment.itemType == 1
                && (mMoment.musicBase != null)
                && !TextUtils.isEmpty(mMoment.musicBase.sMusicUrl)
                && !TextUtils.isEmpty(mMoment.jumpUrl))
        {
            return mMoment;
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty or when every item is
     * rejected.
     */
    public static ArrayList<MMoment> convertToMMoment(List<MomentWrap> momentWraps, int momentsListType)
    {
        if (momentWraps != null && momentWraps.size() > 0)
        {
            ArrayList<MMoment> arrayList = new ArrayList<>();
            for (MomentWrap data : momentWraps)
            {
                // A null wrap becomes null, and checkAvailable rejects that, so null entries are
                // skipped.
                MMoment mMoment = checkAvailable(convertToMMoment(data));
                if (mMoment != null)
                {
                    // The list type is stamped only on items that passed the check.
                    mMoment.setMomentListType(momentsListType);
                    arrayList.add(mMoment);
                }
            }
            if (arrayList.size() > 0)
            {
                return arrayList;
            }
        }
        return null;
    }

    public static MMoment convertToMMoment(MomentWrap momentWrap)
    {
        // The object is allocated before the null check and is discarded when the wrap is null.
        MMoment mMoment = new MMoment();
        if (momentWrap != null)
        {
            mMoment.musicBase = momentWrap.tMusic;
            mMoment.momUserInfo = momentWrap.tUserInfo;
            mMoment.itemType = momentWrap.iType;
            mMoment.lUid = momentWrap.lUid;
            mMoment.lMomId = momentWrap.lMomId;
            mMoment.favor = momentWrap.iFavorites;
            mMoment.playNum = momentWrap.iPlayNum;
            if (mMoment.musicBase != null)
            {
                // Left null when there is no musicBase; a type 1 item then fails checkAvailable.
                mMoment.jumpUrl = mMoment.musicBase.sJumpUrl;
            }
            return mMoment;
        }
        return null;
    }

    public String getArtist()
    {
        // Both a missing musicBase and a null sSinger yield "".
        String singer = musicBase != null ? musicBase.sSinger : "";
        return singer != null ? singer : "";
    }

    public int getFavor()
    {
        return favor;
    }

    public int getItemType()
    {
        return itemType;
    }

    public String getJumpUrl()
    {
        return jumpUrl;
    }

    public long getMomId()
    {
        return lMomId;
    }

    public int getMomentListType()
    {
        return momentListType;
    }

    public String getMusicAuthorIcon()
    {
        // Returns "" only when momUserInfo is missing; a null sIcon is passed through as null,
        // unlike getArtist. The same holds for getMusicAuthorName and getMusicUrl.
        return momUserInfo != null ? momUserInfo.sIcon : "";
    }

    public String getMusicAuthorName()
    {
        return momUserInfo != null ? momUserInfo.sNickname : "";
    }

    public long getMusicDuration()
    {
        // The int iDuration is widened to long; it is 0 without musicBase.
        return musicBase != null ? musicBase.iDuration : 0;
    }

    public String getMusicName()
    {
        String name = musicBase != null ? musicBase.sName : "";
        return name != null ? name : "";
    }

    public String getMusicUrl()
    {
        return musicBase != null ? musicBase.sMusicUrl : "";
    }

    public int getPlayNum()
    {
        return playNum;
    }

    public long getlUid()
    {
        return lUid;
    }

    public void setFavor(int favor)
    {
        this.favor = favor;
    }

    public void setMomId(long lMomId)
    {
        this.lMomId = lMomId;
    }

    public void setMomentListType(int momentListType)
    {
        this.momentListType = momentListType;
    }

    public void setMusicBase(MusicBase musicBase)
    {
        this.musicBase = musicBase;
    }

    public void setPlayNum(int playNum)
    {
        this.playNum = playNum;
    }

    public void setlUid(long lUid)
    {
        this.lUid = lUid;
    }
}
