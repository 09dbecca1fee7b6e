package im.weimo.app.testredpacket;

/** What the unopened-packet dialog shows: who sent it and the wish written on it. */
public class RedPacketEntity {
    public final String senderId, senderName, avatarUrl, remark;

    public RedPacketEntity(String senderId, String senderName, String avatarUrl, String remark) {
        this.senderId = senderId;
        this.senderName = senderName;
        this.avatarUrl = avatarUrl;
        this.remark = remark;
    }
}
