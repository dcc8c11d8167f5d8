/*
 * Parcelable request whose constructor replaces null arrays and extras with empty values and
 * resolves the account according to versionCode. Below version 2 it reads the account once through
 * the accessor binder and does not keep the binder; from version 2 on it keeps both the binder and
 * the given account. Writing to a parcel is handed to ServiceRequestCreator.write, and CREATOR
 * builds instances back.
 */
package unnamed;

import android.accounts.Account;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.Scope;

/**
 * Parcelable service request carrying package, scopes, account and feature lists.
 */
public final class ServiceRequest extends ParcelableBase {

  public static final Parcelable.Creator<ServiceRequest> CREATOR = new ServiceRequestCreator();
  public static final Scope[] EMPTY_SCOPES = new Scope[0];

  public static final Feature[] EMPTY_FEATURES = new Feature[0];

  public final int versionCode;

  public final int minApiLevel;

  public final int featureLevel;

  public String packageName;

  public Account account;

  public IBinder accountAccessor;

  public Scope[] scopes;

  public Bundle extras;

  public Feature[] requiredFeatures;

  public Feature[] optionalFeatures;

  public final boolean useCallerIdentity;

  public final int flags;

  public boolean hasAccountAccess;

  public final String attributionTag;

  public ServiceRequest(
      int versionCode,
      int minApiLevel,
      int featureLevel,
      String packageName,
      IBinder accountAccessor,
      Scope[] scopes,
      Bundle extras,
      Account account,
      Feature[] requiredFeatures,
      Feature[] optionalFeatures,
      boolean useCallerIdentity,
      int flags,
      boolean hasAccountAccess,
      String attributionTag) {
    // Null scopes and feature arrays become the shared empty arrays and null extras a new Bundle,
    // so right after construction none of these fields is null.
    if (scopes == null) {
      scopes = EMPTY_SCOPES;
    }
    if (extras == null) {
      extras = new Bundle();
    }
    if (requiredFeatures == null) {
      requiredFeatures = EMPTY_FEATURES;
    }
    if (optionalFeatures == null) {
      optionalFeatures = EMPTY_FEATURES;
    }
    this.versionCode = versionCode;
    this.minApiLevel = minApiLevel;
    this.featureLevel = featureLevel;
    if ("com.google.android.gms".equals(packageName)) {
      this.packageName = "com.google.android.gms";
    } else {
      this.packageName = packageName;
    }
    // Below version 2 the account argument is ignored and accountAccessor is left unset.
    if (versionCode < 2) {
      Account accountBinderSafe = null;
      if (accountAccessor != null) {
        // A binder in the same process returns its local AccountAccessor directly; any other
        // binder is wrapped in AccountAccessorProxy.
        IInterface localInterface =
            accountAccessor.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
        AccountAccessor accessor;
        if (localInterface instanceof AccountAccessor) {
          accessor = (AccountAccessor) localInterface;
        } else {
          accessor = new AccountAccessorProxy(accountAccessor);
        }
        accountBinderSafe = getAccount(accessor);
      }
      this.account = accountBinderSafe;
    } else {
      this.accountAccessor = accountAccessor;
      this.account = account;
    }
    this.scopes = scopes;
    this.extras = extras;
    this.requiredFeatures = requiredFeatures;
    this.optionalFeatures = optionalFeatures;
    this.useCallerIdentity = useCallerIdentity;
    this.flags = flags;
    this.hasAccountAccess = hasAccountAccess;
    this.attributionTag = attributionTag;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    ServiceRequestCreator.write(this, parcel, flags);
  }

  private static Account getAccount(AccountAccessor accountAccessor) {
    Account accountBinderSafe = null;
    if (accountAccessor != null) {
      // The caller's binder identity is cleared for the call and restored in finally, even when
      // the call throws; a RemoteException leaves the result null.
      long identity = Binder.clearCallingIdentity();
      try {
        accountBinderSafe = accountAccessor.getAccount();
      } catch (RemoteException exception) {
        // the account stays null
      } finally {
        Binder.restoreCallingIdentity(identity);
      }
    }
    return accountBinderSafe;
  }
}
