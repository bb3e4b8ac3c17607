package app.transport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import app.transport.result.BusinessResult;
import c.d.i.transport.config.BleTransportConfig;
import c.d.i.types.TransportType;

import com.jaltatia.tpble.BleInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BleTransportTest {

    private static final class Listener implements TransportLayer.TransportListener {
        BusinessResult lost;

        @Override public void onConnecting(TransportLayer stack) { }
        @Override public void onConnected(TransportLayer stack) { }
        @Override public void onDisconnected(BusinessResult err, TransportLayer stack) { lost = err; }
    }

    private static int connect(String address, Listener listener) {
        BleTransport transport = new BleTransport(TransportType.TRANSPORT_TYPE_BLE, new BleTransportConfig(address,
                "00008881-0000-1000-8000-00805f9b34fb", "00008882-0000-1000-8000-00805f9b34fb",
                "00008883-0000-1000-8000-00805f9b34fb", 517));
        transport.addListener(listener);
        return transport.connect().blockingFirst().getErrCode();
    }

    @Test(timeout = 20000)
    public void aLinkThatCannotOpenReportsItsBluetoothErrorAndDrops() {
        BleInitializer.init(RuntimeEnvironment.getApplication());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        shadowOf(adapter).setEnabled(false);
        Listener off = new Listener();
        assertEquals(-1501, connect("AA:BB:CC:DD:EE:FF", off));
        assertEquals(-1501, off.lost.getErrCode());

        shadowOf(adapter).setEnabled(true);
        Listener badAddress = new Listener();
        assertEquals(-1502, connect("not an address", badAddress));
        assertEquals(-1502, badAddress.lost.getErrCode());
    }
}
