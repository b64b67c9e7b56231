package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import it.citynews.citynews.ui.StartActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A stand-in for the Android device that this machine lacks: Robolectric hosts StartActivity against
 * the API stand-in ApiServer, and this prints what the screen lists, then what a tap on the first
 * channel lists. The start command: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        try {
            ListView list = listOf(Robolectric.buildActivity(StartActivity.class).setup().get());
            idleUntil(() -> list.getAdapter() != null);
            print("Channels", list.getAdapter());
            ListAdapter channels = list.getAdapter();
            list.performItemClick(null, 0, 0);
            idleUntil(() -> list.getAdapter() != channels);
            print("Sub-channels of " + channels.getItem(0), list.getAdapter());
        } finally {
            server.stop();
        }
    }

    public static ListView listOf(StartActivity activity) {
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the main looper, as the device would, until done or ten seconds have passed. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(String title, ListAdapter items) {
        System.out.println(title + ":");
        for (int i = 0; i < items.getCount(); i++) {
            System.out.println("  " + items.getItem(i));
        }
    }
}
