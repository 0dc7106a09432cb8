package com.bytedance.bdtracker;

/**
 * Posted when the play mode (order, single, random) is switched.
 */
public class PlayModeChangedEvent {
}
