/*
 * Bundles a nested UserId struct at tag 0 with a URL string at tag 1 into a JCE struct. writeTo
 * leaves out whichever of the two is null, and readFrom decodes the nested struct by handing the
 * stream a static UserId template.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 裁剪短URL
 */
public class TrimUrlReq extends JceStruct implements Cloneable{

    public UserId tId;

    public String sReqUrl;

    public TrimUrlReq() {
        // tId starts null, so a default instance writes only the URL tag until a UserId is set.
        tId = null;
        sReqUrl = "";
    }

    public TrimUrlReq(UserId tId, String sReqUrl) {
        this.tId = tId;
        this.sReqUrl = sReqUrl;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sReqUrl, "sReqUrl");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o)
            return true;

        if (_o == null) {
            return false;
        }

        if (TrimUrlReq.class != _o.getClass()) {
            return false;
        }

        TrimUrlReq _t = (TrimUrlReq) _o;
        if (!JceUtil.equals(tId, _t.tId))
            return false;

        if (!JceUtil.equals(sReqUrl, _t.sReqUrl))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The two-element hash is 31 * (31 + h0) + h1; for example, h0 = 1 and h1 = 2 give 31 * 32
        // + 2 = 994.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(sReqUrl)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sReqUrl) {
            _os.write(sReqUrl, 1);
        }
    }

    /**
     * This template is static and shared by every TrimUrlReq. It is built once, on the first
     * readFrom, and is the type the stream reads tag 0 against.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId)_is.read(cache_tId, 0, false);
        this.sReqUrl = _is.readString(1, false);
    }

    @Override
    public Object clone() {
        Object ret = null;
        try {
            ret = (TrimUrlReq) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return ret;
    }

    public String className() {
        return "MY.TrimUrlReq";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.TrimUrlReq";
    }

}
