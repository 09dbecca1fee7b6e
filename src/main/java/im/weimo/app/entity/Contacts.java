/*
 * A list answer whose entries are plain Profile fields, nothing added.
 */
package im.weimo.app.entity;

import java.util.List;

public class Contacts extends Envelope<List<Contacts.DataBean>> {

    public static class DataBean extends Profile {
    }
}
