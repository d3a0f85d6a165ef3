package milazo.czech.lng8;

import android.graphics.Bitmap;

/**
 * One lesson topic of the home grid: its picture and its title.
 */
public class ShouldFinal {

    Bitmap image;
    String title;

    public ShouldFinal(Bitmap image, String title) {
        this.image = image;
        this.title = title;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
