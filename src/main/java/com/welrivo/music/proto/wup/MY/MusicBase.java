/*
 * Holds six track fields, five strings and one int, serialized as JCE tags 0 to 5. writeTo skips
 * any string that is null but always writes iDuration at tag 3. readFrom has no nested structs, so
 * it needs no static templates, and it reads each tag back in write order.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MusicBase extends JceStruct implements Cloneable {

	public String sName = "";
	public String sSinger = "";
	public String sMusicUrl = "";
	public int iDuration = 0;
	public String sMD5 = "";
	public String sJumpUrl = "";

	public MusicBase() {

	}

	public MusicBase(String sName, String sSinger, String sMusicUrl, int iDuration, String sMD5, String sJumpUrl) {
		this.sName = sName;
		this.sSinger = sSinger;
		this.sMusicUrl = sMusicUrl;
		this.iDuration = iDuration;
		this.sMD5 = sMD5;
		this.sJumpUrl = sJumpUrl;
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
		return "MY.MusicBase";
	}

	public String fullClassName() {
		return "com.welrivo.music.proto.wup.MY.MusicBase";
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.sName, "sName");
		_os.display(this.sSinger, "sSinger");
		_os.display(this.sMusicUrl, "sMusicUrl");
		_os.display(this.iDuration, "iDuration");
		_os.display(this.sMD5, "sMD5");
		_os.display(this.sJumpUrl, "sJumpUrl");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}

		if (!(o.getClass() == MusicBase.class)) {
			return false;
		}
		MusicBase t = (MusicBase) o;
		return (JceUtil.equals(this.sName, t.sName) && JceUtil.equals(this.sSinger, t.sSinger)
				&& JceUtil.equals(this.sMusicUrl, t.sMusicUrl) && JceUtil.equals(this.iDuration, t.iDuration)
				&& JceUtil.equals(this.sMD5, t.sMD5) && JceUtil.equals(this.sJumpUrl, t.sJumpUrl));
	}

	@Override
	public int hashCode() {
		int[] r = new int[6];

		r[0] = JceUtil.hashCode(this.sName);
		r[1] = JceUtil.hashCode(this.sSinger);
		r[2] = JceUtil.hashCode(this.sMusicUrl);
		r[3] = JceUtil.hashCode(this.iDuration);
		r[4] = JceUtil.hashCode(this.sMD5);
		r[5] = JceUtil.hashCode(this.sJumpUrl);

		return Arrays.hashCode(r);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Only a null string is skipped; an empty string such as the "" default is still written
		// at its tag.
		if (null != sName) {
			_os.write(this.sName, 0);
		}
		if (null != sSinger) {
			_os.write(this.sSinger, 1);
		}
		if (null != sMusicUrl) {
			_os.write(this.sMusicUrl, 2);
		}
		// iDuration is a primitive with no null case, so tag 3 appears in every encoding, even
		// when it is 0.
		_os.write(this.iDuration, 3);
		if (null != sMD5) {
			_os.write(this.sMD5, 4);
		}
		if (null != sJumpUrl) {
			_os.write(this.sJumpUrl, 5);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// String reads take no fallback value, so whatever the stream returns for an absent tag
		// replaces the "" default set at construction.
		this.sName = _is.readString(0, false);

		this.sSinger = _is.readString(1, false);

		this.sMusicUrl = _is.readString(2, false);

		// Only iDuration is read with its old value as the fallback, so a missing tag 3 leaves it
		// unchanged.
		this.iDuration = _is.read(this.iDuration, 3, false);

		this.sMD5 = _is.readString(4, false);

		this.sJumpUrl = _is.readString(5, false);
	}
}
