/*
 * Response message holding two strings, sMsg at JCE tag 0 and sCode at tag 1. writeTo and readFrom
 * must use the same tag numbers. Both fields are optional on read and left out on write when null.
 * The no-argument constructor starts them as empty strings rather than null, so a fresh instance
 * writes both tags.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class AntiCodeRsp extends JceStruct implements Cloneable
{
	public String sMsg;
	public String sCode;
	
	public AntiCodeRsp()
	{
		sMsg = "";
		sCode = "";

	}

	@Override
	public Object clone() 
	{
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;

	}

	@Override
	public void display(StringBuilder sb, int level) 
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(this.sMsg, "sMsg");
		_ds.display(this.sCode, "sCode");

	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (null == o)
			return false;
		if (AntiCodeRsp.class != o.getClass())
			return false;

		AntiCodeRsp t = (AntiCodeRsp)o;
		// The exact class check above means a subclass instance is never equal; fields are
		// compared in tag order.
		return (JceUtil.equals(this.sMsg, t.sMsg) && JceUtil.equals(this.sCode, t.sCode));
	}
	public int hashCode() 
	{
		// Feeds the per-field hashes to Arrays.hashCode, so objects that are equal field by field
		// get the same hash.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg), JceUtil.hashCode(this.sCode)});
	}
	public void readFrom(JceInputStream _is) 
	{
		this.sMsg = _is.readString(0, false);
		this.sCode = _is.readString(1, false);

	}

	public void writeTo(JceOutputStream _os) 
	{
		if (this.sMsg != null)
		{
			_os.write(this.sMsg, 0);
		}
		if (this.sCode != null)
		{
			_os.write(this.sCode, 1);
		}

	}

	public AntiCodeRsp(String sMsg, String sCode)
	{
		this.sMsg = sMsg;
		this.sCode = sCode;

	}

	public String className()
	{
		return "MY.AntiCodeRsp";
	}
	public String fullClassName()
	{
		return "com.welrivo.music.proto.wup.MY.AntiCodeRsp";
	}

}
