/*
 * Retrofit endpoints for the password reset flow: three POST calls, each sending its own request
 * body type and each answering with a ForgottenPasswordEntity emitted once by an RxJava Single.
 */
package com.fentarix.data.account.forgottenpassword;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ForgottenPasswordApi {

  @POST("api/forgotpass/request")
  Single<ForgottenPasswordEntity> requestReset(@Body ForgottenPasswordRequestBody body);

  @POST("api/forgotpass/code")
  Single<ForgottenPasswordEntity> submitResetCode(@Body ForgottenPasswordCodeBody body);

  @POST("api/forgotpass/complete")
  Single<ForgottenPasswordEntity> completeReset(@Body ForgottenPasswordCompleteBody body);

}
