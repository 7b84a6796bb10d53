/*
 * Retrofit endpoint fetching support details as one SupportDetailsEntity through a parameterless
 * GET.
 */
package com.fentarix.data.account.contactus;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface ContactUsApi {

  @GET("api/opcos/support/support-details")
  Single<SupportDetailsEntity> getSupportDetails();

}
