/*
 * Request struct carrying a user id, a moment id and a favorites count in the Jce tagged format:
 * writeTo emits the fields under tags 0 to 2 and readFrom reads the same tags back, so both
 * methods must keep identical tag numbers.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class FavorMomentReq extends JceStruct
	implements Cloneable
{
	/**
	 * Shared by all instances and created on the first readFrom; it is passed to the stream as the
	 * type template for tag 0.
	 */
	static UserId cache_tId;

	public UserId tId = null;

	public long lMomId = 0L;

	public int iFavorites = 0;

	public FavorMomentReq()
	{
	}

	/**
	 * Shallow copy via Object.clone, so the clone shares tId; a CloneNotSupportedException is
	 * swallowed and null is returned.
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

		_ds.display(this.lMomId, "lMomId");
		_ds.display(this.iFavorites, "iFavorites");
	}

	public boolean equals(Object o)
	{
		if (this == o) {
			return true;
		}

		if (null == o) {
			return false;
		}
		if (FavorMomentReq.class != o.getClass()) {
			return false;
		}
		FavorMomentReq t = (FavorMomentReq)o;

		return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.lMomId, t.lMomId)) && (JceUtil.equals(this.iFavorites, t.iFavorites));
	}

	public int hashCode()
	{
		return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lMomId), JceUtil.hashCode(this.iFavorites) });
	}

	public void readFrom(JceInputStream _is)
	{
		if (cache_tId == null)
		{
			cache_tId = new UserId();
		}
		this.tId = ((UserId)_is.read(cache_tId, 0, false));

		this.lMomId = _is.read(this.lMomId, 1, false);

		this.iFavorites = _is.read(this.iFavorites, 2, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		// A null tId is skipped, leaving tag 0 absent, while the two primitive fields are always
		// written.
		if (this.tId != null) {
			_os.write(this.tId, 0);
		}
		_os.write(this.lMomId, 1);

		_os.write(this.iFavorites, 2);
	}

	public FavorMomentReq(UserId tId, long lMomId, int iFavorites)
	{
		this.tId = tId;
		this.lMomId = lMomId;
		this.iFavorites = iFavorites;
	}

	public String className()
	{
		return "MY.FavorMomentReq";
	}

	public String fullClassName()
	{
		return "com.welrivo.music.proto.wup.MY.FavorMomentReq";
	}
}
