package im.weimo.app;

import android.app.Application;

import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.SPUtils;

/**
 * The application: holds the start-up work the screens rely on.
 */
public class WeiMoApp extends Application {

    private static WeiMoApp instance;

    public static WeiMoApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SPUtils.init(this);
        ToastUtil.init(this);
    }
}
