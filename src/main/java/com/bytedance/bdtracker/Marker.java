/*
 * Declares a tag type with one shared empty instance, EMPTY.
 */
package com.bytedance.bdtracker;

public interface Marker {
    Marker EMPTY = new Marker() {
    };
}
