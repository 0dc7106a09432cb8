/*
 * A response holding two strings, a message at tag 0 and a URL at tag 1, with no nested structs or
 * numeric fields.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PasteUrlRsp extends JceStruct implements Cloneable {

	public String sMsg = "";
	public String sRspUrl = "";

	public PasteUrlRsp() {

	}

	public PasteUrlRsp(String sMsg, String sRspUrl) {
		this.sMsg = sMsg;
		this.sRspUrl = sRspUrl;
	}

	@Override
	public Object clone() {
		Object o = null;

		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}

		return o;
	}

	public String className() {
		return "MY.PasteUrlRsp";
	}

	public String fullClassName() {
		return "com.welrivo.music.proto.wup.MY.PasteUrlRsp";
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.sMsg, "sMsg");
		_os.display(this.sRspUrl, "sRspUrl");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}

		// The exact runtime class is compared first, so subclasses never match; then both strings
		// are compared with JceUtil.equals.
		if (!(o.getClass() == PasteUrlRsp.class)) {
			return false;
		}
		PasteUrlRsp t = (PasteUrlRsp) o;
		return (JceUtil.equals(this.sMsg, t.sMsg) && JceUtil.equals(this.sRspUrl, t.sRspUrl));
	}

	@Override
	public int hashCode() {
		// Arrays.hashCode starts at 1 and computes 31 * h + slot for each entry, which gives 31 *
		// (31 + r[0]) + r[1] here.
		int[] r = new int[2];

		r[0] = JceUtil.hashCode(this.sMsg);
		r[1] = JceUtil.hashCode(this.sRspUrl);

		return Arrays.hashCode(r);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Each string is optional on the wire. A null is simply not written, so for an all-null
		// response writeTo emits no fields.
		if (null != sMsg) {
			_os.write(this.sMsg, 0);
		}
		if (null != sRspUrl) {
			_os.write(this.sRspUrl, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.sMsg = _is.readString(0, false);

		this.sRspUrl = _is.readString(1, false);
	}
}
