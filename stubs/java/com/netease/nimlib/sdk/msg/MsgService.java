// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.msg;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.impl.Call;
import com.netease.nimlib.sdk.impl.Call.Fail;
import com.netease.nimlib.sdk.impl.Store;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageFilter;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Messages, history and recent sessions of the logged-in account. */
public class MsgService {
    /**
     * Sends a message (a picture is uploaded first). Refusals: 404 unknown account, 7101 the receiver blacklisted me,
     * 803/804 no such team or not a member, 802 muted in the team, 400 the picture can't be read.
     */
    public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
        // This stub runs the send at once, in this JVM, and ignores the resend flag, unlike the
        // SDK, which sends over the network and uses that flag when a failed message is sent
        // again.
        Call<Void> call = Call.run(() -> {
            deliver(Store.me(), message);
            return null;
        });
        if (call.code() != 200) message.setStatus(MsgStatusEnum.fail);
        return call;
    }

    /** The cloud takes a message from an account and hands it to the receivers. */
    public static void deliver(String from, IMMessage message) {
        Store.user(from);
        String to = message.getReceiver();
        boolean team = message.getSessionType() == SessionTypeEnum.Team;
        List<String> receivers = new ArrayList<>();
        if (team) {
            Team t = Store.teams.get(to);
            if (t == null) throw new Fail(803);
            TeamMember m = t.members().get(from);
            if (m == null) throw new Fail(804);
            if (m.isMute() || t.isAllMute() && m.getType() == TeamMemberType.Normal) throw new Fail(802);
            receivers.addAll(t.members().keySet());
            receivers.remove(from);
        } else {
            Store.user(to);
            if (Store.rel(to).black.contains(from)) throw new Fail(7101);
            if (!to.equals(from)) receivers.add(to);
        }
        if (message.getAttachment() instanceof ImageAttachment) {
            ImageAttachment image = (ImageAttachment) message.getAttachment();
            File copy = NosService.keep(new File(image.getPath()));
            image.setUrl(Uri.fromFile(copy).toString());
            image.setPath(copy.getPath());
        }
        IMMessage kept = message.sent(from, Store.now());
        String key = Store.conversation(from, to, team);
        Store.messages.computeIfAbsent(key, k -> new ArrayList<IMMessage>()).add(kept);
        recent(from, to, kept, false);
        for (String r : receivers) recent(r, team ? to : from, kept, true);
        if (receivers.contains(Store.account) && !ignored(kept)) {
            Store.received.fire(Collections.singletonList(kept));
            notify(kept);
        }
    }

    /** Up to limit messages of the anchor's session before the anchor's time (QUERY_OLD). */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(final IMMessage anchor, final QueryDirectionEnum direction,
                                                                final int limit, final boolean asc) {
        // This stub ignores the direction argument and always returns messages older than the
        // anchor, unlike the SDK, which also queries newer ones for QUERY_NEW.
        return Call.run(() -> {
            String key = Store.conversation(Store.me(), anchor.getSessionId(), anchor.getSessionType() == SessionTypeEnum.Team);
            List<IMMessage> all = Store.messages.getOrDefault(key, new ArrayList<IMMessage>());
            long t = anchor.getTime();
            List<IMMessage> out = new ArrayList<>();
            for (int i = 0; i < all.size() && out.size() < limit; i++) {
                IMMessage m = all.get(all.size() - 1 - i);
                if ((t == 0 || m.getTime() < t) && !ignored(m)) out.add(m);
            }
            if (asc) Collections.reverse(out);
            return out;
        });
    }

    /** My recent session with an account or team, or null. */
    public RecentContact queryRecentContact(String contactId, SessionTypeEnum type) {
        return Store.account == null ? null : Store.recents(Store.account).get(type + "|" + contactId);
    }

    public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum type, long tag, long time, boolean saveToDB) {
        // This stub ignores the time argument, unlike the SDK, which gives the new recent session
        // that time.
        RecentContact r = new RecentContact(contactId, type, tag);
        if (saveToDB) updateRecentAndNotify(r);
        return r;
    }

    /** Keeps a changed recent session (e.g. its tag). */
    public void updateRecentAndNotify(RecentContact recent) {
        if (Store.account == null) return;
        // This stub only stores the session and tells no observer, unlike the SDK, which notifies
        // recent-contact observers of the change.
        Store.recents(Store.account).put(recent.getSessionType() + "|" + recent.getContactId(), recent);
    }

    public void deleteRecentContact2(String contactId, SessionTypeEnum type) {
        if (Store.account != null) Store.recents(Store.account).remove(type + "|" + contactId);
    }

    public void clearUnreadCount(String contactId, SessionTypeEnum type) {
        RecentContact r = queryRecentContact(contactId, type);
        if (r != null) r.clearUnreadCount();
    }

    /** Rebuilds custom attachments from their JSON. */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        Store.parser = parser;
    }

    /** Incoming messages the filter ignores are neither reported nor shown in history. */
    public void registerIMMessageFilter(IMMessageFilter filter) {
        Store.filters.add(filter);
    }

    private static void recent(String owner, String contactId, IMMessage m, boolean unread) {
        Map<String, RecentContact> mine = Store.recents(owner);
        String key = m.getSessionType() + "|" + contactId;
        RecentContact r = mine.get(key);
        if (r == null) mine.put(key, r = new RecentContact(contactId, m.getSessionType(), 0));
        r.update(unread);
    }

    private static boolean ignored(IMMessage m) {
        if (Store.isMe(m.getFromAccount())) return false;
        for (IMMessageFilter f : Store.filters) if (f.shouldIgnore(m)) return true;
        return false;
    }

    /** Shows a received message in the status bar unless notifications are off or its sender or team is muted. */
    private static void notify(IMMessage m) {
        Context c = Store.context;
        boolean team = m.getSessionType() == SessionTypeEnum.Team;
        Team t = Store.teams.get(m.getSessionId());
        TeamMember sender = team ? t.members().get(m.getFromAccount()) : null;
        boolean muted = team ? t.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute
                || t.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Manager && (sender == null || sender.getType() == TeamMemberType.Normal)
                : Store.rel(Store.account).silent.contains(m.getFromAccount());
        if (!Store.notificationOn || muted) return;
        StatusBarNotificationConfig config = Store.notificationConfig != null ? Store.notificationConfig : new StatusBarNotificationConfig();
        Intent intent = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        if (intent == null) return;
        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", new ArrayList<>(Collections.singletonList(m)));
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) nm.createNotificationChannel(new NotificationChannel("im", "消息", NotificationManager.IMPORTANCE_DEFAULT));
        NimUserInfo from = Store.users.get(m.getFromAccount());
        Notification n = new NotificationCompat.Builder(c, "im")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(team ? t.getName() : from.getName())
                .setContentText(m.getContent() != null ? m.getContent() : "")
                .setDefaults((config.ring ? Notification.DEFAULT_SOUND : 0) | (config.vibrate ? Notification.DEFAULT_VIBRATE : 0))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(c, m.getSessionId().hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        nm.notify(m.getSessionId().hashCode(), n);
    }
}
