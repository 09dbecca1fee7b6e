package im.weimo.app.entity;

/** A wallet or deposit movement: signed amount and the balance after it. */
public class Record {
    private String _id;
    private double cash;
    private double balance;
    private long createdAt;
    private String title;

    public String get_id() { return _id; }
    public double getCash() { return cash; }
    public double getBalance() { return balance; }
    public long getCreatedAt() { return createdAt; }
    public String getTitle() { return title; }
}
