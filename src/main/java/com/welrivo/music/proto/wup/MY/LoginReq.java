/*
 * Login request struct carrying a user id, a login type integer and an open id string under Jce
 * tags 0, 1 and 2; readFrom and writeTo must keep the same tag numbering for a round trip to
 * restore the fields.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class LoginReq extends JceStruct
	implements Cloneable
{
	/**
	 * Lazily created static template for decoding tag 0, shared by all LoginReq instances.
	 */
	static UserId cache_tId;

	public UserId tId = null;

	public int iLoginType = 0;

	public String sOpenId = "";

	public LoginReq()
	{
	}

	/**
	 * Shallow copy, so the clone shares tId with the original; a CloneNotSupportedException leaves
	 * the result null.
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
		_ds.display(this.tId, "tId");
		_ds.display(this.iLoginType, "iLoginType");
		_ds.display(this.sOpenId, "sOpenId");
	}

	public boolean equals(Object o)
	{
		if (this == o) {
			return true;
		}

		if (null == o) {
			return false;
		}
		if (LoginReq.class != o.getClass()) {
			return false;
		}
		LoginReq t = (LoginReq)o;

		return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.iLoginType, t.iLoginType)) && (JceUtil.equals(this.sOpenId, t.sOpenId));
	}

	public int hashCode()
	{
		return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iLoginType), JceUtil.hashCode(this.sOpenId) });
	}

	public void readFrom(JceInputStream _is)
	{
		if (cache_tId == null)
		{
			cache_tId = new UserId();
		}
		this.tId = ((UserId)_is.read(cache_tId, 0, false));

		this.iLoginType = _is.read(this.iLoginType, 1, false);

		this.sOpenId = _is.readString(2, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		// Each reference field is written only when non-null; for example a null tId with sOpenId
		// set produces tags 1 and 2 only.
		if (this.tId != null) {
			_os.write(this.tId, 0);
		}
		_os.write(this.iLoginType, 1);
		if (this.sOpenId != null)
			_os.write(this.sOpenId, 2);
	}

	public LoginReq(UserId tId, int iLoginType, String sOpenId)
	{
		this.tId = tId;
		this.iLoginType = iLoginType;
		this.sOpenId = sOpenId;
	}

	public String className()
	{
		return "MY.LoginReq";
	}

	public String fullClassName()
	{
		return "com.welrivo.music.proto.wup.MY.LoginReq";
	}
}
