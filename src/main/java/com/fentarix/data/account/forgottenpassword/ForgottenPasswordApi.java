package com.fentarix.data.account.forgottenpassword;

import d.b.u;

import l.s.a_2;
import l.s.l_2;

/**
 * All three calls send a body, take no Authorization header, and share ForgottenPasswordEntity as
 * their response type.
 */
public interface ForgottenPasswordApi {

  @l_2("api/forgotpass/request")
  u<ForgottenPasswordEntity> requestReset(@a_2 ForgottenPasswordRequestBody body);

  @l_2("api/forgotpass/code")
  u<ForgottenPasswordEntity> submitResetCode(@a_2 ForgottenPasswordCodeBody body);

  @l_2("api/forgotpass/complete")
  u<ForgottenPasswordEntity> completeReset(@a_2 ForgottenPasswordCompleteBody body);

}
