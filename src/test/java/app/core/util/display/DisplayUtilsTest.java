/*
 * Checks that DisplayUtils.dpToPx scales by the screen density that the xhdpi qualifier sets and
 * rounds the result to whole pixels.
 */
package app.core.util.display;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")
public class DisplayUtilsTest {

    @Test
    public void dpBecomeWholePixelsAtTheScreenDensity() {
        // xhdpi is two pixels to the dp; 7.3 dp is 14.6 px, rounded to 15
        assertEquals(15, DisplayUtils.dpToPx(RuntimeEnvironment.getApplication(), 7.3f));
    }
}
