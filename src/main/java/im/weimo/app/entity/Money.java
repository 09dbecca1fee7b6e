package im.weimo.app.entity;

/** A balance: data is the amount. */
public class Money extends Envelope<Double> {
}
