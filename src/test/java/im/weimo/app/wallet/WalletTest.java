/*
 * Drives the wallet screens of the app under Robolectric against a backend that is started once
 * for the class. Each test registers a fresh user and stores its login token in SPUtils before any
 * screen is built. Tests credit money through TestPayments, open MoneyPackageActivity with
 * wallet(), then tap through to child screens with open(). Open() builds each child screen from
 * the intent the tap recorded. The main looper is idled after every click so posted work runs, and
 * waitFor polls for results that come back from the server later. Server-side checks go through
 * Retrofit calls awaited with TestBackend.await and the user's header.
 */
package im.weimo.app.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.qlibrary.utils.DecimalUtil;
import com.example.qlibrary.utils.SPUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import im.weimo.app.R;
import im.weimo.app.TestBackend;
import im.weimo.app.activity.pay.MoneyPackageActivity;
import im.weimo.app.entity.Account;
import im.weimo.app.entity.BindAli;
import im.weimo.app.fragment.money.BackToCashFragment;
import im.weimo.app.fragment.money.BankCardFragment;
import im.weimo.app.fragment.money.ChargeToCashFragment;
import im.weimo.app.fragment.money.DetailCashFragment;
import im.weimo.app.fragment.money.DetailDepositFragment;
import im.weimo.app.fragment.money.WithdrawFragment;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.server.TestPayments;

/** The wallet from "我的钱包", against the stand-in server, as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Static, so it keeps counting across tests and every test gets a new phone number: the first
     * call formats 1 as "0001", giving "13800130001", and the next gives "13800130002".
     */
    private static int users;
    private TestBackend.Account me;
    /**
     * Kept on the instance because withdrawToAlipay pauses and resumes this same screen, and later
     * steps open child screens from wallet.get().
     */
    private ActivityController<MoneyPackageActivity> wallet;

    @BeforeClass
    public static void startServer() throws IOException {
        TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    @Before
    public void logIn() {
        // A new user per test keeps the cash and deposit records of one test out of the next.
        me = TestBackend.register(String.format("1380013%04d", ++users), "abc123");
        // Written before wallet() builds any activity, since setup() runs the screen's start-up at
        // once.
        SPUtils.putStringValue("user_info", "loginToken", me.loginToken);
    }

    @Test
    public void walletShowsBalanceAndDepositAndHidesThem() throws Exception {
        TestPayments.topUp(TestBackend.server, me.id, 12.5);
        TestPayments.topUpDeposit(TestBackend.server, me.id, 100);
        Activity a = wallet("¥12.50");
        TextView deposit = a.findViewById(R.id.yajin_num);
        // The deposit line has its own waitFor, separate from the balance, because the test cannot
        // assume both values show up in the same pass.
        waitFor(() -> deposit.getText().toString(), "我的保证金  ¥100.00");
        assertTrue(masked(a, R.id.money_package_num) && masked(a, R.id.yajin_num));
        click(a.findViewById(R.id.eye_momey));
        assertFalse(masked(a, R.id.money_package_num) || masked(a, R.id.yajin_num));
        // Read with a default of true, so this only passes if one tap has stored false under
        // WeiMoApp/isSecret.
        assertFalse(SPUtils.getBooleanValue("WeiMoApp", "isSecret", true));
        click(a.findViewById(R.id.eye_momey));
        assertTrue(masked(a, R.id.money_package_num) && masked(a, R.id.yajin_num));
    }

    @Test
    public void cashRecordsComePageByPage() throws Exception {
        // Amounts 1 to 25 sum to 25·26/2 = 325, the balance the wallet must show.
        for (int i = 1; i <= 25; i++) {
            TestPayments.topUp(TestBackend.server, me.id, i);
        }
        Activity detail = open(wallet("¥325.00"), R.id.my_detail_tip);
        XRecyclerView list = page(detail, DetailCashFragment.class).findViewById(R.id.recyclerView_cash);
        // Newest record first: row 0 is the 25.00 top-up, with the balance after it of 325.00.
        waitFor(() -> row(list, 0), list("充值", "25.00", "余额 ", "325.00"));
        // The first page reaches down to 6.00, which is 20 records (25 to 6). 1.00 only appears
        // after the next page loads.
        assertTrue(textsAtEnd(list).contains("6.00"));
        // Reaching the end again while that page loads (the server holds its answer) asks for nothing more.
        synchronized (TestBackend.server) {
            // Both calls run while this thread holds the server's monitor, so neither request can
            // be answered until the block ends.
            scrollToEnd(list);
            scrollToEnd(list);
        }
        waitFor(() -> textsAtEnd(list).contains("1.00"), true);
        // Load-more asks for the next page a second after the scroll; the empty page ends the list.
        waitFor(() -> {
            scrollToEnd(list);
            return textsAtEnd(list).contains("我是有底线的");
        }, true);
        // 25 records plus two items that are not records. One of them is at adapter position 0,
        // which is why row() adds 1.
        assertEquals(25 + 2, list.getAdapter().getItemCount());
    }

    private static void scrollToEnd(XRecyclerView list) {
        // The delayed request that loadMore posts only runs once the main looper's clock is moved
        // on by the second below.
        list.loadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void depositRecordsShowOnTheirTab() throws Exception {
        TestPayments.topUpDeposit(TestBackend.server, me.id, 100);
        TestPayments.topUpDeposit(TestBackend.server, me.id, 50);
        Activity detail = open(wallet("¥0.00"), R.id.my_detail_tip);
        click(tab(detail, "保证金明细"));
        RecyclerView list = page(detail, DetailDepositFragment.class).findViewById(R.id.recyclerView_cash);
        // Deposit records are also newest first, so the 50.00 payment shows the running deposit of
        // 150.00 and row 1 shows the first 100.00.
        waitFor(() -> row(list, 0), list("缴纳保证金", "50.00", "余额 ", "150.00"));
        assertEquals(list("缴纳保证金", "100.00", "余额 ", "100.00"), row(list, 1));
    }

    @Test
    public void withdrawToAlipay() throws Exception {
        TestPayments.topUp(TestBackend.server, me.id, 100);
        bindAlipay();
        Activity withdraw = open(wallet("¥100.00"), R.id.tixian);
        View page = page(withdraw, WithdrawFragment.class);
        assertEquals("钱包余额 ¥100.0", TestBackend.text(page, R.id.cash_amount));
        type(page, R.id.input_count, "30");
        click(page.findViewById(R.id.btn_deposit));
        waitFor(ShadowToast::getTextOfLatestToast, "申请提现成功");
        assertTrue(withdraw.isFinishing());
        // The locally stored cash must already be 100 − 30 = 70 when the screen closes, as well as
        // the server's figure checked next.
        assertEquals(70f, SPUtils.getFloatValue("user_info", "user_cash", 0f), 0);
        assertEquals(70.0, cashOnServer(), 0);
        // Pausing and resuming the kept wallet screen is what this test relies on to make it show
        // ¥70.00.
        wallet.pause().resume();
        waitFor(() -> text(wallet.get(), R.id.money_package_num), "¥70.00");
        RecyclerView list = page(open(wallet.get(), R.id.my_detail_tip), DetailCashFragment.class).findViewById(R.id.recyclerView_cash);
        // A withdrawal is listed with a negative amount and the balance left after it.
        waitFor(() -> row(list, 0), list("提现到支付宝", "-30.00", "余额 ", "70.00"));
    }

    @Test
    public void withdrawalRefusedWithTheServersMessage() throws Exception {
        TestPayments.topUp(TestBackend.server, me.id, 10);
        Activity withdraw = open(wallet("¥10.00"), R.id.tixian);
        View page = page(withdraw, WithdrawFragment.class);
        // A lone "." must be refused before any request, with the amount message.
        type(page, R.id.input_count, ".");
        click(page.findViewById(R.id.btn_deposit));
        waitFor(ShadowToast::getTextOfLatestToast, "请输入正确的提现金额");
        type(page, R.id.input_count, "5");
        click(page.findViewById(R.id.btn_deposit));
        // A valid amount with no Alipay binding gives the binding message instead.
        waitFor(ShadowToast::getTextOfLatestToast, "请先绑定支付宝");
        bindAlipay();
        type(page, R.id.input_count, "10.01");
        click(page.findViewById(R.id.btn_deposit));
        // 10.01 is one cent over the 10.00 balance, so the server refuses it and the screen stays
        // open.
        waitFor(ShadowToast::getTextOfLatestToast, "余额不足");
        assertFalse(withdraw.isFinishing());
        // After all three refusals the server balance is still the credited 10.
        assertEquals(10.0, cashOnServer(), 0);
    }

    @Test
    public void bankCardTellsWithdrawalFromRefundByItsHost() throws Exception {
        TestPayments.topUp(TestBackend.server, me.id, 100);
        TestPayments.topUpDeposit(TestBackend.server, me.id, 200);
        Activity withdraw = open(wallet("¥100.00"), R.id.tixian);
        click(tab(withdraw, "提现到银行卡"));
        View card = page(withdraw, BankCardFragment.class);
        assertEquals("钱包余额 ¥100.00", TestBackend.text(card, R.id.cash_amount));
        toCard(card, "40");
        waitFor(ShadowToast::getTextOfLatestToast, "申请提现成功");
        assertTrue(withdraw.isFinishing());
        // 100 − 40 = 60 once the withdrawal to the card succeeds.
        assertEquals(60.0, cashOnServer(), 0);

        // The refund screen is opened from the same wallet screen that launched the withdrawal.
        Activity refund = open(wallet.get(), R.id.deposit_money);
        click(tab(refund, "退保到银行卡"));
        card = page(refund, BankCardFragment.class);
        assertEquals("我的保证金 ¥200.00", TestBackend.text(card, R.id.cash_amount));
        toCard(card, "50");
        waitFor(ShadowToast::getTextOfLatestToast, "退保成功");
        // 200 − 50 = 150 deposit left.
        assertEquals(150.0, account().getDeposit(), 0);
        // The cash balance stays at 60, so a deposit refund to a card does not touch the wallet.
        assertEquals(60.0, cashOnServer(), 0);
    }

    @Test
    public void depositRefundedToTheBalance() throws Exception {
        TestPayments.topUpDeposit(TestBackend.server, me.id, 200);
        Activity refund = open(wallet("¥0.00"), R.id.deposit_money);
        View page = page(refund, BackToCashFragment.class);
        assertEquals("我的保证金 ¥200.00", TestBackend.text(page, R.id.cash_amount));
        // This refund page pays into the balance, so its card-number field must not be shown.
        assertFalse(page.findViewById(R.id.bank_card_no).isShown());
        type(page, R.id.input_count, "80");
        click(page.findViewById(R.id.btn_deposit));
        waitFor(ShadowToast::getTextOfLatestToast, "退保成功");
        assertEquals(120.0, account().getDeposit(), 0);
        // The 80 leaves the deposit (200 − 80 = 120) and lands in the cash balance, which started
        // at 0.
        assertEquals(80.0, cashOnServer(), 0);
    }

    @Test
    public void topUpNotPaidLeavesTheBalance() throws Exception {
        TestPayments.topUp(TestBackend.server, me.id, 10);
        Activity charge = open(wallet("¥10.00"), R.id.yajin_charge);
        View page = page(charge, ChargeToCashFragment.class);
        type(page, R.id.input_count, "50");
        click(page.findViewById(R.id.btn_deposit));
        // The list of payment ways appears as a dialog after the amount is confirmed.
        Dialog ways = ShadowDialog.getLatestDialog();
        click(ways.findViewById(R.id.ali_pay_rl));
        // Choosing Alipay here does not end in a payment, so the app reports the failed top-up and
        // the server balance must stay at 10.
        waitFor(ShadowToast::getTextOfLatestToast, "支付未完成，充值失败");
        assertFalse(ways.isShowing() || charge.isFinishing());
        assertEquals(10.0, cashOnServer(), 0);
    }

    @Test
    public void bindAndUnbindAlipay() throws Exception {
        Activity withdraw = open(wallet("¥0.00"), R.id.tixian);
        assertEquals("点击绑定支付宝", text(withdraw, R.id.bindAliNick));
        Activity ali = open(withdraw, R.id.btn_bind);
        assertEquals("一键绑定", text(ali, R.id.btn_bind));
        click(ali.findViewById(R.id.btn_bind));
        // The nickname only appears after the bind request returns, hence the poll on its prefix.
        waitFor(() -> text(ali, R.id.ali_nickname).startsWith("支付宝用户"), true);
        String nick = text(ali, R.id.ali_nickname);
        assertEquals(nick, account().getAliNickname());
        assertEquals("立刻解绑", text(ali, R.id.btn_bind));

        click(ali.findViewById(R.id.btn_bind));
        waitFor(ShadowToast::getTextOfLatestToast, "解绑成功");
        assertEquals("一键绑定", text(ali, R.id.btn_bind));
        assertEquals("未绑定", text(ali, R.id.ali_nickname));
        // After unbinding, the server reports an empty Alipay uid.
        assertEquals("", account().getAliUid());
    }

    // ---- the user's hands and eyes

    /** 我的钱包 as the "我" tab opens it, once the balance from the server shows. */
    private Activity wallet(String balance) {
        // setup() takes the activity through create, start and resume before the balance is
        // awaited.
        wallet = Robolectric.buildActivity(MoneyPackageActivity.class).setup();
        waitFor(() -> text(wallet.get(), R.id.money_package_num), balance);
        // Built from the server's own deposit figure with two spaces and two decimals, for example
        // 100 gives "我的保证金  ¥100.00", so it matches whatever deposit the test credited.
        String deposit = "我的保证金  ¥" + DecimalUtil.hasTwo(account().getDeposit());
        waitFor(() -> text(wallet.get(), R.id.yajin_num), deposit);
        return wallet.get();
    }

    /** Taps the view and starts the screen it asks for. */
    private static Activity open(Activity from, int id) {
        click(from.findViewById(id));
        Class<? extends Activity> next;
        // Robolectric records the intent the click started. If the click started nothing, this is
        // null and the next line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // The new screen is built with the same intent, so any extras the caller put in reach it.
        Activity a = Robolectric.buildActivity(next, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void click(View v) {
        // performClick returns false when the view has no click listener, so a tap on a dead view
        // fails the test here.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events, so only listeners that react to text changes see
     * it.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private void toCard(View card, String amount) {
        // The card number and holder name are fixed. Only the amount differs between the
        // withdrawal and the refund.
        type(card, R.id.bank_card_no, "6222020200112233445");
        type(card, R.id.bank_user_name, "张三");
        type(card, R.id.input_count, amount);
        click(card.findViewById(R.id.btn_deposit));
    }

    /**
     * Walks the whole window and returns the first TextView whose text equals the title exactly.
     */
    private static View tab(Activity a, String title) {
        for (View v : views(a.getWindow().getDecorView())) {
            if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) return v;
        }
        throw new AssertionError("no tab " + title);
    }

    /** The view of the pager's page showing a fragment of this class. */
    private static View page(Activity a, Class<? extends Fragment> type) {
        // Compares exact classes, so a subclass does not match. The view is null if that fragment
        // has not created its view yet.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean masked(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    /**
     * Depth-first, each parent before its children, which gives on-screen order for simple
     * vertical layouts.
     */
    private static List<View> views(View v) {
        List<View> all = new ArrayList<>();
        all.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.addAll(views(((ViewGroup) v).getChildAt(i)));
        }
        return all;
    }

    /** The texts shown in the view, top to bottom. */
    private static List<String> texts(View root) {
        // Hidden and empty TextViews are skipped, so a row yields only what the user can read.
        List<String> texts = new ArrayList<>();
        for (View v : views(root)) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /** Record i as shown, but for its time. */
    private static List<String> row(RecyclerView list, int i) {
        // A row not yet laid out has no holder and gives an empty list, which makes waitFor keep
        // polling instead of failing.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1 + i);
        List<String> texts = row == null ? new ArrayList<>() : texts(row.itemView);
        // The second text is the record's time, dropped so that expected rows need no timestamp.
        if (texts.size() > 1) texts.remove(1);
        return texts;
    }

    private static List<String> textsAtEnd(RecyclerView list) {
        // Scrolls to the last adapter item and idles so it is bound, then reads every visible text
        // of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return texts(list);
    }

    private static List<String> list(String... items) {
        return java.util.Arrays.asList(items);
    }

    /**
     * If waitUntil gives up with an AssertionError, assertEquals runs once more. The failure then
     * shows the expected and actual values, and a value that matched at the last moment still
     * passes.
     */
    private static <T> void waitFor(Supplier<T> actual, T expected) {
        try {
            TestBackend.waitUntil(() -> expected.equals(actual.get()));
        } catch (AssertionError e) {
            assertEquals(expected, actual.get());
        }
    }

    // ---- the server's side

    private void bindAlipay() {
        // Binds through the API with the code "auth-" plus the user id, then copies the uid and
        // nickname into user_info so the local state matches the server.
        BindAli.DataBean ali = TestBackend.await(RetrofitUtils.getInstance().getSecureService().bindAli(me.header(), "auth-" + me.id)).body().getData();
        SPUtils.putStringValue("user_info", "user_ali_uid", ali.getAliUid());
        SPUtils.putStringValue("user_info", "user_ali_nickName", ali.getAliNickname());
    }

    private double cashOnServer() {
        // The cash balance as the server reports it, independent of anything the screens stored
        // locally.
        return TestBackend.await(RetrofitUtils.getInstance().getMomeyService().cash(me.header())).body().getData();
    }

    private Account account() {
        return TestBackend.await(RetrofitUtils.getInstance().getUserService().getUserData(me.header())).body().getData();
    }
}
