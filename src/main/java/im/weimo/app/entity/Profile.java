package im.weimo.app.entity;

/** The profile fields the server sends wherever a user is shown. */
public class Profile {
    private String _id;
    private String avatar;
    private String nickname;
    private String mobilephone;
    private String sign;
    private String symbol;
    private String marital;
    /** Epoch seconds as text ("" when not set); the people lists send the birth year. */
    private String birthAt;
    private int height;
    private int gender;

    public String get_id() { return _id; }
    public String getAvatar() { return avatar; }
    public String getNickname() { return nickname; }
    public String getMobilephone() { return mobilephone; }
    public String getSign() { return sign; }
    public String getSymbol() { return symbol; }
    public String getMarital() { return marital; }
    public String getBirthAt() { return birthAt; }
    public int getHeight() { return height; }
    public int getGender() { return gender; }
}
