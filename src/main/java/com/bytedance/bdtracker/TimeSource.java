/*
 * Supplies a timestamp as a long through a single method.
 */
package com.bytedance.bdtracker;

public interface TimeSource
{
    long getTimestamp();
}
