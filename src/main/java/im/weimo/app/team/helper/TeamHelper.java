/*
 * Collects static helpers for team screens. They convert between the verify, invite and
 * update-mode enums and their Chinese labels, and build menus of those labels. They also order
 * members by role, pick display names, prepare contact-selector options and toast members who
 * could not join. The three label arrays are indexed two ways: by an enum's getValue() when
 * formatting, and by position in values() when parsing a tapped label.
 */
package im.weimo.app.team.helper;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;

import im.weimo.app.R;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.business.contact.core.item.ContactIdFilter;
import im.weimo.app.business.contact.selector.activity.ContactSelectActivity;
import im.weimo.app.business.uinfo.UserInfoHelper;
import im.weimo.app.common.ToastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Team labels and menus (the choices in the enums' value order, then cancel), and member ordering.
 */
public final class TeamHelper {
    /**
     * This array has three labels and each array below has two; their order is what ties a label
     * to an enum constant.
     */
    private static final String[] VERIFY = {"允许任何人加入", "需要身份验证", "不允许任何人加入"};
    private static final String[] INVITE = {"管理员邀请", "所有人邀请"};
    private static final String[] UPDATE = {"管理员修改", "所有人修改"};

    /** The owner first, then the managers, then the others, each in joining order. */
    public static final Comparator<TeamMember> teamMemberComparator = (a, b) -> rank(a.getType()) - rank(b.getType());

    private TeamHelper() {
    }

    /**
     * Owner 0, manager 1, anyone else 2; the small range keeps the subtraction in the comparator
     * from overflowing.
     */
    private static int rank(TeamMemberType type) {
        return type == TeamMemberType.Owner ? 0 : type == TeamMemberType.Manager ? 1 : 2;
    }

    /** The member's team nickname when one is set, else the alias or name. */
    public static String getTeamMemberDisplayName(String tid, String account) {
        // Looks the member up in the local team provider; a member not found there, or one with an
        // empty nick, gets the user name.
        TeamMember member = NimUIKit.getTeamProvider().getTeamMember(tid, account);
        return member != null && !TextUtils.isEmpty(member.getTeamNick()) ? member.getTeamNick() : UserInfoHelper.getUserName(account);
    }

    /** Friends to create a team with (room for teamCapacity members with me); the given accounts start checked. */
    public static ContactSelectActivity.Option getCreateContactSelectOption(ArrayList<String> memberAccounts, int teamCapacity) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = "创建群";
        // One place is kept for me: a capacity of 200 allows 199 selections.
        option.maxSelectNum = teamCapacity - 1;
        // The same list is handed over, not copied.
        option.alreadySelectedAccounts = memberAccounts;
        return option;
    }

    /** Friends to invite, the current members left out. */
    public static ContactSelectActivity.Option getContactSelectOption(List<String> memberAccounts) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = "邀请成员";
        option.itemFilter = new ContactIdFilter(memberAccounts, true);
        return option;
    }

    /** Members of the team to remove, me left out. */
    public static ContactSelectActivity.Option getContactSelectRemoveOption(String teamId) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = "移除成员";
        option.type = ContactSelectActivity.ContactSelectType.TEAM_MEMBER;
        option.teamId = teamId;
        option.itemFilter = new ContactIdFilter(Collections.singletonList(NimUIKit.getAccount()), true);
        return option;
    }

    /** Tells the user these accounts could not join: they are in too many teams. */
    public static void onMemberTeamNumOverrun(List<String> failedAccounts, Context context) {
        StringBuilder names = new StringBuilder();
        // The separator goes before every name but the first, so accounts a and b give "A、B"; an
        // empty list leaves only the fixed text.
        for (String account : failedAccounts) names.append(names.length() > 0 ? "、" : "").append(UserInfoHelper.getUserName(account));
        ToastHelper.showToastLong(context, names + " 加入的群已达上限，未能入群");
    }

    public static List<String> createAuthenMenuStrings() {
        return menu(VERIFY);
    }

    public static VerifyTypeEnum getVerifyTypeEnum(String label) {
        int i = Arrays.asList(VERIFY).indexOf(label);
        // Any label not in the array, including the appended cancel entry, gives null.
        return i < 0 ? null : VerifyTypeEnum.values()[i];
    }

    public static String getVerifyString(VerifyTypeEnum type) {
        // Indexes by the enum's getValue(), so that value must fall within the array's three
        // entries.
        return VERIFY[type.getValue()];
    }

    public static List<String> createInviteMenuStrings() {
        return menu(INVITE);
    }

    public static TeamInviteModeEnum getInviteModeEnum(String label) {
        int i = Arrays.asList(INVITE).indexOf(label);
        return i < 0 ? null : TeamInviteModeEnum.values()[i];
    }

    public static String getInviteModeString(TeamInviteModeEnum mode) {
        // Same indexing as getVerifyString, over the two invite labels.
        return INVITE[mode.getValue()];
    }

    public static List<String> createTeamInfoUpdateMenuStrings() {
        return menu(UPDATE);
    }

    public static TeamUpdateModeEnum getUpdateModeEnum(String label) {
        int i = Arrays.asList(UPDATE).indexOf(label);
        return i < 0 ? null : TeamUpdateModeEnum.values()[i];
    }

    public static String getInfoUpdateModeString(TeamUpdateModeEnum mode) {
        return UPDATE[mode.getValue()];
    }

    private static List<String> menu(String[] labels) {
        // Works on a fresh copy, so appending cancel leaves the shared array untouched and each
        // call gets its own list. Cancel is always last, so a label's menu position equals its
        // array index.
        List<String> list = new ArrayList<>(Arrays.asList(labels));
        list.add(NimUIKit.getContext().getString(R.string.cancel));
        return list;
    }
}
