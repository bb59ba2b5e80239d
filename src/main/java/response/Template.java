/*
 * Read-only Gson model of one template that maps count, id, name and coloring_image from JSON.
 * With no setters, values change only through parsing, and a numeric key missing from the JSON
 * leaves its field at 0.
 */
package response;

import com.google.gson.annotations.SerializedName;

public class Template {
    @SerializedName("count")
    private int count;
    @SerializedName("coloring_image")
    private String coloringImage;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public String getColoringImage() {
        return coloringImage;
    }

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
