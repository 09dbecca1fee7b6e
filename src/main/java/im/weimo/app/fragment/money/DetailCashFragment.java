/*
 * Shows the cash record list as pages fetched from "user/cashRecord" into an XRecyclerView.
 * initView asks for the first page with an empty offset. Each later load-more waits one second,
 * then posts the id of the last record parsed so far as the offset. The answer's "data" object
 * maps group keys to record arrays, which Gson parses on OkHttp's thread before setDatas appends
 * them on the main thread. more and lastRecordId are the state shared between the network callback
 * and the scroll listener, and pull-to-refresh only closes its header without reloading.
 */
package im.weimo.app.fragment.money;

import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dl.common.base.BaseFragment;
import com.example.qlibrary.utils.NetUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import im.weimo.app.R;
import im.weimo.app.adapter.CashRecAdapter;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.common.ui.recyclerview.util.RecyclerViewUtil;
import im.weimo.app.entity.Record;
import im.weimo.app.retrofit.MyCallback;
import im.weimo.app.retrofit.OkHttp3Manager;
import im.weimo.app.utils.TokenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailCashFragment extends BaseFragment {
    @BindView(R.id.collect_icon_flag)
    ImageView collectIconFlag;
    @BindView(R.id.empty_detail)
    RelativeLayout emptyDetail;
    @BindView(R.id.recyclerView_cash)
    XRecyclerView xRecyclerView;


    /**
     * Built over mDataList itself, so new rows appear by appending to that list and notifying.
     */
    private CashRecAdapter mAdapter;
    /**
     * Group keys of every page, collected in arrival order next to the records.
     */
    private List<String> titles = new ArrayList<>();
    private List<Record> mDataList = new ArrayList<>();
    private OkHttpClient okHttpClient;
    /**
     * _id of the last record in the final group of the latest parsed page, sent as the offset of
     * the next request.
     */
    private volatile String lastRecordId;
    /**
     * Becomes true once any group is parsed. Becomes false only when the server answers with an
     * empty "data" array. Both are written on OkHttp's thread and read on the main thread.
     */
    private volatile boolean more = false;

    /**
     * The client must be set before requestData runs, and the list must be set up first because
     * setDatas notifies mAdapter when the answer arrives.
     */
    @Override
    public void initView() {
        okHttpClient = OkHttp3Manager.getOkHttpClient();
        intRecyclerView();
        requestData("");
    }

    private void intRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.getDefaultFootView().setLoadingHint("加载中");
        xRecyclerView.getDefaultFootView().setNoMoreHint("我是有底线的");
        mAdapter = new CashRecAdapter(mDataList);
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(22);
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        RecyclerViewUtil.changeItemAnimation(xRecyclerView, false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Only hides the header after a second; rows already shown are neither cleared nor
            // fetched again.
            @Override
            public void onRefresh() {
                //设置刷新的动作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
                        if (more) {
                            // The footer keeps loading until this page answers (requestData), so
                            // reaching the end meanwhile asks for nothing.
                            requestData(lastRecordId);
                        } else {
                            // With more false, the footer switches to its no-more state instead of
                            // sending a request.
                            xRecyclerView.setNoMore(true);
                        }
                    }
                }, 1000);

            }
        });
    }

    /**
     * offset is "" for the first page and lastRecordId afterwards, and it is sent as a form field
     * in a POST carrying the Authorization header.
     */
    private void requestData(String offset) {
        // With no connection the page is dropped after a toast. more and lastRecordId keep
        // their old values, so the next load-more asks for the same offset.
        if (!NetUtil.isConnected(getContext())) {
            ToastHelper.showToast(mContext, "当前网络不可用");
            // Callers are initView and the main-thread Handler, so the footer can be closed
            // directly here.
            xRecyclerView.loadMoreComplete();
            return;
        }
        //设置请求内容
        FormBody requestBody = new FormBody.Builder()
                .add("offset", offset)         //添加键值对
                .build();
        Request request = new Request.Builder()
                .url(im.weimo.app.retrofit.RetrofitUtils.getBaseUrl() + "user/cashRecord")
                .addHeader("Authorization", TokenUtils.getAuthenHeader())
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new MyCallback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // After MyCallback's own failure handling, the footer is released; lastRecordId is
                // unchanged, so a later scroll retries the same offset.
                super.onFailure(call, e);
                loadMoreComplete();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Released before parsing, so the footer ends on every answer, including error
                // codes and parse failures.
                loadMoreComplete();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // Stays an empty object when "data" is a non-empty array, so no keys are
                        // iterated and setDatas receives two empty lists.
                        JSONObject data = new JSONObject();
                        try {
                            data = jsonObject.getJSONObject("data");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If "data" is neither an object nor an array, this throws
                            // JSONException, which the outer catch handles, and nothing is
                            // appended.
                            JSONArray arr = jsonObject.getJSONArray("data");
                            if (arr.length() == 0) {
                                // Returns before runOnUiThread, so an empty array appends nothing
                                // and the next load-more shows the no-more footer.
                                more = false;
                                return;
                            }
                        }

                        final List<String> keyData = new ArrayList<>();
                        Iterator keys = data.keys();
                        final List<Record> aList = new ArrayList<>();
                        // Example: data {"a":[r1,r2],"b":[r3]} iterated in that order gives
                        // keyData [a,b], aList [r1,r2,r3] and lastRecordId set to r3's _id.
                        while (keys.hasNext()) {
                            String key = String.valueOf(keys.next());
                            Log.d("DetailCash", key);
                            JSONArray arr = data.getJSONArray(key);
                            keyData.add(key);
                            Gson gson = new Gson();
                            List<Record> records = gson.fromJson(arr.toString(), new TypeToken<List<Record>>() {
                            }.getType());
                            more = true;
                            aList.addAll(records);
                            // Overwritten for each group, so after the loop it holds the last
                            // record of the final group.
                            lastRecordId = records.get(records.size() - 1).get_id();
                        }
                        // The lists are built off the main thread and handed over whole, so the
                        // adapter's backing list only changes on the main thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setDatas(keyData, aList);
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx answer shows a toast and closes the body; more and lastRecordId
                    // keep their values, so the next load-more asks for the same offset.
                    ToastHelper.showToast(mContext, "网络连接错误");
                    response.close();
                }
            }
        });
    }

    /**
     * Ends the footer's loading on the main thread once a page request has answered, so the next
     * load-more can ask again.
     */
    private void loadMoreComplete() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (xRecyclerView != null) {
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Appends and never replaces, so each page goes below the earlier rows.
     */
    private void setDatas(final List<String> keyList, List<Record> records) {
        titles.addAll(keyList);
        mDataList.addAll(records);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_cash_detail;
    }
}
