package im.weimo.app.entity;

/** The wallet after a bank-card withdrawal or a deposit refund. */
public class Wallet extends Envelope<Wallet.DataBean> {

    public static class DataBean {
        private double cash;
        private double deposit;

        public double getCash() { return cash; }
        public double getDeposit() { return deposit; }
    }
}
