package im.weimo.app.entity;

/** Posted when the wallet amounts are masked (true) or shown (false). */
public class SercetEvent {
    private final boolean secret;

    public SercetEvent(boolean secret) {
        this.secret = secret;
    }

    public boolean isSecret() { return secret; }
}
