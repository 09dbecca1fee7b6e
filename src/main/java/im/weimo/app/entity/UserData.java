/*
 * Account fields wrapped in the envelope, with nothing added.
 */
package im.weimo.app.entity;

public class UserData extends Envelope<UserData.DataBean> {

    public static class DataBean extends Account {
    }
}
