// Stand-in for ExoPlayer's package-private DVB subtitle parser: hands the work to the served class.
package com.bytedance.bdtracker;

import com.google.android.exoplayer2.text.Cue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

final class DvbParser {

    private final Object parser;
    private final Method decode;
    private final Method reset;

    DvbParser(int subtitlePageId, int ancillaryPageId) {
        try {
            Class<?> type = Class.forName("com.google.android.exoplayer2.text.dvb.DvbParser");
            Constructor<?> constructor = type.getDeclaredConstructor(int.class, int.class);
            constructor.setAccessible(true);
            parser = constructor.newInstance(subtitlePageId, ancillaryPageId);
            decode = type.getDeclaredMethod("decode", byte[].class, int.class);
            decode.setAccessible(true);
            reset = type.getDeclaredMethod("reset");
            reset.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    List<Cue> decode(byte[] data, int limit) {
        // Method.invoke wraps whatever ExoPlayer's parser throws in InvocationTargetException, so
        // its errors come out as IllegalStateException, unlike the real class, where they
        // propagate unchanged.
        try {
            return (List<Cue>) decode.invoke(parser, data, limit);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    void reset() {
        try {
            reset.invoke(parser);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
