/*
 * Pins down the pure helper rules that other features depend on. These cover string checks,
 * masking of phone, ID and name data, and filing of names under the first letter of their pinyin
 * with the contact sort order. They also cover short elapsed-time labels, date ranges and the
 * parsing of a sign-in answer map. Each test calls the helpers directly with fixed inputs, and no
 * state is shared between tests.
 */
package im.weimo.app.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dl.common.utils.DataUtil;
import com.example.qlibrary.utils.ChineseToEnglish;
import com.example.qlibrary.utils.DateUtil;
import com.example.qlibrary.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import im.weimo.app.common.util.sys.TimeUtil;
import im.weimo.app.utils.AuthResult;
import im.weimo.app.entity.ContactAddress;
import im.weimo.app.utils.CharacterParser;
import im.weimo.app.utils.CompareSort;

/** The rules of the foundation that the login, wallet, red-packet and contact jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class FoundationRulesTest {

    @Test
    public void stringChecksTellPhonesPasswordsAndTeamIds() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isNotEmpty(null));
        // Only null and the empty string count as empty; a lone space does not.
        assertTrue(StringUtils.isNotEmpty(" "));
        assertTrue(StringUtils.isContainChinese("abc密码1"));
        assertFalse(StringUtils.isContainChinese("abc123!@"));
        assertTrue(StringUtils.isAllNumber("1234567890"));
        assertFalse(StringUtils.isAllNumber("12a4"));
        // Empty and null input both fail the all-digits check.
        assertFalse(StringUtils.isAllNumber(""));
        assertFalse(StringUtils.isAllNumber(null));
    }

    @Test
    public void personalDataIsMasked() {
        // The 11-digit phone keeps three digits at each end and stars the five between. The
        // 18-character ID keeps four at each end, so it gets ten stars. The name keeps its first
        // character and stars the other two.
        assertEquals("138*****678", DataUtil.hideMobilePhone5("13812345678"));
        assertEquals("1101**********1234", DataUtil.hideIdCard("110101199001011234"));
        assertEquals("张**", DataUtil.hideChineseName("张三丰"));
        assertEquals("", DataUtil.hideMobilePhone5(null));
        assertEquals("", DataUtil.hideIdCard(""));
        // Input too short to mask comes back unchanged, while null or empty input becomes the
        // empty string.
        assertEquals("123", DataUtil.hideMobilePhone5("123"));
    }

    @Test
    public void namesAreFiledUnderTheirPinyinLetter() {
        assertEquals('Z', ChineseToEnglish.getCnAscii('张'));
        assertEquals('L', ChineseToEnglish.getCnAscii('李'));
        assertEquals('W', ChineseToEnglish.getCnAscii('王'));
        assertEquals('O', ChineseToEnglish.getCnAscii('欧'));
        assertEquals('A', ChineseToEnglish.getCnAscii('啊'));
        // Non-Chinese characters come back as themselves: 'A' is char 65, and '#' and '☆' pass
        // through.
        assertEquals(65, ChineseToEnglish.getCnAscii('A'));
        assertEquals('#', ChineseToEnglish.getCnAscii('#'));
        assertEquals('☆', ChineseToEnglish.getCnAscii('☆'));
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("zs", parser.getSelling("张三"));
        // Chinese characters become lowercase pinyin initials, and Latin letters keep their case,
        // so the mixed name gives Tomc.
        assertEquals("Tomc", parser.getSelling("Tom陈"));

        List<ContactAddress> list = new ArrayList<>();
        for (String n : new String[]{"王五", "1号", "阿三", "Bob", "张三", "☆"}) {
            ContactAddress c = new ContactAddress();
            c.setName(n);
            // The letter is the first pinyin character upper-cased, with anything outside A to Z
            // turned into #, so "1号" files under #. The star keeps its own symbol.
            c.setLetter(n.equals("☆") ? n : parser.getSelling(n).substring(0, 1).toUpperCase().replaceAll("[^A-Z]", "#"));
            list.add(c);
        }
        Collections.sort(list, new CompareSort());
        StringBuilder order = new StringBuilder();
        for (ContactAddress c : list) order.append(c.getLetter());
        // The comparator puts the star first, # last and the letters in alphabetical order
        // between.
        assertEquals("☆ABWZ#", order.toString());
    }

    @Test
    public void finishTimesReadAsShortDurations() {
        // Zero still reads as one second, and 90,000 ms gives minutes plus seconds. Whole minutes
        // drop the seconds, hours carry minutes, and 86,400,000 ms reads as one day.
        assertEquals("1秒", TimeUtil.getElapseTimeForShow1(0));
        assertEquals("45秒", TimeUtil.getElapseTimeForShow1(45_000));
        assertEquals("1分30秒", TimeUtil.getElapseTimeForShow1(90_000));
        assertEquals("2分钟", TimeUtil.getElapseTimeForShow1(120_000));
        assertEquals("2小时5分", TimeUtil.getElapseTimeForShow1((2 * 3600 + 5 * 60) * 1000L));
        assertEquals("1天", TimeUtil.getElapseTimeForShow1(86_400_000L));
    }

    @Test
    public void aTimeIsBetweenItsBeginAndEnd() {
        Date begin = new Date(1_000), end = new Date(3_000);
        assertTrue(DateUtil.between(new Date(2_000), begin, end));
        assertFalse(DateUtil.between(new Date(500), begin, end));
        assertFalse(DateUtil.between(new Date(4_000), begin, end));
    }

    @Test
    public void signInAnswerGivesStatusCodeAndAuthCode() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        raw.put("result", "success=\"true\"&auth_code=\"A1b2\"&result_code=\"200\"&user_id=\"2088\"");
        // The quoted key=value pairs joined by & are read with their quotes removed, giving
        // result_code 200 and auth_code A1b2.
        AuthResult r = new AuthResult(raw, true);
        assertEquals("9000", r.getResultStatus());
        assertEquals("200", r.getResultCode());
        assertEquals("A1b2", r.getAuthCode());
        raw.put("resultStatus", "6001");
        raw.remove("result");
        // Without a result string only the status is filled, and the result code stays null.
        r = new AuthResult(raw, true);
        assertEquals("6001", r.getResultStatus());
        assertNull(r.getResultCode());
    }
}
