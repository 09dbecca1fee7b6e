/*
 * Shows another user's profile card (avatar, name or alias, birth year, gender, height, marital
 * status, signature) and lets the viewer add or delete that user as a friend, start a chat, create
 * a group with them, report them, and toggle blacklist, mute and pin for the chat. onCreate reads
 * the account from the launching intent and then builds the menu, the views and the switch
 * listeners, and registers a contact observer. onResume loads the profile, from cache or
 * asynchronously, into the views. Friend and blacklist changes from the observer, and a successful
 * add, all go through updateUserOperatorView, which switches between the friend layout and the
 * stranger layout. Each network action reports its result in a toast, and a switch whose request
 * fails is set back to its earlier state.
 */
package im.weimo.app.contact.activity;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dl.common.utils.ImgUtil;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.dialog.MyDialogListener;
import com.example.qlibrary.dialog.MyItemDialogListener;
import com.example.qlibrary.dialog.StyledDialog;
import com.example.qlibrary.image.ImageWatcher;
import com.example.qlibrary.utils.ActivityUtil;
import com.example.qlibrary.utils.BitmapUtils;
import com.example.qlibrary.utils.InputMethodUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import im.weimo.app.R;
import im.weimo.app.activity.home.HesQzoneActivity;
import im.weimo.app.activity.home.ReportActivity;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.api.model.contact.ContactChangedObserver;
import im.weimo.app.business.uinfo.UserInfoHelper;
import im.weimo.app.common.CommonUtil;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.common.activity.UI;
import im.weimo.app.common.ui.dialog.DialogMaker;
import im.weimo.app.common.ui.dialog.EasyEditDialog;
import im.weimo.app.common.ui.imageview.HeadImageView;
import im.weimo.app.common.ui.widget.SwitchButton;
import im.weimo.app.common.util.sys.NetworkUtil;
import im.weimo.app.config.DataCache;
import im.weimo.app.config.preference.UserPreferences;
import im.weimo.app.session.SessionHelper;
import im.weimo.app.team.TeamCreateHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalCardActivity extends UI {
    /**
     * Intent extra key for the nickname passed by start; the account itself travels under the
     * literal key "account".
     */
    private static final String KEY_USER_NAME = "user_name_im";
    /**
     * While this stays false, the add-friend button always opens the verification dialog instead
     * of adding the friend directly.
     */
    private final boolean FLAG_ADD_FRIEND_DIRECTLY = false; // 是否直接加为好友
    private String account; // 帐号
    /**
     * Replaced by the user's extension map each time updateUserInfoView finds cached info; keys
     * "height" and "marital" are read from it.
     */
    private Map<String, Object> InfoMap = new HashMap<>();
    //基本信息
    private ViewGroup toggleLayout;
    private HeadImageView headImageView;
    private TextView nickName;//用户昵称
    private TextView tvAlias;//用户备注
    private TextView tvUserTitleAlias;//展示别名：别名-用户昵称
    private TextView tvMarry;//是否已婚
    private TextView SexHeightBirth;//出生年份·性别·身高
    private TextView signatureText;//签名信息


    private Button addFriendBtn;
    private Button chatBtn;
    // data
    ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        // Every callback re-runs updateUserOperatorView, so the buttons, rows and alias follow
        // friend and blacklist changes made anywhere. The observer is registered at the end of
        // onCreate and unregistered in onDestroy.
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

    // switch on/off
    private SwitchButton topSwitch; // 置顶聊天
    private SwitchButton noDistSwitch; // 关闭消息通知
    SwitchButton blackSwitch; // 加入黑名单

    private ImageView addMenu;

    private RelativeLayout rl_add_black;
    private RelativeLayout rl_no_dist;
    private RelativeLayout rl_top_contact;

    private EditText close;

    private ImageWatcher vImageWatcher;


    private RelativeLayout aliasLayout;//备注名

    /**
     * Nickname handed in by the caller. It starts as "" and is replaced only by a non-null extra,
     * so updateAlias can call isEmpty on it without a null check.
     */
    private String BindNickName = "";

    /**
     * Set to true in onCreate, which makes updateUserInfoView pass a top offset of 0 to the image
     * watcher instead of the status bar height.
     */
    private boolean isTranslucentStatus = false;

    /**
     * Bottom-menu labels. Their order must match the indexes handled in choose: 0 creates a group,
     * 1 deletes the friend.
     */
    private List<String> list = new ArrayList<>();

    /**
     * The context is cast to Activity for the forward animation, so callers must pass an Activity;
     * any other Context throws ClassCastException. FLAG_ACTIVITY_SINGLE_TOP keeps an instance
     * already on top from being started again.
     */
    public static void start(Context context, String account, String nickName) {
        Intent intent = new Intent();
        intent.setClass(context, PersonalCardActivity.class);
        intent.putExtra(KEY_USER_NAME, nickName);
        intent.putExtra("account", account);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        BGASwipeBackHelper.executeForwardAnim((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else in onCreate, so the flag is already true when the avatar viewer
        // is built later.
        isTranslucentStatus = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_personal_activity);

        // An empty or missing account ends the activity at once, before any view is looked up or
        // the observer is registered.
        account = getIntent().getStringExtra("account");
        if (getIntent().getStringExtra(KEY_USER_NAME) != null) {
            BindNickName = getIntent().getStringExtra(KEY_USER_NAME);
        }
        if (TextUtils.isEmpty(account)) {
            ToastHelper.showToast(this, "传入的帐号为空");
            finish();
            return;
        }

        // initActionBar and initViews both use account, so they run only after the empty-account
        // check. The observer is registered last, once every view it updates has been found.
        setStatusBar();
        initActionBar();
        initViews();
        registerObserver(true);
    }

    private void setStatusBar() {
        ImmersionBar.with(this)
                .statusBarAlpha(0.1f)
                .statusBarColor(R.color._53CAC3)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true).init();
    }

    private void initViews() {
        // 信息栏
        headImageView = (HeadImageView) findView(R.id.user_head_image);
        tvUserTitleAlias = (TextView) findView(R.id.alias_name_title);
        toggleLayout = (ViewGroup) findView(R.id.toggle_layout);
        addFriendBtn = (Button) findView(R.id.add_buddy);
        chatBtn = (Button) findView(R.id.begin_chat);
        nickName = (TextView) findView(R.id.user_nick);
        tvAlias = (TextView) findView(R.id.tv_alias);
        tvMarry = (TextView) findView(R.id.user_marry);
        rl_add_black = (RelativeLayout) findView(R.id.rl_add_black);
        rl_no_dist = (RelativeLayout) findView(R.id.rl_no_dist);
        rl_top_contact = (RelativeLayout) findView(R.id.rl_top_contact);
        SexHeightBirth = (TextView) findViewById(R.id.sex_birth_height);
        signatureText = (TextView) findView(R.id.signature_text);
        close = (EditText) findView(R.id.close_input);
        aliasLayout = (RelativeLayout) findView(R.id.alias);

        // extensions and black list
        blackSwitch = (SwitchButton) findViewById(R.id.add_black_toggle);
        noDistSwitch = (SwitchButton) findViewById(R.id.no_notify);
        topSwitch = (SwitchButton) findViewById(R.id.top_msg_toggle);

        // 初始化各开关状态
        if (DataCache.getAccount() != null && !DataCache.getAccount().equals(account)) {
            boolean inBlackList = NIMClient.getService(FriendService.class).isInBlackList(account);
            boolean noticeEnable = NIMClient.getService(FriendService.class).isNeedMessageNotify(account);

            RecentContact rContact = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);
            // 标记 1 表示置顶
            boolean isTop = (rContact != null && CommonUtil.isTagSet(rContact, 1L));

            // Runs before the switches are set so the friend-only rows are shown or hidden first.
            updateUserOperatorView();
            topSwitch.setCheck(isTop);
            // The switch means "mute", so it is checked when the SDK reports that notification is
            // not needed.
            noDistSwitch.setCheck(!noticeEnable);
            blackSwitch.setCheck(inBlackList);
        }

        // 加入黑名单
        blackSwitch.setOnChangedListener((v, checkState) -> {
            if (checkState) {
                // 拉黑
                NIMClient.getService(FriendService.class)
                        .addToBlackList(account)
                        .setCallback(new RequestCallback<Void>() {

                            @Override
                            public void onSuccess(Void param) {
                                ToastHelper.showToast(PersonalCardActivity.this, "加入黑名单成功");
                            }

                            @Override
                            public void onFailed(int code) {
                                // Code 408 is shown as the network-unavailable message; any other
                                // code is shown raw after "on failed".
                                if (code == 408) {
                                    ToastHelper.showToast(PersonalCardActivity.this, R.string.network_is_not_available);
                                } else {
                                    ToastHelper.showToast(PersonalCardActivity.this, "on failed：" + code);
                                }
                                blackSwitch.setCheck(false);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                blackSwitch.setCheck(false);
                            }
                        });
            } else {
                // 移除黑名单
                NIMClient.getService(FriendService.class)
                        .removeFromBlackList(account)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                ToastHelper.showToast(PersonalCardActivity.this, "移除黑名单成功");
                            }

                            @Override
                            public void onFailed(int code) {
                                if (code == 408) {
                                    ToastHelper.showToast(PersonalCardActivity.this, R.string.network_is_not_available);
                                } else {
                                    ToastHelper.showToast(PersonalCardActivity.this, "on failed:" + code);
                                }

                                blackSwitch.setCheck(true);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                blackSwitch.setCheck(true);
                            }
                        });
            }
        });

        // 消息通知提醒
        noDistSwitch.setOnChangedListener(new SwitchButton.OnChangedListener() {
            // Queried once, when initViews creates this listener, and not again on each toggle. It
            // stays null if the chat had no recent-contact record at that moment.
            final RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);

            @Override
            public void OnChanged(View v, boolean checkState) {
                // Checked means mute, so notification is set to false; unchecked sets it back to
                // true.
                if (checkState) {
                    NIMClient.getService(FriendService.class)
                            .setMessageNotify(account, false)
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    ToastHelper.showToast(PersonalCardActivity.this, "开启消息免打扰成功");
                                    // After a successful change the recent contact is written back
                                    // with updateRecentAndNotify so that observers of the recent
                                    // list are notified. Without a record nothing is written.
                                    if (recentContact != null) {
                                        NIMClient.getService(MsgService.class).updateRecentAndNotify(recentContact);
                                    }
                                }

                                @Override
                                public void onFailed(int i) {
                                    if (i == 408) {
                                        ToastHelper.showToast(PersonalCardActivity.this, R.string.network_is_not_available);
                                    } else {
                                        ToastHelper.showToast(PersonalCardActivity.this, "on failed:" + i);
                                    }
                                    // checkState is true in this branch, so the switch goes back
                                    // to unchecked on failure; the same expression in the other
                                    // branch puts it back to checked.
                                    noDistSwitch.setCheck(!checkState);
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    noDistSwitch.setCheck(!checkState);
                                }
                            });
                } else {
                    NIMClient.getService(FriendService.class)
                            .setMessageNotify(account, true)
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    if (recentContact != null) {
                                        NIMClient.getService(MsgService.class).updateRecentAndNotify(recentContact);
                                    }
                                }

                                @Override
                                public void onFailed(int i) {
                                    if (i == 408) {
                                        ToastHelper.showToast(PersonalCardActivity.this, R.string.network_is_not_available);
                                    } else {
                                        ToastHelper.showToast(PersonalCardActivity.this, "on failed:" + i);
                                    }
                                    noDistSwitch.setCheck(!checkState);
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    noDistSwitch.setCheck(!checkState);
                                }
                            });
                }
            }
        });

        // 置顶
        topSwitch.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                // Unlike the mute listener, this one queries the recent contact on every toggle,
                // so a record created by an earlier pin is found.
                RecentContact r = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);
                if (checkState) {
                    // With no chat record yet, pinning creates an empty P2P recent contact that
                    // already has tag 1, stamped with the current time.
                    if (r == null) {
                        NIMClient.getService(MsgService.class).createEmptyRecentContact(
                                account, SessionTypeEnum.P2P, 1L, System.currentTimeMillis(), true);
                    } else {
                        CommonUtil.addTag(r, 1L);
                        NIMClient.getService(MsgService.class).updateRecentAndNotify(r);
                    }
                } else {
                    // Unpinning with no record does nothing, since there is no tag to remove.
                    if (r != null) {
                        CommonUtil.removeTag(r, 1L);
                        NIMClient.getService(MsgService.class).updateRecentAndNotify(r);
                    }
                }
            }
        });

        // 添加好友
        addFriendBtn.setOnClickListener(onClickListener);

        // 发起聊天
        chatBtn.setOnClickListener(onClickListener);

        // Finishes with the backward swipe animation, the reverse of the forward animation played
        // in start.
        findView(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                BGASwipeBackHelper.executeBackwardAnim(PersonalCardActivity.this);
            }
        });
        // Opens the alias editor for this account; the row is visible only for friends (see
        // updateAlias).
        aliasLayout.setOnClickListener(v -> {
            AliasAltActivity.startActivity(PersonalCardActivity.this, account);//备注名
        });
        findViewById(R.id.user_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HesQzoneActivity.start(PersonalCardActivity.this);
            }
        });
    }

    private void initActionBar() {
        // Visibility is decided once, at creation: the menu appears only for a friend who is not
        // the logged-in user. Becoming or stopping being a friend later does not show or hide it.
        addMenu = (ImageView) findView(R.id.add_menu);
        list.clear();
        list.add("创建群聊+");
        list.add("删除好友");
        if (!TextUtils.equals(account, DataCache.getAccount()) &&
                NIMClient.getService(FriendService.class).isMyFriend(account)) {
            addMenu.setVisibility(View.VISIBLE);
        } else {
            addMenu.setVisibility(View.GONE);

        }
        addMenu.setOnClickListener(v -> {
            StyledDialog.showBottomItemDialog(this, list, "取消", true, true,
                    new MyItemDialogListener() {
                        @Override
                        public void onItemClick(final String text, int which) {
                            // The clicked index is passed to choose, which maps it to a menu
                            // action by its position in list.
                            choose(which);
                        }
                    });
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so profile edits made on other screens show up when the user comes
        // back to this one.
        updateUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard tied to the close_input field, then unregisters the observer so
        // friend changes no longer call into this destroyed screen.
        InputMethodUtil.closeKeybord(close, this);
        registerObserver(false);
    }

    // 菜单项点击事件
    final void choose(int which) {
        // Index 0 creates an advanced team with two members, the viewed user and the logged-in
        // user. Index 1 asks to delete the friend. Any other index is ignored.
        switch (which) {
            case 0:
                //创建群
                List<String> memberAccounts = new ArrayList<>();
                memberAccounts.clear();
                memberAccounts.add(account);
                memberAccounts.add(DataCache.getAccount());
                TeamCreateHelper.createAdvancedTeam(PersonalCardActivity.this, memberAccounts);
                break;
            case 1:
                //删除好友
                onRemoveFriend();
                break;
            default:
                break;
        }
    }

    private void updateUserInfo() {
        // With cached info the views are filled at once. Otherwise the async fetch refills them
        // whatever its result, and updateUserInfoView stops after the avatar and report setup if
        // there is still no info.
        if (NimUIKit.getUserInfoProvider().getUserInfo(account) != null) {
            updateUserInfoView();
        } else {
            NimUIKit.getUserInfoProvider().getUserInfoAsync(account, (success, result, code) -> {
                updateUserInfoView();
            });
        }
    }

    private void updateUserInfoView() {
        headImageView.loadBuddyAvatar(account);

        // Falls back to "" when no info is cached; the viewer then gets an empty URL.
        String avatarUrl = NimUIKit.getUserInfoProvider().getUserInfo(account) != null ?
                NimUIKit.getUserInfoProvider().getUserInfo(account).getAvatar() : "";
        // A new image watcher is built on each refresh, and the avatar click below always uses the
        // latest one.
        vImageWatcher = ImageWatcher.Helper.with(this)
                .setTranslucentStatus(!isTranslucentStatus ? ActivityUtil.calcStatusBarHeight(this) : 0)
                .setErrorImageRes(R.mipmap.glide_error_4_3)
                .setOnPictureLongPressListener((view, url, pos) -> {

                    // A long press downloads the picture again from its URL and saves it under a
                    // name built from the current time, such as "img_" followed by the
                    // milliseconds and ".jpg". The toast only reports whether the save returned
                    // true.
                    Bitmap img = ImgUtil.url2Bitmap(url);
                    String path = "img_" + System.currentTimeMillis() + ".jpg";
                    boolean saved = ImgUtil.saveImageToGallery(this, img, path);
                    if (saved) {
                        ToastUtil.warn("保存成功");
                    } else {
                        ToastUtil.warn("保存失败，请检查是否有开放存储权限");
                    }
                })
                .setLoader((context, url, callback) -> {
                    // Forwards Glide's start, ready and failed events to the watcher's callback,
                    // so the watcher shows Glide's placeholder, result or error drawable.
                    SimpleTarget<Bitmap> simpleTarget = Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            callback.onResourceReady(bitmap);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            callback.onLoadStarted(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            callback.onLoadFailed(errorDrawable);
                        }
                    });
                })
                .create();

        // The watcher gets a single-item list: the clicked avatar view and the URL read during
        // this refresh.
        headImageView.setOnClickListener(view -> vImageWatcher.show((ImageView) view, Collections.singletonList((ImageView) view), Collections.singletonList(avatarUrl)));
        // On one's own card the title and alias show the own user name. For other users these
        // fields are set by updateAlias instead.
        if (TextUtils.equals(account, DataCache.getAccount())) {
            tvUserTitleAlias.setText(UserInfoHelper.getUserName(account));
            tvAlias.setText(UserInfoHelper.getUserName(account));
        }

        findView(R.id.report).setOnClickListener(v -> ReportActivity.start(PersonalCardActivity.this,
                UserInfoHelper.getUserName(account), account, 1));

        // Read again after the avatar setup; if there is still no info, the text fields keep their
        // previous content.
        NimUserInfo nimUserInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (nimUserInfo == null) return;
        // Takes the first four characters as the year, e.g. "1990-05-12" gives "1990". Without a
        // birthday the year shows as unknown.
        String birthday = nimUserInfo.getBirthday();
        String born = birthday != null && birthday.length() >= 4 ? birthday.substring(0, 4) : "未知";

        String sex = null;
        // Gender value 0 maps to unknown, 1 to male and 2 to female.
        switch (nimUserInfo.getGenderEnum().getValue()) {
            case 0:
                sex = "未知";
                break;
            case 1:
                sex = "男";
                break;
            case 2:
                sex = "女";
                break;
        }
        //获取用户拓展字段
        InfoMap = nimUserInfo.getExtensionMap();
        // The extension value gets "cm" appended, so a stored "175" shows as "175cm". A missing
        // key shows the fixed default "170cm".
        String height = InfoMap.get("height") == null ? "170cm" : InfoMap.get("height") + "cm";
        try {
            // The cast sits inside the try, so a non-String marital value lands in the catch and
            // shows "(未知)"; a missing one shows the same.
            String marriedString = (String) InfoMap.get("marital");
            tvMarry.setText("(" + (marriedString == null ? "未知" : marriedString) + ")");
            //已婚，隐私信息不可见
            if ("已婚".equals(marriedString)) {
                born = "****";
                height = "*****";
            }

        } catch (Exception e) {
            //该字段无法读取
            tvMarry.setText("(未知)");
        }


        //展示的其他信息
        String BirthHeight = born + " · " + sex + " · " + height;
        //展示签名信息
        if (!TextUtils.isEmpty(nimUserInfo.getSignature())) {
            signatureText.setText(nimUserInfo.getSignature());
        } else {
            // An empty or null signature shows a placeholder line instead.
            signatureText.setText("ta很神秘,没有签名呢");
        }
        // The joined line reads like "1990 · 男 · 175cm", or "**** · 女 · *****" for a married user.
        SexHeightBirth.setText(BirthHeight);
    }

    private void updateUserOperatorView() {
        // Friends see the chat button plus the pin and mute rows. Non-friends see only the add
        // button. The alias row follows the same split through updateAlias.
        if (NIMClient.getService(FriendService.class).isMyFriend(account)) {
            addFriendBtn.setVisibility(View.GONE);
            chatBtn.setVisibility(View.VISIBLE);
            rl_top_contact.setVisibility(View.VISIBLE);
            rl_no_dist.setVisibility(View.VISIBLE);
            updateAlias(true);

        } else {
            chatBtn.setVisibility(View.GONE);
            addFriendBtn.setVisibility(View.VISIBLE);
            rl_top_contact.setVisibility(View.GONE);
            rl_no_dist.setVisibility(View.GONE);
            updateAlias(false);
        }
    }

    /**
     * The title shows the alias if one is set, otherwise the nickname passed to start, otherwise
     * the user name. The "(昵称：…)" line appears only when an alias is shown, so the real name stays
     * visible.
     */
    private void updateAlias(boolean friend) {
        if (friend) {
            aliasLayout.setVisibility(View.VISIBLE);
            aliasLayout.findViewById(R.id.arrow_right).setVisibility(View.VISIBLE);
            String alias = NimUIKit.getContactProvider().getAlias(account);
            String userName = UserInfoHelper.getUserName(account);
            if (!TextUtils.isEmpty(alias)) {
                nickName.setVisibility(View.VISIBLE);
                tvUserTitleAlias.setText(alias);
                nickName.setText("(昵称：" + userName + ")");
                tvAlias.setText(alias);
            } else {
                nickName.setVisibility(View.GONE);
                if (BindNickName.isEmpty()) {
                    tvUserTitleAlias.setText(userName);
                } else {
                    tvUserTitleAlias.setText(BindNickName);
                }
            }
        } else {
            // Non-friends get no alias row and no nickname line; the title uses the passed
            // nickname if there is one, otherwise the user name.
            aliasLayout.setVisibility(View.GONE);
            aliasLayout.findViewById(R.id.arrow_right).setVisibility(View.GONE);
            nickName.setVisibility(View.GONE);
            if (BindNickName.isEmpty()) {
                tvUserTitleAlias.setText(UserInfoHelper.getUserName(account));
            } else {
                tvUserTitleAlias.setText(BindNickName);
            }
        }
    }

    /**
     * 单击事件响应处理
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons share this listener, which tells them apart by comparing the view with
            // the stored button fields.
            if (v == addFriendBtn) {
                if (FLAG_ADD_FRIEND_DIRECTLY) {
                    doAddFriend(null, true);
                } else {
                    onAddFriendByVerify();
                }
            } else if (v == chatBtn) {
                onChat();
            }
        }
    };

    private void onAddFriendByVerify() {
        final EasyEditDialog requestDialog = new EasyEditDialog(this);
        // The verification note is limited to 32 characters.
        requestDialog.setEditTextMaxLength(32);
        requestDialog.setTitle(getString(R.string.add_friend_verify_tip));
        requestDialog.addNegativeButtonListener(R.string.cancel, v -> requestDialog.dismiss());
        // The dialog is closed before the request is sent, and its text goes out as the
        // verification message.
        requestDialog.addPositiveButtonListener(R.string.send, v -> {
            requestDialog.dismiss();
            doAddFriend(requestDialog.getEditMessage(), false);
        });
        // Cancelling the dialog sends nothing.
        requestDialog.setOnCancelListener(dialog -> {
        });
        requestDialog.show();
    }

    /**
     * 申请添加好友，FLAG_ADD_FRIEND_DIRECTLY = true时为直接加为好友
     */
    private void doAddFriend(String msg, boolean addDirectly) {
        // Checks the network before anything else, so an offline device gets a toast and no
        // progress dialog.
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastHelper.showToast(this, R.string.network_is_not_available);
            return;
        }

        if (!TextUtils.isEmpty(account)) {
            // Adding oneself is refused locally; an empty account skips this check.
            if (account.equals(DataCache.getAccount())) {
                ToastHelper.showToast(this, "不能加自己为好友");
                return;
            }
        }

        // addDirectly picks between an immediate add and a verification request; the toast on
        // success follows the same choice.
        final VerifyType verifyType = addDirectly ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST;
        // Each of the three callbacks below closes this progress dialog, so it does not stay on
        // screen after the request ends.
        DialogMaker.showProgressDialog(this, "", true);
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, verifyType, msg))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        DialogMaker.dismissProgressDialog();
                        // Refreshes the buttons and rows. After a verification request the user is
                        // usually not a friend yet, so the layout stays as it was.
                        updateUserOperatorView();
                        if (VerifyType.DIRECT_ADD == verifyType) {
                            ToastHelper.showToast(PersonalCardActivity.this, "添加好友成功");
                        } else {
                            ToastHelper.showToast(PersonalCardActivity.this, "已发送好友申请");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        if (code == 408) {
                            ToastHelper.showToast(PersonalCardActivity.this, R.string.network_is_not_available);
                        } else {
                            ToastHelper.showToast(PersonalCardActivity.this, "on failed:" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    /**
     * 删除好友
     */
    private void onRemoveFriend() {
        // Offline, the confirmation dialog is not shown at all.
        if (!NetworkUtil.isNetAvailable(PersonalCardActivity.this)) {
            ToastHelper.showToast(this, R.string.network_is_not_available);
            return;
        }

        Dialog dialog = StyledDialog.showTwoBtnDialog(this, "删除好友", getString(R.string.remove_friend_tip), "确认",
                "取消", true,
                true, new MyDialogListener() {
                    @Override
                    public void onFirst(DialogInterface dialog) {
                        DialogMaker.showProgressDialog(PersonalCardActivity.this, "", true);
                        // 删除好友时是否同时删除备注
                        boolean deleteAlias = UserPreferences.isDeleteFriendAndDeleteAlias();
                        // Whether the alias is deleted together with the friend depends on the
                        // stored user preference.
                        NIMClient.getService(FriendService.class).deleteFriend(account, deleteAlias)
                                .setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        DialogMaker.dismissProgressDialog();
                                        ToastHelper.showToast(PersonalCardActivity.this, R.string.remove_friend_success);
                                        // The card closes after a successful delete, so the
                                        // friend-only layout is not left showing.
                                        finish();
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        DialogMaker.dismissProgressDialog();
                                        if (code == 408) {
                                            ToastHelper.showToast(PersonalCardActivity.this, R.string.network_is_not_available);
                                        } else {
                                            ToastHelper.showToast(PersonalCardActivity.this, "on failed:" + code);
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
        // The dialog is shown only while the activity is neither finishing nor destroyed.
        if (!PersonalCardActivity.this.isFinishing() && !PersonalCardActivity.this.isDestroyedCompatible()) {
            dialog.show();
        }
    }

    /**
     * 注册、注销业务监听
     */
    private void registerObserver(boolean register) {
        // A single method does both jobs: true registers the observer and false unregisters it, so
        // onCreate and onDestroy must pass matching values.
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
    }

    private void onChat() {
        // Opens the peer-to-peer chat with the viewed account; the chat button is visible only for
        // friends.
        SessionHelper.startP2PSession(this, account);
    }
}
