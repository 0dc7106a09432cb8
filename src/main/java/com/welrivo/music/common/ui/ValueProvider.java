/*
 * Supplies one int value on request through getValue.
 */
package com.welrivo.music.common.ui;

public interface ValueProvider {

    int getValue();
}
