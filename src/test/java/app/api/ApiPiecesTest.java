/*
 * Checks the api package's pieces on Robolectric, one test each: the deferred activity start, the
 * parcel form of a connect response, the mapping from a status to an exception, and how a
 * connection result reaches the listeners. The last test follows two TelemetryServiceStub objects,
 * one with retry on and one with retry off, through a fixed sequence of deliveries. It checks
 * three shared lists after each step.
 */
package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiPiecesTest {

    @Test
    public void activityStarterStartsItsIntentForResultWhenExecuted() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Intent intent = new Intent("app.RESOLVE");
        new ActivityStarter(intent, activity, 17).execute();
        // Robolectric records the start instead of opening a screen, so the request code 17 passed
        // to the constructor can be read back.
        assertEquals(17, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        new ActivityStarter(null, activity, 18).execute();
        // With a null intent nothing is started, so nothing is recorded.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    private static ConnectResponse read(Parcel parcel) {
        // Writing leaves the position at the end of the parcel, and reading must start from the
        // beginning.
        parcel.setDataPosition(0);
        return (ConnectResponse) ConnectResponse.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void connectResponseRoundTripsThroughAParcel() {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        Feature[] features = {new Feature("CLIENT_TELEMETRY", 1L)};
        Parcel parcel = Parcel.obtain();
        new ConnectResponse(extras, features, 7, null).writeToParcel(parcel, 0);
        ConnectResponse copy = read(parcel);
        assertEquals("v", copy.extras.getString("k"));
        assertArrayEquals(features, copy.results);
        assertEquals(7, copy.statusCode);
        assertNull(copy.connection);
    }

    @Test
    public void connectResponseSkipsFieldsItDoesNotKnow() {
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field number 9 is not one that ConnectResponse reads. The test asserts that it is
        // skipped and that field 3 still lands in statusCode, here 4.
        SafeParcelWriter.writeString(parcel, 9, "from a newer writer", false);
        SafeParcelWriter.writeInt(parcel, 3, 4);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        assertEquals(4, read(parcel).statusCode);
    }

    @Test
    public void statusWithAResolutionBecomesAResolvableError() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // A status that carries a PendingIntent converts to a ResolvableApiException. A plain
        // network error does not, yet it keeps its status code.
        assertTrue(ResultConverter.toResult(new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "fix", resolution))
                instanceof ResolvableApiException);
        assertFalse(ResultConverter.toResult(new Status(CommonStatusCodes.NETWORK_ERROR))
                instanceof ResolvableApiException);
        assertEquals(CommonStatusCodes.NETWORK_ERROR, ResultConverter.toResult(new Status(CommonStatusCodes.NETWORK_ERROR)).getStatusCode());
    }

    @Test
    public void clientResultCallbackRetriesOnceThroughTheConnectionThenReportsAndACancelReportsSuccess() {
        List<ConnectionResult> results = new ArrayList<>();
        List<ConnectionResult> failures = new ArrayList<>();
        List<Integer> suspensions = new ArrayList<>();
        ConnectionCallbacks connection = new ConnectionCallbacks() {
            public void onConnected(Bundle hint) {
            }

            public void onConnectionSuspended(int cause) {
                suspensions.add(cause);
            }
        };
        TelemetryServiceStub retrying = new TelemetryServiceStub(results::add, connection, failures::add, true);
        // On the first failure with retry on, nothing is expected to be reported. Instead the
        // connection gets onConnectionSuspended with cause 16.
        new ClientResultCallback(retrying, ConnectionResult.SERVICE_MISSING, null).deliver();
        assertTrue(results.isEmpty());
        assertEquals(Collections.singletonList(16), suspensions);
        // The same failure is expected to be reported the second time instead of retried. It
        // reaches both the result listener and the failed listener, so the two lists end up equal.
        new ClientResultCallback(retrying, ConnectionResult.SERVICE_MISSING, null).deliver();
        assertEquals(ConnectionResult.SERVICE_MISSING, results.get(0).getErrorCode());
        assertEquals(results, failures);

        TelemetryServiceStub once = new TelemetryServiceStub(results::add, connection, failures::add, false);
        // With retry off, a timeout is expected to be reported on the first delivery, with no
        // further suspension.
        new ClientResultCallback(once, ConnectionResult.TIMEOUT, null).deliver();
        assertEquals(ConnectionResult.TIMEOUT, results.get(1).getErrorCode());

        // A success is expected at the result listener only: it equals RESULT_SUCCESS, the failed
        // listener still holds two entries, and the suspension count stays at one.
        new ClientResultCallback(once, ConnectionResult.SUCCESS, null).deliver();
        assertEquals(ConnectionResult.RESULT_SUCCESS, results.get(2));
        assertEquals(2, failures.size());
        assertEquals(1, suspensions.size());
    }
}
