/*
 * Retrofit endpoints for reading and changing account details. Every method takes the
 * Authorization header value as a plain string, which Retrofit sends as given, so the caller
 * supplies any scheme prefix. Each returns an RxJava Single that emits one response entity or an
 * error.
 */
package com.fentarix.data.account.user;

import com.fentarix.data.account.changemyinformation.ChangeEmailBody;
import com.fentarix.data.account.changemyinformation.ChangeEmailEntity;
import com.fentarix.data.account.changemyinformation.ChangeNameBody;
import com.fentarix.data.account.changemyinformation.ChangeNameEntity;
import com.fentarix.data.account.changemyinformation.ChangePasswordBody;
import com.fentarix.data.account.changemyinformation.ChangePasswordEntity;
import com.fentarix.data.account.changemyinformation.ConfirmChangeEmailBody;
import com.fentarix.data.account.changemyinformation.ConfirmChangeEmailEntity;
import com.fentarix.data.account.marketingpreferences.MarketingBody;
import com.fentarix.data.account.marketingpreferences.MarketingEntity;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface UserApi {

  /**
   * The only read here: a GET with no body, identified solely by the Authorization value.
   */
  @GET("api/me")
  Single<GetUserEntity> getUser(@Header("Authorization") String authorization);

  /**
   * Email change is split into this request call and a separate confirmation call further down,
   * each with its own body and response types.
   */
  @PUT("api/change-email-request")
  Single<ChangeEmailEntity> changeEmailRequest(@Header("Authorization") String authorization,
      @Body ChangeEmailBody body);

  @PUT("api/name")
  Single<ChangeNameEntity> changeName(@Header("Authorization") String authorization,
      @Body ChangeNameBody body);

  @PUT("api/change-password")
  Single<ChangePasswordEntity> changePassword(@Header("Authorization") String authorization,
      @Body ChangePasswordBody body);

  @PUT("api/change-email-confirm")
  Single<ConfirmChangeEmailEntity> confirmChangeEmail(@Header("Authorization") String authorization,
      @Body ConfirmChangeEmailBody body);

  @PUT("api/marketing")
  Single<MarketingEntity> updateMarketing(@Header("Authorization") String authorization,
      @Body MarketingBody body);

  /**
   * checkEmail is marked POST where the other updates use PUT, and its path sits under api/users.
   */
  @POST("api/users/check-email")
  Single<CheckEmailResponse> checkEmail(@Header("Authorization") String authorization, @Body CheckEmailBody checkEmailBody);

}
