/*
 * A request carrying a UserId struct, a URL string, an HTTP status code and page text, encoded as
 * JCE tags 0 to 3. writeTo skips any null reference field but always writes iHttpCode, and
 * readFrom reads the four tags back in the same order. The nested UserId is decoded against the
 * static cachedId template, which the first read builds and every PasteUrlReq then shares.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PasteUrlReq extends JceStruct implements Cloneable {

	/**
	 * This is null by default, so a request built with the no-argument constructor is written
	 * without tag 0 until a UserId is set.
	 */
	public UserId tId = null;
	public String sReqUrl = "";
	public int iHttpCode = 0;
	public String sPageContent = "";

	public PasteUrlReq() {

	}

	public PasteUrlReq(UserId tId, String sReqUrl, int iHttpCode, String sPageContent) {
		this.tId = tId;
		this.sReqUrl = sReqUrl;
		this.iHttpCode = iHttpCode;
		this.sPageContent = sPageContent;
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
		return "MY.PasteUrlReq";
	}

	public String fullClassName() {
		return "com.welrivo.music.proto.wup.MY.PasteUrlReq";
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.tId, "tId");
		_os.display(this.sReqUrl, "sReqUrl");
		_os.display(this.iHttpCode, "iHttpCode");
		_os.display(this.sPageContent, "sPageContent");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}

		if (!(o.getClass() == PasteUrlReq.class)) {
			return false;
		}
		PasteUrlReq t = (PasteUrlReq) o;
		return (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sReqUrl, t.sReqUrl)
				&& JceUtil.equals(this.iHttpCode, t.iHttpCode) && JceUtil.equals(this.sPageContent, t.sPageContent));
	}

	@Override
	public int hashCode() {
		int[] r = new int[4];

		r[0] = JceUtil.hashCode(this.tId);
		r[1] = JceUtil.hashCode(this.sReqUrl);
		r[2] = JceUtil.hashCode(this.iHttpCode);
		r[3] = JceUtil.hashCode(this.sPageContent);

		return Arrays.hashCode(r);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != tId) {
			_os.write(this.tId, 0);
		}
		if (null != sReqUrl) {
			_os.write(this.sReqUrl, 1);
		}
		_os.write(this.iHttpCode, 2);
		if (null != sPageContent) {
			_os.write(this.sPageContent, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The template is created lazily, so a class that never decodes a request never allocates
		// it. PostFavorVideoReq keeps a separate static cachedId of its own.
		if (null == cachedId) {
			cachedId = new UserId();
		}
		this.tId = (UserId) _is.read(cachedId, 0, false);

		this.sReqUrl = _is.readString(1, false);

		this.iHttpCode = _is.read(this.iHttpCode, 2, false);

		this.sPageContent = _is.readString(3, false);
	}

	static UserId cachedId;
}
