// Part of the LanSo SDK stand-in: runs one ffmpeg command (JAVE2's ffmpeg binary) and waits for it.
package com.lansosdk.videoeditor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import ws.schild.jave.process.ProcessWrapper;
import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

class Ffmpeg {

    private volatile ProcessWrapper running;
    private volatile boolean cancelled;

    /** Runs ffmpeg with args; returns its error output (where ffmpeg reports), or null if it could not start. */
    String exec(String... args) {
        ProcessWrapper p = new DefaultFFMPEGLocator().createExecutor();
        p.addArgument("-nostdin");
        for (String a : args) {
            p.addArgument(a);
        }
        try {
            running = p;
            if (cancelled) {
                return null;
            }
            p.execute();
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            InputStream in = p.getErrorStream();
            for (int n; (n = in.read(buf)) > 0; ) {
                err.write(buf, 0, n);
            }
            lastExitCode = p.getProcessExitCode();
            return err.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            running = null;
            p.destroy();
        }
    }

    int lastExitCode = -1;

    /** Runs ffmpeg writing to out; returns out when ffmpeg succeeded and the file holds some media, else null. */
    String run(String out, String... args) {
        String[] all = new String[args.length + 2];
        all[0] = "-y";
        System.arraycopy(args, 0, all, 1, args.length);
        all[all.length - 1] = out;
        String log = exec(all);
        File f = new File(out);
        if (log != null && lastExitCode == 0 && !cancelled && f.length() > 0) {
            MediaInfo made = new MediaInfo(out);
            if (made.prepare() && made.duration > 0) {
                return out;
            }
        }
        f.delete();
        return null;
    }

    void cancel() {
        cancelled = true;
        ProcessWrapper p = running;
        if (p != null) {
            p.destroy();
        }
    }
}
