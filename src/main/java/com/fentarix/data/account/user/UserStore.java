/*
 * Local storage contract for the user record and its settings. Reads arrive as a stream from
 * observeUser; writes are void calls keyed by user id.
 */
package com.fentarix.data.account.user;

import app.common.core.Optional;
import app.cart.db.api.User;

import com.fentarix.data.wallet.ConnectedRecipient;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface UserStore {

  /**
   * RxJava 2 streams cannot emit null, so a missing user is expressed as an empty Optional.
   */
  Observable<Optional<User>> observeUser();

  /**
   * Eighteen positional parameters, nine of them adjacent booleans, so swapped arguments compile
   * unnoticed.
   */
  void saveUser(String email, String firstName, String lastName, String displayName,
      boolean expired_vouchers_ignored, boolean agedOver16, boolean tsAndCs,
      boolean has_rejected_marketing, boolean has_active_sso_user_pref, boolean isNew,
      boolean optedInPush, boolean optedInMarketing, boolean optOutMarketingAnalyticsLogging,
      long id, long version, String access_token, String insco, int expires_in);

  void saveLocalStrings(long id, String alias, String instructions);

  void saveLocalString(long id, String vouchers);

  void setPushEnabled(long id, boolean enabled);

  void setMarketingEnabled(long id, boolean enabled);

  void setNotificationEnabled(long id, boolean enabled);

  void saveWalletSettings(ConnectedRecipient connectedRecipient);

  /**
   * Unlike the save and set methods, this returns Completable rather than void.
   */
  Completable clearUser();
}
