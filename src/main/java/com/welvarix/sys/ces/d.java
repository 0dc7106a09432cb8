package com.welvarix.sys.ces;

import android.content.Context;

import com.bytedance.bdtracker.SessionSigner;
import com.bytedance.bdtracker.ThreadUtils;

public class d
{
  public static int a;
  public static long b_3 = 3600L;
  public static long c;

  /**
   * Runs at most once per b_3 seconds (3600). It makes up to three attempts, passing 5000, 10000
   * and 15000 to ThreadUtils.sleep, and stops once b.j is set.
   */
  public static synchronized void a(Context context) {
    long num = System.currentTimeMillis() / 1000L;
    if (num - c >= b_3) {
      b.j = false;
      a = 0;
      c = num;
      int i;
      for (i = 0; i < 3; i++)
      {
        if ((!b.j) && (a < 3)) {
          b(context);
          a++;
        }
        ThreadUtils.sleep(5000 * (i + 1));
        if (b.j)
          break;
      }
    }
  }

  private static void b(Context context)
  {
    SessionSigner signer = new SessionSigner(context, b.d());
    signer.sign(2, 2, null);
  }
}
