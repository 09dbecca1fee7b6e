package im.weimo.app.entity;

/** The team extension JSON {"teamProtect": bool} (read and written with fastjson). */
public class TeamProtect {
    private boolean teamProtect;

    public TeamProtect() {
    }

    public TeamProtect(boolean teamProtect) {
        this.teamProtect = teamProtect;
    }

    public boolean isTeamProtect() { return teamProtect; }
    public void setTeamProtect(boolean teamProtect) { this.teamProtect = teamProtect; }
}
