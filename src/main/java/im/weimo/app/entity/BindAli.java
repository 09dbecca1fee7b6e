/*
 * Server answer whose data holds the Alipay user id and nickname bound to the account.
 */
package im.weimo.app.entity;

public class BindAli extends Envelope<BindAli.DataBean> {

    public static class DataBean {
        private String aliUid;
        private String aliNickname;

        public String getAliUid() { return aliUid; }
        public String getAliNickname() { return aliNickname; }
    }
}
