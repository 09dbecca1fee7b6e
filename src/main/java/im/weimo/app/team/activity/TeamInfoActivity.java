/*
 * Shows one team's profile page and lets the signed-in user change it, keyed by the team id passed
 * in the launching intent. onCreate reads that id, binds the views, loads the team from the local
 * provider or the server, fetches the member list, and registers team, member and user-info
 * observers that onDestroy unregisters. Member data flows into members, memberAccounts and
 * managerList. From these, addTeamMembers derives the caller's owner and manager flags, which
 * decide which admin-only rows and which add/remove grid icons appear. Edits go to the IM team
 * service or to an HTTP endpoint, and child pages return their picks through onActivityResult,
 * routed by request code.
 */
package im.weimo.app.team.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.alibaba.fastjson.JSON;
import com.example.qlibrary.dialog.DialogUtils;
import com.example.qlibrary.dialog.MyDialogListener;
import com.example.qlibrary.dialog.StyledDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import im.weimo.app.R;
import im.weimo.app.activity.home.ReportActivity;
import im.weimo.app.activity.setting.UserCenterActivity;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.api.model.team.TeamDataChangedObserver;
import im.weimo.app.api.model.team.TeamMemberDataChangedObserver;
import im.weimo.app.api.model.user.UserInfoObserver;
import im.weimo.app.business.contact.core.item.ContactIdFilter;
import im.weimo.app.business.contact.selector.activity.ContactSelectActivity;
import im.weimo.app.common.CommonUtil;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.common.activity.UI;
import im.weimo.app.common.adapter.TAdapterDelegate;
import im.weimo.app.common.adapter.TViewHolder;
import im.weimo.app.common.ui.dialog.DialogMaker;
import im.weimo.app.common.ui.dialog.MenuDialog;
import im.weimo.app.common.ui.imageview.HeadImageView;
import im.weimo.app.common.ui.widget.SwitchButton;
import im.weimo.app.config.DataCache;
import im.weimo.app.entity.Code;
import im.weimo.app.entity.TeamProtect;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.team.adapter.TeamMemberAdapter;
import im.weimo.app.team.helper.TeamHelper;
import im.weimo.app.team.ui.TeamInfoGridView;
import im.weimo.app.team.viewholder.TeamMemberHolder;
import im.weimo.app.utils.TokenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 普通群资料页
 */
public class TeamInfoActivity extends UI implements TAdapterDelegate, TeamMemberAdapter.AddMemberCallback,
        TeamMemberAdapter.RemoveMemberCallback, TeamMemberHolder.TeamMemberHolderEventListener {

    // constant
    private static final String EXTRA_ID = "EXTRA_ID";
    /**
     * Ceiling on grid cells for a plain member with no icons. updateTeamMemberDataSource lowers it
     * to 9 when only the ADD icon is shown and to 8 when both ADD and DELETE are shown, so the
     * grid holds ten cells in each case.
     */
    private static final int TEAM_MEMBERS_SHOW_LIMIT = 10;
    private static final String TAG = "RegularTeamInfoActivity";
    /**
     * Request codes given to the selector and member-list pages. onActivityResult switches on
     * these values, so each must stay distinct from the others and from the literal 20 handled
     * there.
     */
    private static final int REQUEST_CODE_CONTACT_SELECT = 103;
    private static final int REQUEST_CODE_MEMBER_LIST = 102;
    private static final int REQUEST_CODE_TRANSFER = 101;
    private static final int REQUEST_CODE_MEMBER_REMOVE = 100;
    private static final int REQUEST_PICK_ICON = 104;
    /**
     * On a successful quit or dismiss the page finishes with RESULT_OK and puts one of the two
     * reason values under this key, so a caller that started it for result can tell the two
     * outcomes apart.
     */
    public static final String RESULT_EXTRA_REASON = "RESULT_EXTRA_REASON";
    public static final String RESULT_EXTRA_REASON_QUIT = "RESULT_EXTRA_REASON_QUIT";
    public static final String RESULT_EXTRA_REASON_DISMISS = "RESULT_EXTRA_REASON_DISMISS";

    // data
    private String teamId;
    /**
     * Last team snapshot applied by updateTeamInfo. It stays null until loading succeeds, and the
     * report, name and introduce click handlers and the three menu builders all read from it.
     */
    private Team team;
    /**
     * Owner account. updateTeamInfo sets it from the team; addTeamMembers overwrites it when it
     * finds the caller typed Owner, and a successful transfer overwrites it with the new owner.
     * getIdentity compares every grid account against it.
     */
    private String creator; // 群创建者ID
    /**
     * Owner flag. addTeamMembers resets it to false and sets it again from member types on each
     * pass, and the quit button refuses to leave while it is true.
     */
    private boolean isSelfAdmin = false; // 是否是群主
    /**
     * Manager flag, recomputed together with isSelfAdmin. Either flag alone is enough to unlock
     * the admin rows and both grid icons.
     */
    private boolean isSelfManager = false; // 是否是自己是管理员
    /**
     * Accounts of Manager-type members. addTeamMembers rebuilds it on each pass, and getIdentity
     * uses it to tag grid cells as admin.
     */
    private List<String> managerList; // 管理员列表
    /**
     * Member objects sorted by TeamHelper.teamMemberComparator. memberAccounts mirrors their
     * accounts in the same order after each addTeamMembers pass.
     */
    private List<TeamMember> members;
    /**
     * Accounts in sorted member order. The grid is built from it, the add and transfer selectors
     * receive it, and removals keep it in step with members.
     */
    private List<String> memberAccounts;
    /**
     * Created on first registration and kept, so the same instance can later be passed back to
     * unregister it.
     */
    private UserInfoObserver userInfoObserver;
    /**
     * Cells backing the grid adapter: an optional ADD icon, an optional DELETE icon, then NORMAL
     * member cells. The adapter holds this same list object, so it is cleared and refilled in
     * place and never reassigned.
     */
    private List<TeamMemberAdapter.TeamMemberItem> dataSource;

    // view
    private HeadImageView teamHeadImage;
    private TextView teamCreator;
    private TextView teamTitle;
    private TextView teamBusinessCard;
    private TextView teamCountText;
    private LinearLayout showMember;
    private TextView introduceEdit;
    private TextView announcementEdit;
    private MenuDialog inviteDialog;
    private MenuDialog authenDialog;
    private MenuDialog teamInfoUpdateDialog;
    private TextView TurnTeam;
    private TextView QuitTeam;
    private TextView DeleteTeam;
    /**
     * Rows for the protection and mute-all settings. They start in whatever state the layout gives
     * them, and updateAuthenView shows them only to the owner or a manager.
     */
    private RelativeLayout findMessage,ll_mute_set,ll_protect_set;
    /**
     * Switches for do-not-disturb, pinning, protection and mute-all. Their listeners send changes
     * immediately; the first three are attached in updateTeamInfo and mute-all in findViews.
     */
    private SwitchButton notify_msg_toggle,top_msg_toggle,protect_status_toggle, mute_status_toggle;
    private View layoutTeamName;
    private View layoutTeamIntroduce;
    private View layoutTeamAnnouncement;
    private View layoutInvite;
    private View layoutMime;
    private View layoutAuthentication;
    private View layoutInfoUpdate;
    private TextView inviteText;
    private TextView authenticationText;
    private TextView infoUpdateText;
    private TeamInfoGridView gridView;
    private TeamMemberAdapter adapter;


    /**
     * Starts the page with a plain startActivity, so this path returns no result to the caller.
     * The cast used for the forward swipe animation requires context to be an Activity; any other
     * Context throws ClassCastException after the page has already been started.
     */
    public static void start(Context context, String teamId) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ID, teamId);
        intent.setClass(context, TeamInfoActivity.class);
        context.startActivity(intent);
        BGASwipeBackHelper.executeForwardAnim((Activity) context);
    }


    /**
     * Order matters here. findViews must run before initAdapter, which configures gridView. Both
     * must run before loadTeamInfo and requestMembers, whose callbacks write into those views and
     * lists. Observers are registered last, once the lists they modify exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_advanced_team_info_activity);
        parseIntentData();
        findViews();
        initAdapter();
        loadTeamInfo();
        requestMembers();
        registerObservers(true);
    }

    /**
     * Results other than RESULT_OK are dropped before the switch. Past that point data is read
     * without a null check, so every child that returns RESULT_OK must also return an Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_TRANSFER:
                // The transfer selector is opened single-choice with at most one pick, so only the
                // first account is used.
                ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
                if (selected != null && !selected.isEmpty()) {
                    transferTeam(selected.get(0));
                }
                break;
            case REQUEST_CODE_MEMBER_LIST:
                // The member-list page reports through EXTRA_DATA whether anything changed.
                // Members are refetched only when it says true, which avoids a network round trip
                // on a plain back.
                if (data.getBooleanExtra("EXTRA_DATA", false) == true) {
                    requestMembers();
                }
                break;
            case REQUEST_CODE_MEMBER_REMOVE: // 删除
                // Accounts picked for removal go to the server one by one; local lists shrink only
                // as each removal succeeds.
                ArrayList<String> toBeRemoved = data.getStringArrayListExtra("RESULT_DATA");
                if (toBeRemoved != null && !toBeRemoved.isEmpty()) {
                    removeMembersFormService(toBeRemoved);
                }
                break;

            case REQUEST_CODE_CONTACT_SELECT: // 增加
                // Picked contacts are invited in a single batch call; the grid grows later, when
                // the member observer reports the new members.
                ArrayList<String> toBeInvite = data.getStringArrayListExtra("RESULT_DATA");
                if (toBeInvite != null && !toBeInvite.isEmpty()) {
                    inviteMembers(toBeInvite);
                }
                break;
            // A result with code 20 carries a nickname in EXTRA_NAME. It is sent to the server as
            // the caller's in-team nickname, which may be null if the extra is missing.
            case 20: {
                String name = data.getStringExtra("EXTRA_NAME");
                setBusinessCard(name);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sends one removeMember request per account instead of a batch. Each success drops that
     * account locally through removeMember, so a partial failure leaves the successful removals in
     * place and shows one toast per failed account with its error code.
     */
    private void removeMembersFormService(ArrayList<String> accounts) {
        for (final String item : accounts) {
            NIMClient.getService(TeamService.class).removeMember(teamId, item).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    removeMember(item);
                }

                @Override
                public void onFailed(int code) {
                    ToastHelper.showToastLong(TeamInfoActivity.this, String.format(getString(R.string.update_failed), code));
                }

                @Override
                public void onException(Throwable exception) {

                }
            });


        }
    }

    /**
     * Dismisses the authentication menu if it was ever built, then unregisters all three observers
     * before the superclass teardown, so no later change notification reaches this finished page.
     */
    @Override
    protected void onDestroy() {
        if (authenDialog != null) {
            authenDialog.dismiss();
        }
        registerObservers(false);
        super.onDestroy();
    }

    /**
     * teamId is null when the extra is absent, and every later provider and service call uses it
     * as is.
     */
    private void parseIntentData() {
        teamId = getIntent().getStringExtra(EXTRA_ID);
    }

    /**
     * Binds every view and attaches its click handlers. Admin-only rows start hidden here or in
     * the layout, and updateAuthenView reveals them once member data shows the caller is owner or
     * manager.
     */
    private void findViews() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                BGASwipeBackHelper.executeBackwardAnim(TeamInfoActivity.this);

            }
        });
        teamHeadImage = findViewById(R.id.team_head_image);
        findViewById(R.id.into_qrCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvancedQrCodeActivity.start(TeamInfoActivity.this, teamId);
            }
        });
        findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads team, which only updateTeamInfo assigns, so this handler relies on the
                // team having loaded. Name and id are passed together with the fixed argument 2.
                ReportActivity.start(TeamInfoActivity.this,team.getName(),team.getId(),2);
            }
        });
        ll_protect_set = findViewById(R.id.ll_protect_set);
        ll_mute_set = findViewById(R.id.ll_mute_set);
        top_msg_toggle = findViewById(R.id.top_msg_toggle);
        notify_msg_toggle = (SwitchButton) findViewById(R.id.notify_msg_toggle);
        protect_status_toggle = findViewById(R.id.protect_status_toggle);
        mute_status_toggle = findViewById(R.id.mute_status_toggle);
        Team cachedTeam = NimUIKit.getTeamProvider().getTeamById(teamId);
        // The switch is seeded from the locally cached team. A team not cached yet shows it off,
        // and loadTeamInfo fetches the team or closes the page.
        mute_status_toggle.setCheck(cachedTeam != null && cachedTeam.isAllMute());
        // Each flip first asks for confirmation. Cancelling puts the switch back. Confirming calls
        // the HTTP bannedGroup endpoint with the team id, the owner and the string "true" or
        // "false". A non-success HTTP status or a body code other than 200 reverts the switch.
        mute_status_toggle.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                if(checkState){

                    //开启全员禁言
                    StyledDialog.showTwoBtnDialog(TeamInfoActivity.this, "温馨提示", "是否要开启全员禁言",
                            "取消", "确定", false, false, new MyDialogListener() {
                                @Override
                                public void onFirst(DialogInterface dialog) {
                                    mute_status_toggle.setCheck(false);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onSecond(DialogInterface dialog) {
                                    // The owner is read from the provider's cached team, not from
                                    // the creator field. The dialog closes right after the request
                                    // is queued, without waiting for the reply.
                                    RetrofitUtils.getInstance().getSecureService().bannedGroup(TokenUtils.getAuthenHeader(),teamId,NimUIKit.getTeamProvider().getTeamById(teamId).getCreator(),"true").enqueue(new StringCallBack<Code>() {
                                        @Override
                                        public void onResponse(Call<Code> call, Response<Code> response) {
                                            if (response.isSuccessful()){
                                                if (response.body().getCode() == 200){
                                                    Log.d("TeamMessageActivity","开启禁言成功");
                                                }else {
                                                    // The server refused muting, so the switch drops
                                                    // back to off to match the unchanged team.
                                                    mute_status_toggle.setCheck(false);
                                                }
                                            }else {
                                                mute_status_toggle.setCheck(false);
                                            }
                                        }
                                    });
                                    dialog.dismiss();
                                }
                            });
                }else {
                    //关闭全员禁言
                    StyledDialog.showTwoBtnDialog(TeamInfoActivity.this, "温馨提示", "是否要解除全员禁言",
                            "取消", "确定", false, false, new MyDialogListener() {
                                @Override
                                public void onFirst(DialogInterface dialog) {
                                    // Declining to unmute restores the checked state the user just
                                    // flipped away from.
                                    mute_status_toggle.setCheck(true);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onSecond(DialogInterface dialog) {
                                    // Same endpoint as muting with "false". A failed reply below
                                    // re-checks the switch, mirroring the mute branch.
                                    RetrofitUtils.getInstance().getSecureService().bannedGroup(TokenUtils.getAuthenHeader(),teamId,NimUIKit.getTeamProvider().getTeamById(teamId).getCreator(),"false").enqueue(new StringCallBack<Code>() {
                                        @Override
                                        public void onResponse(Call<Code> call, Response<Code> response) {
                                            if (response.isSuccessful()){
                                                if (response.body().getCode() == 200){
                                                    Log.d("TeamMessageActivity","解除禁言成功");
                                                }else {
                                                    mute_status_toggle.setCheck(true);
                                                }
                                            }else {
                                                mute_status_toggle.setCheck(true);
                                            }
                                        }
                                    });
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });

        teamCreator = (TextView) findViewById(R.id.team_creator);
        teamTitle = (TextView) findViewById(R.id.team_title);
        layoutMime = findViewById(R.id.team_mime_layout);
        ((TextView) layoutMime.findViewById(R.id.item_title)).setText(R.string.my_team_card);
        teamBusinessCard = (TextView) layoutMime.findViewById(R.id.item_detail);
        // Opens the nickname editor prefilled with whatever the nickname row currently shows,
        // which is an empty string until the caller's member entry has been seen.
        layoutMime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamNicknameActivity.start(TeamInfoActivity.this, teamBusinessCard.getText().toString());
            }
        });
        // The transfer button starts hidden and becomes visible only through updateAuthenView for
        // the owner or a manager.
        TurnTeam = (TextView) findView(R.id.turn_team);
        TurnTeam.setVisibility(View.GONE);
        TurnTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTransferTeam();
            }
        });
        // Dismissing is destructive, so a confirmation dialog sits in front of dismissTeam; only
        // the confirm button reaches the server call.
        DeleteTeam = (TextView) findViewById(R.id.delete_team);
        DeleteTeam.setVisibility(View.GONE);
        DeleteTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showTwoBtn(TeamInfoActivity.this, "温馨提醒","您确定要解散群吗？", "再想想", "确定", true, true, new DialogUtils.DialogTwoBtnListener() {
                    @Override
                    public void cancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void confirm(DialogInterface dialog) {
                        dialog.dismiss();
                        dismissTeam();
                    }
                });

            }
        });
        QuitTeam = (TextView) findViewById(R.id.quit_team);
        QuitTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An owner cannot quit directly. isSelfAdmin blocks the call with a toast until
                // ownership has been transferred and the flag recomputed.
                if (isSelfAdmin) { // 群主需要转让群权限
                    ToastHelper.showToast(TeamInfoActivity.this, "请先转让群主以后再执行此操作");
                } else {
                    quitTeam();
                }
            }
        });
        // The grid stays hidden until updateTeamMemberDataSource finds at least one member.
        gridView = (TeamInfoGridView) findViewById(R.id.team_member_grid_view);
        gridView.setVisibility(View.GONE);
        showMember = (LinearLayout) findViewById(R.id.more_member);
        showMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for result so onActivityResult can refetch members when the list page
                // reports a change.
                TeamMemberActivity.startActivityForResult(TeamInfoActivity.this, teamId, REQUEST_CODE_MEMBER_LIST);
            }
        });
        teamCountText = (TextView) findViewById(R.id.team_num);

        // 群名称
        layoutTeamName = findViewById(R.id.team_name_layout);
        ((TextView) layoutTeamName.findViewById(R.id.item_title)).setText(R.string.team_name);
        // team is read at tap time, so the editor receives the latest name applied by
        // updateTeamInfo, not the name shown when the page opened.
        layoutTeamName.setOnClickListener(view -> TeamPropertySettingActivity.start(TeamInfoActivity.this, teamId, TeamFieldEnum.Name, team.getName()));

        // 群简介
        layoutTeamIntroduce = findViewById(R.id.team_introduce_layout);
        ((TextView) layoutTeamIntroduce.findViewById(R.id.item_title)).setText(R.string.team_introduce);
        introduceEdit = (TextView) layoutTeamIntroduce.findViewById(R.id.item_detail);
        introduceEdit.setHint(R.string.team_introduce_hint);
        layoutTeamIntroduce.setOnClickListener(view -> TeamPropertySettingActivity.start(TeamInfoActivity.this, teamId, TeamFieldEnum.Introduce, team.getIntroduce()));

        // 群公告
        layoutTeamAnnouncement = findViewById(R.id.team_announcement_layout);
        ((TextView) layoutTeamAnnouncement.findViewById(R.id.item_title)).setText(R.string.team_annourcement);
        announcementEdit = (TextView) layoutTeamAnnouncement.findViewById(R.id.item_detail);
        announcementEdit.setHint(R.string.team_announce_hint);
        // Only the team id is passed; the announcement page gets its content by itself.
        layoutTeamAnnouncement.setOnClickListener(view -> TeamAnnounceActivity.start(TeamInfoActivity.this, teamId));

        //查找记录
        findMessage = findViewById(R.id.find_message);
        // Opens message history search for this team session.
        findMessage.setOnClickListener(v-> MessageHistoryActivity.start(TeamInfoActivity.this,teamId, SessionTypeEnum.Team));
        // These three admin rows are bound last and start hidden; updateAuthenView toggles all
        // three together.
        findLayoutAuthentication();
        findLayoutInvite();
        findLayoutInfoUpdate();
    }
//身份认证
    private void findLayoutAuthentication() {
        // Verification row, hidden by default. A tap opens the verify-type menu, which is built on
        // first use from the current team.
        layoutAuthentication = findViewById(R.id.team_authentication_layout);
        layoutAuthentication.setVisibility(View.GONE);
        ((TextView) layoutAuthentication.findViewById(R.id.item_title)).setText(R.string.team_authentication);
        authenticationText = (TextView) layoutAuthentication.findViewById(R.id.item_detail);
        layoutAuthentication.setOnClickListener(view -> showTeamAuthenMenu());
    }
//邀请权限
    private void findLayoutInvite() {
        layoutInvite = findViewById(R.id.team_invite_layout);
        layoutInvite.setVisibility(View.GONE);
        ((TextView) layoutInvite.findViewById(R.id.item_title)).setText(R.string.team_invite);
        inviteText = (TextView) layoutInvite.findViewById(R.id.item_detail);
        layoutInvite.setOnClickListener(view -> showTeamInviteMenu());
    }
// 资料修改
    private void findLayoutInfoUpdate() {
        layoutInfoUpdate = findViewById(R.id.team_info_update_layout);
        layoutInfoUpdate.setVisibility(View.GONE);
        ((TextView) layoutInfoUpdate.findViewById(R.id.item_title)).setText(R.string.team_info_update);
        infoUpdateText = (TextView) layoutInfoUpdate.findViewById(R.id.item_detail);
        layoutInfoUpdate.setOnClickListener(view -> showTeamInfoUpdateMenu());
    }



    /**
     * Creates the four lists before any callback can fill them. The adapter keeps a reference to
     * dataSource, and this activity serves as its delegate, its add and remove callbacks, and its
     * avatar click listener.
     */
    private void initAdapter() {
        // wait for init result
        memberAccounts = new ArrayList<>();
        members = new ArrayList<>();
        dataSource = new ArrayList<>();
        managerList = new ArrayList<>();
        adapter = new TeamMemberAdapter(this, dataSource, this, this,this);
        adapter.setEventListener(this); // 点击或长按头像响应事件
        gridView.setSelector(R.color.transparent);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 不滑动时再加载图片
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Redraws the grid only when scrolling stops, so avatar images load once the
                    // view is still rather than on every scroll step.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        gridView.setAdapter(adapter);
    }

    /**
     * Prefers the provider's cached team and asks the server only on a cache miss. A failed or
     * empty fetch shows a toast and closes the page through onGetTeamInfoFailed.
     */
    private void loadTeamInfo() {
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team != null) {
            updateTeamInfo(team);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(teamId, (success, result, code) -> {
                if (success && result != null) {
                    updateTeamInfo(result);
                } else {
                    onGetTeamInfoFailed();
                }
            });
        }
    }

    /**
     * Shared exit when the team cannot be found: tell the user, then close, since nothing else on
     * the page works without a team.
     */
    private void onGetTeamInfoFailed() {
        ToastHelper.showToast(TeamInfoActivity.this, getString(R.string.team_not_exist));
        finish();
    }

    /**
     * Applies one team snapshot to every team-level view and reattaches the three switch
     * listeners. It runs on first load and again from teamDataObserver on each update of this
     * team. A null team closes the page instead.
     */
    private void updateTeamInfo(final Team team) {
        this.team = team;
        if (this.team == null) {
            ToastHelper.showToast(TeamInfoActivity.this, getString(R.string.team_not_exist));
            finish();
            return;
        }
        creator = this.team.getCreator();
        // This only ever sets the flag to true. addTeamMembers later resets it and recomputes it
        // from member types, which also covers ownership moving away from the caller.
        if (creator.equals(NimUIKit.getAccount())) {
            isSelfAdmin = true;
        }
        setTitle(this.team.getName());

        // The creator's avatar and display name both come from the user-info provider's entry for
        // the creator account.
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(this.team.getCreator());

        teamHeadImage.loadBuddyAvatar(userInfo.getAccount());

        String userNick = userInfo.getName();
        teamCreator.setText("群由 " + userNick + " 建立");
        ((TextView) layoutTeamName.findViewById(R.id.item_detail)).setText(this.team.getName());
        introduceEdit.setText(this.team.getIntroduce());
        teamTitle.setText(this.team.getName());
        // Displays getMemberCount()+1, so a count of 5 shows 群成员·6. updateTeamMemberDataSource and
        // the removal methods overwrite this text with their own counts.
        teamCountText.setText(String.format("群成员·%d", this.team.getMemberCount()+1));

        TeamMessageNotifyTypeEnum notifyType = this.team.getMessageNotifyType();
        // The switch is on for every notify type other than All and Manager; for example, Mute
        // turns it on.
        boolean typeToggleCheck = notifyType != TeamMessageNotifyTypeEnum.All && notifyType != TeamMessageNotifyTypeEnum.Manager;
        notify_msg_toggle.setCheck(typeToggleCheck);
        // On sends Mute and off sends All to the team service. Only a successful enable shows a
        // toast; a disable gives no feedback either way.
        notify_msg_toggle.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                if (checkState){
                    NIMClient.getService(TeamService.class).muteTeam(teamId, TeamMessageNotifyTypeEnum.Mute).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ToastHelper.showToast(TeamInfoActivity.this, "消息免打扰开启成功");
                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
                }else {
                    NIMClient.getService(TeamService.class).muteTeam(teamId, TeamMessageNotifyTypeEnum.All).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
                }
            }
        });
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(
                teamId, SessionTypeEnum.Team);
        // The pinned state is whether tag 1L is set on this team's recent-contact entry; a missing
        // entry counts as unpinned.
        boolean isTop = recent != null && CommonUtil.isTagSet(recent, 1L);
        top_msg_toggle.setCheck(isTop);
        top_msg_toggle.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                // The entry is queried again at toggle time because a session may have been
                // created or deleted since the page loaded.
                RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(
                        teamId, SessionTypeEnum.Team);
                if (checkState){
                    if (recent == null){
                        // With no entry yet, an empty one is created already carrying tag 1L and
                        // the current time, so pinning works even for a team with no messages.
                        NIMClient.getService(MsgService.class).createEmptyRecentContact(teamId, SessionTypeEnum.Team, 1L, System.currentTimeMillis(), true);
                    }else{
                        CommonUtil.addTag(recent, 1L);
                        NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
                    }
                }else {
                    if (recent != null) {
                        // Clears tag 1L and pushes the change. Without an entry there is nothing
                        // to unpin, so nothing is sent.
                        CommonUtil.removeTag(recent, 1L);
                        NIMClient.getService(MsgService.class)
                                .updateRecentAndNotify(recent);

                    }
                }
            }
        });
        // The protection flag lives in the team's extension JSON. When parsing yields null the
        // switch shows off; otherwise it shows the parsed flag.
        TeamProtect teamProtect = JSON.parseObject(this.team.getExtension(),TeamProtect.class);
        if (teamProtect == null){
            protect_status_toggle.setCheck(false);
        }else {
            protect_status_toggle.setCheck(teamProtect.isTeamProtect());
        }
        // Either branch writes a freshly serialized TeamProtect as the whole extension, replacing
        // whatever the extension held before. No callback is attached, so the switch does not
        // revert on failure.
        protect_status_toggle.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                if (checkState){
                    TeamProtect teamProtect = new TeamProtect(true);
                    NIMClient.getService(TeamService.class).updateTeam(teamId,TeamFieldEnum.Extension, JSON.toJSONString(teamProtect));
                }else {
                    TeamProtect teamProtect = new TeamProtect(false);
                    NIMClient.getService(TeamService.class).updateTeam(teamId,TeamFieldEnum.Extension, JSON.toJSONString(teamProtect));
                }

            }
        });
        // Fills the three admin rows' detail texts from the snapshot, even while the rows
        // themselves are still hidden.
        setAuthenticationText(this.team.getVerifyType());
        updateInviteText(this.team.getTeamInviteMode());
        updateInfoUpdateText(this.team.getTeamUpdateMode());
    }

    /**
     * Entry point for a complete fresh member list. It ignores null or empty input, updates the
     * caller's nickname row, then rebuilds all lists with refresh set to true.
     */
    private void updateTeamMember(final List<TeamMember> member) {
        if (member == null || member.isEmpty()) {
            return;
        }

        updateTeamBusinessCard(member);

        addTeamMembers(member, true);

    }

    /**
     * Shows the caller's team nickname, or an empty string when none is set. If the caller is
     * absent from the list, the row keeps its previous text.
     */
    private void updateTeamBusinessCard(List<TeamMember> member) {
        for (final TeamMember mem : member) {
            if (mem != null && mem.getAccount().equals(NimUIKit.getAccount())) {

                teamBusinessCard.setText(mem.getTeamNick() != null ? mem.getTeamNick() : "");
            }
        }
    }

    /**
     * 将member添加的自定义列表中
     *
     * @param member    群成员
     * @param refresh   是否需要刷新数据源
     */
    private void addTeamMembers(List<TeamMember> member, boolean refresh) {
        // Merges the given members into members, then sorts and rebuilds memberAccounts,
        // managerList and the caller's role flags in one pass. Null or empty input returns before
        // any state changes.
        if (member == null || member.isEmpty()) {
            return;
        }
        // Both role flags are cleared first, so a demotion or transfer carried by the new data
        // takes effect. They are set again only if the caller's own entry is found below.
        isSelfManager = false;
        isSelfAdmin = false;

        if (refresh) {
            members.clear();
            memberAccounts.clear();
        }

        // 添加成员数据
        if (members.isEmpty()) {
            // An empty list takes the input whole; this is always the path when refresh has just
            // cleared both lists.
            members.addAll(member);
        } else {
            for (TeamMember item : member) {
                // Accounts already present are skipped, because onUpdateTeamMember has already
                // swapped those entries in place before calling here.
                if (memberAccounts.contains(item.getAccount())) { // 已有群成员显示
                } else { // 添加新群成员
                    members.add(item);
                }
            }
        }

        // Sorting happens before memberAccounts is refilled, so the account list and the grid
        // follow the comparator's order.
        Collections.sort(members, TeamHelper.teamMemberComparator);
        memberAccounts.clear();
        managerList.clear();

        for (TeamMember m : members) {
            if (m == null) {
                // Null entries are skipped and never reach memberAccounts or managerList.
                continue;
            }
            if (m.getType() == TeamMemberType.Manager) {
                managerList.add(m.getAccount());
            }
            if (m.getAccount().equals(NimUIKit.getAccount())) { // 找到自己
                if (m.getType() == TeamMemberType.Manager) {
                    isSelfManager = true;
                } else if (m.getType() == TeamMemberType.Owner) {
                    isSelfAdmin = true;
                    // Finding the caller typed Owner also makes the caller the creator used by
                    // getIdentity.
                    creator = NimUIKit.getAccount();
                }
            }
            memberAccounts.add(m.getAccount());
        }
        // Both calls follow the role recomputation: first the admin rows, then the grid, whose ADD
        // and DELETE icons depend on the same flags.
        updateAuthenView();
        updateTeamMemberDataSource();
    }

    /**
     * Owner and manager get identical controls; everyone else has them all hidden. The
     * announcement hint is set on both paths.
     */
    private void updateAuthenView() {
        if (isSelfAdmin || isSelfManager) { // 自己是群主或管理员
            layoutAuthentication.setVisibility(View.VISIBLE);
            layoutInvite.setVisibility(View.VISIBLE);
            layoutInfoUpdate.setVisibility(View.VISIBLE);
            announcementEdit.setHint(R.string.without_content);
            TurnTeam.setVisibility(View.VISIBLE);
            this.ll_protect_set.setVisibility(View.VISIBLE);
            this.ll_mute_set.setVisibility(View.VISIBLE);
            this.DeleteTeam.setVisibility(View.VISIBLE);
        } else {
            layoutAuthentication.setVisibility(View.GONE);
            layoutInvite.setVisibility(View.GONE);
            layoutInfoUpdate.setVisibility(View.GONE);
            introduceEdit.setHint(R.string.without_content);
            announcementEdit.setHint(R.string.without_content);
            TurnTeam.setVisibility(View.GONE);
            this.ll_protect_set.setVisibility(View.GONE);
            this.ll_mute_set.setVisibility(View.GONE);
            this.DeleteTeam.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the grid from memberAccounts. The ADD icon appears when the invite mode is All or
     * the caller is owner or manager, the DELETE icon appears only for owner or manager, and then
     * member cells follow up to the limit. With no members the grid is hidden and its cells are
     * left as they were.
     */
    private void updateTeamMemberDataSource() {
        if (members.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            dataSource.clear();
            // The more-members link hides when the team's own member count is below 4, regardless
            // of how many cells fit.
            if (team.getMemberCount()<4){
                showMember.setVisibility(View.GONE);

            }else {
                showMember.setVisibility(View.VISIBLE);

            }
            // 添加（+）图标
            if (team.getTeamInviteMode() == TeamInviteModeEnum.All || isSelfAdmin || isSelfManager) { // 管理员
                TeamMemberAdapter.TeamMemberItem item = new TeamMemberAdapter.TeamMemberItem(TeamMemberAdapter.TeamMemberItemTag.ADD, null, null, null);
                dataSource.add(item);
            }

            // 添加（-）图标
            if (isSelfManager || isSelfAdmin) { // 管理员
                TeamMemberAdapter.TeamMemberItem item = new TeamMemberAdapter.TeamMemberItem(TeamMemberAdapter.TeamMemberItemTag.DELETE, null, null, null);
                dataSource.add(item);
            }

            // thisSize counts every non-owner account, including those past the limit, so the
            // count text adds one for the owner. Example: an owner plus 12 others with the caller
            // a manager gives ADD, DELETE and the first 8 non-owner accounts, and the text reads
            // 群成员·13.
            int thisSize = 0;
            for (String s : memberAccounts) {
                // The limit depends only on invite mode and role. An owner or manager gets 8 even
                // when the invite mode is All, since the check for those roles comes second and
                // wins.
                int limit = TEAM_MEMBERS_SHOW_LIMIT;
                if (team.getTeamInviteMode() == TeamInviteModeEnum.All) {
                    limit = 9;
                }
                if (isSelfAdmin || isSelfManager) { //管理员
                    limit = 8;
                }
                if (thisSize < limit) {
                    String identity = getIdentity(s);
                    if (identity != null && identity.equals("owner")){
                        //群主不需要加入这里
                        continue;
                    }
                    TeamMemberAdapter.TeamMemberItem item = new TeamMemberAdapter.TeamMemberItem(TeamMemberAdapter.TeamMemberItemTag.NORMAL, teamId, s, identity);
                    dataSource.add(item);
                }
                thisSize++;
            }

            //刷新界面
            adapter.notifyDataSetChanged();

            // 展示群成员数量
            teamCountText.setText(String.format("群成员·%d", thisSize+1));
        } else {
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns "owner" for the creator account, "admin" for accounts in managerList and null
     * otherwise. creator must be non-null when this runs.
     */
    private String getIdentity(String account) {
        if (creator.equals(account)) {
            return "owner";
        } else if (managerList.contains(account)) {
            return "admin";
        } else {
            return null;
        }
    }

    /**
     * Fetches the full member list. Failures and empty results are ignored, so the grid keeps its
     * previous contents.
     */
    private void requestMembers() {
        NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, (success, result, code) -> {
            if (success && result != null && !result.isEmpty()) {
                updateTeamMember(result);
            }
        });
    }

    /**
     * A single flag both registers and unregisters, so onCreate and onDestroy pass true and false
     * to keep the three observers paired.
     */
    private void registerObservers(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
        registerUserInfoChangedObserver(register);
    }

    /**
     * Reacts only to this team. It applies the new snapshot, then rebuilds the grid, since invite
     * mode and member count feed the icons and the more-members link.
     */
    TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {

        @Override
        public void onUpdateTeams(List<Team> teams) {
            for (Team t : teams) {
                if (t.getId().equals(teamId)) {
                    updateTeamInfo(t);
                    updateTeamMemberDataSource();
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            // Stores the removed team and closes the page, as nothing on it is valid any more.
            if (team.getId().equals(teamId)) {
                TeamInfoActivity.this.team = team;
                finish(); // 此时群已经被解散或者自己被踢出群
            }
        }
    };

    TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberDataChangedObserver() {

        @Override
        public void onUpdateTeamMember(List<TeamMember> member) {
            // Notifications can cover several teams, so only members whose tid matches teamId are
            // kept.
            List<TeamMember> temp = new ArrayList<>();
            for (TeamMember item : member) {
                if (TextUtils.equals(item.getTid(), teamId)) {
                    temp.add(item);
                }
            }

            if (temp.isEmpty()) {
                return;
            }

            // memberAccounts depend on members list, so we split data for refreshing
            for (TeamMember item1 : temp) {
                for (TeamMember item2 : members) {
                    if (item1.getAccount().equals(item2.getAccount())) { // sync data
                        // Replaces the stale object at the same index, which keeps the list's
                        // order until addTeamMembers sorts it again.
                        members.set(members.indexOf(item2), item1);
                        break;
                    }
                }
            }

            // refresh is false so existing members are kept. Accounts not seen before are
            // appended, and sorting, roles and grid are recomputed.
            addTeamMembers(temp, false);
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> member) {
            // Collects the accounts removed from this team only; removals in other teams are
            // ignored.
            List<String> removeCache = new ArrayList<>();
            for (TeamMember item : member) {
                if (TextUtils.equals(item.getTid(), teamId)) {
                    removeCache.add(item.getAccount());
                }
            }

            if (removeCache.size() > 0) {
                removeMembers(removeCache);
            }
        }
    };

    // 添加群成员回调
    @Override
    public void onAddMember() {
        // Builds the selector option from the current accounts. The picks come back under
        // REQUEST_CODE_CONTACT_SELECT and go to inviteMembers.
        ContactSelectActivity.Option option = TeamHelper.getContactSelectOption(memberAccounts);
        NimUIKit.startContactSelector(TeamInfoActivity.this, option, REQUEST_CODE_CONTACT_SELECT);
    }

    // 点击群转移
    private void onTransferTeam() {
        // With one account or fewer there is nobody else to hand the team to.
        if (memberAccounts.size() <= 1) {
            ToastHelper.showToast(TeamInfoActivity.this, R.string.team_transfer_without_member);
            return;
        }


        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = "选择群转移的对象";
        option.type = ContactSelectActivity.ContactSelectType.TEAM_MEMBER;
        option.teamId = teamId;
        option.multi = false;
        option.maxSelectNum = 1;

        // A copy of the current accounts goes to ContactIdFilter with false. The selector lists
        // members of this team, single-choice with at most one pick, and returns under
        // REQUEST_CODE_TRANSFER.
        ArrayList<String> uneditableAccounts = new ArrayList<>(memberAccounts);
        option.itemFilter = new ContactIdFilter(uneditableAccounts, false);

        NimUIKit.startContactSelector(TeamInfoActivity.this, option, REQUEST_CODE_TRANSFER);
    }

    //邀请群成员
    private void inviteMembers(ArrayList<String> accounts) {
        // Sends all picks in one addMembersEx call with fixed postscript and extension strings. On
        // success, a non-empty overrun list goes to TeamHelper.onMemberTeamNumOverrun instead of
        // the success toast.
        NIMClient.getService(TeamService.class).addMembersEx(teamId, accounts, "邀请附言", "邀请扩展字段").setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> overrun) {
                if (overrun != null && !overrun.isEmpty()) {
                    TeamHelper.onMemberTeamNumOverrun(overrun, TeamInfoActivity.this);
                } else {
                    ToastHelper.showToast(TeamInfoActivity.this, "添加群成员成功");
                }

            }

            @Override
            public void onFailed(int code) {
                // Code 810 shows the team_invite_members_success string instead of a failure
                // message. Every other code is both toasted and logged with the code.
                if (code == 810) {
                    ToastHelper.showToast(TeamInfoActivity.this, R.string.team_invite_members_success);
                } else {
                    ToastHelper.showToast(TeamInfoActivity.this, "invite members failed, code=" + code);
                    Log.e(TAG, "invite members failed, code=" + code);
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Checks the provider's cached member before contacting the server. A missing member or a
     * muted member stops here with a toast, so no request is made.
     */
    private void transferTeam(final String account) {
        TeamMember member = NimUIKit.getTeamProvider().getTeamMember(teamId, account);
        if (member == null) {
            ToastHelper.showToast(TeamInfoActivity.this, "成员不存在");
            return;
        }
        if (member.isMute()) {
            ToastHelper.showToastLong(TeamInfoActivity.this, "该成员已被禁言，请先取消禁言");
            return;
        }

        // 发送转移请求
        NIMClient.getService(TeamService.class).transferTeam(teamId, account, false).setCallback(new RequestCallback<List<TeamMember>>() {

            @Override
            public void onSuccess(List<TeamMember> possessor) {
                // creator is updated before the member list is reread, so the rebuilt grid tags
                // the new owner. The recomputation then clears isSelfAdmin unless the cache still
                // lists the caller as Owner.
                creator = account; // 更改群主引用

                // Uses the provider's cached member list, not a server fetch; null or empty makes
                // updateTeamMember return without changes.
                List<TeamMember> members = NimUIKit.getTeamProvider().getTeamMemberList(teamId);
                updateTeamMember(members);

                ToastHelper.showToast(TeamInfoActivity.this, R.string.team_transfer_success);
            }

            @Override
            public void onFailed(int code) {
                ToastHelper.showToast(TeamInfoActivity.this, R.string.team_transfer_failed);
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    //退出团队
    private void quitTeam() {
        // A progress dialog covers the call. On success the team's recent contact is deleted,
        // RESULT_OK is set with the quit reason, and the page closes. Every other outcome only
        // dismisses the dialog, plus a toast on failure.
        DialogMaker.showProgressDialog(TeamInfoActivity.this, getString(R.string.empty), true);
        NIMClient.getService(TeamService.class).quitTeam(teamId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                ToastHelper.showToast(TeamInfoActivity.this, R.string.quit_team_success);
                NIMClient.getService(MsgService.class).deleteRecentContact2(teamId, SessionTypeEnum.Team);
                setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_EXTRA_REASON, RESULT_EXTRA_REASON_QUIT));
                finish();
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                ToastHelper.showToast(TeamInfoActivity.this, R.string.quit_team_failed);
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }
//解散团队
    private void dismissTeam() {
        // Mirrors quitTeam but dismisses the whole team and reports the dismiss reason. It is
        // reached only from the confirm button of the dismiss dialog.
        DialogMaker.showProgressDialog(TeamInfoActivity.this, getString(R.string.empty), true);
        NIMClient.getService(TeamService.class).dismissTeam(teamId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_EXTRA_REASON, RESULT_EXTRA_REASON_DISMISS));
                NIMClient.getService(MsgService.class).deleteRecentContact2(teamId, SessionTypeEnum.Team);
                ToastHelper.showToast(TeamInfoActivity.this, R.string.dismiss_team_success);
                finish();
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                ToastHelper.showToast(TeamInfoActivity.this, R.string.dismiss_team_failed);
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }
//身份验证
    private void showTeamAuthenMenu() {
        // The menu is built once, with the team's verify-type value as the initial selection, and
        // reused on later opens. After a failed update, undoLastSelect keeps its selection in step
        // with the server.
        if (authenDialog == null) {
            final List<String> authens = TeamHelper.createAuthenMenuStrings();
            int authen = team.getVerifyType().getValue();

            authenDialog = new MenuDialog(this, authens, authen, 3, select -> {
                authenDialog.dismiss();
                // Choosing the cancel label just closes the menu without any request.
                if (select.equals(getString(R.string.cancel))) {
                    return;
                }
                // Maps the chosen label back to an enum. A label with no mapping is ignored.
                final VerifyTypeEnum update = TeamHelper.getVerifyTypeEnum(select);
                if (update != null) {
                    setAuthen(update);
                }
            });
        }

        authenDialog.show();
    }
//邀请权限
    private void showTeamInviteMenu() {
        // Built once like the verification menu, preselected with the current invite mode. A
        // chosen mode goes to updateInviteMode.
        if (inviteDialog == null) {
            final List<String> invites = TeamHelper.createInviteMenuStrings();
            int inviteMode = team.getTeamInviteMode().getValue();

            inviteDialog = new MenuDialog(this, invites, inviteMode, 2, select -> {
                inviteDialog.dismiss();
                if (select.equals(getString(R.string.cancel))) {
                    return;
                }
                final TeamInviteModeEnum update = TeamHelper.getInviteModeEnum(select);
                if (update != null) {
                    updateInviteMode(update);
                }
            });
        }

        inviteDialog.show();
    }
//资料修改
    private void showTeamInfoUpdateMenu() {
        // Built once, preselected with the current update mode. A chosen mode goes to
        // updateInfoUpdateMode.
        if (teamInfoUpdateDialog == null) {
            final List<String> teamInfoUpdate = TeamHelper.createTeamInfoUpdateMenuStrings();
            int updateMode = team.getTeamUpdateMode().getValue();

            teamInfoUpdateDialog = new MenuDialog(this, teamInfoUpdate, updateMode, 2, select -> {
                teamInfoUpdateDialog.dismiss();
                if (select.equals(getString(R.string.cancel))) {
                    return;
                }
                final TeamUpdateModeEnum update = TeamHelper.getUpdateModeEnum(select);
                if (update != null) {
                    updateInfoUpdateMode(update);
                }
            });
        }

        teamInfoUpdateDialog.show();
    }
//修改个人群内昵称
    private void setBusinessCard(final String businessCard) {
        // Sets the caller's own nickname in this team. The row text changes only after the server
        // accepts it, and failures show the error code.
        DialogMaker.showProgressDialog(this, getString(R.string.empty), true);
        NIMClient.getService(TeamService.class).updateMemberNick(teamId, NimUIKit.getAccount(), businessCard).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                DialogMaker.dismissProgressDialog();
                teamBusinessCard.setText(businessCard);
                ToastHelper.showToast(TeamInfoActivity.this, R.string.update_success);
            }

            @Override
            public void onFailed(int i) {
                DialogMaker.dismissProgressDialog();
                ToastHelper.showToast(TeamInfoActivity.this, String.format(getString(R.string.update_failed), i));
            }

            @Override
            public void onException(Throwable throwable) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    @Override
    public void onHeadImageViewClick(String account) {
        // Tapping one's own avatar, matched against DataCache's account, opens the user center.
        // Any other avatar opens that member's card with the provider's display name and this team
        // id.
        if (account.equals(DataCache.getAccount())) {
            UserCenterActivity.start(this, account);
        } else {
            TeamMemberCardActivity.start(this, account, NimUIKit.getUserInfoProvider().getUserInfo(account).getName(),teamId);
        }
    }


    //身份认证
    private void setAuthen(final VerifyTypeEnum verifyType) {
        // The row text changes only on success. On failure the menu's selection is rolled back
        // with undoLastSelect, so the next open still shows the server's value.
        DialogMaker.showProgressDialog(TeamInfoActivity.this, getString(R.string.empty));

        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.VerifyType, verifyType).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                setAuthenticationText(verifyType);
                ToastHelper.showToast(TeamInfoActivity.this, R.string.update_success);
            }

            @Override
            public void onFailed(int code) {
                authenDialog.undoLastSelect();
                DialogMaker.dismissProgressDialog();
                ToastHelper.showToast(TeamInfoActivity.this, String.format(getString(R.string.update_failed), code));
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    private void setAuthenticationText(VerifyTypeEnum verifyType) {
        // TeamHelper turns the enum into the row's display label.
        authenticationText.setText(TeamHelper.getVerifyString(verifyType));
    }

    private void updateInviteMode(final TeamInviteModeEnum teamInviteModeEnum) {
        // Same flow as setAuthen for the invite mode. The grid's ADD icon is not rebuilt here;
        // updateTeamMemberDataSource reads the mode from team on its next run.
        DialogMaker.showProgressDialog(TeamInfoActivity.this, getString(R.string.empty));

        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.InviteMode, teamInviteModeEnum).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                updateInviteText(teamInviteModeEnum);
                ToastHelper.showToast(TeamInfoActivity.this, R.string.update_success);
            }

            @Override
            public void onFailed(int code) {
                inviteDialog.undoLastSelect();
                DialogMaker.dismissProgressDialog();
                ToastHelper.showToast(TeamInfoActivity.this, String.format(getString(R.string.update_failed), code));
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    private void updateInviteText(TeamInviteModeEnum teamInviteModeEnum) {
        inviteText.setText(TeamHelper.getInviteModeString(teamInviteModeEnum));
    }

    private void updateInfoUpdateMode(final TeamUpdateModeEnum teamUpdateModeEnum) {
        // Same flow as setAuthen for the info-update mode: text on success, menu rollback and
        // error code on failure.
        DialogMaker.showProgressDialog(TeamInfoActivity.this, getString(R.string.empty));

        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.TeamUpdateMode, teamUpdateModeEnum).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                updateInfoUpdateText(teamUpdateModeEnum);
                ToastHelper.showToast(TeamInfoActivity.this, R.string.update_success);
            }

            @Override
            public void onFailed(int code) {
                teamInfoUpdateDialog.undoLastSelect();
                DialogMaker.dismissProgressDialog();
                ToastHelper.showToast(TeamInfoActivity.this, String.format(getString(R.string.update_failed), code));
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    private void updateInfoUpdateText(TeamUpdateModeEnum teamUpdateModeEnum) {
        infoUpdateText.setText(TeamHelper.getInfoUpdateModeString(teamUpdateModeEnum));
    }

    /**
     * Drops each account from memberAccounts, members and dataSource. Each inner loop breaks right
     * after its remove, so iteration never continues over a list it has just modified.
     */
    private void removeMembers(List<String> accounts) {
        if (accounts == null || accounts.size() == 0) {
            return;
        }

        for (String account : accounts) {
            memberAccounts.remove(account);
            for (TeamMember member : members) {
                if (member.getAccount().equals(account)) {
                    members.remove(member);
                    break;
                }
            }
            for (TeamMemberAdapter.TeamMemberItem holder : dataSource) {
                if (holder.getAccount() != null && holder.getAccount().equals(account)) {
                    dataSource.remove(holder);
                    break;
                }
            }
        }


        // The count here is members.size(), which includes the owner, unlike the thisSize+1 form
        // used when the grid is rebuilt.
        teamCountText.setText(String.format("群成员·%d", members.size()));
        adapter.notifyDataSetChanged();
    }

    private void removeMember(String account) {
        // Single-account form of removeMembers, called after the server confirms a removal. Null
        // or empty accounts are ignored.
        if (TextUtils.isEmpty(account)) {
            return;
        }


        memberAccounts.remove(account);
        for (TeamMember member : members) {
            if (member.getAccount().equals(account)) {
                members.remove(member);
                break;
            }
        }
        for (TeamMemberAdapter.TeamMemberItem holder : dataSource) {
            if (holder.getAccount() != null && holder.getAccount().equals(account)) {
                dataSource.remove(holder);
                break;
            }
        }

        teamCountText.setText(String.format("群成员·%d", members.size()));
        adapter.notifyDataSetChanged();
    }


    // 刷新管理员列表
    private void refreshAdmin(boolean isAdd, String account) {
        // Keeps managerList in step with a single promotion or demotion. The grid is rebuilt only
        // when the list actually changes, so duplicates or unknown accounts cause no redraw.
        if (isAdd) {
            if (managerList.contains(account)) {
                return;
            }
            managerList.add(account);
            updateTeamMemberDataSource();
        } else {
            if (managerList.contains(account)) {
                managerList.remove(account);
                updateTeamMemberDataSource();
            }
        }
    }

    @Override
    public boolean enabled(int position) {
        // Reports every cell as not enabled. Taps on members reach the page through the holder's
        // event listener set in initAdapter.
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // Every cell, icons included, uses the one TeamMemberHolder type.
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return TeamMemberHolder.class;
    }

    /**
     * Any user-info change redraws the whole grid, so names and avatars refresh. The observer is
     * created once and the same instance is used to unregister.
     */
    private void registerUserInfoChangedObserver(boolean register) {
        if (register) {
            if (userInfoObserver == null) {
                userInfoObserver = accounts -> {
                    adapter.notifyDataSetChanged();
            };
            }
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
        } else {
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        }
    }

    // 删除群成员回调
    @Override
    public void onRemoveMember() {
        // Callback for the DELETE icon. It opens a removal selector for this team, and the picks
        // come back under REQUEST_CODE_MEMBER_REMOVE to removeMembersFormService.
        ContactSelectActivity.Option option = TeamHelper.getContactSelectRemoveOption(teamId);
        NimUIKit.startContactSelector(this, option, REQUEST_CODE_MEMBER_REMOVE);
    }

    @Override
    public void onRemoveMember(String account) {

    }
}
