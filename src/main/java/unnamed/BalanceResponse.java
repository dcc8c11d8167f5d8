package unnamed;

import com.google.gson.annotations.SerializedName;

/** The balance call's body: the server's flag and the wallet balance, read by the screens under several names. */
public final class BalanceResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("data")
    private BalanceData data;

    public boolean getSuccess() {
        return success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean getStatus() {
        return success;
    }

    public boolean isValid() {
        return success && data != null;
    }

    public BalanceData getData() {
        return data;
    }

    public BalanceData data() {
        return data;
    }

    public BalanceData getBalanceData() {
        return data;
    }

    /** The balance as the server formats it, such as "1,250.50". */
    public static final class BalanceData {
        @SerializedName("balance")
        private String balance;

        public String getBalance() {
            return balance;
        }

        public String balance() {
            return balance;
        }

        public String getAmount() {
            return balance;
        }
    }
}
