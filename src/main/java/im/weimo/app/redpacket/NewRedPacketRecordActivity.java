/*
 * Shows the signed-in user's red packet history as one of two pull-to-refresh lists, received
 * packets on entry and sent packets once picked from the bottom menu. Picking a list rebuilds it
 * from scratch: a fresh header whose totals come from their own request, a fresh data list and
 * adapter, and a refresh that loads the first page. Pages are asked for fifteen at a time, with
 * the id of the last loaded record sent as the cursor for the next page. Both lists share the
 * `more` flag and the `redpacket_id` cursor, and each refresh asks with an empty cursor, so the
 * answer to a refresh resets both.
 */
package im.weimo.app.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseActivity;
import com.example.qlibrary.dialog.MyItemDialogListener;
import com.example.qlibrary.dialog.StyledDialog;
import com.example.qlibrary.utils.DecimalUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import im.weimo.app.R;
import im.weimo.app.adapter.NewRedPacketRecAdapter;
import im.weimo.app.adapter.NewSendRecordAdapter;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.common.ui.imageview.HeadImageView;
import im.weimo.app.entity.RedPacketRecord;
import im.weimo.app.entity.RedpackTotal;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.TokenUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewRedPacketRecordActivity extends BaseActivity {
    @BindView(R.id.my_rp_title)
    TextView myRpTitle;
    @BindView(R.id.user_rp_rec_info)
    XRecyclerView userRecInfo;
    @BindView(R.id.user_rp_sed_info)
    XRecyclerView userSedInfo;
    /**
     * Type codes sent to the server for the sent and received histories; updateHeaderUi also
     * branches on them to pick the header labels.
     */
    public static final int SEND_REDPACKET = 1;
    public static final int REC_REDPACKET = 2;
    /**
     * Each backing list is handed to a new adapter on every rebuild; responses append to whichever
     * list the field holds when they arrive.
     */
    private ArrayList<RedPacketRecord.DataBean> listRecData;
    private NewRedPacketRecAdapter mRecAdapter;
    private ArrayList<RedPacketRecord.DataBean> listSedData;
    private NewSendRecordAdapter mSedAdapter;

    /**
     * Menu entries for the bottom dialog; their positions 0 and 1 are what choose maps to the sent
     * and received lists.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Replaced each time a list is built. A totals response is written into it only while it is
     * still the header that response was asked for.
     */
    private View header;

    /**
     * Cleared when a page comes back empty and set again by any non-empty page; both lists share
     * it, so the last answer for either decides whether the shown list may load more.
     */
    private boolean more = true;
    /**
     * Cursor for the next page: the id of the last loaded record, or empty for the first page.
     * Refreshes pass an empty string directly instead of reading this field.
     */
    private String redpacket_id = "";

    /**
     * The context must be an Activity, since the forward swipe-back animation casts it; any other
     * Context throws ClassCastException.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewRedPacketRecordActivity.class);
        context.startActivity(intent);
        BGASwipeBackHelper.executeForwardAnim((Activity) context);
    }


    @Override
    public void init(Bundle savedInstanceState) {
        // Clearing first keeps the menu at two entries if init runs more than once.
        mList.clear();
        mList.add("发出的红包");
        mList.add("收到的红包");
        // The received list is the one shown on entry.
        initRecInfo();
    }


    /**
     * Builds and shows the received list and hides the sent one. Calling it again replaces the
     * layout manager, header, listener, data list and adapter rather than reusing them.
     */
    private void initRecInfo() {
        userRecInfo.setVisibility(View.VISIBLE);
        userSedInfo.setVisibility(View.GONE);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        //设置布局管理器
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        userRecInfo.setLayoutManager(mManager);
        //设置刷新样式
        userRecInfo.setRefreshProgressStyle(22);
        userRecInfo.setLoadingMoreProgressStyle(22);
        userRecInfo.setArrowImageView(R.drawable.iconfont_downgrey);
        userRecInfo.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Removing old headers before adding the new one keeps a rebuild from stacking a second
        // totals header above the list.
        userRecInfo.removeAllHeaderView();
        // Inflating against the content view with attachToRoot false gives the header layout
        // params without attaching it there; addHeaderView places it in the list.
        header = LayoutInflater.from(this).inflate(R.layout.header_redpacket, (ViewGroup) NewRedPacketRecordActivity.this.findViewById(Window.ID_ANDROID_CONTENT), false);
        // Must follow the assignment to header so the totals request captures this header and not
        // the previous one.
        updateHeaderData(REC_REDPACKET);
        userRecInfo.addHeaderView(header);
        userRecInfo.getDefaultFootView().setLoadingHint("加载中");
        userRecInfo.getDefaultFootView().setNoMoreHint("加载完毕");
        //设置适配器
        listRecData = new ArrayList<>();
        userRecInfo.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The request goes out one second after the pull. refreshComplete stops the
                // spinner as soon as the request is queued, and the rows change later in
                // getRecRedPacket's callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // An empty cursor asks for the first page, and show=true makes the
                        // callback clear the old rows before adding the new ones.
                        getRecRedPacket("", true);
                        mRecAdapter.notifyDataSetChanged();
                        // The null checks cover a delayed runnable that fires after onDestroy has
                        // cleared the view fields.
                        if (userRecInfo != null) {
                            userRecInfo.refreshComplete();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // When the last answer was an empty page, no request is made and the footer
                // switches to its no-more hint after two seconds.
                if (more) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Passes the current cursor so the server returns records after the
                            // last one loaded; show=false appends to the rows.
                            getRecRedPacket(redpacket_id, false);
                            if (userRecInfo != null) {
                                userRecInfo.loadMoreComplete();
                            }
                        }
                    }, 2000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (userRecInfo != null) {
                                userRecInfo.setNoMore(true);
                            }
                        }
                    }, 2000);
                }
            }
        });
        mRecAdapter = new NewRedPacketRecAdapter(listRecData);
        userRecInfo.setAdapter(mRecAdapter);
        // Triggers onRefresh, which loads the first page of rows.
        userRecInfo.refresh();
    }


    /**
     * Builds the sent list the same way initRecInfo builds the received one, with three
     * differences: the refresh delay is two seconds, load more is enabled with a limit of 2 passed
     * to setLimitNumberToCallLoadMore, and onLoadMore acts at once rather than after a delay.
     */
    private void initSedInfo() {
        userRecInfo.setVisibility(View.GONE);
        userSedInfo.setVisibility(View.VISIBLE);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        //设置布局管理器
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        userSedInfo.setLayoutManager(mManager);
        //设置刷新样式
        userSedInfo.setRefreshProgressStyle(22);
        userSedInfo.setLoadingMoreProgressStyle(22);
        userSedInfo.setArrowImageView(R.drawable.iconfont_downgrey);
        userSedInfo.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        userSedInfo.removeAllHeaderView();
        header = LayoutInflater.from(this).inflate(R.layout.header_redpacket, (ViewGroup) NewRedPacketRecordActivity.this.findViewById(Window.ID_ANDROID_CONTENT), false);
        // Asks for sent totals; the title and header labels switch to the sent wording only when
        // that answer arrives.
        updateHeaderData(SEND_REDPACKET);
        userSedInfo.addHeaderView(header);
        userSedInfo.getDefaultFootView().setLoadingHint("加载中");
        userSedInfo.getDefaultFootView().setNoMoreHint("加载完毕");
        userSedInfo.setLimitNumberToCallLoadMore(2);
        userSedInfo.setLoadingMoreEnabled(true);
        //设置适配器
        listSedData = new ArrayList<>();
        userSedInfo.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same first-page request as the received list, with the rows replaced
                        // once the answer lands.
                        getSendRecord("", true);
                        if (userSedInfo != null) {
                            userSedInfo.refreshComplete();
                        }

                    }
                }, 2000);
            }

            @Override
            public void onLoadMore() {
                if (more) {
                    // With no delay, loadMoreComplete runs in the same pass that queues the
                    // request, before the new page arrives.
                    getSendRecord(redpacket_id, false);
                    if (userSedInfo != null) {
                        userSedInfo.loadMoreComplete();
                    }
                } else {
                    if (userSedInfo != null) {
                        userSedInfo.setNoMore(true);
                    }
                }
            }
        });
        mSedAdapter = new NewSendRecordAdapter(listSedData);
        userSedInfo.setAdapter(mSedAdapter);
        userSedInfo.refresh();
    }


    /**
     * Requests totals for one list type, whose code also goes to the server, and writes them into
     * the header that was current at call time. In this callback only an HTTP success with code
     * 200 is used; any other answer leaves the header as inflated.
     */
    private void updateHeaderData(final int from) {
        // Captured before the request so the callback can compare it with whatever header the
        // field holds when the answer lands.
        final View requestedFor = header;
        RetrofitUtils.getInstance().getRedPacketService().getRedPackTotal(TokenUtils.getAuthenHeader(), from)
                .enqueue(new StringCallBack<RedpackTotal>() {
                    @Override
                    public void onResponse(Call<RedpackTotal> call, Response<RedpackTotal> response) {
                        // A late answer for a list switched away from leaves the new header alone.
                        if (response.isSuccessful() && response.body().getCode() == 200 && requestedFor == header) {
                            updateHeaderUi(from, response.body().getData());
                        }
                    }
                });

    }

    /**
     * Fills the current header from a totals answer and sets the screen title. The nickname comes
     * from the user info provider for the logged-in account, and the avatar loads for that same
     * account. SEND_REDPACKET gives the sent labels, REC_REDPACKET the received ones, and any
     * other value leaves those labels and the title unchanged.
     */
    private void updateHeaderUi(int from, RedpackTotal.DataBean data) {
        String account = NimUIKit.getAccount();
        String nickName = NimUIKit.getUserInfoProvider().getUserInfo(account).getName();
        HeadImageView ivAvatar = header.findViewById(R.id.iv_avatar);
        ivAvatar.loadBuddyAvatar(NimUIKit.getAccount());
        TextView tvRpNum = header.findViewById(R.id.tv_rp_num);
        // The amount goes through DecimalUtil.hasTwo; the count beside it is shown as received.
        tvRpNum.setText(DecimalUtil.hasTwo(data.getTotalamount()) + "");
        TextView tvRpCount = header.findViewById(R.id.tv_rp_count);
        tvRpCount.setText(data.getNumber() + "");
        TextView ge = header.findViewById(R.id.ge);
        ge.setText("个");
        if (from == SEND_REDPACKET) {
            TextView tvUserRec = header.findViewById(R.id.tv_username_rec);
            tvUserRec.setText(nickName + "共发出");
            myRpTitle.setText("发出的红包");
            TextView tvRpStatus = header.findViewById(R.id.tip_rec_send_status);
            tvRpStatus.setText("发出红包");
        } else if (from == REC_REDPACKET) {
            TextView tvUserRec = header.findViewById(R.id.tv_username_rec);
            tvUserRec.setText(nickName + "共收到");
            myRpTitle.setText("收到的红包");
            TextView tvRpStatus = header.findViewById(R.id.tip_rec_send_status);
            tvRpStatus.setText("收到红包");
        }

    }


    /**
     * Back runs the swipe-back helper's backward step; the right menu opens a bottom dialog
     * listing mList with a cancel entry, and the chosen position goes to choose.
     */
    @OnClick({R.id.iv_back, R.id.right_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mSwipeBackHelper.backward();
                break;
            case R.id.right_menu:
                StyledDialog.showBottomItemDialog(this, mList, "取消", true, true, new MyItemDialogListener() {
                    @Override
                    public void onItemClick(String text, int position) {
                        choose(position);
                    }
                });
                break;
        }
    }

    /**
     * Positions follow mList's order; any other position does nothing.
     */
    private void choose(int position) {
        if (position == 0) {
            initSedInfo();
        } else if (position == 1) {
            initRecInfo();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_red_packet_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式标题栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.redpacket_title)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .init();

    }

    /**
     * Releases both XRecyclerViews after the base teardown and nulls their fields, which the
     * delayed runnables test before touching them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userRecInfo != null) {
            userRecInfo.destroy();
            userRecInfo = null;
        }
        if (userSedInfo != null) {
            userSedInfo.destroy();
            userSedInfo = null;
        }
    }

    /**
     * Loads one page of sent records after the given cursor. On an HTTP success with code 200, an
     * empty page clears more and leaves the rows as they were, even on a refresh; a non-empty page
     * sets more, clears the rows first when show is true, appends the page and stores its last
     * record's id as the next cursor. For example, a refresh answered with 15 records leaves 15
     * rows and the 15th id as cursor; a load more answered with 3 then gives 18 rows and the 18th
     * id.
     */
    private void getSendRecord(String redpacket_id, boolean show) {
        RetrofitUtils.getInstance().getRedPacketService()
                .getRedpacketRecord(TokenUtils.getAuthenHeader(), "15", redpacket_id, SEND_REDPACKET)
                .enqueue(new StringCallBack<RedPacketRecord>() {
                    @Override
                    public void onResponse(retrofit2.Call<RedPacketRecord> call, retrofit2.Response<RedPacketRecord> response) {
                        if (response.isSuccessful() && response.body().getCode() == 200) {
                            if (response.body().getData().isEmpty()) {
                                more = false;
                            } else {
                                more = true;
                                List<RedPacketRecord.DataBean> datas = response.body().getData();
                                if (show) {
                                    listSedData.clear();
                                }
                                listSedData.addAll(datas);
                                mSedAdapter.notifyDataSetChanged();
                                //记录当前页面红包最后一个id
                                RedPacketRecord.DataBean data = datas.get(datas.size() - 1);
                                NewRedPacketRecordActivity.this.redpacket_id = data.get_id();
                            }

                        }
                    }
                });
    }



    /**
     * Received-record counterpart of getSendRecord with the same rules. It reads the cursor from
     * the last row of the whole list, which after addAll is the last record of the page.
     */
    private void getRecRedPacket(String redpacket_id, boolean show) {
        RetrofitUtils.getInstance().getRedPacketService()
                .getRedpacketRecord(TokenUtils.getAuthenHeader(), "15", redpacket_id, REC_REDPACKET)
                .enqueue(new StringCallBack<RedPacketRecord>() {
                    @Override
                    public void onResponse(retrofit2.Call<RedPacketRecord> call, retrofit2.Response<RedPacketRecord> response) {
                        if (response.isSuccessful() && response.body().getCode() == 200) {
                            List<RedPacketRecord.DataBean> data = response.body().getData();
                            if (data.isEmpty()) {
                                more = false;
                            } else {
                                more = true;
                                if (show) {
                                    listRecData.clear();
                                }
                                listRecData.addAll(data);
                                mRecAdapter.notifyDataSetChanged();
                                //记录最后一个数据
                                RedPacketRecord.DataBean dataBean = listRecData.get(listRecData.size() - 1);
                                NewRedPacketRecordActivity.this.redpacket_id = dataBean.get_id();
                            }

                        }
                    }
                });
    }


}
