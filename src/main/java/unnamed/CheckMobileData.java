/*
 * Gson-mapped result with an exists flag, a name and a status, compared by value across all three
 * fields. A field absent from the JSON keeps its default, false or null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CheckMobileData {
    @SerializedName("exists")
    private boolean exists;
    @SerializedName("name")
    private String name;
    @SerializedName("status")
    private String status;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CheckMobileData(exists=");
        sb.append(this.exists);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", name=");
        return sb.append(this.name).append(')').toString();
    }

    public final boolean getExists() {
        return this.exists;
    }

    public final String getName() {
        return this.name;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckMobileData)) {
            return false;
        }
        CheckMobileData checkMobileData = (CheckMobileData) obj;
        if (this.exists != checkMobileData.exists) {
            return false;
        }
        // Intrinsics.areEqual counts two nulls as equal, so a missing status on both sides still
        // matches.
        if (!Intrinsics.areEqual(this.status, checkMobileData.status)) {
            return false;
        }
        return Intrinsics.areEqual(this.name, checkMobileData.name);
    }

    @Override
    public final int hashCode() {
        // Example: exists true with null status and name gives 1 * 31 = 31, then 31 * 31 + 0 =
        // 961. Null strings add 0, so hashing never throws.
        int existsHash = this.exists ? 1 : 0;
        String status = this.status;
        int result = (status == null ? 0 : status.hashCode()) + (existsHash * 31);
        String name = this.name;
        return (result * 31) + (name != null ? name.hashCode() : 0);
    }
}
