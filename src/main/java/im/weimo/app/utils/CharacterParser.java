package im.weimo.app.utils;

import com.example.qlibrary.utils.ChineseToEnglish;

/** Spells Chinese names by their pinyin initials, for the letter index of the contact list. */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** Each Chinese character becomes its lower-case pinyin initial; other characters stay. */
    public String getSelling(String chs) {
        StringBuilder b = new StringBuilder();
        for (char c : chs.toCharArray()) {
            int letter = ChineseToEnglish.getCnAscii(c);
            b.append(letter == c ? c : Character.toLowerCase((char) letter));
        }
        return b.toString();
    }
}
