/*
 * Server answer whose data holds the name and number stored for identity verification.
 */
package im.weimo.app.entity;

public class Authen extends Envelope<Authen.DataBean> {

    public static class DataBean {
        private String authenticationName;
        private String authenticationNo;

        public String getAuthenticationName() { return authenticationName; }
        public String getAuthenticationNo() { return authenticationNo; }
    }
}
