/*
 * Static entry point for red packets: init registers an observer for the user's own profile and
 * starts a message filter, and each public action first calls checkValid to reload that profile.
 * startSendRpActivity picks the group or single send screen from the session type.
 * startOpenRpDialog asks the server about a packet with 0 as the fourth argument; for team packets
 * it shows an expired dialog, the details screen, or, on a first look, openRedPacketStatus. That
 * dialog's open button runs checkWeatherGone, which asks with 0 once more and then claims with 1.
 * The shared DialogMaker progress dialog stays up across these asynchronous steps, and each branch
 * that ends the flow must dismiss it.
 */
package im.weimo.app.redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.NetUtil;
import com.example.qlibrary.widgets.Rotate3d;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import im.weimo.app.R;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.common.ui.dialog.DialogMaker;
import im.weimo.app.config.DataCache;
import im.weimo.app.entity.RedPacket;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.testredpacket.CustomDialog;
import im.weimo.app.testredpacket.OnRedPacketDialogClickListener;
import im.weimo.app.testredpacket.RedPacketEntity;
import im.weimo.app.testredpacket.RedPacketViewHolder;
import im.weimo.app.utils.TokenUtils;
import im.weimo.app.view.RedPacketDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 红包模块直接调用类
 * <p>
 * 提供给外部调用的红包模块接口
 */

public class RedPacketClient {
    // 成员变量
    private static boolean init;
    /**
     * Own profile, replaced by checkValid on each entry and by the update observer; its account
     * fills the requests and the authorisation check.
     */
    private static NimUserInfo selfInfo;

    // 初始化
    public static void init() {
        // Until this runs, checkValid returns false and every public action returns with no
        // feedback.
        init = true;

        // Passing true registers the observer, so later profile changes also refresh selfInfo.
        NIMClient
                .getService(UserServiceObserve.class)
                .observeUserInfoUpdate(userInfoUpdateObserver, true);

        RpOpenedMessageFilter.startFilter();
    }

    // 有效性验证
    private static boolean checkValid() {
        // The assignment runs only after init is true; if the provider has no profile for the
        // account, selfInfo becomes null and the method returns false.
        return init && (selfInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(DataCache.getAccount())) != null;
    }

    // 启动发送红包界面
    // 单聊——个人红包，群聊——群红包
    public static void startSendRpActivity(Activity activity, SessionTypeEnum sessionType, String tid, int redpacket_type) {

        // Returns silently when not initialised or when the profile is missing.
        if (!checkValid()) {
            return;
        }


        if (sessionType == SessionTypeEnum.Team) {
            Team t = NimUIKit.getTeamProvider().getTeamById(tid);

            // A team not found locally is sent on with a member count of 0.
            int memberCount = t == null ? 0 : t.getMemberCount();

            SendGroupRedpacketActivity.start(activity, tid, selfInfo.getAccount(), memberCount, selfInfo.getName(), selfInfo.getAvatar(), redpacket_type);
        } else {
            SendSingleRedpacketActivity.start(activity, tid, selfInfo.getAccount(), selfInfo.getName(), selfInfo.getAvatar(), redpacket_type);
        }

    }

    /**
     * @param activity
     * @param sessionType 是群还是个人
     * @param address     群ID
     * @param briberyId   红包id
     */

    public static void startOpenRpDialog(final Activity activity, SessionTypeEnum sessionType, final String address, final String briberyId) {
        if (!checkValid()) {
            return;
        }
        // Shown for both session types; the P2P branch dismisses it at once, while the team branch
        // keeps it until the response.
        DialogMaker.showProgressDialog(activity, "");
        if (sessionType == SessionTypeEnum.Team) {
            //检查当前网络是否可用
            if (!NetUtil.isConnected(activity)) {
                ToastUtil.warn("网络连接失败，请稍后再点");
                if (DialogMaker.isShowing()) {
                    // Offline, the dialog must be closed here because no callback will run to
                    // close it.
                    DialogMaker.dismissProgressDialog();
                }
                return;
            }
            //进行领取红包的操作
            RetrofitUtils.getInstance().getRedPacketService().openRedpacket(TokenUtils.getAuthenHeader(), selfInfo.getAccount(), address, 0, briberyId).enqueue(new StringCallBack<RedPacket>() {


                @Override
                public void onResponse(Call<RedPacket> call, Response<RedPacket> response) {
                    if (response.isSuccessful()) {
                        // Only a 200 code carries data; any other code shows the server's message.
                        if (response.body().getCode() == 200) {
                            DialogMaker.dismissProgressDialog();
                            RedPacket.DataBean data = response.body().getData();
                            //如果红包已经过期
                            if (data.isExpired()) {
                                RedPacketDialog.openRedPacketExpire(activity, data.getUser().getAvatar(), data.getUser().getNickname(), new RedPacketDialog.ItemClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog) {


                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        DialogMaker.dismissProgressDialog();
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                //不是第一次领取红包
                                if (data.isIsGot()) {
                                    //显示红包的领取的详情
                                    NewRedPacketActivity.start(activity, data, address);
                                } else {
                                    //第一次领取红包的状态

                                    Log.d("RedPacketClient", "第一次领取红包");
                                    // The progress dialog was dismissed above; openRedPacketStatus
                                    // shows it again if the packet is not finished.
                                    openRedPacketStatus(activity, briberyId, data, address);

                                }

                            }
                        } else {
                            DialogMaker.dismissProgressDialog();
                            ToastUtil.warn(response.body().getMsg());
                        }
                    } else {
                        DialogMaker.dismissProgressDialog();
                        ToastHelper.showToast(activity, "网络连接失败");
                    }
                }
            });

        } else if (sessionType == SessionTypeEnum.P2P) {
            //个人红包不需要进度框
            if (DialogMaker.isShowing()) DialogMaker.dismissProgressDialog();
            //检查当前网络是否可用
            if (!NetUtil.isConnected(activity)) {
                ToastUtil.warn("网络连接失败，请稍后再点");
                return;
            }
            //进行领取红包的操作
            RetrofitUtils.getInstance().getRedPacketService().openRedpacket(TokenUtils.getAuthenHeader(), selfInfo.getAccount(), "", 0, briberyId).enqueue(new Callback<RedPacket>() {
                @Override
                public void onResponse(Call<RedPacket> call, Response<RedPacket> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            // Any 200 answer opens the details screen; P2P skips the expired,
                            // claimed and first-look cases.
                            NewRedPacketActivity.start(activity, response.body().getData(), address);
                        } else {
                            ToastUtil.warn(response.body().getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Call<RedPacket> call, Throwable t) {
                    // The progress dialog was already dismissed before the request.
                    Log.d("RedPacketActivity", String.valueOf(t.getMessage()));
                    ToastUtil.warn("网络连接失败，请稍后再点");
                }
            });

        }

    }

    /**
     * Decides whether the current user may open the packet, then shows either the finished dialog
     * or the custom open dialog whose buttons lead on to checkWeatherGone.
     */
    private static void openRedPacketStatus(final Activity activity, final String briberyId, final RedPacket.DataBean data, String address) {
        //旋转动画
        Rotate3d rotate3d = new Rotate3d();
        rotate3d.setDuration(2000);
        rotate3d.setRepeatCount(Integer.MAX_VALUE);
        rotate3d.setRepeatMode(Animation.REVERSE);
        //判断用户是否有符合领取红包的资格
        List<String> authArray = data.getAuthArray();
        boolean canOpen = true;
        // An empty authArray means anyone may open; otherwise only the listed accounts may. With
        // authArray ["a","b"], account "b" gives true and account "c" gives false. authArray must
        // not be null.
        if (!authArray.isEmpty()) {
            canOpen = false;
            for (String accountId : authArray) {
                if (selfInfo.getAccount().equals(accountId)) {
                    canOpen = true;
                    break;
                }

            }

        }

        // Copied into a final local so that the anonymous listener can read it.
        final boolean canOpenFinal = canOpen;
        // Already fully claimed: the plain dialog only offers a jump to details.
        if (data.isIsFinish()) {
            RedPacketDialog.openRedPacket(activity, data.getUser().getAvatar(), data.getUser().getNickname(), data.getTitle(), new RedPacketDialog.ItemClickListener() {
                @Override
                public void onClick(Dialog dialog) {
                    //跳转到activity查看详情
                    NewRedPacketActivity.start(activity, data, address);
                    dialog.dismiss();

                }

                @Override
                public void onCancel(Dialog dialog) {
                    DialogMaker.dismissProgressDialog();
                    dialog.dismiss();
                }
            });


        } else {
            // Shown again behind the custom dialog; it is cleared on close, on refusal, on check, or
            // by the callbacks in checkWeatherGone.
            DialogMaker.showProgressDialog(activity, "");
            // The entity fills the dialog with the sender's id, name, avatar and the packet title.
            RedPacketEntity entity = new RedPacketEntity(data.getUser().get_id(), data.getUser().getNickname(), data.getUser().getAvatar(), data.getTitle());

            View mview = View.inflate(activity, R.layout.open_redpacket_no_finish_layout, null);
            final RedPacketViewHolder mRedPacketViewHolder = new RedPacketViewHolder(activity, mview);
            final CustomDialog mRedPacketDialog = new CustomDialog(activity, mview, R.style.custom_dialog);
            // Not cancelable, so the dialog closes only through its close, open or check buttons.
            mRedPacketDialog.setCancelable(false);
            mRedPacketViewHolder.setData(entity);
            mRedPacketViewHolder.setOnRedPacketDialogClickListener(new OnRedPacketDialogClickListener() {
                @Override
                public void onCloseClick() {
                    DialogMaker.dismissProgressDialog();
                    mRedPacketDialog.dismiss();
                }

                @Override
                public void onOpenClick() {
                    // 判断是否有资格领取红包
                    if (canOpenFinal) {
                        // Permission is settled locally first, so an unlisted user gets a toast
                        // and never reaches the server.
                        checkWeatherGone(activity, address, briberyId, mRedPacketDialog);
                    } else {
                        //不能领取红包
                        DialogMaker.dismissProgressDialog();
                        mRedPacketDialog.dismiss();
                        ToastHelper.showToast(activity, "你不是该红包指定接收的用户");
                    }


                }

                @Override
                public void onCheckClick() {
                    DialogMaker.dismissProgressDialog();
                    NewRedPacketActivity.start(activity, data, address);
                    mRedPacketDialog.dismiss();
                }
            });
            // Showing a dialog on a finishing activity would fail, so it is skipped; the progress
            // dialog then stays up.
            if (!activity.isFinishing()) {
                mRedPacketDialog.show();

            }

        }

    }

    /**
     * @param activity-当前用户的页面
     * @param address---群ID
     * @param briberyId---红包Id
     */

    private static void checkWeatherGone(final Activity activity, final String address, final String briberyId, final Dialog finalDialog) {
        //金额领取完了没
        // This first request passes 0, and its response is read only for isIsFinish; the request
        // passing 1 is sent only when this one reports the packet as not finished.
        RetrofitUtils.getInstance().getRedPacketService()
                .openRedpacket(TokenUtils.getAuthenHeader(), selfInfo.getAccount(), address, 0, briberyId).enqueue(new StringCallBack<RedPacket>() {


            @Override
            public void onResponse(Call<RedPacket> call, Response<RedPacket> response) {
                if (response.isSuccessful()) {
                    // An answer other than 200 carries no data: close both dialogs and show why.
                    if (response.body().getCode() != 200) {
                        finalDialog.dismiss();
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.warn(response.body().getMsg());
                        return;
                    }
                    final RedPacket.DataBean data = response.body().getData();
                    // Finished in the meantime: the open dialog stays behind the finished dialog
                    // until either of its buttons closes both.
                    if (data.isIsFinish()) {
                        DialogMaker.dismissProgressDialog();
                        RedPacketDialog.openRedPacket(activity, data.getUser().getAvatar(), data.getUser().getNickname(), data.getTitle(), new RedPacketDialog.ItemClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                //跳转到activity查看详情
                                NewRedPacketActivity.start(activity, data, address);
                                finalDialog.dismiss();
                                dialog.dismiss();

                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                DialogMaker.dismissProgressDialog();
                                finalDialog.dismiss();
                                dialog.dismiss();
                            }
                        });


                    } else {

                        //进行第二次调用
                        RetrofitUtils.getInstance().getRedPacketService()
                                .openRedpacket(TokenUtils.getAuthenHeader(), selfInfo.getAccount(), address, 1, briberyId).enqueue(new Callback<RedPacket>() {


                            @Override
                            public void onResponse(Call<RedPacket> call, Response<RedPacket> response) {
                                if (response.isSuccessful()) {
                                    if (response.body().getCode() == 200) {
                                        DialogMaker.dismissProgressDialog();
                                        final RedPacket.DataBean data = response.body().getData();
                                        // Both isIsGot and the final fallback lead to
                                        // NewOpenRedPacketActivity, so only a finished packet that
                                        // was not claimed shows the finished dialog.
                                        if (data.isIsGot()) {
                                            //显示红包的领取的详情
                                            finalDialog.dismiss();
                                            NewOpenRedPacketActivity.start(activity, data, address);


                                        } else if (data.isIsFinish()) {
                                            finalDialog.dismiss();
                                            // The open dialog is already closed, so these buttons
                                            // close only the finished dialog.
                                            RedPacketDialog.openRedPacket(activity, data.getUser().getAvatar(), data.getUser().getNickname(), data.getTitle(), new RedPacketDialog.ItemClickListener() {
                                                @Override
                                                public void onClick(Dialog dialog) {
                                                    //跳转到activity查看详情
                                                    NewRedPacketActivity.start(activity, data, address);

                                                    dialog.dismiss();

                                                }

                                                @Override
                                                public void onCancel(Dialog dialog) {
                                                    dialog.dismiss();

                                                }
                                            });


                                        } else {
                                            //第一次领取红包的状态
                                            finalDialog.dismiss();
                                            NewOpenRedPacketActivity.start(activity, data, address);

                                        }
                                    } else {
                                        finalDialog.dismiss();
                                        DialogMaker.dismissProgressDialog();
                                        ToastUtil.warn(response.body().getMsg());
                                    }
                                } else {
                                    // A failed HTTP status closes both dialogs without a message.
                                    finalDialog.dismiss();
                                    DialogMaker.dismissProgressDialog();
                                }
                            }

                            @Override
                            public void onFailure(Call<RedPacket> call, Throwable t) {
                                // On a network failure both dialogs close and no toast is shown.
                                finalDialog.dismiss();
                                DialogMaker.dismissProgressDialog();
                            }
                        });
                    }


                } else {
                    // A failed HTTP status on the first query also ends the flow by closing both
                    // dialogs.
                    finalDialog.dismiss();
                    DialogMaker.dismissProgressDialog();
                }
            }
        });
    }

    // 用户信息观察者
    private static Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> userInfoList) {
            for (NimUserInfo user : userInfoList) {
                if (user.getAccount().equals(DataCache.getAccount())) {
                    selfInfo = user;

                    break;
                }
            }
        }
    };

}
