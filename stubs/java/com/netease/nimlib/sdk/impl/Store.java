// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageFilter;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The cloud's data, shared by every account in this JVM, and this device's session. */
public final class Store {
    // the cloud
    public static final Map<String, NimUserInfo> users = new HashMap<>();
    public static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Relations> relations = new HashMap<>();
    public static final Map<String, Team> teams = new LinkedHashMap<>();
    /** Conversation key (see {@link #conversation}) to its messages, oldest first. */
    public static final Map<String, List<IMMessage>> messages = new HashMap<>();
    /** Account to its recent sessions by "type|contactId". */
    public static final Map<String, Map<String, RecentContact>> recents = new HashMap<>();
    /** Account to its system messages, oldest first. */
    public static final Map<String, List<SystemMessage>> systemMessages = new HashMap<>();
    private static long lastId;
    private static long lastTime;

    // this device
    public static Context context;
    public static String account;
    public static int kickedClientType;
    public static boolean notificationOn = true;
    public static StatusBarNotificationConfig notificationConfig;
    public static MsgAttachmentParser parser;
    public static final List<IMMessageFilter> filters = new ArrayList<>();

    public static final Obs<StatusCode> online = new Obs<>();
    public static final Obs<FriendChangedNotify> friendChanged = new Obs<>();
    public static final Obs<BlackListChangedNotify> blackListChanged = new Obs<>();
    public static final Obs<List<NimUserInfo>> userInfoUpdated = new Obs<>();
    public static final Obs<List<IMMessage>> received = new Obs<>();
    public static final Obs<SystemMessage> systemMessageReceived = new Obs<>();
    public static final Obs<List<Team>> teamUpdated = new Obs<>();
    public static final Obs<Team> teamRemoved = new Obs<>();
    public static final Obs<List<TeamMember>> memberUpdated = new Obs<>();
    public static final Obs<List<TeamMember>> memberRemoved = new Obs<>();
    private static final Obs<?>[] ALL = {online, friendChanged, blackListChanged, userInfoUpdated, received,
            systemMessageReceived, teamUpdated, teamRemoved, memberUpdated, memberRemoved};

    private Store() {
    }

    /** The app process starts: nothing of an earlier run's device state is left; an auto login with saved info. */
    public static void start(Context ctx, LoginInfo info) {
        context = ctx.getApplicationContext();
        for (Obs<?> o : ALL) o.clear();
        parser = null;
        filters.clear();
        notificationOn = true;
        notificationConfig = null;
        kickedClientType = 0;
        account = null;
        if (info != null && check(info) == 200) account = info.getAccount();
    }

    /** Forgets the whole cloud and this device's session. */
    public static void reset() {
        users.clear();
        tokens.clear();
        relations.clear();
        teams.clear();
        messages.clear();
        recents.clear();
        systemMessages.clear();
        account = null;
        kickedClientType = 0;
        notificationOn = true;
    }

    /** 200 when the token is the one the account was registered with, 404 for an unknown account, else 302. */
    public static int check(LoginInfo info) {
        String token = tokens.get(info.getAccount());
        return token == null ? 404 : token.equals(info.getToken()) ? 200 : 302;
    }

    public static void setSession(String acc, StatusCode code) {
        account = acc;
        online.fire(code);
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean isMe(String acc) {
        return acc != null && acc.equals(account);
    }

    /** The logged-in account, or a refusal with 1000. */
    public static String me() {
        if (account == null) throw new Call.Fail(1000);
        return account;
    }

    public static long nextId() {
        return ++lastId;
    }

    /** Now, in ms, always later than the time given before. */
    public static long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    public static NimUserInfo user(String acc) {
        NimUserInfo u = users.get(acc);
        if (u == null) throw new Call.Fail(404);
        return u;
    }

    public static Relations rel(String acc) {
        Relations r = relations.get(acc);
        if (r == null) relations.put(acc, r = new Relations());
        return r;
    }

    public static String conversation(String a, String b, boolean team) {
        return team ? "t|" + b : a.compareTo(b) < 0 ? "p|" + a + "|" + b : "p|" + b + "|" + a;
    }

    public static Map<String, RecentContact> recents(String acc) {
        Map<String, RecentContact> m = recents.get(acc);
        if (m == null) recents.put(acc, m = new LinkedHashMap<>());
        return m;
    }

    public static List<SystemMessage> systemMessages(String acc) {
        List<SystemMessage> l = systemMessages.get(acc);
        if (l == null) systemMessages.put(acc, l = new ArrayList<>());
        return l;
    }

    /** Tells this device of a change to an account's friends, if it is the one logged in. */
    public static void friendsChanged(String acc, List<String> added, List<String> deleted) {
        if (isMe(acc)) friendChanged.fire(new FriendChangedNotify(added, deleted));
    }

    /** Puts a system message in an account's list; this device hears of it if that account is logged in. */
    public static void systemMessage(String to, SystemMessage m) {
        systemMessages(to).add(m);
        if (isMe(to)) systemMessageReceived.fire(m);
    }

    /** One account's friends, blacklist, muted contacts and aliases. */
    public static final class Relations {
        public final Set<String> friends = new LinkedHashSet<>();
        public final Set<String> black = new LinkedHashSet<>();
        public final Set<String> silent = new HashSet<>();
        public final Map<String, String> alias = new HashMap<>();
    }
}
