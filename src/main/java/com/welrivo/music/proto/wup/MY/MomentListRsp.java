/*
 * Carries one page of moment results in the JCE tagged format: a message, a next-page id and a
 * list of MomentWrap entries. writeTo emits tags 0 to 2 in order, and readFrom reads the same tags
 * back, so both methods and any peer must agree on each tag number. Decoding the list relies on
 * the static cachedMomentWraps template, which the first readFrom builds and every instance then
 * shares.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class MomentListRsp extends JceStruct implements Cloneable {

	public String sMsg = "";
	public long lNextId = 0;
	public ArrayList<MomentWrap> vMomentWraps = null;

	public MomentListRsp() {

	}

	public MomentListRsp(String sMsg, long lNextId, ArrayList<MomentWrap> vMomentWraps) {
		this.sMsg = sMsg;
		this.lNextId = lNextId;
		this.vMomentWraps = vMomentWraps;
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
		return "MY.MomentListRsp";
	}

	public String fullClassName() {
		return "com.welrivo.music.proto.wup.MY.MomentListRsp";
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.sMsg, "sMsg");
		_os.display(this.lNextId, "lNextId");
		_os.display(this.vMomentWraps, "vMomentWraps");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}

		// This is an exact class match, so a subclass instance never equals a MomentListRsp, even
		// when every field is the same.
		if (!(o.getClass() == MomentListRsp.class)) {
			return false;
		}
		MomentListRsp t = (MomentListRsp) o;
		return (JceUtil.equals(this.sMsg, t.sMsg) && JceUtil.equals(this.lNextId, t.lNextId) && JceUtil.equals(
				this.vMomentWraps, t.vMomentWraps));
	}

	@Override
	public int hashCode() {
		int[] r = new int[3];

		r[0] = JceUtil.hashCode(this.sMsg);
		r[1] = JceUtil.hashCode(this.lNextId);
		r[2] = JceUtil.hashCode(this.vMomentWraps);

		return Arrays.hashCode(r);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// A null message or list is left out of the stream, so a reader sees that tag as absent
		// rather than as an empty value.
		if (null != sMsg) {
			_os.write(this.sMsg, 0);
		}
		_os.write(this.lNextId, 1);
		if (null != vMomentWraps) {
			_os.write(this.vMomentWraps, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.sMsg = _is.readString(0, false);

		this.lNextId = _is.read(this.lNextId, 1, false);

		// The template list holds a single MomentWrap so the stream can tell which element type to
		// decode at tag 2.
		if (null == cachedMomentWraps) {
			cachedMomentWraps = new ArrayList<MomentWrap>();
			MomentWrap __tVMomentWraps = new MomentWrap();
			cachedMomentWraps.add(__tVMomentWraps);
		}
		this.vMomentWraps = (ArrayList<MomentWrap>) _is.read(cachedMomentWraps, 2, false);
	}

	static ArrayList<MomentWrap> cachedMomentWraps;
}
