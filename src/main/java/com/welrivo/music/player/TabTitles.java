/*
 * Maps list type codes to fixed Chinese tab titles; any other code yields null.
 */
package com.welrivo.music.player;

import java.util.HashMap;

public class TabTitles {

    private static HashMap<Integer, String> titles = new HashMap<>();


    static {
        titles.put(10001, "搜索");
        titles.put(10002, "首页我的");
    }

    public static String getTitle(int listType) {
        return titles.get(listType);
    }

}
