/*
 * Response message holding one string, sMsg, at JCE tag 0. readFrom and writeTo use the same tag,
 * and display prints the field under its name.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class AuditRsp extends JceStruct implements Cloneable
{
	public String sMsg;
	
	/**
	 * Starts sMsg as an empty string instead of null, so a default instance writes tag 0.
	 */
	public AuditRsp()
	{
		sMsg = "";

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

	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (null == o)
			return false;
		if (AuditRsp.class != o.getClass())
			return false;

		AuditRsp t = (AuditRsp)o;
		return (JceUtil.equals(this.sMsg, t.sMsg));
	}
	public int hashCode() 
	{
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg)});
	}
	public void readFrom(JceInputStream _is) 
	{
		this.sMsg = _is.readString(0, false);

	}

	public void writeTo(JceOutputStream _os) 
	{
		// A null sMsg is dropped from the output; because tag 0 is read as optional, the receiver
		// decodes such a message without error.
		if (this.sMsg != null)
		{
			_os.write(this.sMsg, 0);
		}

	}

	public AuditRsp(String sMsg)
	{
		this.sMsg = sMsg;

	}

	public String className()
	{
		return "MY.AuditRsp";
	}
	public String fullClassName()
	{
		return "com.welrivo.music.proto.wup.MY.AuditRsp";
	}

}
