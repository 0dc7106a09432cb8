/*
 * Request message of five numeric fields, iType, lMomId, lComId, iFrom and iOp, at JCE tags 0
 * through 4. Every field is a primitive, so writeTo always emits all five tags and nothing can be
 * null. readFrom reads them back in the same tag order, each as optional, falling back to the
 * field's current value. A new field needs the next unused tag in both methods.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class AuditReq extends JceStruct implements Cloneable
{
	public int iType;
	public long lMomId;
	public long lComId;
	public int iFrom;
	public int iOp;
	
	public AuditReq()
	{
		iType = 0;
		// The l suffix makes these long literals; all defaults are 0, so a fresh request writes
		// zeros at every tag.
		lMomId = 0l;
		lComId = 0l;
		iFrom = 0;
		iOp = 0;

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
		_ds.display(this.iType, "iType");
		_ds.display(this.lMomId, "lMomId");
		_ds.display(this.lComId, "lComId");
		_ds.display(this.iFrom, "iFrom");
		_ds.display(this.iOp, "iOp");

	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (null == o)
			return false;
		if (AuditReq.class != o.getClass())
			return false;

		AuditReq t = (AuditReq)o;
		return (JceUtil.equals(this.iType, t.iType) && JceUtil.equals(this.lMomId, t.lMomId) && JceUtil.equals(this.lComId, t.lComId) && JceUtil.equals(this.iFrom, t.iFrom) && JceUtil.equals(this.iOp, t.iOp));
	}
	public int hashCode() 
	{
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iType), JceUtil.hashCode(this.lMomId), JceUtil.hashCode(this.lComId),
				JceUtil.hashCode(this.iFrom), JceUtil.hashCode(this.iOp)});
	}
	public void readFrom(JceInputStream _is) 
	{
		// Passing this.iType as the default means a message without tag 0 leaves iType unchanged
		// instead of resetting it. For example, reading an empty stream into new AuditReq(1, 2, 3,
		// 4, 5) keeps all five values.
		this.iType = _is.read(this.iType, 0, false);
		this.lMomId = _is.read(this.lMomId, 1, false);
		this.lComId = _is.read(this.lComId, 2, false);
		this.iFrom = _is.read(this.iFrom, 3, false);
		this.iOp = _is.read(this.iOp, 4, false);

	}

	public void writeTo(JceOutputStream _os) 
	{
		_os.write(this.iType, 0);
		_os.write(this.lMomId, 1);
		_os.write(this.lComId, 2);
		_os.write(this.iFrom, 3);
		_os.write(this.iOp, 4);

	}

	public AuditReq(int iType, long lMomId, long lComId, int iFrom, int iOp)
	{
		this.iType = iType;
		this.lMomId = lMomId;
		this.lComId = lComId;
		this.iFrom = iFrom;
		this.iOp = iOp;

	}

	public String className()
	{
		return "MY.AuditReq";
	}
	public String fullClassName()
	{
		return "com.welrivo.music.proto.wup.MY.AuditReq";
	}

}
