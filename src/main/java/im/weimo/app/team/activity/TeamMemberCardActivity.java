/*
 * Shows one team member's profile card and lets the viewer act on that member: mute them in the
 * team, blacklist them, turn on do-not-disturb, pin the chat, add or delete them as a friend,
 * start a chat, remove them from the team, make them an admin or drop that role, and edit their
 * team nickname. init reads the account, team id and optional display name from the intent. It
 * works out the viewer's own role before building any view, then loads the member record from the
 * team cache, or fetches it if it is not cached. The role flags, the loaded member and the bound
 * display name are fields shared by the view-update methods. Friend-list events from the
 * registered observer rebuild the friend-dependent controls, and onResume rebuilds the profile
 * section. Each switch sends its change to the IM service and flips itself back when the call
 * fails.
 */
package im.weimo.app.team.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ImgUtil;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.dialog.MyDialogListener;
import com.example.qlibrary.dialog.MyItemDialogListener;
import com.example.qlibrary.dialog.StyledDialog;
import com.example.qlibrary.image.ImageWatcher;
import com.example.qlibrary.utils.ActivityUtil;
import com.example.qlibrary.utils.BitmapUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import im.weimo.app.R;
import im.weimo.app.activity.home.HesQzoneActivity;
import im.weimo.app.activity.home.ReportActivity;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.api.model.SimpleCallback;
import im.weimo.app.api.model.contact.ContactChangedObserver;
import im.weimo.app.business.uinfo.UserInfoHelper;
import im.weimo.app.common.CommonUtil;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.common.ui.dialog.DialogMaker;
import im.weimo.app.common.ui.dialog.EasyEditDialog;
import im.weimo.app.common.ui.dialog.MenuDialog;
import im.weimo.app.common.ui.imageview.HeadImageView;
import im.weimo.app.common.ui.widget.SwitchButton;
import im.weimo.app.common.util.sys.NetworkUtil;
import im.weimo.app.config.DataCache;
import im.weimo.app.config.preference.UserPreferences;
import im.weimo.app.contact.activity.AliasAltActivity;
import im.weimo.app.entity.TeamProtect;
import im.weimo.app.session.SessionHelper;
import im.weimo.app.team.TeamCreateHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class TeamMemberCardActivity extends BaseActivity {

    /**
     * Intent extra key for the display name given to start; its value, when present, becomes
     * BindNickName.
     */
    private static final String KEY_USER_NAME = "user_name_im";
    private TextView identity;
    private TextView teamNickName;
    private HeadImageView headImageView;
    private TextView SexHeightBirth;
    private LinearLayout rlchatAdd;
    private TextView tvAlias;
    private Button removeBtn, chatBtn;
    private Button addFriendBtn;
    private TextView nickName;
    private RelativeLayout aliasLayout;
    private TextView tvUserTitleAlias;
    private RelativeLayout rlSetMute;
    private RelativeLayout rl_no_dist, rl_add_black;
    private RelativeLayout rl_top_contact;
    private ImageWatcher vImageWatcher;

    private final boolean FLAG_ADD_FRIEND_DIRECTLY = false;
    // model
    private TeamMember viewMember;
    /**
     * Team id and the viewed member's account, both read once from the intent in init.
     */
    private String teamId;
    private String account;
    //userMap
    private Map<String, Object> InfoMap = new HashMap<>();
    private TextView tvMarry;
    private ImageView addMenu;
    private ScrollView scrollView;
    private View nickContainer, identityContainer;

    //team permission
    private boolean isSelfCreator = false;
    private boolean isSelfManager = false;
    private TextView signatureText;
    // 设置管理员的弹框
    private MenuDialog setAdminDialog;

    /**
     * Set by updateMemberIdentity: true only when the viewed member is a Manager.
     */
    private boolean isSetAdmin;
    /**
     * Request code used by start; when removal succeeds, this activity returns RESULT_OK so the
     * caller can refresh its member list.
     */
    public static final int REQ_CODE_REMOVE_MEMBER = 11;
    // 取消管理员的弹框
    private MenuDialog cancelAdminDialog;
    /**
     * Team settings parsed from the team's JSON extension in updateUserOperatorView, for members
     * who are not friends.
     */
    private TeamProtect tp;

    /**
     * Every friend or blacklist event rebuilds the operator controls, whichever accounts the event
     * names, so the card also refreshes for changes that concern other users.
     */
    ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            updateUserOperatorView();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            updateUserOperatorView();
        }

        @Override
        public void onAddUserToBlackList(List<String> accounts) {
            updateUserOperatorView();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> accounts) {
            updateUserOperatorView();
        }
    };

    /**
     * muteSwitch controls muting in the team; the other three are per-user settings: blacklist,
     * do-not-disturb and pinning the one-to-one chat.
     */
    private SwitchButton muteSwitch, blackSwitch, noDistSwitch, topSwitch;

    /**
     * Set to true in init before any view is built, so the image viewer gets a status-bar offset
     * of 0 rather than the measured height.
     */
    private boolean isTranslucentStatus = false;
    /**
     * Items for the top-right bottom sheet; their positions 0 and 1 are the cases handled by
     * choose.
     */
    private List<String> list = new ArrayList<>();

    /**
     * The context is cast to Activity, so callers must pass an Activity. It is started for a
     * result with REQ_CODE_REMOVE_MEMBER, and FLAG_ACTIVITY_SINGLE_TOP keeps an instance already
     * on top from being stacked again.
     */
    public static void start(Context context, String account, String userName, String teamId) {
        Intent intent = new Intent();
        intent.setClass(context, TeamMemberCardActivity.class);
        intent.putExtra(KEY_USER_NAME, userName);
        intent.putExtra("account", account);
        intent.putExtra("teamId", teamId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ((Activity) context).startActivityForResult(intent, REQ_CODE_REMOVE_MEMBER);
        BGASwipeBackHelper.executeForwardAnim((Activity) context);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Must be set before updateUserInfoView builds the image viewer, which reads it.
        isTranslucentStatus = true;

        account = getIntent().getStringExtra("account");
        teamId = getIntent().getStringExtra("teamId");
        // Only a non-null extra overwrites the default "", so updateAlias falls back to the user
        // name when no name was passed.
        if (getIntent().getStringExtra(KEY_USER_NAME) != null) {
            BindNickName = getIntent().getStringExtra(KEY_USER_NAME);
        }

        // With no account there is nothing to show: the activity shows a toast and finishes, and
        // the return skips all view setup and observer registration.
        if (TextUtils.isEmpty(account)) {
            ToastHelper.showToast(this, "传入的帐号为空");
            finish();
            return;
        }
        // Runs before initViews because initViews calls updateUserOperatorView, which uses
        // getMyPermission and so needs the role flags.
        updateSelfIndentity(); // 获得权限
        setStatusBar();
        initActionBar();
        initViews();
        // Runs after initViews because updateMemberInfo writes into the identity and nickname
        // views found there.
        loadMemberInfo();
        registerObserver(true);

    }

    /**
     * 判断本人在群里的权限
     */
    private void updateSelfIndentity() {
        TeamMember member = NimUIKit.getTeamProvider().getTeamMember(teamId, NimUIKit.getAccount());
        if (member == null) {
            return;
        }
        if (member.getType() == TeamMemberType.Manager) {
            isSelfManager = true;
        } else if (member.getType() == TeamMemberType.Owner) {
            isSelfCreator = true;
        }
    }

    private boolean isSelf(String account) {
        return NimUIKit.getAccount().equals(account);
    }

    /**
     * True when the viewer is the owner looking at someone else, or when the viewer is a manager
     * whatever account is shown; an owner looking at their own card gets false.
     */
    private boolean getMyPermission() {
        if (isSelfCreator
                && !isSelf(account)) {
            return true;
        } else if (isSelfManager) {
            return true;
        } else {
            return false;
        }
    }

    private void updateMemberNickname() {
        // A null team nickname shows the "none" placeholder string; an empty one is shown as it
        // is.
        teamNickName.setText(viewMember.getTeamNick() != null ? viewMember.getTeamNick() : getString(R.string.team_nickname_none));
    }

    private void setStatusBar() {


        ImmersionBar.with(this).statusBarAlpha(0.1f).statusBarColor(R.color._53CAC3).statusBarDarkFont(false).fitsSystemWindows(true).init();

    }

    /**
     * Binds every view, then attaches the switch, button and row listeners; the friend-dependent
     * switches get their first state here before their listeners are attached.
     */
    private void initViews()
    {
        nickContainer = findViewById(R.id.nickname_container);
        identityContainer = findViewById(R.id.identity_container);

        headImageView = findViewById(R.id.user_head_image);
        identity = findViewById(R.id.team_member_identity_detail);
        tvUserTitleAlias = findViewById(R.id.alias_name_title);
        addFriendBtn = findViewById(R.id.add_buddy);
        removeBtn = findViewById(R.id.team_remove_member);
        chatBtn = findViewById(R.id.begin_chat);
        nickName = findViewById(R.id.user_nick);
        teamNickName = findViewById(R.id.team_nickname_detail);
        tvAlias = findViewById(R.id.tv_alias);
        tvMarry = findViewById(R.id.user_marry);
        rlSetMute = findViewById(R.id.rl_set_mute);
        rl_add_black = findViewById(R.id.rl_add_black);
        rl_no_dist = findViewById(R.id.rl_no_dist);
        rl_top_contact = findViewById(R.id.rl_top_contact);
        SexHeightBirth = findViewById(R.id.sex_birth_height);
        signatureText = findViewById(R.id.signature_text);
        aliasLayout = findViewById(R.id.alias);
        scrollView = findViewById(R.id.root_scrollView);
        rlchatAdd = findViewById(R.id.ll_info_frame);
        blackSwitch = findViewById(R.id.add_black_toggle);
        noDistSwitch = findViewById(R.id.no_notify);
        topSwitch = findViewById(R.id.top_msg_toggle);
        muteSwitch = findViewById(R.id.set_mute_toggle);


        // Tapping the nickname row goes through the permission checks in editNickname.
        nickContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNickname();
            }
        });

        // Tapping the identity row may open the set-admin or cancel-admin menu; showManagerButton
        // decides.
        identityContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showManagerButton();
            }
        });


        //群成员禁言设置
        muteSwitch.setOnChangedListener(new SwitchButton.OnChangedListener()
        {
            @Override
            public void OnChanged(View v, boolean checkState)
            {
                if (checkState)
                {
                    NIMClient.getService(TeamService.class).muteTeamMember(teamId, account, true).setCallback(new RequestCallback<Void>()
                    {
                        @Override
                        public void onSuccess(Void param)
                        {
                            ToastHelper.showToast(TeamMemberCardActivity.this, "群禁言成功");
                        }

                        @Override
                        public void onFailed(int code)
                        {
                            // Code 408 is shown as the network-unavailable message; any other code
                            // is shown raw.
                            if (code == 408) {
                                ToastHelper.showToast(TeamMemberCardActivity.this, R.string.network_is_not_available);
                            } else {
                                ToastHelper.showToast(TeamMemberCardActivity.this, "on failed:" + code);
                            }
                            // Flips the switch back so it keeps matching the server state after a
                            // failed mute.
                            muteSwitch.setCheck(false);
                        }

                        @Override
                        public void onException(Throwable exception)
                        {

                        }
                    });
                } else {
                    NIMClient.getService(TeamService.class).muteTeamMember(teamId, account, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ToastHelper.showToast(TeamMemberCardActivity.this, "取消群禁言成功");
                        }

                        @Override
                        public void onFailed(int code) {
                            if (code == 408) {
                                ToastHelper.showToast(TeamMemberCardActivity.this, R.string.network_is_not_available);
                            } else {
                                ToastHelper.showToast(TeamMemberCardActivity.this, "on failed:" + code);
                            }
                            muteSwitch.setCheck(true);
                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
                }
            }
        });

        // When the cached login account is missing or is the viewed account, the friend switches
        // keep their layout defaults and the operator view is not rebuilt here.
        if ((DataCache.getAccount() == null) || (DataCache.getAccount().equals(account))) {

        } else {
            // Reads the local blacklist, notify and recent-contact state to seed the switches.
            boolean addBlack = NIMClient.getService(FriendService.class).isInBlackList(account);

            // A user who does not need message notifications has do-not-disturb on, hence the
            // negation.
            boolean noDistubute = !NIMClient.getService(FriendService.class).isNeedMessageNotify(account);
            RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);
            // tag 1 marks a sticky (pinned) contact
            boolean topContact = recentContact != null && CommonUtil.isTagSet(recentContact, 1L);
            // These initial values are set before the blacklist, do-not-disturb and pin listeners
            // below are attached, so seeding them cannot start a server call from those switches.
            updateUserOperatorView();
            topSwitch.setCheck(topContact);
            noDistSwitch.setCheck(noDistubute);
            blackSwitch.setCheck(addBlack);
        }

        // Blacklist toggle: adds or removes the account and flips the switch back when the call
        // fails.
        blackSwitch.setOnChangedListener((v, checkState) -> {
            if (checkState) {
                NIMClient.getService(FriendService.class).addToBlackList(account).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        ToastHelper.showToast(TeamMemberCardActivity.this, "加入黑名单成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        if (code == 408) {
                            ToastHelper.showToast(TeamMemberCardActivity.this, R.string.network_is_not_available);
                        } else {
                            ToastHelper.showToast(TeamMemberCardActivity.this, "on failed：" + code);
                        }
                        blackSwitch.setCheck(false);
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            } else {
                NIMClient.getService(FriendService.class).removeFromBlackList(account).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        ToastHelper.showToast(TeamMemberCardActivity.this, "移除黑名单成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        if (code == 408) {
                            ToastHelper.showToast(TeamMemberCardActivity.this, R.string.network_is_not_available);
                        } else {
                            ToastHelper.showToast(TeamMemberCardActivity.this, "on failed:" + code);
                        }
                        blackSwitch.setCheck(true);
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            }
        });

        noDistSwitch.setOnChangedListener(new SwitchButton.OnChangedListener() {
            // Looked up once, when the listener is created, not at each toggle. Both branches only
            // refresh this entry, and only when it existed at that time.
            RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);

            @Override
            public void OnChanged(View v, boolean checkState) {
                if (checkState) {
                    // Checked means do-not-disturb, so notification is set to false.
                    NIMClient.getService(FriendService.class).setMessageNotify(account, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ToastHelper.showToast(TeamMemberCardActivity.this, "开启消息免打扰成功");
                            if (recentContact != null) {
                                // Saves the recent contact again through the message service and
                                // notifies its listeners, so views built from recent contacts can
                                // pick up the new notify setting.
                                NIMClient.getService(MsgService.class).updateRecentAndNotify(recentContact);
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            if (code == 408) {
                                ToastHelper.showToast(TeamMemberCardActivity.this, R.string.network_is_not_available);
                            } else {
                                ToastHelper.showToast(TeamMemberCardActivity.this, "on failed:" + code);
                            }
                            // Restores the state from before the tap, since the server rejected
                            // the change.
                            noDistSwitch.setCheck(!checkState);
                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
                } else {
                    NIMClient.getService(FriendService.class).setMessageNotify(account, true).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            if (recentContact != null) {
                                NIMClient.getService(MsgService.class).updateRecentAndNotify(recentContact);
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            if (code == 408) {
                                ToastHelper.showToast(TeamMemberCardActivity.this, R.string.network_is_not_available);
                            } else {
                                ToastHelper.showToast(TeamMemberCardActivity.this, "on failed:" + code);
                            }

                            noDistSwitch.setCheck(!checkState);
                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
                }
            }
        });

        //置顶
        topSwitch.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                // Queried at each toggle, so an entry created by an earlier pin is found.
                final RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);
                if (checkState) {
                    if (recent == null) {
                        // With no conversation yet, an empty recent contact is created already
                        // carrying tag 1, so there is an entry to pin.
                        NIMClient.getService(MsgService.class).createEmptyRecentContact(account, SessionTypeEnum.P2P, 1L, System.currentTimeMillis(), true);
                    } else {
                        CommonUtil.addTag(recent, 1L);
                        NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
                    }
                } else {
                    // Unpinning with no recent contact does nothing.
                    if (recent != null) {
                        CommonUtil.removeTag(recent, 1L);
                        NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
                    }
                }
            }
        });
        addFriendBtn.setOnClickListener(onClickListener);
        chatBtn.setOnClickListener(onClickListener);
        // Result code 200 counts as success: RESULT_OK is set for the caller and the card closes.
        // Any other code is formatted into the update-failed text.
        removeBtn.setOnClickListener(v -> NIMClient.getService(TeamService.class).removeMember(teamId, account).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == 200) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastHelper.showToast(TeamMemberCardActivity.this, String.format(getString(R.string.update_failed), code));
                }
            }
        }));
        // 设置返回按钮事件
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes first, then plays the swipe-back exit animation.
                finish();
                BGASwipeBackHelper.executeBackwardAnim(TeamMemberCardActivity.this);
            }
        });

        // Opens the alias editor for this account; the changed alias appears when updateAlias next
        // runs.
        aliasLayout.setOnClickListener(view -> {
            AliasAltActivity.startActivity(TeamMemberCardActivity.this, account);
        });

        findViewById(R.id.user_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HesQzoneActivity.start(TeamMemberCardActivity.this);
            }
        });
        // Adds elastic over-scroll to the page's scroll view.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    /*******************************
     * 基本操作
     ****************************************/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == addFriendBtn) {
                onAddFriendByVerify();
            } else if (v == chatBtn) {
                onChat();
            }
        }
    };

    /**
     * The menu icon is hidden on the viewer's own card and for anyone who is not a friend, since
     * both items need a friend.
     */
    private void initActionBar()
    {
        addMenu = findViewById(R.id.add_menu);
        // Cleared first so that calling this again rebuilds the two items instead of adding them
        // twice.
        list.clear();
        list.add("创建群聊+");
        list.add("删除好友");

        if (TextUtils.equals(account, DataCache.getAccount()) || !NIMClient.getService(FriendService.class).isMyFriend(account)) {
            addMenu.setVisibility(View.GONE);
        } else {
            addMenu.setVisibility(View.VISIBLE);
        }

        addMenu.setOnClickListener(view -> {
            StyledDialog.showBottomItemDialog(TeamMemberCardActivity.this, list, "取消", true, true, new MyItemDialogListener() {
                @Override
                public void onItemClick(String text, int position) {
                    choose(position);
                }
            });
        });
    }

    /**
     * Display name from the intent; "" means none was given, which updateAlias checks with
     * isEmpty.
     */
    private String BindNickName = "";

    /**
     * Rebuilds the profile section every time the card returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();

        updateUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made at the end of init.
        registerObserver(false);
    }

    /**
     * Handles a tap in the bottom menu. Position 0 creates a group with the viewed user and the
     * signed-in user; position 1 asks to delete the friend. Any other position does nothing.
     */
    final void choose(int position) {
        switch (position) {

            case 0:
                List<String> selected = new ArrayList<>();
                selected.clear();
                selected.add(account);
                selected.add(DataCache.getAccount());
                TeamCreateHelper.createAdvancedTeam(TeamMemberCardActivity.this, selected);
                break;
            case 1:
                onRemoveFriend();
        }
    }

    /**
     * 用户资料
     ********************************************/

    private void updateUserInfo() {
        if (NimUIKit.getUserInfoProvider().getUserInfo(account) != null) {
            updateUserInfoView();
        } else {
            NimUIKit.getUserInfoProvider().getUserInfoAsync(account, (success, result, code) -> updateUserInfoView());
        }
    }

    /**
     * Builds the profile section. The avatar, image viewer, title and report button are set up
     * even without user info; the birth year, gender, height, marital status and signature need
     * it.
     */
    private void updateUserInfoView() {
        headImageView.loadBuddyAvatar(account);
        // An empty URL is used when no user info is cached, so the viewer is then given an empty
        // image address.
        String avatarUrl = NimUIKit.getUserInfoProvider().getUserInfo(account) != null
                ? NimUIKit.getUserInfoProvider().getUserInfo(account).getAvatar() : "";

        // A new viewer is built on each call. Long-pressing a picture saves it to the gallery
        // under a timestamped name, for example "img_1700000000000.jpg", and the loader feeds
        // Glide's bitmap events to the viewer.
        vImageWatcher = ImageWatcher.Helper.with(this).setTranslucentStatus(!isTranslucentStatus ? ActivityUtil.calcStatusBarHeight(this) : 0).setErrorImageRes(R.mipmap.glide_error_4_3).setOnPictureLongPressListener((imgCon, url, position) ->
        {
            Bitmap bitmap = ImgUtil.url2Bitmap(url);
            String fileName = "img_" + System.currentTimeMillis() + ".jpg";
            if (ImgUtil.saveImageToGallery(this, bitmap, fileName)) {
                ToastUtil.warn("保存成功");
            } else {
                ToastUtil.warn("保存失败，请检查是否有开放存储权限");
            }
        }).setLoader((ctx, url, callback) -> {
            // Glide loads the URL as a bitmap and passes its ready, started and failed events to
            // the viewer's callback.
            SimpleTarget<Bitmap> target = Glide.with(ctx).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            callback.onResourceReady(resource);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            callback.onLoadStarted(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            callback.onLoadFailed(errorDrawable);
                        }

                    }

            );

        }).create();
        // Opens the viewer on the tapped avatar, with a single image and the avatar URL found
        // above.
        headImageView.setOnClickListener(v -> {
            vImageWatcher.show((ImageView) v, Collections.singletonList((ImageView) v), Collections.singletonList(avatarUrl));
        });
        // On the viewer's own card the title and alias rows show the user's own name.
        if (TextUtils.equals(account, DataCache.getAccount())) {
            tvUserTitleAlias.setText(UserInfoHelper.getUserName(account));
            tvAlias.setText(UserInfoHelper.getUserName(account));

        }
        // Opens the report screen with the shown name, the account and type 1.
        findViewById(R.id.report).setOnClickListener(view -> {

            ReportActivity.start(TeamMemberCardActivity.this, UserInfoHelper.getUserName(account), account, 1);
        });

        // The cached info is cast to NimUserInfo to reach the birthday, gender and extension map.
        NimUserInfo info = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (info == null) {
            return;
        }
        // Keeps only the year, e.g. "1995-06-01" gives "1995". A missing or shorter birthday shows
        // the year as unknown.
        String birthday = info.getBirthday();
        String userBirth = birthday != null && birthday.length() >= 4 ? birthday.substring(0, 4) : "未知";

        String userHeight = "", userSex = null;
        // Gender values 1, 2 and 0 map to male, female and unknown labels.
        switch (info.getGenderEnum().getValue()) {
            case 1:
                userSex = "男";
                break;
            case 2:
                userSex = "女";
                break;
            case 0:
                userSex = "未知";
                break;
        }
        InfoMap = info.getExtensionMap();
        // A missing height shows "170cm"; a stored 180 shows "180cm".
        if (InfoMap.get("height") == null) {
            userHeight = "170cm";
        } else {
            userHeight = InfoMap.get("height") + "cm";
        }
        String Marital = null;
        // A non-String value reaches the catch and shows "(未知)", as does a missing one. For a
        // married user the year and height are masked, e.g. "1990 · 男 · 180cm" becomes
        // "**** · 男 · *****".
        try {
            Marital = (String) InfoMap.get("marital");
            tvMarry.setText("(" + (Marital == null ? "未知" : Marital) + ")");
            if ("已婚".equals(Marital)) {
                userBirth = "****";

                userHeight = "*****";
            }
        } catch (Exception e) {
            tvMarry.setText("(未知)");
        }

        // Joined with middle dots, for example "1995 · 女 · 165cm".
        String birthSex = userBirth + " · " + userSex + " · " + userHeight;
        if (!TextUtils.isEmpty(info.getSignature())) {
            signatureText.setText(info.getSignature());

        } else {
            // Shown when the signature is null or empty.
            signatureText.setText("ta很神秘,没有签名呢");
        }
        SexHeightBirth.setText(birthSex);
    }

    /**
     * **********************好友资料********
     */

    private void updateUserOperatorView() {
        if (NIMClient.getService(FriendService.class).isMyFriend(account)) {
            addFriendBtn.setVisibility(View.GONE);
            chatBtn.setVisibility(View.VISIBLE);
            rl_top_contact.setVisibility(View.VISIBLE);
            rl_no_dist.setVisibility(View.VISIBLE);
            updateAlias(true);
        } else {
            // Team extension JSON is parsed into TeamProtect; a result of null means there are no
            // protection settings, so adding friends is allowed.
            tp = JSON.parseObject(NimUIKit.getTeamProvider().getTeamById(teamId).getExtension(), TeamProtect.class);
            chatBtn.setVisibility(View.GONE);
            if (tp == null) {
                addFriendBtn.setVisibility(View.VISIBLE);
            } else if (tp.isTeamProtect()) {
                TeamMember self = NimUIKit.getTeamProvider().getTeamMember(teamId, NimUIKit.getAccount());
                if (!DataCache.getAccount().equals(NimUIKit.getTeamProvider().getTeamById(teamId).getCreator()) &&
                        !account.equals(NimUIKit.getTeamProvider().getTeamById(teamId).getCreator()) &&
                        !(self.getType() == TeamMemberType.Manager)) {

                    addFriendBtn.setVisibility(View.GONE);
                }else{
                    addFriendBtn.setVisibility(View.VISIBLE);
                }
            } else {
                addFriendBtn.setVisibility(View.VISIBLE);
            }
            // Pin and do-not-disturb apply only to friends, so their rows are hidden here.
            rl_top_contact.setVisibility(View.GONE);
            rl_no_dist.setVisibility(View.GONE);
            updateAlias(false);
        }

        // With permission the mute row is shown and seeded from the member record. Without it the
        // remove button is hidden; with permission the remove button keeps whatever visibility it
        // already had.
        if (getMyPermission()) {
            rlSetMute.setVisibility(View.VISIBLE);
            // Read from the cached team member list; an account not found there shows as not
            // muted.
            TeamMember member = NimUIKit.getTeamProvider().getTeamMember(teamId, account);
            boolean is_mute = member != null && member.isMute();
            muteSwitch.setCheck(is_mute);
        } else {
            removeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the title, alias row and nickname hint. For a friend with an alias, for example alias
     * "Boss" and user name "sam01", the title is "Boss" and the hint is "(昵称：sam01)". Otherwise
     * the title is BindNickName if set, or else the user name.
     */
    private void updateAlias(boolean isFriend) {
        if (isFriend) {
            aliasLayout.setVisibility(View.VISIBLE);
            aliasLayout.findViewById(R.id.arrow_right).setVisibility(View.VISIBLE);
            String Alias = NimUIKit.getContactProvider().getAlias(account);
            String userName = UserInfoHelper.getUserName(account);
            if (!TextUtils.isEmpty(Alias)) {
                nickName.setVisibility(View.VISIBLE);
                tvUserTitleAlias.setText(Alias);
                nickName.setText("(昵称：" + userName + ")");
                tvAlias.setText(Alias);
            } else {
                nickName.setVisibility(View.GONE);
                if (BindNickName.isEmpty())
                    tvUserTitleAlias.setText(userName);
                else tvUserTitleAlias.setText(BindNickName);
            }
        } else {
            aliasLayout.setVisibility(View.GONE);
            aliasLayout.findViewById(R.id.arrow_right).setVisibility(View.GONE);
            nickName.setVisibility(View.GONE);
            if (BindNickName.isEmpty())
                tvUserTitleAlias.setText(UserInfoHelper.getUserName(account));
            else tvUserTitleAlias.setText(BindNickName);
        }
    }

    /**
     * Asks for a request message of up to 32 characters. Send closes the dialog and sends a
     * request that needs approval (addDirectly false); cancel only closes it.
     */
    private void onAddFriendByVerify() {
        final EasyEditDialog requestDialog = new EasyEditDialog(this);
        requestDialog.setEditTextMaxLength(32);
        requestDialog.setTitle(getString(R.string.add_friend_verify_tip));
        requestDialog.addNegativeButtonListener(R.string.cancel, view -> requestDialog.dismiss());
        requestDialog.addPositiveButtonListener(R.string.send, view -> {
            requestDialog.dismiss();
            doAddFriend(requestDialog.getEditMessage(), false);
        });
        requestDialog.setOnCancelListener(dialog -> {

        });
        requestDialog.show();
    }

    /**
     * Refuses to run offline or for the viewer's own account. It then shows a progress dialog and
     * sends the request; every callback path closes that dialog again.
     */
    private void doAddFriend(String msg, boolean addDirectly) {
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastHelper.showToast(this, R.string.network_is_not_available);
            return;
        }

        if (!TextUtils.isEmpty(account) && account.equals(DataCache.getAccount())) {
            ToastHelper.showToast(TeamMemberCardActivity.this, "不能加自己为好友");
            return;
        }

        // With addDirectly false the type is VERIFY_REQUEST, so success shows the "request sent"
        // toast rather than the "friend added" one.
        VerifyType verifyType = addDirectly ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST;
        DialogMaker.showProgressDialog(this, "", true);
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, verifyType, msg)).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                // Rebuilds the buttons at once rather than waiting for the observer.
                updateUserOperatorView();
                if (VerifyType.DIRECT_ADD == verifyType) {
                    ToastHelper.showToast(TeamMemberCardActivity.this, "添加好友成功");
                } else {
                    ToastHelper.showToast(TeamMemberCardActivity.this, "已发送好友申请");
                }
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                if (code == 408) {
                    ToastHelper.showToast(TeamMemberCardActivity.this, R.string.network_is_not_available);
                } else {
                    ToastHelper.showToast(TeamMemberCardActivity.this, "on failed:" + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Checks the network, then asks for confirmation. Confirming deletes the friend, also deleting
     * the alias when the user preference says so, and closes the card on success.
     */
    private void onRemoveFriend() {
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastHelper.showToast(this, R.string.network_is_not_available);
            return;
        }

        Dialog dialog = StyledDialog.showTwoBtnDialog(this, "删除好友", getString(R.string.remove_friend_tip), "确认", "取消", true, true, new MyDialogListener() {
            @Override
            public void onFirst(DialogInterface dialog) {
                DialogMaker.showProgressDialog(TeamMemberCardActivity.this, "", true);
                boolean isDeleteFriendAndDeleteAlias = UserPreferences.isDeleteFriendAndDeleteAlias();
                NIMClient.getService(FriendService.class).deleteFriend(account, isDeleteFriendAndDeleteAlias).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        DialogMaker.dismissProgressDialog();
                        ToastHelper.showToast(TeamMemberCardActivity.this, R.string.remove_friend_success);
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        if (code == 408) {
                            ToastHelper.showToast(TeamMemberCardActivity.this, R.string.network_is_not_available);
                        } else {
                            ToastHelper.showToast(TeamMemberCardActivity.this, "on failed:" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onSecond(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        // Not shown when the activity is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * true registers the friend observer and false unregisters it.
     */
    private void registerObserver(boolean register) {
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
    }

    /**
     * **********************群成员管理资料********
     */

    private void updateMemberInfo() {
        updateMemberIdentity();
        updateSelfIndentity();
        updateMemberNickname();
    }

    // 展示设置管理员菜单
    private void showManagerButton() {
        if (identity.getText().toString().equals(getString(R.string.team_creator))) {
            return;
        }

        if (!isSelfCreator) {
            return;
        }

        if (identity.getText().toString().equals(getString(R.string.team_member))) {
            switchManagerButton(true);
        } else {
            switchManagerButton(false);
        }
    }

    // 设置、取消管理员
    private void switchManagerButton(boolean setAdminType) {
        if (setAdminType) {
            if (setAdminDialog == null) {
                List<String> items = new ArrayList<>();
                items.add(getString(R.string.set_team_admin));
                setAdminDialog = new MenuDialog(this, items,
                        item -> {
                            addManagers();
                            setAdminDialog.dismiss();
                        }
                );
            }
            setAdminDialog.show();
        } else {
            if (cancelAdminDialog == null) {
                List<String> items = new ArrayList<>();
                items.add(getString(R.string.cancel_team_admin));
                cancelAdminDialog = new MenuDialog(this, items,
                        item -> {
                            removeManagers();
                            cancelAdminDialog.dismiss();
                        }
                );
            }
            cancelAdminDialog.show();
        }
    }

    /**
     * Uses the cached member when there is one and fetches it otherwise.
     */
    private void loadMemberInfo() {
        viewMember = NimUIKit.getTeamProvider().getTeamMember(teamId, account);
        if (viewMember != null) {
            updateMemberInfo();
        } else {
            requestMemberInfo();
        }
    }

    /**
     * A failed or empty fetch leaves viewMember null and the identity and nickname labels as they
     * are in the layout.
     */
    private void requestMemberInfo() {
        NimUIKit.getTeamProvider().fetchTeamMember(teamId, account, new SimpleCallback<TeamMember>() {
            @Override
            public void onResult(boolean success, TeamMember result, int code) {
                if (success && result != null) {
                    viewMember = result;
                    updateMemberInfo();
                }
            }
        });
    }

    /**
     * Sends a one-account list to make the member an admin. On success it sets the label at once,
     * then takes the first returned member as the new viewMember and re-derives everything from
     * it.
     */
    private void addManagers() {
        DialogMaker.showProgressDialog(this, getString(R.string.empty));
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        NIMClient.getService(TeamService.class).addManagers(teamId, accounts).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> param) {
                DialogMaker.dismissProgressDialog();
                identity.setText(R.string.team_admin);
                ToastHelper.showToastLong(TeamMemberCardActivity.this, R.string.update_success);
                viewMember = param.get(0);
                updateMemberInfo();
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                ToastHelper.showToastLong(TeamMemberCardActivity.this, String.format(getString(R.string.update_failed), code));
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Mirror of addManagers: drops the admin role and then refreshes from the first returned
     * member.
     */
    private void removeManagers() {
        DialogMaker.showProgressDialog(this, getString(R.string.empty));
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        NIMClient.getService(TeamService.class).removeManagers(teamId, accounts).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> param) {
                DialogMaker.dismissProgressDialog();
                identity.setText(R.string.team_member);
                ToastHelper.showToastLong(TeamMemberCardActivity.this, R.string.update_success);
                viewMember = param.get(0);
                updateMemberInfo();
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                ToastHelper.showToastLong(TeamMemberCardActivity.this, String.format(getString(R.string.update_failed), code));
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * The owner may edit anyone's team nickname, and anyone may edit their own; a manager may edit
     * only members whose label reads as a plain member. Everyone else gets a no-permission toast.
     */
    private void editNickname() {
        if (isSelfCreator || isSelf(account)) {
            TeamNicknameActivity.start(this, teamNickName.getText().toString());
        } else if (isSelfManager && identity.getText().toString().equals(getString(R.string.team_member))) {
            TeamNicknameActivity.start(this, teamNickName.getText().toString());
        } else {
            ToastHelper.showToast(this, R.string.no_permission);
        }
    }

    /**
     * Only request code 20 with RESULT_OK is handled; it applies the new name from the
     * "EXTRA_NAME" extra. Other results, including cancelled edits, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            String newName = data.getStringExtra("EXTRA_NAME");
            setNickname(newName);
        }
    }

    /**
     * Sets the viewed member's team nickname on the server. The label changes only after success,
     * and a null nick shows the "none" placeholder.
     */
    private void setNickname(final String nick) {
        DialogMaker.showProgressDialog(this, getString(R.string.empty), true);
        NIMClient.getService(TeamService.class).updateMemberNick(teamId, account, nick)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        DialogMaker.dismissProgressDialog();
                        teamNickName.setText(nick == null ? getString(R.string.team_nickname_none) : nick);
                        ToastHelper.showToast(TeamMemberCardActivity.this, R.string.update_success);
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        ToastHelper.showToast(TeamMemberCardActivity.this, String.format(getString(R.string.update_failed), code));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    /**
     * Writes the role label that showManagerButton and editNickname later compare against, so
     * those checks depend on these exact strings.
     */
    private void updateMemberIdentity() {
        if (viewMember.getType() == TeamMemberType.Manager) {
            identity.setText(R.string.team_admin);
            isSetAdmin = true;
        } else {
            isSetAdmin = false;
            if (viewMember.getType() == TeamMemberType.Owner) {
                identity.setText(R.string.team_creator);
            } else {
                identity.setText(R.string.team_member);
            }
        }
    }


    /**
     * Opens a one-to-one chat with the viewed account.
     */
    private void onChat() {
        SessionHelper.startP2PSession(this, account);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_team_member_card;
    }
}
