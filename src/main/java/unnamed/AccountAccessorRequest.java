/*
 * Parcelable request holding a version code, an optional account accessor binder, an account value
 * and two account-choice flags. writeToParcel writes them as numbered fields 1 to 5 inside one
 * enclosing header, and the CREATOR rebuilds instances from a Parcel. equals looks only at the
 * account value and at the accessor objects obtained from each binder; versionCode and both flags
 * play no part.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class AccountAccessorRequest extends ParcelableBase {
    /**
     * Android requires a static CREATOR on every Parcelable; it builds instances when a Parcel is
     * read back.
     */
    public static final Parcelable.Creator<AccountAccessorRequest> CREATOR = new AccountAccessorRequestCreator();
    public final int versionCode;
    /**
     * May be null: writeToParcel then writes no field 2, and equals treats that side as having no
     * accessor.
     */
    public final IBinder accountAccessorBinder;
    public final ConnectionStatus account;
    public final boolean useDefaultAccount;
    public final boolean forceAccountPicker;

    public AccountAccessorRequest(int versionCode, IBinder binder, ConnectionStatus accountType, boolean useDefaultAccount, boolean forceAccountPicker) {
        this.versionCode = versionCode;
        this.accountAccessorBinder = binder;
        this.account = accountType;
        this.useDefaultAccount = useDefaultAccount;
        this.forceAccountPicker = forceAccountPicker;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountAccessorRequest)) {
            return false;
        }
        AccountAccessorRequest other = (AccountAccessorRequest) obj;
        // The accounts must match first; only then are the two binders turned into accessors and
        // compared.
        if (this.account.equals(other.account)) {
            AccountAccessor otherAccessor = null;
            IBinder binder = this.accountAccessorBinder;
            AccountAccessor accessor;
            if (binder == null) {
                accessor = null;
            } else {
                // queryLocalInterface returns the local object when the binder lives in this
                // process; otherwise the binder is wrapped in a new AccountAccessorProxy.
                IInterface iface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                accessor = iface instanceof AccountAccessor ? (AccountAccessor) iface : new AccountAccessorProxy(binder);
            }
            IBinder otherBinder = other.accountAccessorBinder;
            if (otherBinder != null) {
                IInterface iface = otherBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                otherAccessor = iface instanceof AccountAccessor ? (AccountAccessor) iface : new AccountAccessorProxy(otherBinder);
            }
            // Both accessors go to ObjectsUtil.equal, and either of them may be null at this
            // point.
            if (ObjectsUtil.equal(accessor, otherAccessor)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The header opened here is closed by the endHeader call at the end, so every field must
        // be written between the two calls.
        int parcelableStart = ParcelWriter.beginHeader(out, 20293);
        ParcelWriter.writeInt(out, 1, this.versionCode);
        IBinder binder = this.accountAccessorBinder;
        if (binder != null) {
            // Field 2 is written by hand around writeStrongBinder, so a null binder leaves the
            // field out instead of writing an empty one.
            int binderStart = ParcelWriter.beginHeader(out, 2);
            out.writeStrongBinder(binder);
            ParcelWriter.endHeader(out, binderStart);
        }
        ParcelWriter.writeParcelable(out, 3, this.account, flags);
        ParcelWriter.writeBoolean(out, 4, this.useDefaultAccount);
        ParcelWriter.writeBoolean(out, 5, forceAccountPicker);
        ParcelWriter.endHeader(out, parcelableStart);
    }
}
