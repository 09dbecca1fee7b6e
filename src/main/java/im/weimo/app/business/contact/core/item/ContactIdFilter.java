package im.weimo.app.business.contact.core.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Which ids the contact selector offers: exclude = true hides the given ids, false offers only them. */
public class ContactIdFilter implements Serializable {
    private final List<String> ids;
    private final boolean exclude;

    public ContactIdFilter(Collection<String> ids, boolean exclude) {
        this.ids = new ArrayList<>(ids);
        this.exclude = exclude;
    }

    /** true: the id is not offered. */
    public boolean filter(String id) {
        return ids.contains(id) == exclude;
    }
}
