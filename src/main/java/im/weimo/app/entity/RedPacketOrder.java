/*
 * An answer whose data carries one red packet id.
 */
package im.weimo.app.entity;

public class RedPacketOrder extends Envelope<RedPacketOrder.DataBean> {

    public static class DataBean {
        private String redpacketId;

        public String getRedpacketId() { return redpacketId; }
    }
}
