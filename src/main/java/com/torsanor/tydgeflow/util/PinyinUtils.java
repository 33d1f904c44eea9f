/*
 * Turns a string into uppercase, toneless pinyin with pinyin4j, one character at a time, dropping
 * whitespace and copying through any character that has no pinyin. Null or empty input returns an
 * empty string.
 */
package com.torsanor.tydgeflow.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinyinUtils {

    /**
     * 获取汉字对应的拼音，跳过空白字符
     */
    public static String toPinyin(String chineses){
        if(TextUtils.isEmpty(chineses)){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        char[] hanyu = chineses.toCharArray();
        for(int i = 0 ; i < hanyu.length ; i++){
            if(Character.isWhitespace(hanyu[i])){
                continue;
            }
            try {
                // For a character with several readings, only the first is used. Non-Chinese
                // characters return null and are kept as is, so "你 a" becomes "NIa". A conversion
                // exception also keeps the original character.
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(hanyu[i],format);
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
