/*
 * Response message with a string sMsg, an int iWgType and a string sPcInfo at JCE tags 0, 1 and 2.
 * readFrom and writeTo walk the fields in that tag order. The strings are written only when
 * non-null, while the int is always written because a primitive cannot be absent.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class AntiCodeVerifyRsp extends JceStruct implements Cloneable
{
	public String sMsg;
	public int iWgType;
	public String sPcInfo;
	
	public AntiCodeVerifyRsp()
	{
		sMsg = "";
		iWgType = 0;
		sPcInfo = "";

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
		_ds.display(this.iWgType, "iWgType");
		_ds.display(this.sPcInfo, "sPcInfo");

	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (null == o)
			return false;
		if (AntiCodeVerifyRsp.class != o.getClass())
			return false;

		AntiCodeVerifyRsp t = (AntiCodeVerifyRsp)o;
		return (JceUtil.equals(this.sMsg, t.sMsg) && JceUtil.equals(this.iWgType, t.iWgType) && JceUtil.equals(this.sPcInfo, t.sPcInfo));
	}
	public int hashCode() 
	{
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg), JceUtil.hashCode(this.iWgType), JceUtil.hashCode(this.sPcInfo)});
	}
	public void readFrom(JceInputStream _is) 
	{
		this.sMsg = _is.readString(0, false);
		// The current value is passed as the fallback, so if tag 1 is absent iWgType keeps what it
		// held, which is 0 for a freshly built instance.
		this.iWgType = _is.read(this.iWgType, 1, false);
		this.sPcInfo = _is.readString(2, false);

	}

	public void writeTo(JceOutputStream _os) 
	{
		if (this.sMsg != null)
		{
			_os.write(this.sMsg, 0);
		}
		// Written unconditionally, so even a value of 0 produces tag 1 in the output.
		_os.write(this.iWgType, 1);
		if (this.sPcInfo != null)
		{
			_os.write(this.sPcInfo, 2);
		}

	}

	public AntiCodeVerifyRsp(String sMsg, int iWgType, String sPcInfo)
	{
		this.sMsg = sMsg;
		this.iWgType = iWgType;
		this.sPcInfo = sPcInfo;

	}

	public String className()
	{
		return "MY.AntiCodeVerifyRsp";
	}
	public String fullClassName()
	{
		return "com.welrivo.music.proto.wup.MY.AntiCodeVerifyRsp";
	}

}
