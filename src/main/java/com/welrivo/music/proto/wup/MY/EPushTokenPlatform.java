/*
 * Maps four push-token platforms between a wire integer and a name as a hand-built enum: each
 * constant registers itself in a static array, and the convert methods scan that array to turn a
 * number or a name back into the shared instance.
 */
package com.welrivo.music.proto.wup.MY;

public final class EPushTokenPlatform
{
	/**
	 * Must stay declared before the constants, because each constructor stores into it while the
	 * class initializes; its length must equal the number of constants.
	 */
	private static EPushTokenPlatform[] __values = new EPushTokenPlatform[4];

	public static final EPushTokenPlatform E_PUSH_PLAT_IOS = new EPushTokenPlatform(0, 1, "E_PUSH_PLAT_IOS");

	public static final EPushTokenPlatform E_PUSH_PLAT_BAIDU = new EPushTokenPlatform(1, 2, "E_PUSH_PLAT_BAIDU");

	public static final EPushTokenPlatform E_PUSH_PLAT_MI = new EPushTokenPlatform(2, 3, "E_PUSH_PLAT_MI");

	public static final EPushTokenPlatform E_PUSH_PLAT_UMENG = new EPushTokenPlatform(3, 4, "E_PUSH_PLAT_UMENG");

	public static final int _E_PUSH_PLAT_IOS = 1;

	public static final int _E_PUSH_PLAT_BAIDU = 2;

	public static final int _E_PUSH_PLAT_MI = 3;

	public static final int _E_PUSH_PLAT_UMENG = 4;

	private String __T = new String();

	private int __value;

	public static EPushTokenPlatform convert(int value)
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

	public static EPushTokenPlatform convert(String s)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].toString().equals(s))
				return __values[i];
		}
		return null;
	}

	private EPushTokenPlatform(int index, int value, String s)
	{
		this.__T = s;
		this.__value = value;
		__values[index] = this;
	}
}
