/*
 * Decodes DVB subtitle samples for ExoPlayer by handing each buffer to a DvbParser and wrapping
 * its result in a StaticSubtitle.
 */
package com.bytedance.bdtracker;

import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.List;

public final class DvbSubtitleDecoder extends SimpleSubtitleDecoder {

    private final DvbParser decoder;

    public DvbSubtitleDecoder(List<byte[]> initializationData) {
        super("DvbDecoder");
        // The first initialization entry starts with two unsigned 16-bit big-endian values: the
        // subtitle page id, then the ancillary page id.
        ParsableByteArray initializationByteData = new ParsableByteArray(initializationData.get(0));
        int subtitlePageId = initializationByteData.readUnsignedShort();
        int ancillaryPageId = initializationByteData.readUnsignedShort();
        decoder = new DvbParser(subtitlePageId, ancillaryPageId);
    }

    @Override
    protected StaticSubtitle decode(byte[] data, int size, boolean reset) {
        // A reset sample clears the parser's state before the buffer is decoded.
        if (reset) {
            decoder.reset();
        }
        return new StaticSubtitle(decoder.decode(data, size));
    }
}
