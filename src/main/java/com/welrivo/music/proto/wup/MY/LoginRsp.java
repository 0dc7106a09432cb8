/*
 * Login response struct pairing a message string at Jce tag 0 with a user profile at tag 1, read
 * and written in the same tag order.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class LoginRsp extends JceStruct
	implements Cloneable
{
	/**
	 * Static template for decoding tag 1, built on first use and shared by all instances.
	 */
	static UserProfile cache_tProfile;

	public String sMsg = "";

	public UserProfile tProfile = null;

	public LoginRsp()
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
		_ds.display(this.sMsg, "sMsg");
		_ds.display(this.tProfile, "tProfile");
	}

	public boolean equals(Object o)
	{
		if (this == o) {
			return true;
		}

		if (null == o) {
			return false;
		}
		if (LoginRsp.class != o.getClass()) {
			return false;
		}
		LoginRsp t = (LoginRsp)o;

		return (JceUtil.equals(this.sMsg, t.sMsg)) && (JceUtil.equals(this.tProfile, t.tProfile));
	}

	public int hashCode()
	{
		return Arrays.hashCode(new int[] { JceUtil.hashCode(this.sMsg), JceUtil.hashCode(this.tProfile) });
	}

	public void readFrom(JceInputStream _is)
	{
		this.sMsg = _is.readString(0, false);

		// Created here rather than at declaration, so it exists only once some LoginRsp has been
		// read.
		if (cache_tProfile == null)
		{
			cache_tProfile = new UserProfile();
		}
		this.tProfile = ((UserProfile)_is.read(cache_tProfile, 1, false));
	}

	public void writeTo(JceOutputStream _os)
	{
		// A null sMsg or tProfile is skipped, so only non-null fields reach the output.
		if (this.sMsg != null) {
			_os.write(this.sMsg, 0);
		}
		if (this.tProfile != null)
			_os.write(this.tProfile, 1);
	}

	/**
	 * Stores the given references as they are; changing the passed profile afterwards changes this
	 * response too.
	 */
	public LoginRsp(String sMsg, UserProfile tProfile)
	{
		this.sMsg = sMsg;
		this.tProfile = tProfile;
	}

	public String className()
	{
		return "MY.LoginRsp";
	}

	public String fullClassName()
	{
		return "com.welrivo.music.proto.wup.MY.LoginRsp";
	}
}
