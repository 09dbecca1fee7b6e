package im.weimo.app.entity;

/** The whole user as the login and registration answers carry it. */
public class Account extends Profile {
    private String location;
    private String authenticationName;
    private String authenticationNo;
    private String aliNickname;
    private String aliUid;
    private int userblindstatus;
    private int loginTime;
    private int age;
    /** -1 refused, 0 none, 1 pending, 2 verified. */
    private int authentication;
    /** 1 when a pay password is set. */
    private int paypassword;
    /** 1 when a login password is set. */
    private int password;
    private double cash;
    private double deposit;

    public String getLocation() { return location; }
    public String getAuthenticationName() { return authenticationName; }
    public String getAuthenticationNo() { return authenticationNo; }
    public String getAliNickname() { return aliNickname; }
    public String getAliUid() { return aliUid; }
    public int getUserblindstatus() { return userblindstatus; }
    public int getLoginTime() { return loginTime; }
    public int getAge() { return age; }
    public int getAuthentication() { return authentication; }
    public int getPaypassword() { return paypassword; }
    public int getPassword() { return password; }
    public double getCash() { return cash; }
    public double getDeposit() { return deposit; }
}
