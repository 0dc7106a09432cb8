/*
 * Fixed set of gender constants in a pre-enum style: each instance pairs an int wire value with
 * its name, and convert maps a value or a name back to the matching constant, or to null.
 */
package com.welrivo.music.proto.wup.MY;

public final class EGender
{
	public static final int _EG_MALE = 0;
	public static final int _EG_FEMALE = 1;
	/**
	 * Must be declared before the constants, because each constructor stores itself here during
	 * class initialisation; slot i is the index argument, not the value.
	 */
	private static EGender[] __values = new EGender[2];
	public static final EGender EG_MALE = new EGender(0, _EG_MALE, "EG_MALE");
	public static final EGender EG_FEMALE = new EGender(1, _EG_FEMALE, "EG_FEMALE");
	public int value()
	{
		return __value;
	}
	public static EGender convert(int value)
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
	public static EGender convert(String s)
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
	private EGender(int index, int value, String s)
	{
		__T = s;
		__value = value;
		__values[index] = this;
	}
	private int __value;
	private String __T = new String();
}
