/*
 * Launch-state constants, one instance for each int value from 0 to 2, built once during class
 * initialisation and registered in __values. value() and toString() expose the code and the name,
 * and the two convert methods look up constants by either one.
 */
package com.welrivo.music.proto.wup.MY;

public final class ELaunch
{
	public static final int _EL_NOTHING = 0;
	public static final int _EL_AUDIT_VERSION = 1;
	public static final int _EL_FORCE_BIND_MOBILE = 2;
	private static ELaunch[] __values = new ELaunch[3];
	public static final ELaunch EL_NOTHING = new ELaunch(0, _EL_NOTHING, "EL_NOTHING");
	public static final ELaunch EL_AUDIT_VERSION = new ELaunch(1, _EL_AUDIT_VERSION, "EL_AUDIT_VERSION");
	public static final ELaunch EL_FORCE_BIND_MOBILE = new ELaunch(2, _EL_FORCE_BIND_MOBILE, "EL_FORCE_BIND_MOBILE");
	public int value()
	{
		return __value;
	}
	/**
	 * Linear scan over the three registered constants; for example, convert(2) returns
	 * EL_FORCE_BIND_MOBILE and convert(5) returns null.
	 */
	public static ELaunch convert(int value)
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
	public static ELaunch convert(String s)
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
	private ELaunch(int index, int value, String s)
	{
		__T = s;
		__value = value;
		__values[index] = this;
	}
	private int __value;
	private String __T = new String();
}
