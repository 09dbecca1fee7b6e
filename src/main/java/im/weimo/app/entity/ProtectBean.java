/*
 * Only holds DataBean, which adds nothing to Account; it is not an envelope.
 */
package im.weimo.app.entity;

public class ProtectBean {

    public static class DataBean extends Account {
    }
}
