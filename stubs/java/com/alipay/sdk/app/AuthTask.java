// Stands in for the Alipay SDK's sign-in service: authorises every request, with a code derived from the auth info.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** The answer as the SDK gives it: resultStatus 9000, result = "success=true&result_code=200&auth_code=…&user_id=…". */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String code = Integer.toHexString(authInfo.hashCode());
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "success=true&result_code=200&auth_code=A" + code + "&user_id=2088" + code);
        return result;
    }
}
