/*
 * A list answer of saved items: each is a text, audio or picture entry with its id, sender id,
 * creation time, text, net address and audio length.
 */
package im.weimo.app.entity;

import java.util.List;

public class Collection extends Envelope<List<Collection.DataBean>> {

    public static class DataBean {
        private String _id;
        /** 1 text, 2 audio, 3 picture. */
        private int type;
        private String fromId;
        /**
         * A long here, unlike Profile's birthAt, which is sent as text.
         */
        private long createdAt;
        private String text;
        private String netaddress;
        /** Audio length in milliseconds. */
        private int seconds;

        public String get_id() { return _id; }
        public int getType() { return type; }
        public String getFromId() { return fromId; }
        public long getCreatedAt() { return createdAt; }
        public String getText() { return text; }
        public String getNetaddress() { return netaddress; }
        public int getSeconds() { return seconds; }
    }
}
