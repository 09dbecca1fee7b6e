/*
 * A page of a people list: the envelope's data is a list of entries, each a Profile with distance,
 * constellation, last login and zodiac added.
 */
package im.weimo.app.entity;

import java.util.List;

/** A page of the people lists (moments, home town, nearby). */
public class BlindDate extends Envelope<List<BlindDate.DataBean>> {

    public static class DataBean extends Profile {
        /**
         * These four are kept as the server's text; nothing here parses them.
         */
        private String distance;
        private String constellation;
        private String loginTime;
        private String zodiac;

        public String getDistance() { return distance; }
        public String getConstellation() { return constellation; }
        public String getLoginTime() { return loginTime; }
        public String getZodiac() { return zodiac; }
    }
}
