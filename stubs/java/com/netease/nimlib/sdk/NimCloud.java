package com.netease.nimlib.sdk;

/**
 * Stand-in for the IM SDK's cloud: the server-side calls that the app's (stand-in) backend makes
 * on the IM service. Skeleton: the IM stand-in fills it.
 */
public final class NimCloud {

    private NimCloud() {
    }

    /** Creates the IM account, or gives an existing one a new token. */
    public static void register(String account, String token, String name, String avatar) {
    }

    /** Updates the account's user info; a null argument keeps the field. */
    public static void updateUser(String account, String name, String avatar, String signature, String extension) {
    }

    /** Mutes or unmutes every member of the team but the owner and managers. */
    public static void muteAllMembers(String teamId, boolean mute) {
    }

    /** Logs the account out of this device as another client of the given type logs in. */
    public static void kickOut(String account, int clientType) {
    }

    /** Forgets every account, friendship, team, message and session. */
    public static void reset() {
    }
}
