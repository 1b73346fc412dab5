/*
 * Shared helpers for the tests and StartApp. serve starts the local web services once per JVM.
 * spoken and lastSpoken read back the speech engine's texts from its log tag. waitFor pumps the
 * main looper until a condition holds. placeDevice supplies a GPS fix and a geocoder result, then
 * idles the looper so the app's location client picks them up.
 */
package cn.taltevik;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.tts.client.SpeechSynthesizer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.WebServices;

/** Shared steps of the tests and the start. */
public class TestSupport {
    /**
     * Static, so a single server is shared by every test class in the JVM; it is null until the
     * first serve.
     */
    private static WebServices services;

    /** The stand-in web services on stubs/data, with the app's settings pointed at them. */
    public static void serve() throws IOException {
        // Later calls return at once, so every test's setup can call this freely.
        if (services == null) {
            services = WebServices.start(new File("stubs/data"));
        }
    }

    /** Every text the speech engine was given, in order. */
    public static List<String> spoken() {
        List<String> texts = new ArrayList<>();
        // Each spoken text is recovered from the log lines under SpeechSynthesizer.TAG, in the
        // order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SpeechSynthesizer.TAG)) {
            texts.add(item.msg);
        }
        return texts;
    }

    public static String lastSpoken() {
        List<String> texts = spoken();
        // Returns null rather than throwing when nothing was spoken, so an assertEquals against it
        // fails with a readable message.
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    /** Runs the main looper until the condition holds; work on other threads posts to it. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 s of wall-clock time. Each round idles the looper, checks the
        // condition, and then sleeps 20 ms so that background threads can post their results.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }

    /** Gives the device a position and its address, as the GPS and the geocoder would, and lets the next fix come. */
    public static void placeDevice(double latitude, double longitude, String city, String addressLine) {
        Context context = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setAddressLine(0, addressLine);
        try {
            // The geocoder field of LocationClient is private, so reflection reaches it to set the
            // address list that its shadow returns for lookups.
            Field geocoder = LocationClient.class.getDeclaredField("geocoder");
            geocoder.setAccessible(true);
            shadowOf((Geocoder) geocoder.get(MyApplication.getInstance().mLocationClient))
                    .setFromLocation(Collections.singletonList(address));
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test as an assertion error instead of
            // being ignored.
            throw new AssertionError(e);
        }
        // One second of main-looper time lets the client's next location update run with the new
        // fix and address.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
