/*
 * Gson maps the top-level JSON data array to this list of templates.
 */
package response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemListResponse {
    @SerializedName("data")
    List<Template> items;

    public List<Template> getItems() {
        return items;
    }
}
