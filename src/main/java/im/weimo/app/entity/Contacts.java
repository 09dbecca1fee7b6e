package im.weimo.app.entity;

public class Contacts {

    public static class DataBean extends Profile {
    }
}
