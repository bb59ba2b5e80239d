/*
 * Mutable holder for one artwork's title, description, author, full image and thumbnail URLs and
 * integer width and height. Each value is filled through a setter and read back through its
 * getter, and nothing here checks or derives one value from another.
 */
package drawing;

public class ArtworkInfo {

    private String title;
    private String description;
    private String author;
    /**
     * The full image URL and the thumbnail URL are stored and read independently, so setting one
     * leaves the other as it was.
     */
    private String imageUrl;
    private String thumbUrl;
    /**
     * Width and height have no constructor argument and stay 0 until their setters are called.
     */
    private int width;
    private int height;

    public ArtworkInfo() {
    }

    public String getTitle() {
        return this.title;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public String getDescription() {
        return this.description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setCaption(String caption) {
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setCredit(String credit) {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
