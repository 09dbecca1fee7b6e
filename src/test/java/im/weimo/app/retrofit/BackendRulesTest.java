package im.weimo.app.retrofit;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import im.weimo.app.TestBackend;
import im.weimo.app.TestBackend.Account;
import im.weimo.app.entity.Code;
import im.weimo.app.entity.Envelope;
import im.weimo.app.entity.Login;
import im.weimo.app.entity.RedPacket;
import im.weimo.app.entity.SendRedPacket;
import im.weimo.app.entity.WithCash;
import im.weimo.server.WeiMoServer;
import okhttp3.FormBody;
import okhttp3.Request;

import static im.weimo.app.TestBackend.await;
import static im.weimo.app.TestBackend.register;
import static im.weimo.app.TestBackend.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server rules the screens rest on, driven through the app's own Retrofit services. */
@RunWith(RobolectricTestRunner.class)
public class BackendRulesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    private static RetrofitUtils api() {
        return RetrofitUtils.getInstance();
    }

    private static <T extends Envelope<?>> T body(retrofit2.Call<T> call) throws InterruptedException {
        return await(call).body();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void registeredUserLogsInByPasswordAndBySmsCode() throws Exception {
        Account me = register("13800000001", "secret1");

        Login byPassword = body(api().getLoginService().newLogin(new HashMap<>(map("type", 4, "token", "13800000001:secret1"))));
        assertEquals(200, byPassword.getCode());
        assertEquals(me.id, byPassword.getData().getUser().get_id());
        assertEquals(me.imToken, byPassword.getData().getImToken());
        assertEquals("用户0001", byPassword.getData().getUser().getNickname());
        assertEquals(1, byPassword.getData().getUser().getPassword());

        assertEquals(200, body(api().getLoginService().getCode("", "13800000001", 2)).getCode());
        Login byCode = body(api().getUserService().Login(1, "13800000001:" + server.smsCode("13800000001")));
        assertEquals(me.id, byCode.getData().getUser().get_id());
        assertEquals(200, body(api().getUserService().getUserData("Bearer " + byCode.getData().getLoginToken())).getCode());
    }

    @Test
    public void wrongPasswordAndWrongOrSpentCodesAreRefused() throws Exception {
        register("13800000002", "secret2");
        Login wrong = body(api().getLoginService().newLogin(new HashMap<>(map("type", 4, "token", "13800000002:nope"))));
        assertEquals("账号或密码错误", wrong.getMsg());
        assertEquals(null, wrong.getData());

        body(api().getLoginService().getCode("", "13800000002", 2));
        String code = server.smsCode("13800000002");
        String other = code.equals("0000") ? "1111" : "0000";
        assertEquals("验证码错误", body(api().getUserService().Login(1, "13800000002:" + other)).getMsg());
        assertEquals(200, body(api().getUserService().Login(1, "13800000002:" + code)).getCode());
        assertEquals("验证码错误", body(api().getUserService().Login(1, "13800000002:" + code)).getMsg());

        body(api().getLoginService().getCode("", "13800000003", 4));
        other = server.smsCode("13800000003").equals("0000") ? "1111" : "0000";
        assertEquals("验证码错误", body(api().getLoginService().register("13800000003", other)).getMsg());
        assertEquals("该手机号已注册", body(api().getLoginService().getCode("", "13800000002", 4)).getMsg());
    }

    @Test
    public void tokenOfAnEarlierServerRunAsksToLogInAgain() throws Exception {
        Account me = register("13800000004", "secret4");
        assertEquals(200, body(api().getUserService().getUserData(me.header())).getCode());
        WeiMoServer restarted = new WeiMoServer().start(0);
        try {
            System.setProperty("weimo.base_url", restarted.baseUrl());
            assertEquals(1001, body(api().getUserService().getUserData(me.header())).getCode());
            assertEquals(1001, body(api().getMomeyService().cash("")).getCode());
        } finally {
            System.setProperty("weimo.base_url", server.baseUrl());
            restarted.stop();
        }
        assertEquals(200, body(api().getUserService().getUserData(me.header())).getCode());
    }

    @Test
    public void withdrawToBoundAlipayMovesMoneyAndWritesCashRecord() throws Exception {
        Account me = register("13800000005", "secret5");
        server.topUp(me.id, 100);
        MomeyService money = api().getMomeyService();
        assertEquals("请先绑定支付宝", body(money.withDrawCash(me.header(), "", 10.0, "")).getMsg());

        String authInfo = body(api().getSecureService().getAliInfoStr(me.header())).getData();
        String aliUid = body(api().getSecureService().bindAli(me.header(), "auth:" + authInfo)).getData().getAliUid();
        assertEquals("余额不足", body(money.withDrawCash(me.header(), aliUid, 100.5, "")).getMsg());
        WithCash done = body(money.withDrawCash(me.header(), aliUid, 30.5, ""));
        assertEquals(69.5, done.getData().getCash(), 0);
        assertEquals(69.5, body(money.cash(me.header())).getData(), 0);

        JsonObject page = cashRecords(me, "");
        assertEquals(1, page.getAsJsonObject("data").size());
        JsonArray records = page.getAsJsonObject("data").entrySet().iterator().next().getValue().getAsJsonArray();
        assertEquals(2, records.size());
        JsonObject withdrawal = records.get(0).getAsJsonObject();
        assertEquals(-30.5, withdrawal.get("cash").getAsDouble(), 0);
        assertEquals(69.5, withdrawal.get("balance").getAsDouble(), 0);
        assertEquals(100, records.get(1).getAsJsonObject().get("cash").getAsDouble(), 0);
        String last = records.get(1).getAsJsonObject().get("_id").getAsString();
        assertEquals(0, cashRecords(me, last).getAsJsonArray("data").size());
    }

    /** The raw request DetailCashFragment makes. */
    private static JsonObject cashRecords(Account me, String offset) throws Exception {
        Request request = new Request.Builder().url(RetrofitUtils.getBaseUrl() + "user/cashRecord")
                .addHeader("Authorization", me.header()).post(new FormBody.Builder().add("offset", offset).build()).build();
        return new JsonParser().parse(OkHttp3Manager.getOkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    @Test
    public void redPacketSplitsItsWholeAmountAmongGrabbersOnceEach() throws Exception {
        Account sender = register("13800000006", "secret6");
        Account[] grabbers = {register("13800000007", "p7"), register("13800000008", "p8"), register("13800000009", "p9")};
        server.topUp(sender.id, 10);
        RedPacketService packets = api().getRedPacketService();
        assertEquals(200, body(api().getSecureService().changePayPwd(sender.header(), map("newpayPassword", "123456", "oldpayPassword", ""))).getCode());
        Map<String, Object> send = map("_id", sender.id, "groupId", "1001", "personal", 0, "platform", 3, "type", 1,
                "redpacketMoney", 1.0, "redpacketNum", "3", "redpacketTitle", "恭喜发财 大吉大利", "redpacketType", 1, "paypassword", "654321");
        assertEquals("支付密码错误", body(packets.sendGroupRedPacket(sender.header(), send)).getMsg());
        send.put("paypassword", "123456");
        SendRedPacket sent = body(packets.sendGroupRedPacket(sender.header(), send));
        assertEquals(9.0, sent.getData().getBalance(), 0);
        String id = body(packets.orderRedPacket(sender.header(), sent.getData().getOrderId())).getData().getRedpacketId();

        double total = 0;
        for (Account grabber : grabbers) {
            RedPacket.DataBean got = body(packets.openRedpacket(grabber.header(), grabber.id, "1001", 1, id)).getData();
            assertTrue(got.isIsGot());
            double cash = body(api().getUserService().getUserData(grabber.header())).getData().getCash();
            assertTrue(cash >= 0.01);
            total += cash;
        }
        assertEquals(1.0, total, 1e-9);

        RedPacket again = body(packets.openRedpacket(grabbers[0].header(), grabbers[0].id, "1001", 1, id));
        assertTrue(again.getData().isIsGot());
        assertEquals(3, again.getData().getReceiver().size());
        double first = again.getData().getReceiver().get(0).getGetMoney();
        assertEquals(first, body(api().getUserService().getUserData(grabbers[0].header())).getData().getCash(), 0);

        RedPacket.DataBean late = body(packets.openRedpacket(sender.header(), sender.id, "1001", 1, id)).getData();
        assertTrue(late.isIsFinish());
        assertFalse(late.isIsGot());
        assertEquals(9.0, body(api().getMomeyService().cash(sender.header())).getData(), 0);
    }
}
