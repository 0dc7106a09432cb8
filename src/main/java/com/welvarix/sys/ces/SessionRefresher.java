package com.welvarix.sys.ces;

import android.content.Context;

import com.bytedance.bdtracker.SessionCheck;
import com.bytedance.bdtracker.ThreadUtils;

public class SessionRefresher
{
  public static int attempts;
  public static long intervalSeconds = 3600L;
  public static long lastRunSeconds;

  /**
   * Runs at most once per intervalSeconds (3600). It makes up to three attempts, passing 5000,
   * 10000 and 15000 to ThreadUtils.sleep, and stops once SignerState.sessionReady is set.
   */
  public static synchronized void refresh(Context context) {
    long now = System.currentTimeMillis() / 1000L;
    if (now - lastRunSeconds >= intervalSeconds) {
      SignerState.sessionReady = false;
      attempts = 0;
      lastRunSeconds = now;
      int i;
      for (i = 0; i < 3; i++)
      {
        if ((!SignerState.sessionReady) && (attempts < 3)) {
          attempt(context);
          attempts++;
        }
        ThreadUtils.sleep(5000 * (i + 1));
        if (SignerState.sessionReady)
          break;
      }
    }
  }

  private static void attempt(Context context)
  {
    new SessionCheck(context, SignerState.versionName()).sign(2, 2, null);
  }
}
