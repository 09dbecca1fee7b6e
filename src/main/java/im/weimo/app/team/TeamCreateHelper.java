/*
 * Builds the member list and team name, then asks the NIM team service to create an advanced team,
 * with a progress dialog shown until the callback runs. On success it reports any accounts that
 * could not be invited, or else toasts success. It opens the new team's chat in both cases.
 */
package im.weimo.app.team;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import im.weimo.app.api.NimUIKit;
import im.weimo.app.api.model.SimpleCallback;
import im.weimo.app.business.uinfo.UserInfoHelper;
import im.weimo.app.common.CommonUtil;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.common.ui.dialog.DialogMaker;
import im.weimo.app.team.helper.TeamHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Creates teams. */
public final class TeamCreateHelper {
    private TeamCreateHelper() {
    }

    /**
     * Creates an advanced team owned by me with these accounts (mine among them is skipped), named after me and
     * the first two of them, and opens its chat. Nobody besides me: no team.
     */
    public static void createAdvancedTeam(final Context context, List<String> memberAccounts) {
        String me = NimUIKit.getAccount();
        List<String> members = new ArrayList<>();
        // Drops my own account and duplicates while keeping the given order, so the first two
        // names below belong to the first two distinct other accounts.
        if (memberAccounts != null) for (String a : memberAccounts) if (!a.equals(me) && !members.contains(a)) members.add(a);
        // A null list, or one holding only me, creates nothing and shows nothing.
        if (members.isEmpty()) return;
        StringBuilder name = new StringBuilder(UserInfoHelper.getUserName(me));
        // Example: members b, c, d give "Me、B、C等"; with just b the name is "Me、B" and no suffix is
        // added.
        for (int i = 0; i < members.size() && i < 2; i++) name.append("、").append(UserInfoHelper.getUserName(members.get(i)));
        if (members.size() > 2) name.append("等");
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, name.toString());
        DialogMaker.showProgressDialog(context, "正在创建群...", false);
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", members)
                .setCallback(SimpleCallback.of((ok, result, code) -> {
                    // Dismissed before either branch, so a failed request does not leave the
                    // dialog up.
                    DialogMaker.dismissProgressDialog();
                    if (!ok) {
                        ToastHelper.showToast(context, "创建群失败，错误码：" + code);
                        return;
                    }
                    if (!CommonUtil.isEmpty(result.getFailedInviteAccounts())) {
                        TeamHelper.onMemberTeamNumOverrun(result.getFailedInviteAccounts(), context);
                    } else {
                        ToastHelper.showToast(context, "创建群成功");
                    }
                    // Reached even when some invitations failed, since the team itself was
                    // created.
                    NimUIKit.startTeamSession(context, result.getTeam().getId());
                }));
    }
}
