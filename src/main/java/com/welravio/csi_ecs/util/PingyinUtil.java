/*
 * Turns a string into toneless lower-case pinyin one character at a time through pinyin4j, so
 * names can be ordered by sound. A null input gives an empty string.
 */
package com.welravio.csi_ecs.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（用于按名称排序），非汉字字符原样保留
 */
public class PingyinUtil {

    public static String getPingYin(String input) {
        if (input == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : input.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            // Characters without a reading (letters, digits, symbols) come back as null.
            if (pinyin != null && pinyin.length > 0) {
                // Only the first reading of a character with several is used, so such a character
                // always sorts by that one. Syllables are joined with no separator; a
                // two-character name becomes its two syllables run together.
                sb.append(pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
