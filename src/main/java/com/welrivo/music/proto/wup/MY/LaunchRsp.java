/*
 * Response struct with a description, a picture string and a state integer under Jce tags 0, 1 and
 * 2; readFrom and writeTo walk the fields in the same tag order.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class LaunchRsp extends JceStruct
	implements Cloneable
{
	public String sDesc = "";

	public String sPic = "";

	public int iState = 0;

	public LaunchRsp()
	{
	}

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
		_ds.display(this.sDesc, "sDesc");
		_ds.display(this.sPic, "sPic");
		_ds.display(this.iState, "iState");
	}

	public boolean equals(Object o)
	{
		if (this == o) {
			return true;
		}

		if (null == o) {
			return false;
		}
		if (LaunchRsp.class != o.getClass()) {
			return false;
		}
		LaunchRsp t = (LaunchRsp)o;

		// All three fields must match for equality, and hashCode folds the same three into one
		// array hash so equal structs hash alike.
		return (JceUtil.equals(this.sDesc, t.sDesc)) && (JceUtil.equals(this.sPic, t.sPic)) && (JceUtil.equals(this.iState, t.iState));
	}

	public int hashCode()
	{
		return Arrays.hashCode(new int[] { JceUtil.hashCode(this.sDesc), JceUtil.hashCode(this.sPic), JceUtil.hashCode(this.iState) });
	}

	public void readFrom(JceInputStream _is)
	{
		this.sDesc = _is.readString(0, false);

		this.sPic = _is.readString(1, false);

		// The current iState is passed in alongside tag 2 with required set to false, so a missing
		// tag does not throw.
		this.iState = _is.read(this.iState, 2, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		// Null strings are skipped so their tags are absent; iState is always written, even when
		// zero.
		if (this.sDesc != null) {
			_os.write(this.sDesc, 0);
		}
		if (this.sPic != null) {
			_os.write(this.sPic, 1);
		}
		_os.write(this.iState, 2);
	}

	public LaunchRsp(String sDesc, String sPic, int iState)
	{
		this.sDesc = sDesc;
		this.sPic = sPic;
		this.iState = iState;
	}

	public String className()
	{
		return "MY.LaunchRsp";
	}

	public String fullClassName()
	{
		return "com.welrivo.music.proto.wup.MY.LaunchRsp";
	}
}
