/*
 * Checks the dialog queue of DialogViewModel, a shared singleton, so the test clears it before it
 * starts. Three dialogs asked for at once show one at a time. The IP dialog shows first, the DDNS
 * flag shows after it is dismissed, and the user rate dialog is still waiting. A final clearAll
 * hides whatever is on show.
 */
package app.dialog.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogViewModelTest {

    @Test
    public void dialogsShowOneAtATimeHighestPriorityNextAndClearAllHidesThem() {
        DialogViewModel dialogs = DialogViewModel.getInstance();
        dialogs.clearAll();

        // The IP dialog is asked for first but also wins over the two dialogs asked for after it.
        dialogs.showIndiaIp("203.0.113.9");
        dialogs.showUserRate();
        dialogs.showDdns(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("203.0.113.9", dialogs.getIndiaIp().getValue());
        assertNull(dialogs.getDdnsFlag().getValue());
        assertNull(dialogs.getUserRateFlag().getValue());

        dialogs.dismissCurrent();
        // The next dialog appears only after looper time passes, and one second of it is enough
        // here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(dialogs.getIndiaIp().getValue());
        assertEquals(Boolean.TRUE, dialogs.getDdnsFlag().getValue());
        assertNull(dialogs.getUserRateFlag().getValue());

        dialogs.clearAll();
        shadowOf(Looper.getMainLooper()).idle();
        // clearAll also hides the dialog that is currently on show.
        assertNull(dialogs.getDdnsFlag().getValue());
    }
}
