/*
 * An answer with two totals: a double amount and an int number.
 */
package im.weimo.app.entity;

public class RedpackTotal extends Envelope<RedpackTotal.DataBean> {

    public static class DataBean {
        private double totalamount;
        private int number;

        public double getTotalamount() { return totalamount; }
        public int getNumber() { return number; }
    }
}
