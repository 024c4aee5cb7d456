// The start command's host (README): runs the app under Robolectric, in place of an Android device, against the stand-in server.
package smartvet.stub;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.PicassoProvider;
import com.zallelia.smartvet.Activity.LoginActivity;
import com.zallelia.smartvet.Activity.SplashActivity;
import com.zallelia.smartvet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static StandInServer server;

    /** Starts a fresh stand-in server and points the app's settings and Picasso's provider at this machine. */
    public static StandInServer startServer() {
        if (server != null) server.stop();
        server = StandInServer.start();
        String base = server.baseUrl();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("DirectoryUrl", base + "/directory").putString("PrivacyUrl", base + "/privacy")
                .putString("StoreUrl", base + "/store").putString("PublicIPUrl", base + "/ip").commit();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.zallelia.smartvet.com.squareup.picasso");
        return server;
    }

    /** Runs the main looper, where Volley and the background tasks answer, until the condition holds (at most 10 s). */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try { Thread.sleep(10); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    /** Launches SplashActivity as the launcher does and follows it to LoginActivity showing the clinics. */
    public static LoginActivity startToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        waitFor(() -> ((AutoCompleteTextView) login.findViewById(R.id.actvCompanyName)).getAdapter() != null);
        return login;
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }

    @Test
    public void start() {
        startServer();
        LoginActivity login = startToLogin();
        System.out.println("== " + login.getClass().getSimpleName() + " ==");
        printTexts(login.getWindow().getDecorView());
        ListAdapter clinics = ((AutoCompleteTextView) login.findViewById(R.id.actvCompanyName)).getAdapter();
        System.out.println("== clinics ==");
        for (int i = 0; clinics != null && i < clinics.getCount(); i++)
            printTexts(clinics.getView(i, null, null));
        server.stop();
    }
}
