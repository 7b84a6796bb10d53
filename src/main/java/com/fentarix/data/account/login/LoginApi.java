/*
 * Retrofit endpoint posting a LoginBody to authenticate and emitting one LoginEntity.
 */
package com.fentarix.data.account.login;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApi {

  @POST("api/authenticate")
  Single<LoginEntity> authenticate(@Body LoginBody body);

}
