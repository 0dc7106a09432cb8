/*
 * Hand-built enum for the three kinds of report target, with wire values 1 to 3 stored at array
 * slots 0 to 2.
 */
package com.welrivo.music.proto.wup.MY;

public final class EReportEvilType
{
	private static EReportEvilType[] __values = new EReportEvilType[3];

	public static final EReportEvilType E_REPORTTARGET_MOMENT = new EReportEvilType(0, 1, "E_REPORTTARGET_MOMENT");

	public static final EReportEvilType E_REPORTTARGET_COMMENT = new EReportEvilType(1, 2, "E_REPORTTARGET_COMMENT");

	public static final EReportEvilType E_REPORTTARGET_USER = new EReportEvilType(2, 3, "E_REPORTTARGET_USER");

	public static final int _E_REPORTTARGET_MOMENT = 1;

	public static final int _E_REPORTTARGET_COMMENT = 2;

	public static final int _E_REPORTTARGET_USER = 3;

	private String __T = new String();

	private int __value;

	/**
	 * Linear scan by wire value; convert(0) or convert(4) finds no match and returns null, so
	 * callers must check the result.
	 */
	public static EReportEvilType convert(int value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
				return __values[i];
		}
		return null;
	}

	public String toString()
	{
		return this.__T;
	}

	public int value()
	{
		return this.__value;
	}

	/**
	 * Matches the exact, case-sensitive constant name; a null argument matches nothing and yields
	 * null.
	 */
	public static EReportEvilType convert(String s)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].toString().equals(s))
				return __values[i];
		}
		return null;
	}

	private EReportEvilType(int index, int value, String s)
	{
		this.__T = s;
		this.__value = value;
		__values[index] = this;
	}
}
