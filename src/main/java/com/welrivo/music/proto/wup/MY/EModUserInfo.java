/*
 * Codes for kinds of user-info change: eight constants with values 1 to 8, each registering itself
 * in __values as the class initialises. Callers turn an int from a message into a constant with
 * convert(int), or a name with convert(String). Both return null when nothing matches.
 */
package com.welrivo.music.proto.wup.MY;

public final class EModUserInfo
{
	public static final int _E_USER_REGISTER = 1;
	public static final int _E_USER_NICKNAME = 2;
	public static final int _E_USER_GENDER = 3;
	public static final int _E_USER_ICON = 4;
	public static final int _E_USER_REMARK = 5;
	public static final int _E_USER_PHONE = 6;
	public static final int _E_AUDIT_NICKNAME = 7;
	public static final int _E_AUDIT_ICON = 8;
	/**
	 * The length must equal the number of constants. A shorter array makes a constructor throw
	 * during class initialisation, and an unfilled slot makes convert throw when it reaches that
	 * slot.
	 */
	private static EModUserInfo[] __values = new EModUserInfo[8];
	public static final EModUserInfo E_USER_REGISTER = new EModUserInfo(0, _E_USER_REGISTER, "E_USER_REGISTER");
	public static final EModUserInfo E_USER_NICKNAME = new EModUserInfo(1, _E_USER_NICKNAME, "E_USER_NICKNAME");
	public static final EModUserInfo E_USER_GENDER = new EModUserInfo(2, _E_USER_GENDER, "E_USER_GENDER");
	public static final EModUserInfo E_USER_ICON = new EModUserInfo(3, _E_USER_ICON, "E_USER_ICON");
	public static final EModUserInfo E_USER_REMARK = new EModUserInfo(4, _E_USER_REMARK, "E_USER_REMARK");
	public static final EModUserInfo E_USER_PHONE = new EModUserInfo(5, _E_USER_PHONE, "E_USER_PHONE");
	public static final EModUserInfo E_AUDIT_NICKNAME = new EModUserInfo(6, _E_AUDIT_NICKNAME, "E_AUDIT_NICKNAME");
	public static final EModUserInfo E_AUDIT_ICON = new EModUserInfo(7, _E_AUDIT_ICON, "E_AUDIT_ICON");
	public int value()
	{
		return __value;
	}
	public static EModUserInfo convert(int value)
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
	public static EModUserInfo convert(String s)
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
	/**
	 * index is the array slot and value is the wire code; here they differ by one, for example
	 * E_AUDIT_ICON sits in slot 7 with value 8.
	 */
	private EModUserInfo(int index, int value, String s)
	{
		__T = s;
		__value = value;
		__values[index] = this;
	}
	private int __value;
	private String __T = new String();
}
