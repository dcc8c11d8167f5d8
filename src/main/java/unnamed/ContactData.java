/*
 * Gson-mapped contact settings made of seven nullable strings, compared by value across all of
 * them. The UPI id and manual UPI fields accept several alternate JSON keys when read, while
 * serialization writes only the primary names upi_id and manual_upi. telegram and notification
 * have no getter but still take part in toString, equals and hashCode.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ContactData {
    /**
     * When a JSON object carries more than one of these keys, Gson keeps the value it processed
     * last, so the order of keys in the payload decides which one wins.
     */
    @SerializedName(alternate = {"manualUpi", "manual_upi_id"}, value = "manual_upi")
    private String manualUpi;
    @SerializedName("notice_board")
    private String noticeBoard;
    @SerializedName("notification")
    private String notification;
    @SerializedName("phone")
    private String phone;
    @SerializedName("telegram")
    private String telegram;
    /**
     * Any of these five names fills upiId on read; for example, if both upi and vpa are present,
     * the key that comes later in the object sets the field.
     */
    @SerializedName(alternate = {"upi", "upiId", "merchant_upi", "vpa"}, value = "upi_id")
    private String upiId;
    @SerializedName("whatsapp")
    private String whatsapp;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ContactData(phone=");
        sb.append(this.phone);
        sb.append(", whatsapp=");
        sb.append(this.whatsapp);
        sb.append(", telegram=");
        sb.append(this.telegram);
        sb.append(", notification=");
        sb.append(this.notification);
        sb.append(", upiId=");
        sb.append(this.upiId);
        sb.append(", manualUpi=");
        sb.append(this.manualUpi);
        sb.append(", noticeBoard=");
        return sb.append(this.noticeBoard).append(')').toString();
    }

    public final String getManualUpi() {
        return this.manualUpi;
    }

    public final String getNoticeBoard() {
        return this.noticeBoard;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getUpiId() {
        return this.upiId;
    }

    public final String getWhatsapp() {
        return this.whatsapp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactData)) {
            return false;
        }
        ContactData contactData = (ContactData) obj;
        // Fields are compared in the same order as the toString output, and the first mismatch
        // returns false; Intrinsics.areEqual counts two nulls as equal.
        if (!Intrinsics.areEqual(this.phone, contactData.phone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.whatsapp, contactData.whatsapp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.telegram, contactData.telegram)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notification, contactData.notification)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.upiId, contactData.upiId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.manualUpi, contactData.manualUpi)) {
            return false;
        }
        return Intrinsics.areEqual(this.noticeBoard, contactData.noticeBoard);
    }

    @Override
    public final int hashCode() {
        // Folds the seven fields with multiplier 31 in the same order equals checks them, with a
        // null adding 0. With only phone set, to a string whose hash is h, the result is h * 31^6.
        String phone = this.phone;
        int i = 0;
        int result = (phone == null ? 0 : phone.hashCode()) * 31;
        String whatsapp = this.whatsapp;
        result = (result + (whatsapp == null ? 0 : whatsapp.hashCode())) * 31;
        String telegram = this.telegram;
        result = (result + (telegram == null ? 0 : telegram.hashCode())) * 31;
        String notification = this.notification;
        result = (result + (notification == null ? 0 : notification.hashCode())) * 31;
        String upiId = this.upiId;
        result = (result + (upiId == null ? 0 : upiId.hashCode())) * 31;
        String manualUpi = this.manualUpi;
        result = (result + (manualUpi == null ? 0 : manualUpi.hashCode())) * 31;
        String noticeBoard = this.noticeBoard;
        if (noticeBoard != null) {
            i = noticeBoard.hashCode();
        }
        return result + i;
    }
}
