/*
 * Shows a paged list from the user service, requested with type 2 and a "lat,lng" location, in an
 * XRecyclerView with pull-to-refresh and load-more. initView starts a one-shot location fix,
 * requests offset 0 and sets up the list, and both list gestures act after a 1000 ms Handler
 * delay. getData enqueues the call; a code-200 reply goes to setData and advances dataSize, the
 * next offset, while getMore decides whether load-more asks again.
 */
package im.weimo.app.fragment.findfriend;

import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.dl.common.base.BaseFragment;
import com.example.qlibrary.utils.NetUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import im.weimo.app.R;
import im.weimo.app.adapter.BindDataAdapter;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.common.ui.recyclerview.util.RecyclerViewUtil;
import im.weimo.app.entity.BlindDate;
import im.weimo.app.entity.BlindDate.DataBean;
import im.weimo.app.location.helper.NimLocationManager;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.TokenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class NewHomeTownFragment extends BaseFragment {
    @BindView(R.id.empty_new_home)
    RelativeLayout emptyBg;
    @BindView(R.id.x_recycler_moment)
    XRecyclerView xRecyclerView;
    /**
     * The adapter gets this same list, so setData edits it in place and then notifies the adapter.
     */
    private List<DataBean> mFriendlist = new ArrayList<>();
    private BindDataAdapter mAdapter;
    /**
     * Sent with every request; starts from the value TokenUtils stores and is overwritten when the
     * location fix arrives.
     */
    private String locationInfo;
    private AMapLocationClient locationClientSingle;
    /**
     * Items received since the last refresh, used as the next offset: a first page of 10 makes it
     * 10, load-more then sends "10", and 5 more make it 15.
     */
    private int dataSize = 0;
    /**
     * Starts false, so a load-more before any non-empty page only shows the no-more footer; each
     * non-empty page sets it true, an empty or null one false.
     */
    private boolean getMore;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_new_home_town;
    }

    @Override
    public void initView() {

        locationClientSingle = new AMapLocationClient(mContext);
        locationInfo = TokenUtils.getLocation();
        getLocation();
        dataSize = 0;
        // Built right after startLocation returns, so it carries whatever locationInfo holds then,
        // the stored value unless the fix has already come in.
        getData("0", true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);

        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        xRecyclerView.getDefaultFootView().setLoadingHint("加载中");
        xRecyclerView.getDefaultFootView().setNoMoreHint("我是有底线的");
        mAdapter = new BindDataAdapter(mFriendlist, mContext);
        mAdapter.setHasStableIds(true);
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(22);
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        RecyclerViewUtil.changeItemAnimation(xRecyclerView, false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Offset 0 with isRefresh true makes setData clear the list before adding the new
                // first page, and dataSize restarts from 0 for later load-more calls.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        getData("0",true);
                        dataSize=0;
                        // The fragment's views may have been unbound during the delay, which sets
                        // this field to null.
                        if (xRecyclerView != null) {
                            xRecyclerView.refreshComplete();
                        }
                    }
                }, 1000);            //refresh data here

            }

            @Override
            public void onLoadMore() {

                // With getMore false nothing is requested; the footer only switches to its no-more
                // hint.
                if (getMore) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            getData(dataSize + "",false);

                            if (xRecyclerView != null) {
                                xRecyclerView.loadMoreComplete();
                            }
                        }
                    }, 1000);
                    //load more data here
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            if (xRecyclerView != null) {
                                xRecyclerView.setNoMore(true);
                            }
                        }
                    }, 1000);
                }
            }
        });
    }



    /**
     * The listener turns the fix into "latitude,longitude" in locationInfo; setOnceLocation(true)
     * asks for a single fix rather than updates.
     */
    private void getLocation() {

        locationClientSingle.setLocationListener(new NimLocationManager(mActivity, (location) -> {
            locationInfo = location.getLatitude() + "," + location.getLongitude();

        }));
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        locationClientSingle.setLocationOption(option);
        locationClientSingle.startLocation();
    }
    @Override
    public void onPause() {
        super.onPause();
        locationClientSingle.stopLocation();
    }
    /**
     * Offline, nothing is sent and dataSize and getMore keep their values.
     */
    private void getData(String offset, boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("location", locationInfo);
        params.put("type", 2);
        if (NetUtil.isConnected(mActivity)) {
            RetrofitUtils.getInstance().getUserService().getDlindDate(TokenUtils.getAuthenHeader(), params).enqueue(new StringCallBack<BlindDate>() {
                @Override
                public void onResponse(Call<BlindDate> call, Response<BlindDate> response) {
                    if (response.isSuccessful()) {
                        // Other codes toast the server message and leave getMore as it was; an
                        // unsuccessful HTTP reply changes nothing.
                        if (response.body().getCode() == 200) {
                            List<DataBean> list = response.body().getData();
                            if (list != null) {

                                if (!list.isEmpty()) {
                                    setData(list,isRefresh);
                                    dataSize=dataSize+list.size();
                                    getMore = true;
                                } else {
                                    getMore = false;
                                }
                            } else {
                                getMore = false;
                            }
                        } else {
                            ToastHelper.showToast(mContext, response.body().getMsg());
                        }
                    }
                }
            });
        }
    }
    /**
     * isRefresh true replaces the list with data, false appends data after the items already
     * shown.
     */
    private void setData(List<DataBean> data, Boolean isRefresh) {
        if (isRefresh){
            mFriendlist.clear();
        }
        mFriendlist.addAll(data);
        mAdapter.notifyDataSetChanged();

    }
}
