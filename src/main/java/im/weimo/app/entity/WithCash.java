package im.weimo.app.entity;

public class WithCash extends Envelope<WithCash.DataBean> {

    public static class DataBean {
        /** The balance after the withdrawal. */
        private double cash;

        public double getCash() { return cash; }
    }
}
