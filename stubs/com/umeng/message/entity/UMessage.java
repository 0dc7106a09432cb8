// Stand-in for Umeng push's message, read from its JSON body.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

    public String custom;
    public String title;
    public String text;
    public String ticker;
    public boolean play_lights;
    public boolean play_vibrate;
    public boolean play_sound;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        custom = body.optString("custom", null);
        title = body.optString("title", null);
        text = body.optString("text", null);
        ticker = body.optString("ticker", null);
        play_lights = body.optBoolean("play_lights", true);
        play_vibrate = body.optBoolean("play_vibrate", true);
        play_sound = body.optBoolean("play_sound", true);
    }
}
