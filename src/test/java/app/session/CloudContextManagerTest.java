/*
 * Checks that asking CloudContextManager again for an earlier account's context returns that same
 * object and makes it active, after a second account's context came in between.
 */
package app.session;

import static org.junit.Assert.assertSame;

import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudContextManagerTest {

    @Test
    public void switchingBackToAnEarlierAccountMakesItsContextTheActiveOne() {
        CloudContextManager.init(new AppCloudContextProvider(RuntimeEnvironment.getApplication()));
        CloudContext first = CloudContextManager.contextFor(new TCAccountBean("first-switch@example.com", "secret"));
        // Makes the second account current, so the next lookup of the first is a switch back.
        CloudContextManager.contextFor(new TCAccountBean("second-switch@example.com", "secret"));

        assertSame(first, CloudContextManager.contextFor(new TCAccountBean("first-switch@example.com", "secret")));
        assertSame(first, CloudContextManager.getActiveContext());
    }
}
