/*
 * Holds one nearby-bus reply: a success flag, error messages, the bus list and a status code, each
 * exposed through plain getters and setters.
 */
package com.fentarix.data.bus;

import com.squareup.moshi.JsonClass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Moshi's JsonClass and Gson's SerializedName both appear, so which annotations take effect
 * depends on the converter in use; either way the success key is named success.
 */
@JsonClass(generateAdapter = true)
public final class BusResponse {
  /**
   * Only success carries a SerializedName annotation. The other fields have none.
   */
  @SerializedName ("success")
  private boolean success;
  private List<String> errors;
  private List<BusEntity> buses;
  private int statusCode;

  public final List<BusEntity> getBuses() {
    return this.buses;
  }

  public final void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }

  public final void setBuses(List<BusEntity> buses) {
    this.buses = buses;
  }

  public final void setSuccess(boolean success) {
    this.success = success;
  }

  public final List<String> getErrors() {
    return this.errors;
  }

  public final void setErrors(List<String> errors) {
    this.errors = errors;
  }

  public final int getStatusCode() {
    return this.statusCode;
  }

  public final boolean isSuccess() {
    return this.success;
  }
}
