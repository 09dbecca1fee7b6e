/*
 * A list answer of red packet records. Each record has an id, creation time, cash amount, split
 * type, refund flag, receive and total counts, group id, the packet's id and its owner.
 */
package im.weimo.app.entity;

import java.util.List;

/** Red packets sent, or shares received, newest first. */
public class RedPacketRecord extends Envelope<List<RedPacketRecord.DataBean>> {

    public static class DataBean {
        private String _id;
        /**
         * A long here, unlike RedPacket's receiver time, which is text.
         */
        private long createdAt;
        private double cash;
        /** 1 random split, 2 fixed. */
        private int redpackettype;
        /**
         * An int flag rather than a boolean.
         */
        private int isRefund;
        private int receiveNum;
        private int num;
        private String groupId;
        /** The red packet's id. */
        private String data;
        private String redpacketowner;

        public String get_id() { return _id; }
        public long getCreatedAt() { return createdAt; }
        public double getCash() { return cash; }
        public int getRedpackettype() { return redpackettype; }
        public int getIsRefund() { return isRefund; }
        public int getReceiveNum() { return receiveNum; }
        public int getNum() { return num; }
        public String getGroupId() { return groupId; }
        public String getData() { return data; }
        public String getRedpacketowner() { return redpacketowner; }
    }
}
