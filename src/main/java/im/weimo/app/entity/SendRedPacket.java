/*
 * The answer to sending a red packet: the balance after paying and an order id.
 */
package im.weimo.app.entity;

public class SendRedPacket extends Envelope<SendRedPacket.DataBean> {

    public static class DataBean {
        /** The wallet balance after paying. */
        private double balance;
        private String orderId;

        public double getBalance() { return balance; }
        public String getOrderId() { return orderId; }
    }
}
