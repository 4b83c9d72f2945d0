package com.elretec.pixelextras.util;

public class ParseUtil {

    /**
     * 解析整数
     *
     * @param text 文本
     * @return 数字, 不是数字时为 0
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 解析布尔值
     *
     * @param text 文本
     * @return 为 true (不区分大小写) 时为 true
     */
    public static boolean parseBoolean(String text) {
        return Boolean.parseBoolean(text);
    }
}
