package com.duowan.common.entity;

/**
 * The upgrade check's JSON answer.
 */
public class ServerVersionInfo {
    /** The new version's versionCode, as digits. */
    public String newVersion;
    public String versionName;
    /** What is new, shown in the upgrade dialog. */
    public String info;
    public String downLoadUrl;
}
