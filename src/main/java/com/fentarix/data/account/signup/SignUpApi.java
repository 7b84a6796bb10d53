/*
 * Retrofit endpoints for account creation and activation. signUp posts only a body, while the
 * resend and activate calls carry a caller-supplied Authorization header value, so they need a
 * credential that the sign-up call itself does not take.
 */
package com.fentarix.data.account.signup;

import com.fentarix.data.account.signupactivate.SignUpActivateBody;
import com.fentarix.data.account.signupactivate.SignUpActivateEntity;
import com.fentarix.data.account.signupresend.SignUpResendActivationEntity;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SignUpApi {

  @POST("api/signup")
  Single<SignUpEntity> signUp(@Body SignUpBody body);

  @POST("api/activate-resend")
  Single<SignUpResendActivationEntity> resendActivation(
      @Header("Authorization") String authorization);

  @POST("api/activate")
  Single<SignUpActivateEntity> activateAccount(@Header("Authorization") String authorization,
      @Body SignUpActivateBody body);

}
