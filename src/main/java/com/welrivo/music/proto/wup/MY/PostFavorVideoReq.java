/*
 * A request naming a user, a video id and an operation code, serialized as JCE tags 0 to 2. Only
 * the UserId reference can be skipped on write; the long and the int are always present. readFrom
 * decodes tag 0 through this class's static cachedId template and uses the current field values as
 * fallbacks for the two numbers.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PostFavorVideoReq extends JceStruct implements Cloneable {

	public UserId tId = null;
	public long lVideoId = 0;
	/**
	 * This is stored as a plain int. The shown code defines no allowed values, so any int is
	 * written and read back as it is.
	 */
	public int iOperate = 0;

	public PostFavorVideoReq() {

	}

	public PostFavorVideoReq(UserId tId, long lVideoId, int iOperate) {
		this.tId = tId;
		this.lVideoId = lVideoId;
		this.iOperate = iOperate;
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
		return "MY.PostFavorVideoReq";
	}

	public String fullClassName() {
		return "com.welrivo.music.proto.wup.MY.PostFavorVideoReq";
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.tId, "tId");
		_os.display(this.lVideoId, "lVideoId");
		_os.display(this.iOperate, "iOperate");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}

		if (!(o.getClass() == PostFavorVideoReq.class)) {
			return false;
		}
		PostFavorVideoReq t = (PostFavorVideoReq) o;
		return (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lVideoId, t.lVideoId) && JceUtil.equals(
				this.iOperate, t.iOperate));
	}

	@Override
	public int hashCode() {
		int[] r = new int[3];

		r[0] = JceUtil.hashCode(this.tId);
		r[1] = JceUtil.hashCode(this.lVideoId);
		r[2] = JceUtil.hashCode(this.iOperate);

		return Arrays.hashCode(r);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != tId) {
			_os.write(this.tId, 0);
		}
		_os.write(this.lVideoId, 1);
		_os.write(this.iOperate, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Lazily creates this class's own UserId template, separate from the one in PasteUrlReq,
		// and keeps it for every later read.
		if (null == cachedId) {
			cachedId = new UserId();
		}
		this.tId = (UserId) _is.read(cachedId, 0, false);

		this.lVideoId = _is.read(this.lVideoId, 1, false);

		this.iOperate = _is.read(this.iOperate, 2, false);
	}

	static UserId cachedId;
}
