/*
 * Event holding a posted moment's MomentWrap, list type, path and source in public fields;
 * MomentPostActivity's handler marks the post done when it arrives.
 */
package com.welrivo.music.upload.entity;

import com.welrivo.music.proto.wup.MY.MomentWrap;

public class EBPostMomentSuccess {
    public MomentWrap mMomentWrap;
    public int mMomentListType;
    public String mPath;
    public int mSource;
    public EBPostMomentSuccess(MomentWrap momentWrap,int momentListType,String path,int source){
        mMomentWrap=momentWrap;
        mMomentListType=momentListType;
        mPath=path;
        mSource=source;
    }
}
