package com.welvarix.sys.ces;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.bdtracker.HexUtils;
import com.bytedance.bdtracker.ApplicationProvider;

import java.security.MessageDigest;
import java.util.Calendar;

public final class SessionSigner
{
  /**
   * SHA-1 of the first signing certificate, passed through HexUtils.toHex and upper-cased. Any
   * failure returns the fixed 40-character string below.
   */
  public static String certificateSha1()
  {
    try
    {
      Context context;
      // Uses the context held by SignerState when set, otherwise ApplicationProvider's application
      // context.
      if (SignerState.getInstance().context != null)
        context = SignerState.getInstance().context;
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
    catch (Throwable e)
    {
    }
    return "0000000000000000000000000000000000000000";
  }

  public static String sign(String data)
  {
    int seconds = (int)(Calendar.getInstance().getTimeInMillis() / 1000L);
    SignerState.getInstance();
    String packageName = SignerState.packageName();
    String certSha1 = SignerState.certificateSha1();
    String session;
    try
    {
      // The input is joined as data, the package name, the certificate's SHA-1 and epoch seconds,
      // separated by underscores.
      byte[] sign = (byte[])a.meta(601, null, (data + "_" + packageName + "_" + certSha1 + "_" + seconds).getBytes());
      session = HexUtils.toHex(sign);
    }
    catch (Throwable e)
    {
      // Any failure yields an empty string, not null.
      session = "";
    }
    return session;
  }
}
