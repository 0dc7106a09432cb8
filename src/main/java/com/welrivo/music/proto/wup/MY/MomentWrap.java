/*
 * Describes one moment entry: two ids, a type code, nested MusicBase and MomUserInfo structs, and
 * two counters, mapped to JCE tags 0 to 6. writeTo always emits the five numeric fields and skips
 * a nested struct that is null. readFrom reads each tag in the same order with required set to
 * false. Nested structs are decoded through the static cachedMusic and cachedUserInfo templates,
 * which are created on the first read and shared by all instances. equals and hashCode cover the
 * same seven fields, which keeps them consistent for hash-based collections.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MomentWrap extends JceStruct implements Cloneable {

	public long lMomId = 0;
	public long lUid = 0;
	public int iType = 0;
	public MusicBase tMusic = null;
	public MomUserInfo tUserInfo = null;
	public int iFavorites = 0;
	public int iPlayNum = 0;

	public MomentWrap() {

	}

	public MomentWrap(long lMomId, long lUid, int iType, MusicBase tMusic, MomUserInfo tUserInfo, int iFavorites,
			int iPlayNum) {
		this.lMomId = lMomId;
		this.lUid = lUid;
		this.iType = iType;
		this.tMusic = tMusic;
		this.tUserInfo = tUserInfo;
		this.iFavorites = iFavorites;
		this.iPlayNum = iPlayNum;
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
		return "MY.MomentWrap";
	}

	public String fullClassName() {
		return "com.welrivo.music.proto.wup.MY.MomentWrap";
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.lMomId, "lMomId");
		_os.display(this.lUid, "lUid");
		_os.display(this.iType, "iType");
		_os.display(this.tMusic, "tMusic");
		_os.display(this.tUserInfo, "tUserInfo");
		_os.display(this.iFavorites, "iFavorites");
		_os.display(this.iPlayNum, "iPlayNum");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}

		if (!(o.getClass() == MomentWrap.class)) {
			return false;
		}
		MomentWrap t = (MomentWrap) o;
		return (JceUtil.equals(this.lMomId, t.lMomId) && JceUtil.equals(this.lUid, t.lUid)
				&& JceUtil.equals(this.iType, t.iType) && JceUtil.equals(this.tMusic, t.tMusic)
				&& JceUtil.equals(this.tUserInfo, t.tUserInfo) && JceUtil.equals(this.iFavorites, t.iFavorites) && JceUtil
					.equals(this.iPlayNum, t.iPlayNum));
	}

	@Override
	public int hashCode() {
		// There is one slot per field, in tag order. Arrays.hashCode starts at 1 and folds each
		// slot s in as 31 * h + s, so swapping two field values changes the result.
		int[] r = new int[7];

		r[0] = JceUtil.hashCode(this.lMomId);
		r[1] = JceUtil.hashCode(this.lUid);
		r[2] = JceUtil.hashCode(this.iType);
		r[3] = JceUtil.hashCode(this.tMusic);
		r[4] = JceUtil.hashCode(this.tUserInfo);
		r[5] = JceUtil.hashCode(this.iFavorites);
		r[6] = JceUtil.hashCode(this.iPlayNum);

		return Arrays.hashCode(r);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.lMomId, 0);
		_os.write(this.lUid, 1);
		_os.write(this.iType, 2);
		// A null nested struct is omitted, so on reading, its tag is absent and the stream's
		// handling of a missing optional tag decides the value.
		if (null != tMusic) {
			_os.write(this.tMusic, 3);
		}
		if (null != tUserInfo) {
			_os.write(this.tUserInfo, 4);
		}
		_os.write(this.iFavorites, 5);
		_os.write(this.iPlayNum, 6);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each numeric read passes the current field as its fallback, so a missing optional tag
		// keeps the value from construction or from the previous read.
		this.lMomId = _is.read(this.lMomId, 0, false);

		this.lUid = _is.read(this.lUid, 1, false);

		this.iType = _is.read(this.iType, 2, false);

		if (null == cachedMusic) {
			cachedMusic = new MusicBase();
		}
		this.tMusic = (MusicBase) _is.read(cachedMusic, 3, false);

		if (null == cachedUserInfo) {
			cachedUserInfo = new MomUserInfo();
		}
		this.tUserInfo = (MomUserInfo) _is.read(cachedUserInfo, 4, false);

		this.iFavorites = _is.read(this.iFavorites, 5, false);

		this.iPlayNum = _is.read(this.iPlayNum, 6, false);
	}

	static MusicBase cachedMusic;
	static MomUserInfo cachedUserInfo;
}
