/*
 * Makes a Messenger parcelable by writing only its binder; CREATOR reads that binder back into a
 * new Messenger. Two wrappers are equal when their binders are equal, and hashCode uses the same
 * binder, so it agrees with equals.
 */
package unnamed;

import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

/** Wrapper for {@link Messenger}. */
public final class MessengerWrapper implements Parcelable {
  public final Messenger messenger;

  public static final Parcelable.Creator<MessengerWrapper> CREATOR = new Parcelable.Creator<MessengerWrapper>() {
    @Override
    public MessengerWrapper createFromParcel(Parcel source) {
      return new MessengerWrapper(source.readStrongBinder());
    }

    @Override
    public MessengerWrapper[] newArray(int size) {
      return new MessengerWrapper[size];
    }
  };

  @Override
  public final boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    try {
      // Any object that is not a MessengerWrapper throws here, and the catch turns that into
      // false.
      MessengerWrapper other = (MessengerWrapper) obj;
      return messenger.getBinder().equals(other.messenger.getBinder());
    } catch (ClassCastException e) {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    return messenger.getBinder().hashCode();
  }

  public MessengerWrapper(IBinder target) {
    this.messenger = new Messenger(target);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeStrongBinder(messenger.getBinder());
  }
}
