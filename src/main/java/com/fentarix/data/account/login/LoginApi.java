package com.fentarix.data.account.login;

import d.b.u;

import l.s.a_2;
import l.s.l_2;

public interface LoginApi {

  /**
   * LoginBody is the only input. No Authorization header is passed, unlike UserApi.
   */
  @l_2("api/authenticate")
  u<LoginEntity> authenticate(@a_2 LoginBody body);

}
