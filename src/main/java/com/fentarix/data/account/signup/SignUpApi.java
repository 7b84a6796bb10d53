package com.fentarix.data.account.signup;

import com.fentarix.data.account.signupactivate.SignUpActivateBody;
import com.fentarix.data.account.signupactivate.SignUpActivateEntity;
import com.fentarix.data.account.signupresend.SignUpResendActivationEntity;

import d.b.u;

import l.s.a_2;
import l.s.h_2;
import l.s.l_2;

public interface SignUpApi {

  /**
   * No Authorization header here, unlike the two activation calls below.
   */
  @l_2("api/signup")
  u<SignUpEntity> signUp(@a_2 SignUpBody body);

  /**
   * Resend sends only the header and no body. Activate needs both the header and a
   * SignUpActivateBody.
   */
  @l_2("api/activate-resend")
  u<SignUpResendActivationEntity> resendActivation(
      @h_2("Authorization") String authorization);

  @l_2("api/activate")
  u<SignUpActivateEntity> activateAccount(@h_2("Authorization") String authorization,
      @a_2 SignUpActivateBody body);

}
