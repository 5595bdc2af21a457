/*
 * Checks the Binder path into a click stub whose onAdClicked counts calls in clicks, so each test
 * reads how many transactions reached it.
 */
package app.ads.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderTest {
    private int clicks;

    private final AdClickListenerStub stub = new AdClickListenerStub() {
        @Override
        public void onAdClicked() {
            clicks++;
        }
    };

    @Test
    public void metadataProxySendsTransactionOneThatTheStubTakesAsAClick() {
        // The proxy sends transaction code 1, which the stub takes as onAdClicked, so one metadata
        // change counts as one click.
        new AdMetadataListenerProxy(stub.asBinder()).onAdMetadataChanged();
        assertEquals(1, clicks);
    }

    @Test
    public void stubRefusesAnUnknownTransaction() throws RemoteException {
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        // Code 2 is expected to return false with no call.
        assertFalse(stub.transact(2, data, reply, 0));
        assertEquals(0, clicks);
        assertTrue(stub.transact(1, data, reply, 0));
        assertEquals(1, clicks);
    }
}
