package com.duowan.taf.jce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.duowan.jce.wup.UniPacket;
import com.welrivo.music.proto.wup.MY.MomentListRsp;
import com.welrivo.music.proto.wup.MY.MomentWrap;
import com.welrivo.music.proto.wup.MY.MusicBase;

import java.util.ArrayList;

import org.junit.Test;

public class JceRoundTripTest {

    @Test
    public void aReplyReadsBackAsWrittenAndAbsentFieldsKeepTheirDefaults() {
        MomentListRsp rsp = new MomentListRsp();
        rsp.sMsg = "好";
        rsp.lNextId = -1L << 40;
        rsp.vMomentWraps = new ArrayList<>();
        MomentWrap full = new MomentWrap();
        full.lMomId = 7;
        full.iPlayNum = -3;
        full.tMusic = new MusicBase();
        full.tMusic.sName = "清晨鸟鸣";
        full.tMusic.iDuration = 30;
        rsp.vMomentWraps.add(full);
        rsp.vMomentWraps.add(new MomentWrap());

        UniPacket out = new UniPacket();
        out.setFuncName("momentList");
        out.put("tRsp", rsp);
        UniPacket in = new UniPacket();
        in.decode(out.encode());
        assertEquals("momentList", in.getFuncName());
        assertEquals(rsp, in.getByClass("tRsp", new MomentListRsp()));
        assertNull(in.getByClass("ret", 0));

        MomentWrap partial = new MomentWrap();
        partial.iPlayNum = 5;
        partial.readFrom(new JceInputStream(new byte[0]));
        assertEquals(5, partial.iPlayNum);
        assertNull(partial.tMusic);
    }
}
