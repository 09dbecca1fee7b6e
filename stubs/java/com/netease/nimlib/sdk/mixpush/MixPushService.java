// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Push notifications: a tapped push opens the app with the push's data as string extras. */
public class MixPushService {
    public boolean isFCMIntent(Intent intent) {
        return intent.hasExtra("google.message_id");
    }

    /** The push's data as a JSON object of strings, e.g. sessionID and sessionType. */
    public String parseFCMPayload(Intent intent) {
        Map<String, String> data = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String k : extras.keySet()) {
                if (extras.get(k) instanceof String && !k.startsWith("google.")) data.put(k, extras.getString(k));
            }
        }
        return new JSONObject(data).toString();
    }
}
