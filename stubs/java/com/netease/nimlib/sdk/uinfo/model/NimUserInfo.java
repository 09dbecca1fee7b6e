// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A user's profile as the cloud keeps it. */
public class NimUserInfo implements UserInfo, Serializable {
    private final String account;
    private String name;
    private String avatar = "";
    private String signature = "";
    private String birthday = "";
    private GenderEnum gender = GenderEnum.UNKNOWN;
    private String extension;

    public NimUserInfo(String account) {
        this.account = account;
        this.name = account;
    }

    /** Sets one field; a null value keeps it. */
    public void set(UserInfoFieldEnum field, Object value) {
        if (value == null) return;
        switch (field) {
            case Name: name = value.toString(); break;
            case AVATAR: avatar = value.toString(); break;
            case SIGNATURE: signature = value.toString(); break;
            case BIRTHDAY: birthday = value.toString(); break;
            case GENDER: gender = GenderEnum.typeOfValue(((Number) value).intValue()); break;
            case EXTEND: extension = value.toString(); break;
        }
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    /** "yyyy-MM-dd", or "" when not given. */
    public String getBirthday() {
        return birthday;
    }

    public GenderEnum getGenderEnum() {
        return gender;
    }

    /** The extension's JSON object as a map (empty when there is none). */
    public Map<String, Object> getExtensionMap() {
        Map<String, Object> map = new HashMap<>();
        if (extension == null) return map;
        try {
            JSONObject o = new JSONObject(extension);
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, o.get(k));
            }
        } catch (JSONException e) {
            // not a JSON object
        }
        return map;
    }
}
