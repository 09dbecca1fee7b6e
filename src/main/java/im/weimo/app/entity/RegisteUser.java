/*
 * The registration answer: the new user, IM token, login token and remote data version. These are
 * the same fields as Login's data, without platforms.
 */
package im.weimo.app.entity;

public class RegisteUser extends Envelope<RegisteUser.DataBean> {

    public static class DataBean {
        private UserBean user;
        private String imToken;
        private String loginToken;
        private String remoteDataVersion;

        public UserBean getUser() { return user; }
        public String getImToken() { return imToken; }
        public String getLoginToken() { return loginToken; }
        public String getRemoteDataVersion() { return remoteDataVersion; }

        public static class UserBean extends Account {
        }
    }
}
