package im.weimo.app.entity;

/** A friend in the search list, with the letter it is filed under. */
public class ContactAddress {
    private String name;
    private String letter;
    private String userId;
    private String userimg;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLetter() { return letter; }
    public void setLetter(String letter) { this.letter = letter; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserimg() { return userimg; }
    public void setUserimg(String userimg) { this.userimg = userimg; }
}
