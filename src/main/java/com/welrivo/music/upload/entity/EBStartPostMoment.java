/*
 * Event asking to start a post, with text, source, resources and classify ids. The constructor
 * never sets mMomType or mClassifyName, so they stay 0 and null.
 */
package com.welrivo.music.upload.entity;

import java.util.ArrayList;

public class EBStartPostMoment {

    public String mContent;
    public int mMomType;
    public int mMomentSource;
    public String mClassifyName;
    public ArrayList<PostResource> mResList;
    public ArrayList<Integer> mClassifyList;//数组：服务端分类枚举值

    public EBStartPostMoment(String content,int momentSource,ArrayList<PostResource> resList,ArrayList<Integer> classifyList){
        mClassifyList=classifyList;
        mContent=content;
        mResList=resList;
        mMomentSource=momentSource;
    }

}
