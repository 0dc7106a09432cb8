/*
 * Takes a text string in its constructor but stores nothing.
 */
package com.bytedance.bdtracker;

public class TextHolder {

  public TextHolder(String text) {
  }
}
