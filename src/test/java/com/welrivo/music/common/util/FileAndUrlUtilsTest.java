package com.welrivo.music.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileAndUrlUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void namesAndExtensionsComeFromTheLastSegmentWithoutQuery() {
        String url = "http://127.0.0.1:8080/music/a.b/song.name.mp3?sign=x.y#top";
        assertEquals("song.name", UrlStringUtils.getFileName(url));
        assertEquals(".mp3", UrlStringUtils.getFileExtension(url));
        assertEquals("ring", UrlStringUtils.getFileName("/sdcard/media/ring"));
        assertEquals("", UrlStringUtils.getFileExtension("/sdcard/media.dir/ring"));
        assertEquals("", UrlStringUtils.getFileExtension("/sdcard/.nomedia"));
    }

    @Test
    public void queryParametersAreDecodedAndUrlsChecked() {
        Map<String, String> params = UrlStringUtils.parseParams(
                "mm://open?action=push&url=http%3A%2F%2Fa.com%2Fx%3Fy%3D1&title=%E9%93%83+%E5%A3%B0&flag#frag");
        assertEquals("push", UrlStringUtils.getParam(params, "action"));
        assertEquals("http://a.com/x?y=1", UrlStringUtils.getParam(params, "url"));
        assertEquals("铃 声", UrlStringUtils.getParam(params, "title"));
        assertEquals("", UrlStringUtils.getParam(params, "flag"));
        assertNull(UrlStringUtils.getParam(params, "frag"));
        assertTrue(UrlStringUtils.parseParams("http://a.com/x").isEmpty());
        assertNull(UrlStringUtils.getParam(null, "action"));

        assertTrue(UrlStringUtils.isValidUrl("https://wx.qlogo.cn/head/1.png"));
        assertFalse(UrlStringUtils.isValidUrl("ftp://a.com/1.png"));
        assertFalse(UrlStringUtils.isValidUrl("/0"));
        assertFalse(UrlStringUtils.isValidUrl(null));
    }

    @Test
    public void copyOverwritesIntoNewFoldersAndDeleteRemovesTrees() throws IOException {
        File src = write(new File(tmp.getRoot(), "in.mp3"), new byte[]{1, 2, 3});
        File dst = write(new File(tmp.getRoot(), "out/deep/ring.mp3"), new byte[]{9, 9, 9, 9, 9});

        assertTrue(FileUtil.copyFile(src, dst));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(dst.toPath()));
        assertTrue(FileUtil.copyFile(src, src));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(src.toPath()));
        assertFalse(FileUtil.copyFile(new File(tmp.getRoot(), "missing.mp3"), dst));

        File tree = new File(tmp.getRoot(), "out");
        assertTrue(FileUtil.deleteFile(tree));
        assertFalse(tree.exists());
        assertTrue(FileUtil.deleteFile(tree));
    }

    private static File write(File f, byte[] data) throws IOException {
        f.getParentFile().mkdirs();
        return Files.write(f.toPath(), data).toFile();
    }
}
