package im.weimo.app.retrofit;

import java.util.Map;

import im.weimo.app.entity.AliInfoStr;
import im.weimo.app.entity.Code;
import im.weimo.app.entity.Money;
import im.weimo.app.entity.Wallet;
import im.weimo.app.entity.WithCash;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit declarations for wallet calls: reading the cash and deposit balances, withdrawing to
 * the account given by aliUid and aliNickname or to a bank card, returning the deposit, creating a
 * recharge order, and reporting a user. Every method takes the Authorization header from its
 * caller.
 */
public interface MomeyService {

    /**
     * cash and deposit share the Money response type.
     */
    @GET("user/cash")
    Call<Money> cash(@Header("Authorization") String header);

    @GET("user/deposit")
    Call<Money> deposit(@Header("Authorization") String header);

    /**
     * The amount is a Double here but a String in the bank calls. Retrofit writes a form field
     * from its toString, so 12.5 is sent as "12.5".
     */
    @FormUrlEncoded
    @POST("user/withdrawCash")
    Call<WithCash> withDrawCash(@Header("Authorization") String header, @Field("aliUid") String aliUid, @Field("cash") Double amount, @Field("aliNickname") String aliNickname);

    /**
     * Withdraws to a bank card with the holder's name and answers with a Wallet.
     */
    @FormUrlEncoded
    @POST("user/withdrawBank")
    Call<Wallet> withdrawBank(@Header("Authorization") String header, @Field("bankCard") String bankCard, @Field("name") String name, @Field("cash") String amount);

    /** bankCard "" refunds to the wallet balance. */
    @FormUrlEncoded
    @POST("user/backDeposit")
    Call<Wallet> backDeposit(@Header("Authorization") String header, @Field("bankCard") String bankCard, @Field("name") String name, @Field("cash") String amount);

    /** data: the order info for the payment SDK; type 1 wallet, 2 deposit. */
    @FormUrlEncoded
    @POST("user/rechargeOrder")
    Call<AliInfoStr> rechargeOrder(@Header("Authorization") String header, @Field("cash") String amount, @Field("type") int type);

    /** {reportuserId, body, type} */
    @POST("user/report")
    Call<Code> reportUser(@Header("Authorization") String header, @Body Map<String, Object> params);
}
