/*
 * Wraps the top-level JSON data array as a list of catalog entries for Gson.
 */
package catalog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CatalogResponse {
    @SerializedName("data")
    private List<CatalogEntry> items;

    public List<CatalogEntry> getItems() {
        return items;
    }
}
