package im.weimo.app.retrofit;

import java.util.Map;

import im.weimo.app.entity.Code;
import im.weimo.app.entity.Login;
import im.weimo.app.entity.RegisteUser;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit declarations for login, registration and SMS code calls. Form-encoded methods send
 * their fields as a form, and newLogin sends a JSON body. getCode and checkCode carry an
 * Authorization header.
 */
public interface LoginService {

    /** {type: 4, token: "account:password"} */
    @POST("user/login")
    Call<Login> newLogin(@Body Map<String, Object> map);

    /**
     * Registers with a phone and SMS code and sends no Authorization header.
     */
    @FormUrlEncoded
    @POST("user/register")
    Call<RegisteUser> register(@Field("mobilephone") String phone, @Field("code") String code);

    /** type: 1 SMS login, 2 find the login password, 3 find the pay password, 4 register. */
    @FormUrlEncoded
    @POST("user/getCode")
    Call<Code> getCode(@Header("Authorization") String header, @Field("mobilephone") String phone, @Field("type") int type);

    /**
     * Checks an SMS code for a phone and answers with the same Code type as getCode.
     */
    @FormUrlEncoded
    @POST("user/checkCode")
    Call<Code> checkCode(@Header("Authorization") String header, @Field("mobilephone") String phone, @Field("code") String code);
}
