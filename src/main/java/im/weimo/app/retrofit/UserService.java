package im.weimo.app.retrofit;

import java.util.Map;

import im.weimo.app.entity.BlindDate;
import im.weimo.app.entity.Code;
import im.weimo.app.entity.Collection;
import im.weimo.app.entity.Contacts;
import im.weimo.app.entity.Login;
import im.weimo.app.entity.UpdateUserBean;
import im.weimo.app.entity.User;
import im.weimo.app.entity.UserData;
import im.weimo.app.entity.UserInfo;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {

    /** type 1: token is "phone:SMS code". */
    @FormUrlEncoded
    @POST("user/login")
    Call<Login> Login(@Field("type") int type, @Field("token") String token);

    @GET("user/userInfo")
    Call<UserInfo> getUserInfo(@Header("Authorization") String header);

    @POST("user/updateUser")
    Call<User> updateUser(@Header("Authorization") String header, @Body UpdateUserBean bean);

    /** {avatar, nickname, birthAt: "yyyy-MM-dd", gender, marital, height, sign} */
    @POST("user/updateUserData")
    Call<User> updateUserDataNew(@Header("Authorization") String header, @Body Map<String, Object> data);

    @GET("user/userData")
    Call<UserData> getUserData(@Header("Authorization") String header);

    @GET("user/collectionList")
    Call<Collection> collectionList(@Header("Authorization") String header, @Query("type") String type);

    @FormUrlEncoded
    @POST("user/delCollection")
    Call<Code> delCollection(@Header("Authorization") String header, @Field("_id") String id);

    /** {type: 1 text, 2 voice, 3 picture; fromId: the sender; text; netaddress and seconds (voice); picture: the file in Base64} */
    @POST("user/addCollection")
    Call<Code> addCollection(@Header("Authorization") String header, @Body Map<String, Object> params);

    /** {offset, location: "lat,lng", type: 1 moments, 2 home town, 3 nearby} */
    @POST("user/blindDate")
    Call<BlindDate> getDlindDate(@Header("Authorization") String header, @Body Map<String, Object> params);

    /** Users whose phone or 微陌号 is the keyword. */
    @GET("user/searchUser")
    Call<Contacts> searchUser(@Header("Authorization") String header, @Query("keyword") String keyword);
}
