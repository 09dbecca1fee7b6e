package im.weimo.app.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.dl.common.utils.DataUtil;
import com.example.qlibrary.utils.ChineseToEnglish;
import com.example.qlibrary.utils.DecimalUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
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
        assertTrue(StringUtils.isNotEmpty(" "));
        assertTrue(StringUtils.isContainChinese("abc密码1"));
        assertFalse(StringUtils.isContainChinese("abc123!@"));
        assertTrue(StringUtils.isAllNumber("1234567890"));
        assertFalse(StringUtils.isAllNumber("12a4"));
        assertFalse(StringUtils.isAllNumber(""));
        assertFalse(StringUtils.isAllNumber(null));
    }

    @Test
    public void amountsHaveTwoDecimalsThatParseBack() {
        // A balance kept as float must show as typed, not as its double widening (19.989999...).
        assertEquals("19.99", DecimalUtil.hasTwo(19.99f));
        assertEquals("1234567.50", DecimalUtil.hasTwo(1234567.5));
        assertEquals(1234567.5, Double.valueOf(DecimalUtil.hasTwo(1234567.5)), 0);
        assertEquals("0.00", DecimalUtil.hasTwo(0));
        assertEquals("0.01", DecimalUtil.hasTwo(new BigDecimal("0.005")));
        assertEquals("3.00", DecimalUtil.hasTwo(new BigDecimal("3")));
        // amount per packet x count, exact in decimal
        assertEquals("0.30", DecimalUtil.hasTwo(new BigDecimal(DecimalUtil.multileNormal("0.1", "3"))));
        assertEquals("12.60", DecimalUtil.hasTwo(new BigDecimal(DecimalUtil.multileNormal("1.05", "12"))));
    }

    @Test
    public void personalDataIsMasked() {
        assertEquals("138*****678", DataUtil.hideMobilePhone5("13812345678"));
        assertEquals("1101**********1234", DataUtil.hideIdCard("110101199001011234"));
        assertEquals("张**", DataUtil.hideChineseName("张三丰"));
        assertEquals("", DataUtil.hideMobilePhone5(null));
        assertEquals("", DataUtil.hideIdCard(""));
        assertEquals("123", DataUtil.hideMobilePhone5("123"));
    }

    @Test
    public void preferencesRoundTripThroughTheApplicationsFiles() {
        SPUtils.putStringValue("user_info", "loginToken", "tok");
        SPUtils.putStringValue("user_info", "user_head", null);
        SPUtils.putIntValue("user_info", "user_pwd", 1);
        SPUtils.putFloatValue("user_info", "user_cash", 19.99f);
        SPUtils.putBooleanValue("WeiMoApp", "isSecret", false);

        assertEquals("tok", SPUtils.getStringValue("user_info", "loginToken", ""));
        assertEquals("", SPUtils.getStringValue("user_info", "user_head", ""));
        assertEquals(1, SPUtils.getIntValue("user_info", "user_pwd", 0));
        assertEquals("19.99", DecimalUtil.hasTwo(SPUtils.getFloatValue("user_info", "user_cash", 0)));
        assertFalse(SPUtils.getBooleanValue("WeiMoApp", "isSecret", true));
        SharedPreferences file = RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_info", Context.MODE_PRIVATE);
        assertEquals("tok", file.getString("loginToken", null));

        SPUtils.removeData("user_info", "loginToken");
        assertEquals("", SPUtils.getStringValue("user_info", "loginToken", ""));
        assertEquals(1, SPUtils.getIntValue("user_info", "user_pwd", 0));

        // logging out wipes user_info only
        SPUtils.clear("user_info");
        assertEquals(0, SPUtils.getIntValue("user_info", "user_pwd", 0));
        assertFalse(SPUtils.getBooleanValue("WeiMoApp", "isSecret", true));
    }

    @Test
    public void namesAreFiledUnderTheirPinyinLetter() {
        assertEquals('Z', ChineseToEnglish.getCnAscii('张'));
        assertEquals('L', ChineseToEnglish.getCnAscii('李'));
        assertEquals('W', ChineseToEnglish.getCnAscii('王'));
        assertEquals('O', ChineseToEnglish.getCnAscii('欧'));
        assertEquals('A', ChineseToEnglish.getCnAscii('啊'));
        assertEquals(65, ChineseToEnglish.getCnAscii('A'));
        assertEquals('#', ChineseToEnglish.getCnAscii('#'));
        assertEquals('☆', ChineseToEnglish.getCnAscii('☆'));
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("zs", parser.getSelling("张三"));
        assertEquals("Tomc", parser.getSelling("Tom陈"));

        List<ContactAddress> list = new ArrayList<>();
        for (String n : new String[]{"王五", "1号", "阿三", "Bob", "张三", "☆"}) {
            ContactAddress c = new ContactAddress();
            c.setName(n);
            c.setLetter(n.equals("☆") ? n : parser.getSelling(n).substring(0, 1).toUpperCase().replaceAll("[^A-Z]", "#"));
            list.add(c);
        }
        Collections.sort(list, new CompareSort());
        StringBuilder order = new StringBuilder();
        for (ContactAddress c : list) order.append(c.getLetter());
        assertEquals("☆ABWZ#", order.toString());
    }

    @Test
    public void finishTimesReadAsShortDurations() {
        assertEquals("1秒", TimeUtil.getElapseTimeForShow1(0));
        assertEquals("45秒", TimeUtil.getElapseTimeForShow1(45_000));
        assertEquals("1分30秒", TimeUtil.getElapseTimeForShow1(90_000));
        assertEquals("2分钟", TimeUtil.getElapseTimeForShow1(120_000));
        assertEquals("2小时5分", TimeUtil.getElapseTimeForShow1((2 * 3600 + 5 * 60) * 1000L));
        assertEquals("1天", TimeUtil.getElapseTimeForShow1(86_400_000L));
    }

    @Test
    public void signInAnswerGivesStatusCodeAndAuthCode() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        raw.put("result", "success=\"true\"&auth_code=\"A1b2\"&result_code=\"200\"&user_id=\"2088\"");
        AuthResult r = new AuthResult(raw, true);
        assertEquals("9000", r.getResultStatus());
        assertEquals("200", r.getResultCode());
        assertEquals("A1b2", r.getAuthCode());
        raw.put("resultStatus", "6001");
        raw.remove("result");
        r = new AuthResult(raw, true);
        assertEquals("6001", r.getResultStatus());
        assertNull(r.getResultCode());
    }
}
