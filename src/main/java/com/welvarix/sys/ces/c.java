package com.welvarix.sys.ces;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.bdtracker.HexUtils;
import com.bytedance.bdtracker.ApplicationProvider;

import java.security.MessageDigest;
import java.util.Calendar;

public final class c
{
  /**
   * SHA-1 of the first signing certificate, passed through HexUtils.toHex and upper-cased. Any
   * failure returns the fixed 40-character string below.
   */
  public static String a()
  {
    try
    {
      Context context;
      // Uses the context held by b.a() when set, otherwise ApplicationProvider's application
      // context.
      if (b.a().b_3 != null)
        context = b.a().b_3;
      else
        context = ApplicationProvider.getApplication().getApplicationContext();
      PackageManager packageManager = context.getPackageManager();
      String packageName = context.getPackageName();
      PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      byte[] encodedCert = packageInfo.signatures[0].toByteArray();
      MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
      byte[] digest = messageDigest.digest(encodedCert);
      return HexUtils.toHex(digest).toUpperCase();
    }
    catch (Throwable localThrowable)
    {
    }
    return "0000000000000000000000000000000000000000";
  }

  public static String a(String data)
  {
    int i = (int)(Calendar.getInstance().getTimeInMillis() / 1000L);
    b.a();
    String str1 = b.b();
    String str2 = b.c();
    String ses;
    try
    {
      // The input is joined as data, b.b(), b.c() and epoch seconds, separated by underscores.
      byte[] sign = (byte[])a.meta(601, null, (data + "_" + str1 + "_" + str2 + "_" + i).getBytes());
      ses = HexUtils.toHex(sign);
    }
    catch (Throwable localThrowable)
    {
      // Any failure yields an empty string, not null.
      ses = "";
    }
    return ses;
  }
}
