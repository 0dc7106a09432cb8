// Stand-in for Xiaomi push's message.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Keeps only content, topic and alias; Xiaomi's MiPushMessage also has message id, title,
 * description and extras.
 */
public class MiPushMessage implements Serializable {

    private final String content;
    private final String topic;
    private final String alias;

    MiPushMessage(String content, String topic, String alias) {
        this.content = content;
        this.topic = topic;
        this.alias = alias;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", topic=" + topic + ", alias=" + alias + "}";
    }
}
