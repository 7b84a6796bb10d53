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

import d.b.u;

import l.s.a_2;
import l.s.e_2;
import l.s.h_2;
import l.s.l_2;
import l.s.m_2;

/**
 * Every call takes the Authorization value as a string argument. Callers supply it on each call,
 * and this interface keeps none.
 */
public interface UserApi {

  /**
   * getUser is the only call here that sends no body.
   */
  @e_2("api/me")
  u<GetUserEntity> getUser(@h_2("Authorization") String authorization);

  @m_2("api/change-email-request")
  u<ChangeEmailEntity> changeEmailRequest(@h_2("Authorization") String authorization,
      @a_2 ChangeEmailBody body);

  @m_2("api/name")
  u<ChangeNameEntity> changeName(@h_2("Authorization") String authorization,
      @a_2 ChangeNameBody body);

  @m_2("api/change-password")
  u<ChangePasswordEntity> changePassword(@h_2("Authorization") String authorization,
      @a_2 ChangePasswordBody body);

  @m_2("api/change-email-confirm")
  u<ConfirmChangeEmailEntity> confirmChangeEmail(@h_2("Authorization") String authorization,
      @a_2 ConfirmChangeEmailBody body);

  @m_2("api/marketing")
  u<MarketingEntity> updateMarketing(@h_2("Authorization") String authorization,
      @a_2 MarketingBody body);

  /**
   * checkEmail is marked l_2 where the other updates use m_2, and its path sits under api/users.
   */
  @l_2("api/users/check-email")
  u<CheckEmailResponse> checkEmail(@h_2("Authorization") String authorization, @a_2 CheckEmailBody checkEmailBody);

}
