/*
 * Holds one catalog record as Gson reads it from JSON, binding each snake_case key such as app_id
 * or thumb_number to a String field, so even paid stays text. Every value is read through a
 * getter, and only paid can be replaced after parsing.
 */
package catalog;

import com.google.gson.annotations.SerializedName;

public class CatalogEntry {
    @SerializedName("position")
    private String position;
    @SerializedName("app_id")
    private String appId;
    @SerializedName("by_color")
    private String byColor;
    @SerializedName("by_number")
    private String byNumber;
    @SerializedName("thumb_color")
    private String thumbColor;
    @SerializedName("thumb_number")
    private String thumbNumber;
    @SerializedName("paid")
    private String paid;

    public CatalogEntry() {
    }

    public String getAppId() {
        return appId;
    }

    public String getByColor() {
        return byColor;
    }

    public String getByNumber() {
        return byNumber;
    }

    public String getPaid() {
        return paid;
    }

    public String getPosition() {
        return position;
    }

    public String getThumbColor() {
        return thumbColor;
    }

    public String getThumbNumber() {
        return thumbNumber;
    }

    /**
     * Overwrites the parsed paid text on this object, so any caller holding the same entry sees
     * the new value.
     */
    public void setPaid(String paid) {
        this.paid = paid;
    }
}
