/*
 * One red packet as the server returns it: sender, title, split type, share counts, total money,
 * state flags and the list of grabs so far. Every nested type is Serializable, so the whole data
 * object can be written out as one graph.
 */
package im.weimo.app.entity;

import java.io.Serializable;
import java.util.List;

/** A red packet as the asking user sees it. */
public class RedPacket extends Envelope<RedPacket.DataBean> {

    /**
     * Serializable only works while every field type here also is; a new field of a
     * non-serializable type would make writing the object fail.
     */
    public static class DataBean implements Serializable {
        private String _id;
        private boolean expired;
        private boolean isGot;
        private boolean isFinish;
        /** Accounts allowed to grab; empty: anyone. */
        private List<String> authArray;
        private UserBean user;
        private String title;
        /** Seconds from sending to the last grab; -1 while shares are left. */
        private int finishTime;
        /** 1 random split, 2 fixed. */
        private int type;
        private int getNum;
        private int num;
        private double money;
        private List<ReceiverBean> receiver;

        public String get_id() { return _id; }
        public boolean isExpired() { return expired; }
        /**
         * The fields are themselves named isGot and isFinish, so the boolean getters double the
         * prefix.
         */
        public boolean isIsGot() { return isGot; }
        public boolean isIsFinish() { return isFinish; }
        public List<String> getAuthArray() { return authArray; }
        public UserBean getUser() { return user; }
        public String getTitle() { return title; }
        /**
         * For example, 90 means the last share went 1 min 30 s after sending; -1 means shares are
         * still left.
         */
        public int getFinishTime() { return finishTime; }
        public int getType() { return type; }
        public int getGetNum() { return getNum; }
        public int getNum() { return num; }
        public double getMoney() { return money; }
        public List<ReceiverBean> getReceiver() { return receiver; }

        /**
         * A slim user with only id, nickname and avatar, used both for the sender and for each
         * receiver.
         */
        public static class UserBean implements Serializable {
            private String _id;
            private String nickname;
            private String avatar;

            public String get_id() { return _id; }
            public String getNickname() { return nickname; }
            public String getAvatar() { return avatar; }
        }

        /**
         * One grab: the user, the time, the amount and the isBest flag.
         */
        public static class ReceiverBean implements Serializable {
            private UserBean user;
            /** Epoch seconds as text. */
            private String getTime;
            private double getMoney;
            private boolean isBest;

            public UserBean getUser() { return user; }
            public String getGetTime() { return getTime; }
            /**
             * The field is named getMoney, so the getter doubles the prefix.
             */
            public double getGetMoney() { return getMoney; }
            public boolean isIsBest() { return isBest; }
        }
    }
}
