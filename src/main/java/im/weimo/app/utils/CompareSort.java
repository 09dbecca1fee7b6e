package im.weimo.app.utils;

import java.util.Comparator;

import im.weimo.app.entity.ContactAddress;

/** Orders contacts by index letter: "@" and "☆" first, then A to Z, "#" last. */
public class CompareSort implements Comparator<ContactAddress> {

    @Override
    public int compare(ContactAddress a, ContactAddress b) {
        return Integer.compare(rank(a.getLetter()), rank(b.getLetter()));
    }

    private static int rank(String letter) {
        if ("@".equals(letter)) return 0;
        if ("☆".equals(letter)) return 1;
        if ("#".equals(letter)) return Character.MAX_VALUE + 2;
        return 2 + letter.charAt(0);
    }
}
