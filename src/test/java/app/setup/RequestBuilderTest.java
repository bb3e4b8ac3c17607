/*
 * Checks two helpers: RequestBuilder.formatPairs, which joins parallel key and value lists into
 * one JSON object in list order, and BeanCopier.copy, whose copy must not share its list with its
 * source.
 */
package app.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestBuilderTest {
    static class Owner {
        String name;
        List<String> devices = new ArrayList<>();
    }

    @Test
    public void pairsBecomeOneJsonObject() {
        // Booleans and numbers come out unquoted, and the & in a string stays as it is.
        assertEquals("{\"enable\":true,\"upstream_bandwidth\":100,\"mode\":\"a&b\"}",
                RequestBuilder.formatPairs(Arrays.asList("enable", "upstream_bandwidth", "mode"),
                        Arrays.<Object>asList(true, 100, "a&b")));
    }

    @Test
    public void aCopiedBeanSharesNothingWithItsSource() {
        Owner owner = new Owner();
        owner.name = "kid";
        owner.devices.add("phone");
        Owner copy = BeanCopier.copy(owner);
        copy.devices.add("tablet");

        assertNotSame(owner, copy);
        assertEquals("kid", copy.name);
        assertEquals(1, owner.devices.size());
    }
}
