/*
 * Same profile fields as Profile, wrapped in the envelope.
 */
package im.weimo.app.entity;

public class UserInfo extends Envelope<UserInfo.DataBean> {

    public static class DataBean extends Profile {
    }
}
