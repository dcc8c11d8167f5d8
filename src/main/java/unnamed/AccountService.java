package unnamed;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

/** Service interface that provides an account. */
public interface AccountService extends IInterface {

  /** Returns the account. */
  Account getAccount() throws RemoteException;

  /** Abstract stub implementation for AccountService */
  public abstract class Stub extends rv0 implements AccountService {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Passes null to the superclass constructor. Subclasses must still implement getAccount().
     */
    protected Stub() {
      super(null);
    }
  }
}
