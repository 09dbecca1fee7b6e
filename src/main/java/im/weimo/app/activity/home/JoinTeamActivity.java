/*
 * Shows a team's name, icon and id for the group id passed to start, then lets the user apply to
 * join that team. init reads the id from the intent, shows it at once and asks the NIM TeamService
 * to search for the team; the asynchronous result fills in the name and icon. The join button
 * sends applyJoinTeam with the same stored groupId and turns the result code into a toast, closing
 * the page only on code 200.
 */
package im.weimo.app.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;
import com.dl.common.manager.GlideManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import im.weimo.app.R;
import im.weimo.app.common.ToastHelper;

public class JoinTeamActivity extends BaseActivity {

    /**
     * Intent extra key that start writes and init reads back.
     */
    private static final String JTGOURPID = "group_id";

    @BindView(R.id.team_img)
    ImageView teamImg;
    @BindView(R.id.team_in_name)
    TextView teamInName;
    @BindView(R.id.team_in_id)
    TextView teamInId;
    private String groupId;

    public static void start(Context context, String group_id) {
        Intent intent = new Intent();
        intent.setClass(context, JoinTeamActivity.class);
        intent.putExtra(JTGOURPID, group_id);
        // With SINGLE_TOP, starting this while it is already on top reuses that instance instead
        // of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_join_team;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra(JTGOURPID);
        teamInId.setText("群号：" + groupId);
        NIMClient.getService(TeamService.class).searchTeam(groupId).setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team team, Throwable exception) {
                // Any code other than 200 is shown as a missing team, and the team object is read
                // only on success.
                if (code == 200) {
                    teamInName.setText(team.getName());
                    GlideManager.loadHead(JoinTeamActivity.this, team.getIcon(), teamImg);
                } else {
                    teamInName.setText("该群不存在");
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.request_in_team})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mSwipeBackHelper.backward();
                break;

            case R.id.request_in_team:
                // Null is passed as the apply message. groupId is the value init stored, so init
                // must run before this click.
                NIMClient.getService(TeamService.class).applyJoinTeam(groupId, null).setCallback(new RequestCallbackWrapper<Team>() {
                    @Override
                    public void onResult(int code, Team team, Throwable exception) {
                        if (code == 200) {
                            ToastHelper.showToast(JoinTeamActivity.this, "已加入群聊");
                            mSwipeBackHelper.backward();
                        } else if (code == 808) {
                            ToastHelper.showToast(JoinTeamActivity.this, "申请已发送，请等待群主审核");
                        } else if (code == 809) {
                            ToastHelper.showToast(JoinTeamActivity.this, "你已经在群里了");
                        } else {
                            ToastHelper.showToast(JoinTeamActivity.this, "申请加入失败：" + code);
                        }
                    }
                });
                break;
        }
    }

}
