package im.weimo.app.retrofit;

import java.util.Map;

import im.weimo.app.entity.Code;
import im.weimo.app.entity.Money;
import im.weimo.app.entity.WithCash;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MomeyService {

    @GET("user/cash")
    Call<Money> cash(@Header("Authorization") String header);

    @GET("user/deposit")
    Call<Money> deposit(@Header("Authorization") String header);

    @FormUrlEncoded
    @POST("user/withdrawCash")
    Call<WithCash> withDrawCash(@Header("Authorization") String header, @Field("aliUid") String aliUid, @Field("cash") Double amount, @Field("aliNickname") String aliNickname);

    /** {reportuserId, body, type} */
    @POST("user/report")
    Call<Code> reportUser(@Header("Authorization") String header, @Body Map<String, Object> params);
}
