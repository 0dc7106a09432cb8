package com.bytedance.bdtracker;

/**
 * A SourceProvider that also hands out a MediaSource.
 */
public interface MediaSourceProvider extends SourceProvider
{
    MediaSource getSource();
}
