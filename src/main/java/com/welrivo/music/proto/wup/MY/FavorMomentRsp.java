/*
 * Response struct holding one message string under Jce tag 0, with equality, hashing and display
 * over that single field.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class FavorMomentRsp extends JceStruct
	implements Cloneable
{
	public String sMsg = "";

	public FavorMomentRsp()
	{
	}

	/**
	 * Shallow copy; if super.clone throws, the exception is swallowed and null comes back.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	public void display(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(this.sMsg, "sMsg");
	}

	public boolean equals(Object o)
	{
		if (this == o) {
			return true;
		}

		if (null == o) {
			return false;
		}
		if (FavorMomentRsp.class != o.getClass()) {
			// Compares exact classes, so a subclass instance never equals this one even with the
			// same sMsg.
			return false;
		}
		FavorMomentRsp t = (FavorMomentRsp)o;

		return JceUtil.equals(this.sMsg, t.sMsg);
	}

	public int hashCode()
	{
		return Arrays.hashCode(new int[] { JceUtil.hashCode(this.sMsg) });
	}

	public void readFrom(JceInputStream _is)
	{
		this.sMsg = _is.readString(0, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		// A null sMsg writes nothing, so tag 0 is simply absent from the output.
		if (this.sMsg != null)
			_os.write(this.sMsg, 0);
	}

	public FavorMomentRsp(String sMsg)
	{
		this.sMsg = sMsg;
	}

	public String className()
	{
		return "MY.FavorMomentRsp";
	}

	public String fullClassName()
	{
		return "com.welrivo.music.proto.wup.MY.FavorMomentRsp";
	}
}
