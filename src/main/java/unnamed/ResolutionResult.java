package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/** Parcelable result holding a status code and an optional resolution intent. */
public final class ResolutionResult extends k implements hb0 {

  /** Creator class for {@link ResolutionResult}. */
  public static final Parcelable.Creator<ResolutionResult> CREATOR = new qs0();

  /** Result code of the operation. */
  public final int resultCode;

  /** Status code describing the status; zero means success. */
  public final int statusCode;

  /** Resolution intent, may be null. */
  public final Intent resolutionIntent;

  /**
   * Returns the status describing the result of the operation.
   *
   * @return The status.
   */
  @Override
  public final Status a() {
    // Only a status code of zero maps to Status.a; every other code, negative included, maps to
    // Status.c.
    return statusCode == 0 ? Status.a : Status.c;
  }

  public ResolutionResult() {
    // The defaults are result code 2, status code 0 and no intent, so a() on this instance gives
    // Status.a.
    this(2, 0, null);
  }

  public ResolutionResult(int resultCode, int statusCode, Intent resolutionIntent) {
    this.resultCode = resultCode;
    this.statusCode = statusCode;
    this.resolutionIntent = resolutionIntent;
  }

  /**
   * Writes to parcel.
   *
   * @param out the out.
   * @param flags the flags.
   */
  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // The value returned here is handed to the closing call, so the three field writes must stay
    // between the two.
    int payloadStart = a6.X(out, 20293);
    a6.Q(out, 1, resultCode);
    a6.Q(out, 2, statusCode);
    a6.R(out, 3, resolutionIntent, flags);
    a6.Y(out, payloadStart);
  }
}
