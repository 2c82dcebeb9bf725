/*
 * Wraps one phone contact: the constructor stores the name and number and derives a pinyin key,
 * which compareTo uses for sorting and the indexable list reads through getFieldIndexBy and can
 * overwrite through setFieldPinyinIndexBy. Because that setter replaces the derived key, the sort
 * order follows whatever value was written last.
 */
package com.galnero.findlocation.bean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import me.yokeyword.indexablerv.IndexableEntity;

// A phone contact read from the Contacts provider. Sorted and indexed by the pinyin of the name.
public class ContactBean implements Comparable<ContactBean>, IndexableEntity {

    private String name;
    private String number;
    private String pinyin;
    /**
     * Not set by the constructor, so it stays false until setFriend is called.
     */
    private boolean friend;

    public ContactBean(String name, String number) {
        this.name = name;
        this.number = number;
        this.pinyin = toPinyin(name);
    }

    // Chinese characters become their pinyin without tone, in lower case; anything else is kept as is.
    private static String toPinyin(String text) {
        // The format is rebuilt on every call, which is once per constructed contact.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // With WITH_V, ü is written as v, so lü comes out as lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        // A null name fails here with a NullPointerException, so callers must pass a non-null
        // name.
        for (char c : text.toCharArray()) {
            String[] all = null;
            try {
                all = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // all is null for a character that is not Chinese and when the format throws; in both
            // cases the character itself is kept. For a character with several readings only the
            // first reading is used.
            if (all != null && all.length > 0) {
                sb.append(all[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public int compareTo(ContactBean o) {
        // String.compareTo is case-sensitive, so a Latin name kept as "Tom" sorts before any
        // lower-case pinyin key, because 'T' (84) is below 'a' (97).
        return pinyin.compareTo(o.getPinyin());
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // Overwrites the key computed in the constructor, which changes the result of later
        // compareTo calls.
        this.pinyin = pinyin;
    }
}
