/*
 * Login-type constants whose int values start at 1, kept in an array indexed from 0. convert scans
 * that array to turn a wire value or a name into a constant.
 */
package com.welrivo.music.proto.wup.MY;

public final class ELoginType
{
	public static final int _ELOGIN_PHONE = 1;
	public static final int _ELOGIN_QQ = 2;
	public static final int _ELOGIN_WEIXIN = 3;
	public static final int _ELOGIN_WEIBO = 4;
	private static ELoginType[] __values = new ELoginType[4];
	public static final ELoginType ELOGIN_PHONE = new ELoginType(0, _ELOGIN_PHONE, "ELOGIN_PHONE");
	public static final ELoginType ELOGIN_QQ = new ELoginType(1, _ELOGIN_QQ, "ELOGIN_QQ");
	public static final ELoginType ELOGIN_WEIXIN = new ELoginType(2, _ELOGIN_WEIXIN, "ELOGIN_WEIXIN");
	public static final ELoginType ELOGIN_WEIBO = new ELoginType(3, _ELOGIN_WEIBO, "ELOGIN_WEIBO");
	public int value()
	{
		return __value;
	}
	/**
	 * Matches on the value, not on the array index: convert(1) returns ELOGIN_PHONE from slot 0,
	 * and convert(0) returns null.
	 */
	public static ELoginType convert(int value)
	{
		for(int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
			{
				return __values[i];
			}
		}
		return null;
	}
	public String toString()
	{
		return __T;
	}
	/**
	 * Exact, case-sensitive comparison of names; convert(null) returns null because no name equals
	 * null.
	 */
	public static ELoginType convert(String s)
	{
		for(int i = 0; i < __values.length; i++)
		{
			if (__values[i].toString().equals(s))
			{
				return __values[i];
			}
		}
		return null;
	}
	private ELoginType(int index, int value, String s)
	{
		__T = s;
		__value = value;
		__values[index] = this;
	}
	private int __value;
	private String __T = new String();
}
