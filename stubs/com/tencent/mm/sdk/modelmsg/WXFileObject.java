// Stand-in for the WeChat SDK's local file object (com.tencent.mm.sdk.modelmsg.WXFileObject).
package com.tencent.mm.sdk.modelmsg;

import java.io.File;

public class WXFileObject implements WXMediaMessage.IMediaObject {
    public String filePath;

    public WXFileObject(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public boolean checkArgs() {
        return filePath != null && new File(filePath).isFile();
    }
}
