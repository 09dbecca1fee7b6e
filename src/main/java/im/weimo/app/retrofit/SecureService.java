/*
 * Declares the server calls behind the security screens: the privacy check, Alipay binding and
 * unbinding, real-name verification, team muting, and checking, changing and recovering the pay
 * and login passwords. RetrofitUtils.getSecureService() builds the implementation against the
 * current base URL, and every call takes the Authorization header. Calls marked @FormUrlEncoded
 * send form fields, while each @Body map is sent as JSON through the Gson converter.
 */
package im.weimo.app.retrofit;

import java.util.Map;

import im.weimo.app.entity.AliInfoStr;
import im.weimo.app.entity.Authen;
import im.weimo.app.entity.BindAli;
import im.weimo.app.entity.BundleBean;
import im.weimo.app.entity.ChangePayPwd;
import im.weimo.app.entity.Code;
import im.weimo.app.entity.FindPayPwd;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SecureService {

    @GET("secure/privacy")
    Call<Code> checkPrivay(@Header("Authorization") String header);

    /**
     * The answer's data is the auth info handed to the Alipay SDK.
     */
    @GET("secure/aliInfoStr")
    Call<AliInfoStr> getAliInfoStr(@Header("Authorization") String header);

    /**
     * The SDK's auth code goes up as the form field authCode.
     */
    @FormUrlEncoded
    @POST("secure/bindAli")
    Call<BindAli> bindAli(@Header("Authorization") String header, @Field("authCode") String authCode);

    @POST("secure/unbindAli")
    Call<BundleBean> unBundAli(@Header("Authorization") String header);

    /**
     * The real name and ID number go up as two form fields.
     */
    @FormUrlEncoded
    @POST("secure/authentication")
    Call<Authen> authent(@Header("Authorization") String header, @Field("authenticationName") String name, @Field("authenticationNo") String idCardNo);

    /** Mutes ("true") or unmutes ("false") every member; only the team's owner may. */
    @FormUrlEncoded
    @POST("secure/bannedGroup")
    Call<Code> bannedGroup(@Header("Authorization") String header, @Field("groupId") String teamId, @Field("owner") String owner, @Field("mute") String mute);

    /**
     * Whether the password matched is read from the envelope's code, where 200 means success.
     */
    @FormUrlEncoded
    @POST("secure/checkPayPassword")
    Call<Code> checkPayPassword(@Header("Authorization") String header, @Field("paypassword") String payPassword);

    /** {newpayPassword, oldpayPassword} */
    @POST("secure/changePayPassword")
    Call<ChangePayPwd> changePayPwd(@Header("Authorization") String header, @Body Map<String, Object> params);

    /** {authenticationNo, code, paypassword} */
    @POST("secure/findPayPassword")
    Call<FindPayPwd> findPayPasswordNew(@Header("Authorization") String header, @Body Map<String, Object> params);

    @FormUrlEncoded
    @POST("secure/checkPassword")
    Call<Code> checkPassword(@Header("Authorization") String header, @Field("password") String password);

    /** oldPassword "" sets the first password. */
    @FormUrlEncoded
    @POST("secure/changePassword")
    Call<Code> changePassword(@Header("Authorization") String header, @Field("newPassword") String newPassword, @Field("oldPassword") String oldPassword);

    /** {code, mobilephone, password} */
    @POST("secure/findPassword")
    Call<Code> findPassword(@Header("Authorization") String header, @Body Map<String, Object> params);

    /**
     * Unlike findPassword, this sends only the phone and new password, as form fields with no
     * code.
     */
    @FormUrlEncoded
    @POST("secure/findLoginPassword")
    Call<Code> findLoginPassword(@Header("Authorization") String header, @Field("mobilephone") String phone, @Field("password") String password);
}
