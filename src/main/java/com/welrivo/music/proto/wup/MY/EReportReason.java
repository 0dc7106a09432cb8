/*
 * Hand-built enum for seven report reasons whose wire values 0 to 6 equal their array slots; the
 * int constants repeat those values so they can serve as switch labels.
 */
package com.welrivo.music.proto.wup.MY;

public final class EReportReason
{
	/**
	 * Filled by the private constructor as each constant is created; the length 7 must grow with
	 * any new constant, or construction throws ArrayIndexOutOfBoundsException during class
	 * initialization.
	 */
	private static EReportReason[] __values = new EReportReason[7];

	public static final EReportReason E_REPORTREASON_DEFAULT = new EReportReason(0, 0, "E_REPORTREASON_DEFAULT");

	public static final EReportReason E_REPORTREASON_ADVERTISEMENT = new EReportReason(1, 1, "E_REPORTREASON_ADVERTISEMENT");

	public static final EReportReason E_REPORTREASON_SEXUALCONTENT = new EReportReason(2, 2, "E_REPORTREASON_SEXUALCONTENT");

	public static final EReportReason E_REPORTREASON_ABUSIVECONTENT = new EReportReason(3, 3, "E_REPORTREASON_ABUSIVECONTENT");

	public static final EReportReason E_REPORTREASON_ILLEGAL = new EReportReason(4, 4, "E_REPORTREASON_ILLEGAL");

	public static final EReportReason E_REPORTREASON_HARASSMENT = new EReportReason(5, 5, "E_REPORTREASON_HARASSMENT");

	public static final EReportReason E_REPORTREASON_TORT = new EReportReason(6, 6, "E_REPORTREASON_TORT");

	public static final int _E_REPORTREASON_DEFAULT = 0;

	public static final int _E_REPORTREASON_ADVERTISEMENT = 1;

	public static final int _E_REPORTREASON_SEXUALCONTENT = 2;

	public static final int _E_REPORTREASON_ABUSIVECONTENT = 3;

	public static final int _E_REPORTREASON_ILLEGAL = 4;

	public static final int _E_REPORTREASON_HARASSMENT = 5;

	public static final int _E_REPORTREASON_TORT = 6;

	private String __T = new String();

	private int __value;

	/**
	 * Walks every slot comparing value(); for example convert(3) stops at slot 3 and returns
	 * E_REPORTREASON_ABUSIVECONTENT, while any value outside 0 to 6 returns null.
	 */
	public static EReportReason convert(int value)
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

	public static EReportReason convert(String s)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].toString().equals(s))
				return __values[i];
		}
		return null;
	}

	/**
	 * index picks the array slot, value is what goes on the wire, and s backs toString and
	 * convert(String).
	 */
	private EReportReason(int index, int value, String s)
	{
		this.__T = s;
		this.__value = value;
		__values[index] = this;
	}
}
