package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A payload together with a request code. */
public final class TypedPayload extends k {

  /** Creator class for {@link TypedPayload}. */
  public static final Parcelable.Creator<TypedPayload> CREATOR = new iu0();

  /** The request code for the Payload */
  public final int requestCode;

  /** The Payload data. */
  public final zu0 payload;

  public TypedPayload(int requestCode, zu0 payload) {
    this.requestCode = requestCode;
    this.payload = payload;
  }

  /**
   * Writes to parcel.
   *
   * @param out the parcel to write the typed payload to.
   * @param flags the flags.
   */
  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // The returned start is passed to the closing call, so both field writes must stay between the
    // two.
    int payloadStart = a6.X(out, 20293);
    a6.Q(out, 1, requestCode);
    // Written as field 2, with the caller's flags passed through unchanged.
    a6.R(out, 2, payload, flags);
    a6.Y(out, payloadStart);
  }
}
