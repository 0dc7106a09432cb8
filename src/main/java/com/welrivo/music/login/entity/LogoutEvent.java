/*
 * Event holding the uid of the account that just logged out.
 */
package com.welrivo.music.login.entity;

public class LogoutEvent {

    public long uid;

    public LogoutEvent(long uid) {
        this.uid = uid;
    }
}
