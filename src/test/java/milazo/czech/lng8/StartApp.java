package milazo.czech.lng8;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host as Android does and prints what the home screen shows.
 * Run it with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.sourceexcept);
        for (int p = 0; p < grid.getAdapter().getCount(); p++) {
            View cell = grid.getAdapter().getView(p, null, grid);
            System.out.println(((TextView) cell.findViewById(R.id.item_text)).getText());
        }
        boolean adBox = activity.findViewById(R.id.managerwriting).getVisibility() == View.VISIBLE;
        System.out.println("ad box visible: " + adBox);
    }
}
