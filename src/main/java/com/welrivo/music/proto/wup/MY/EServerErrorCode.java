/*
 * Hand-built enum of six negative server error codes; each constant records its code and name in a
 * static array, and convert maps a received code or name back to the constant.
 */
package com.welrivo.music.proto.wup.MY;

public final class EServerErrorCode
{
	private static EServerErrorCode[] __values = new EServerErrorCode[6];

	/**
	 * The codes do not follow slot order (-104, -109, -118, -111, -600, -601), which is harmless
	 * because convert scans every slot rather than indexing by value.
	 */
	public static final EServerErrorCode E_ERROR_CODE_NOT_EXIST = new EServerErrorCode(0, -104, "E_ERROR_CODE_NOT_EXIST");

	public static final EServerErrorCode E_ERROR_CODE_INVAILDINPUT = new EServerErrorCode(1, -109, "E_ERROR_CODE_INVAILDINPUT");

	public static final EServerErrorCode E_ERROR_INVALID_TOKEN = new EServerErrorCode(2, -118, "E_ERROR_INVALID_TOKEN");

	public static final EServerErrorCode E_ERROR_CODE_UNIQUE = new EServerErrorCode(3, -111, "E_ERROR_CODE_UNIQUE");

	public static final EServerErrorCode E_ERROR_CODE_MOMENT_DELETE = new EServerErrorCode(4, -600, "E_ERROR_CODE_MOMENT_DELETE");

	public static final EServerErrorCode E_ERROR_CODE_COMMENT_DELETE = new EServerErrorCode(5, -601, "E_ERROR_CODE_COMMENT_DELETE");

	public static final int _E_ERROR_CODE_NOT_EXIST = -104;

	public static final int _E_ERROR_CODE_INVAILDINPUT = -109;

	public static final int _E_ERROR_INVALID_TOKEN = -118;

	public static final int _E_ERROR_CODE_UNIQUE = -111;

	public static final int _E_ERROR_CODE_MOMENT_DELETE = -600;

	public static final int _E_ERROR_CODE_COMMENT_DELETE = -601;

	private String __T = new String();

	private int __value;

	/**
	 * For example convert(-118) checks slots 0 and 1, matches at slot 2 and returns
	 * E_ERROR_INVALID_TOKEN; an unlisted code such as zero returns null.
	 */
	public static EServerErrorCode convert(int value)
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

	public static EServerErrorCode convert(String s)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].toString().equals(s))
				return __values[i];
		}
		return null;
	}

	/**
	 * Stores this into the shared array, so two constants given the same index would overwrite one
	 * another.
	 */
	private EServerErrorCode(int index, int value, String s)
	{
		this.__T = s;
		this.__value = value;
		__values[index] = this;
	}
}
