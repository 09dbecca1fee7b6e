package im.weimo.server;

/** Paid payments for tests alone: the app's payment stand-in never pays, so only here is a wallet or deposit credited without one. */
public final class TestPayments {

    private TestPayments() {
    }

    /** Credits the user's wallet as a paid top-up does, with a cash record. */
    public static void topUp(WeiMoServer server, String userId, double amount) {
        synchronized (server) {
            WeiMoServer.User u = server.users.get(userId);
            u.cash(WeiMoServer.cents(amount), "充值");
        }
    }

    /** Credits the user's deposit as a paid deposit does, with a deposit record. */
    public static void topUpDeposit(WeiMoServer server, String userId, double amount) {
        synchronized (server) {
            WeiMoServer.User u = server.users.get(userId);
            u.deposit(WeiMoServer.cents(amount), "缴纳保证金");
        }
    }
}
