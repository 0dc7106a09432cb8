/*
 * Two moment-type constants with values 0 and 1, registered in __values during class
 * initialisation and looked up by value or by name through convert.
 */
package com.welrivo.music.proto.wup.MY;

public final class EMomentType
{
	public static final int _E_MOMENT_DFT = 0;
	public static final int _E_MOMENT_JUMP = 1;
	private static EMomentType[] __values = new EMomentType[2];
	public static final EMomentType E_MOMENT_DFT = new EMomentType(0, _E_MOMENT_DFT, "E_MOMENT_DFT");
	public static final EMomentType E_MOMENT_JUMP = new EMomentType(1, _E_MOMENT_JUMP, "E_MOMENT_JUMP");
	public int value()
	{
		return __value;
	}
	public static EMomentType convert(int value)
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
	public static EMomentType convert(String s)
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
	 * Runs while the static fields initialise. __T and __value are set before the instance is
	 * stored, so a lookup always finds a fully built constant.
	 */
	private EMomentType(int index, int value, String s)
	{
		__T = s;
		__value = value;
		__values[index] = this;
	}
	private int __value;
	private String __T = new String();
}
