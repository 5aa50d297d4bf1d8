/*
 * A single pinyin4j output format is set up once in the static block and reused for every
 * character. toPinyin walks the text one char at a time and appends either the first reading found
 * or the char itself, with no separator between readings.
 */
package com.example.unrestrainedimagination;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音工具：把文本中的汉字换成小写无声调的拼音，其余字符保持不变
 * 例：钻石剑 → zuanshijian
 */
public final class PinyinUtils {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 gives lv.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private PinyinUtils() {}

    public static String toPinyin(String text) {
        StringBuilder result = new StringBuilder();
        // Works per UTF-16 char, and readings are joined with no separator, so 中国 gives zhongguo;
        // empty text gives an empty string.
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // 格式组合固定有效，不会发生
            }
            // 多音字取第一个读音；非汉字原样保留
            result.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(c));
        }
        // Readings run straight together, so the result cannot always be split back into
        // syllables.
        return result.toString();
    }
}
