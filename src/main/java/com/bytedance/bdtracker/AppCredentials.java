/*
 * Exposes an app's id, key and secret as string getters.
 */
package com.bytedance.bdtracker;

public interface AppCredentials
{
    String getAppId();

    String getAppKey();

    String getAppSecret();
}
