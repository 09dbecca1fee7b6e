/*
 * The login answer: the user, an IM token, a login token, a remote data version and platform
 * flags. RegisteUser's data has the same fields except platforms.
 */
package im.weimo.app.entity;

public class Login extends Envelope<Login.DataBean> {

    public static class DataBean {
        private UserBean user;
        private String imToken;
        private String loginToken;
        private String remoteDataVersion;
        private PlatformsBean platforms;

        public UserBean getUser() { return user; }
        public String getImToken() { return imToken; }
        public String getLoginToken() { return loginToken; }
        public String getRemoteDataVersion() { return remoteDataVersion; }
        public PlatformsBean getPlatforms() { return platforms; }

        public static class UserBean extends Account {
        }

        public static class PlatformsBean {
            /**
             * Sent as an int flag rather than a boolean.
             */
            private int bindMobilephone;

            public int getBindMobilephone() { return bindMobilephone; }
        }
    }
}
