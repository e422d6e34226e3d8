/*
 * Declares the Retrofit endpoints the app calls: one form-encoded POST for inspection login and
 * five GETs for complaints, news, admin locations, inspection units and the inspection form
 * master. Every call returns a raw ResponseBody, so callers read and parse the body themselves.
 */
package info.com.excisemp.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * The login values go in the request body as the EmailId and Password form fields, not in the
     * URL.
     */
    @FormUrlEncoded
    @POST("GetInspectionLogin")
    Call<ResponseBody> GetInspectionLogin(@Field("EmailId") String userId,
                                          @Field("Password") String password);


    @GET("GetComplaint")
    Call<ResponseBody> GetComplaint(@Query("SecureKey") String secureKey);


    @GET("GetNews")
    Call<ResponseBody> GetNews(@Query("CityId") String cityId);


    @GET("admin_location_list")
    Call<ResponseBody> admin_location_list();


    @GET("GetInspectionUnit")
    Call<ResponseBody> GetInspectionUnit(@Query("OfficerLoginId") String OfficerLoginId);


    @GET("GetInspectionFormMaster")
    Call<ResponseBody> GetInspectionFormMaster();

}
