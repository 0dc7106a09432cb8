/*
 * Interface for objects exposing a text label and an integer type.
 */
package com.bytedance.bdtracker;

public interface Labeled {

    String getLabel();
    int getType();
}
