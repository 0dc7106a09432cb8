/*
 * Moment-list kind constants with values 1 to 5, created during class initialisation and stored in
 * __values by their constructor. value(), toString() and the convert lookups let code move between
 * the int code, the name and the constant.
 */
package com.welrivo.music.proto.wup.MY;

public final class EMomentListType
{
	public static final int _E_MOM_LIST_HOME = 1;
	public static final int _E_MOM_LIST_HOT = 2;
	public static final int _E_MOM_LIST_NEW = 3;
	public static final int _E_MOMLIST_USER = 4;
	public static final int _E_MOMLIST_FAVORITE = 5;
	private static EMomentListType[] __values = new EMomentListType[5];
	public static final EMomentListType E_MOM_LIST_HOME = new EMomentListType(0, _E_MOM_LIST_HOME, "E_MOM_LIST_HOME");
	public static final EMomentListType E_MOM_LIST_HOT = new EMomentListType(1, _E_MOM_LIST_HOT, "E_MOM_LIST_HOT");
	public static final EMomentListType E_MOM_LIST_NEW = new EMomentListType(2, _E_MOM_LIST_NEW, "E_MOM_LIST_NEW");
	public static final EMomentListType E_MOMLIST_USER = new EMomentListType(3, _E_MOMLIST_USER, "E_MOMLIST_USER");
	public static final EMomentListType E_MOMLIST_FAVORITE = new EMomentListType(4, _E_MOMLIST_FAVORITE, "E_MOMLIST_FAVORITE");
	public int value()
	{
		return __value;
	}
	/**
	 * Checks each of the five constants in turn. convert(3) returns E_MOM_LIST_NEW, and any value
	 * outside 1 to 5 returns null, so callers must handle a null result.
	 */
	public static EMomentListType convert(int value)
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
	public static EMomentListType convert(String s)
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
	private EMomentListType(int index, int value, String s)
	{
		__T = s;
		__value = value;
		__values[index] = this;
	}
	private int __value;
	private String __T = new String();
}
