package im.weimo.app.entity;

/** data is the auth info handed to the Alipay SDK. */
public class AliInfoStr extends Envelope<String> {
}
