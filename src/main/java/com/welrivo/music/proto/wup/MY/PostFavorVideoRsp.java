/*
 * A response with a single message string at JCE tag 0, written and read through the same tagged
 * path as the other structs.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PostFavorVideoRsp extends JceStruct implements Cloneable {

	public String sMsg = "";

	public PostFavorVideoRsp() {

	}

	public PostFavorVideoRsp(String sMsg) {
		this.sMsg = sMsg;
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
		return "MY.PostFavorVideoRsp";
	}

	public String fullClassName() {
		return "com.welrivo.music.proto.wup.MY.PostFavorVideoRsp";
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.sMsg, "sMsg");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}

		if (!(o.getClass() == PostFavorVideoRsp.class)) {
			return false;
		}
		PostFavorVideoRsp t = (PostFavorVideoRsp) o;
		// With one field, equality reduces to JceUtil.equals on sMsg after the exact class check.
		return (JceUtil.equals(this.sMsg, t.sMsg));
	}

	@Override
	public int hashCode() {
		int[] r = new int[1];

		r[0] = JceUtil.hashCode(this.sMsg);

		// Arrays.hashCode on one slot gives 31 * 1 + r[0], which is the hash of sMsg offset by 31.
		return Arrays.hashCode(r);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// A null message leaves tag 0 out. readFrom then takes whatever readString returns for the
		// absent tag, instead of keeping "".
		if (null != sMsg) {
			_os.write(this.sMsg, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.sMsg = _is.readString(0, false);
	}
}
