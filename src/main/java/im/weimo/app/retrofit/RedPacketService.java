package im.weimo.app.retrofit;

import java.util.Map;

import im.weimo.app.entity.RedPacket;
import im.weimo.app.entity.RedPacketOrder;
import im.weimo.app.entity.RedPacketRecord;
import im.weimo.app.entity.RedpackTotal;
import im.weimo.app.entity.SendRedPacket;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit declarations for red packets: sending, fetching the order of a send, totals, paged
 * records and opening. Each method takes the Authorization header from its caller.
 */
public interface RedPacketService {

    /** {_id, groupId, paypassword, personal, platform, type, redpacketMoney, redpacketNum, redpacketTitle, redpacketType, auth} */
    @POST("redpacket/sendGroupRedPacket")
    Call<SendRedPacket> sendGroupRedPacket(@Header("Authorization") String header, @Body Map<String, Object> params);

    /**
     * The orderId comes from the sendGroupRedPacket response. SendSingleRedpacketActivity reads
     * the red packet id from this answer before it reports the packet as sent.
     */
    @GET("redpacket/order")
    Call<RedPacketOrder> orderRedPacket(@Header("Authorization") String header, @Query("orderId") String orderId);

    /** type 1 sent, 2 received. */
    @GET("redpacket/total")
    Call<RedpackTotal> getRedPackTotal(@Header("Authorization") String header, @Query("type") int type);

    /** offset: "" or the _id of the last record shown; type 1 sent, 2 received. */
    @GET("redpacket/record")
    Call<RedPacketRecord> getRedpacketRecord(@Header("Authorization") String header, @Query("limit") String limit, @Query("offset") String offset, @Query("type") int type);

    /** open 0 looks, 1 grabs. */
    @FormUrlEncoded
    @POST("redpacket/open")
    Call<RedPacket> openRedpacket(@Header("Authorization") String header, @Field("account") String account, @Field("groupId") String groupId, @Field("open") int open, @Field("redpacketId") String redpacketId);
}
