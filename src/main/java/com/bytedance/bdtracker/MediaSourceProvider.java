/*
 * Extends SourceProvider with a getter for an ExoPlayer MediaSource.
 */
package com.bytedance.bdtracker;

import com.google.android.exoplayer2.source.MediaSource;

public interface MediaSourceProvider extends SourceProvider
{
    MediaSource getSource();
}
