/*
 * Reads the API base URL from a system property, else a fixed default.
 */
package app.helpers;

public class ApiConfig {

    public static String getBaseUrl() {
        return System.getProperty("api.base_url", "https://admin.example/art_work/api/");
    }
}
