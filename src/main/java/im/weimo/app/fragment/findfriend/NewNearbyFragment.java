/*
 * Shows a paged list from the user service, requested with type 3 and a "lat,lng" location, in an
 * XRecyclerView with pull-to-refresh and load-more. initView starts a single location fix,
 * requests offset 0 and wires the list. Refresh waits 1000 ms before requesting; load-more
 * requests at once and only delays its completion. A code-200 reply with items goes to setData and
 * grows listDataSize, the next offset, while getMore decides whether load-more asks again.
 */
package im.weimo.app.fragment.findfriend;

import android.os.Handler;
import android.util.Log;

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

public class NewNearbyFragment extends BaseFragment {

    @BindView(R.id.x_recycler_moment)
    XRecyclerView xRecyclerView;
    /**
     * The adapter holds this same list, so setData changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<DataBean> mFriendlist = new ArrayList<>();
    private BindDataAdapter mAdapter;
    /**
     * Starts as the stored TokenUtils value and becomes "latitude,longitude" when the fix arrives;
     * read on each request.
     */
    private String locationInfo;
    private AMapLocationClient locationClientSingle;
    /**
     * Items received since the last refresh and the offset for load-more: pages of 10 then 7 make
     * it 17, so the next request sends "17".
     */
    private int listDataSize;
    /**
     * False until a non-empty page arrives, and set false again by an empty or null page.
     */
    private boolean getMore;

    @Override
    public void initView() {

        locationClientSingle = new AMapLocationClient(mContext);
        locationInfo = TokenUtils.getLocation();
        getLocation();
        listDataSize = 0;
        // Enqueued right after startLocation, so it carries whatever locationInfo holds then.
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
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Resets the offset and asks for offset 0 with isRefresh true, so setData
                        // replaces the list instead of appending.
                        listDataSize=0;
                        getData("0",true);
                        if (xRecyclerView != null) {
                            xRecyclerView.refreshComplete();
                        }
                    }
                }, 1000);            //refresh data here

            }

            @Override
            public void onLoadMore() {
                Log.d("Nearby",listDataSize+"");
                if (getMore) {
                    // Unlike refresh, the request goes out immediately; the 1000 ms delay applies
                    // only to loadMoreComplete.
                    getData(listDataSize + "", false);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            if (xRecyclerView != null) {
                                xRecyclerView.loadMoreComplete();
                            }
                        }
                    }, 1000);

                } else {
                    // No request when getMore is false; after the delay the footer switches to its
                    // no-more hint.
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

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_new_nearby;
    }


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
     * Without a connection no call is made and listDataSize and getMore stay as they were.
     */
    private void getData(String offset, boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("location", locationInfo);
        params.put("type", 3);
        if (NetUtil.isConnected(mActivity)) {
            RetrofitUtils.getInstance().getUserService().getDlindDate(TokenUtils.getAuthenHeader(), params).enqueue(new StringCallBack<BlindDate>() {
                @Override
                public void onResponse(Call<BlindDate> call, Response<BlindDate> response) {
                    if (response.isSuccessful()) {
                        // Other codes toast the server message and keep getMore; an unsuccessful
                        // HTTP reply changes nothing.
                        if (response.body().getCode() == 200) {
                            List<DataBean> list = response.body().getData();
                            if (list != null) {

                                if (!list.isEmpty()) {
                                    setData(list,isRefresh);
                                    listDataSize=listDataSize+list.size();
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
     * isRefresh true clears the list so the new page replaces it; false adds data after the loaded
     * items.
     */
    private void setData(List<DataBean> data, Boolean isRefresh) {
        if (isRefresh){
            mFriendlist.clear();
        }
        mFriendlist.addAll(data);
        mAdapter.notifyDataSetChanged();

    }

}
