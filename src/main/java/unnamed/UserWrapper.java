package unnamed;

import com.google.gson.annotations.SerializedName;

/** The contact replies' body: the server's flag, whether the account is active, and the contact data. */
public final class UserWrapper {
    @SerializedName("success")
    private boolean success;
    @SerializedName("active")
    private boolean active;
    @SerializedName("data")
    private ContactData data;

    public boolean isValid() {
        return success && data != null;
    }

    public boolean isActive() {
        return active;
    }

    public ContactData getData() {
        return data;
    }

    public ContactData getContactData() {
        return data;
    }
}
