/*
 * Reads status and memo from the raw map, then scans the result string for result_code and
 * auth_code; the getters just return these fields. A null map, or a null result entry, leaves the
 * fields it would have filled null.
 */
package im.weimo.app.utils;

import java.util.Map;

/**
 * The sign-in service's answer: resultStatus, memo, and result = "k=v&k=v" holding result_code
 * and auth_code (with removeBrackets, quotes and braces around a value are dropped).
 */
public class AuthResult {
    private String resultStatus, memo, result, resultCode, authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
        result = rawResult.get("result");
        if (result == null) return;
        for (String pair : result.split("&")) {
            int i = pair.indexOf('=');
            // A pair with no '=' is skipped; with several, the value starts after the first one,
            // and a repeated key keeps its last value.
            if (i < 0) continue;
            String value = pair.substring(i + 1);
            // E.g. {"200"} becomes 200: any run of leading quotes or braces and any run of
            // trailing quotes or braces is removed.
            if (removeBrackets) value = value.replaceAll("^[\"{]+|[\"}]+$", "");
            String key = pair.substring(0, i);
            if (key.equals("result_code")) resultCode = value;
            else if (key.equals("auth_code")) authCode = value;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
