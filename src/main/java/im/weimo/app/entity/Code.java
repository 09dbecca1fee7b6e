package im.weimo.app.entity;

/** An answer whose data nobody reads. */
public class Code extends Envelope<Object> {
}
