/*
 * Holds WeiXin user profile fields and serializes them to a JSON string whose keys equal the field
 * names.
 */
package com.welrivo.music.login.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinUserInfo {

    public String openid;
    public String nickname;
    public int    sex;
    public String headimgurl;
    public String city;
    public String province;
    public String country;
    public String unionid;

    /**
     * With org.json, putting a null value removes the key, so null fields are left out of the
     * output. If a put throws, the trace is printed and the object built so far is still returned.
     */
    public String getJsonString(){
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("openid", openid);
            jsObj.put("nickname", nickname);
            jsObj.put("sex", sex);
            jsObj.put("headimgurl", headimgurl);
            jsObj.put("city", city);
            jsObj.put("province", province);
            jsObj.put("country", country);
            jsObj.put("unionid", unionid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsObj.toString();
    }
}
