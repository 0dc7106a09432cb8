/*
 * Declares an empty type with no members, usable only as a tag.
 */
package com.bytedance.bdtracker;

public interface Sentinel {
}
