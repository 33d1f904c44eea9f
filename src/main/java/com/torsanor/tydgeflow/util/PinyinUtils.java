package com.torsanor.tydgeflow.util;

import android.text.TextUtils;

public class PinyinUtils {

    /**
     * 获取汉字对应的拼音，跳过空白字符
     */
    public static String toPinyin(String chineses){
        // Returns "" for null or empty input. Whitespace is dropped, only the first result per
        // character is used, and characters with no result or that throw are kept unchanged.
        if(TextUtils.isEmpty(chineses)){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        c.a.a.e.b_2 format = new c.a.a.e.b_2();
        format.a(c.a.a.e.a_2.a);
        format.a(c.a.a.e.c_2.b);
        char[] hanyu = chineses.toCharArray();
        for(int i = 0 ; i < hanyu.length ; i++){
            if(Character.isWhitespace(hanyu[i])){
                continue;
            }
            try {
                String[] pinyins = c.a.a.c_2.b(hanyu[i],format);
                if (pinyins != null){
                    builder.append(pinyins[0]);
                }else{
                    builder.append(hanyu[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                builder.append(hanyu[i]);
            }
        }
        return builder.toString();
    }
}
