package com.fentarix.data.account.contactus;

import d.b.u;

import l.s.e_2;

public interface ContactUsApi {

  /**
   * Takes no arguments and no Authorization header, unlike the UserApi calls.
   */
  @e_2("api/opcos/support/support-details")
  u<SupportDetailsEntity> getSupportDetails();

}
