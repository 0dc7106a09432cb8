// Stand-in for the provider base of MediaSourceProvider.
package com.bytedance.bdtracker;

public interface SourceProvider {
}
