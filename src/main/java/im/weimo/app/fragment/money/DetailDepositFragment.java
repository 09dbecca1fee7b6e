/*
 * Loads the deposit record list once from "user/depositRecord" and shows it in an XRecyclerView.
 * initView sets up the list, then sends one GET with the Authorization header. The answer's "data"
 * object maps group keys to record arrays, which Gson parses on OkHttp's thread and flattens into
 * one list. That list is appended to mDataList on the main thread. Pull-to-refresh and load-more
 * only close their indicators after a second and fetch nothing.
 */
package im.weimo.app.fragment.money;

import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dl.common.base.BaseFragment;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.NetUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import im.weimo.app.R;
import im.weimo.app.adapter.DepositRecAdapter;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.common.ui.recyclerview.util.RecyclerViewUtil;
import im.weimo.app.entity.Record;
import im.weimo.app.retrofit.OkHttp3Manager;
import im.weimo.app.utils.TokenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailDepositFragment extends BaseFragment{
    @BindView(R.id.collect_icon_flag)
    ImageView collectIconFlag;
    @BindView(R.id.empty_detail)
    RelativeLayout emptyDetail;
    @BindView(R.id.recyclerView_cash)
    XRecyclerView xRecyclerView;


    /**
     * Built over mDataList itself, so rows appear by appending to that list and notifying.
     */
    private DepositRecAdapter mAdapter;
    private List<String> titles = new ArrayList<>();
    private List<Record> mDataList = new ArrayList<>();

    @Override
    public void initView() {
        // The list is set up before the request so that mAdapter exists when the answer arrives.
        intRecyclerView();
        requestData();
    }

    private void intRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.getDefaultFootView().setLoadingHint("加载中");
        xRecyclerView.getDefaultFootView().setNoMoreHint("我是有底线的");
        mAdapter = new DepositRecAdapter(mDataList);
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(22);
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        RecyclerViewUtil.changeItemAnimation(xRecyclerView, false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //设置刷新的动作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only hides the header; shown rows are neither cleared nor reloaded.
                        xRecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                //设置加载更多的动作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // No further page is requested; the footer just closes after the delay.
                        xRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    /**
     * No offset is sent, and each successful call appends its records after the rows already
     * shown.
     */
    private void requestData() {
        if (NetUtil.isConnected(getContext())) {
            OkHttpClient okHttpClient = OkHttp3Manager.getOkHttpClient();
            //设置请求内容
            Request request = new Request.Builder()
                    .url(im.weimo.app.retrofit.RetrofitUtils.getBaseUrl() + "user/depositRecord")
                    .addHeader("Authorization", TokenUtils.getAuthenHeader())
                    .build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                // A failed call leaves the list as it is and shows no message.
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // If "data" is missing or is not an object, the JSONException is
                            // caught below and nothing is shown.
                            JSONObject data = jsonObject.getJSONObject("data");
                            Iterator keys = data.keys();
                            Map<String, List<Record>> map = new WeakHashMap<>();
                            final List<Record> aList = new ArrayList<>();
                            // Example: data {"a":[r1],"b":[r2,r3]} gives aList [r1,r2,r3]; the
                            // group keys are only logged.
                            while (keys.hasNext()) {
                                String key = String.valueOf(keys.next());
                                Log.d("DetailDeposit", key);
                                JSONArray arr = data.getJSONArray(key);
                                Gson gson = new Gson();
                                List<Record> records = gson.fromJson(arr.toString(), new TypeToken<List<Record>>() {
                                }.getType());
                                map.put(key, records);
                                aList.addAll(records);

                            }
                            // The flattened list is handed to the main thread whole, so mDataList
                            // only changes there.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setDatas(aList);
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-2xx answer shows a toast and closes the body, and no retry
                        // follows.
                        ToastHelper.showToast(mContext, "网络连接错误");
                        response.close();
                    }
                }
            });
        } else {
            // Without a connection only a warning is shown; this class does not retry the load
            // later.
            ToastUtil.warn("当前网络不可用");
        }
    }

    /**
     * Appends to the adapter's own list and never clears it.
     */
    private void setDatas(List<Record> records) {
        mDataList.addAll(records);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_deposit_detail;
    }
}
