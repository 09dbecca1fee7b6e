/*
 * Profile changes to send: every field starts null, and only the setters that are called give a
 * value.
 */
package im.weimo.app.entity;

/** A partial profile update: only the fields set are sent. */
public class UpdateUserBean {
    private String nickname;
    private String sign;
    private String marital;
    private String avatar;
    /**
     * Integer rather than int, so a height that is never set stays null instead of 0.
     */
    private Integer height;

    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setSign(String sign) { this.sign = sign; }
    public void setMarital(String marital) { this.marital = marital; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setHeight(Integer height) { this.height = height; }
}
