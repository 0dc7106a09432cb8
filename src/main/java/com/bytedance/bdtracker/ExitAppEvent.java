package com.bytedance.bdtracker;

/**
 * EventBus event asking MainActivity to exit the app.
 */
public class ExitAppEvent {
}
