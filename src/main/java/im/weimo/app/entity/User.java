/*
 * Same profile fields as Profile, wrapped in the envelope.
 */
package im.weimo.app.entity;

public class User extends Envelope<User.DataBean> {

    public static class DataBean extends Profile {
    }
}
