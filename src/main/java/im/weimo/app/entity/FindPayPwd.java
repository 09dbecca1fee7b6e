/*
 * Same shape as Code: the envelope's code, msg and untyped data.
 */
package im.weimo.app.entity;

public class FindPayPwd extends Code {
}
