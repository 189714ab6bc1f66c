/*
 * Boots the app from its launcher intent and replays a list of clicks. After each action it
 * catches up on every activity the app started, then logs and saves the screen, while a local HTTP
 * server answers the config requests. run owns the server and wraps clickThrough in
 * TestSupport.exitStatus, so a System.exit from the app ends the run with its status printed.
 * clickThrough calls follow for the first screen and step after each action. The activity and
 * screen fields carry the current screen and its number between those calls.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevex.base.TestSupport;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app under Robolectric: starts the launcher activity, clicks the views named in
 * -Dclicks (comma separated; "back" presses the back key), follows each activity the app starts,
 * prints every screen and saves it as target/screens/NN-Activity.png. The review-state config
 * server is the stand-in stubs/config-server, served on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The screen that clicks, key events and screenshots act on. follow replaces it without
     * finishing the previous one.
     */
    private Activity activity;
    /**
     * Pre-incremented in step, so the first saved file is numbered 01.
     */
    private int screen;

    @Test
    public void run() throws Exception {
        HttpServer server = serveConfigServer();
        try {
            // A non-null status means the app called System.exit during the clicks, e.g. 0 when
            // back reaches the vivo channel. The remaining clicks are not run after that.
            Integer status = TestSupport.exitStatus(this::clickThrough);
            if (status != null) {
                System.out.println("== the process ended: System.exit(" + status + ")");
            }
        } finally {
            // Stopped in finally so the port is released even when a click throws.
            server.stop(0);
        }
    }

    /** Serves the files under stubs/config-server and routes https://configs.example/ to them. */
    private HttpServer serveConfigServer() throws Exception {
        // Absolute and normalized so the startsWith check below compares paths of the same form.
        Path root = Path.of("stubs/config-server").toAbsolutePath().normalize();
        // Port 0 lets the system pick a free port. Backlog 0 asks for the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // substring(1) drops the leading slash so the path resolves under root, e.g.
            // "/a/b.json" gives root/a/b.json. A path such as "/../x" normalizes outside root and
            // gets the 404.
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                byte[] bytes = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            } else {
                // -1 means the response has no body.
                exchange.sendResponseHeaders(404, -1);
            }
            // Closing the exchange ends it in both branches.
            exchange.close();
        });
        server.start();
        TestSupport.routeConfigServer(server);
        return server;
    }

    private void clickThrough() throws Exception {
        follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        step("start");
        // The default "" splits into one empty name, which isBlank skips, as are empty items from
        // ",,".
        for (String name : System.getProperty("clicks", "").split(",")) {
            if (name.isBlank()) continue;
            if (name.equals("back")) {
                // Both down and up are sent, as a real key press would be. MainActivity acts on
                // the down event.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                // getIdentifier returns 0 when the app has no id of that name. Unknown names are
                // logged and skipped without a step, so they produce no screen.
                int id = activity.getResources().getIdentifier(name, "id", app.getPackageName());
                View view = id == 0 ? null : activity.findViewById(id);
                if (view == null) {
                    System.out.println("no view '" + name + "' on " + activity.getClass().getName());
                    continue;
                }
                view.performClick();
            }
            // Every action, back included, is followed by a step, which waits, follows new
            // activities and saves a screen.
            step("click " + name);
        }
    }

    /** Runs the main looper a few seconds, follows started activities, then prints and saves the screen. */
    private void step(String what) throws Exception {
        // Three seconds of looper time lets delayed posts run, such as the launch screen's start
        // of MainActivity about two seconds after agree.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next;
        // A followed activity may start another one in turn, so the queue is drained again after
        // each follow and idle.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("started: " + next);
            // Intents without a component, such as the home intent or a link view, are only
            // logged.
            if (next.getComponent() != null) {
                follow(next);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + ++screen + " after " + what + ": " + activity.getClass().getName());
        print(root);
        // Sizes are at least 1, because createBitmap rejects a zero width or height when the
        // window has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // E.g. the third screen, shown on MainActivity, is saved as
        // target/screens/03-MainActivity.png.
        File file = new File("target/screens/" + String.format("%02d", screen) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private void follow(Intent intent) throws Exception {
        // asSubclass throws ClassCastException when the component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the new activity through create, start and resume, so it can be clicked and
        // drawn.
        activity = Robolectric.buildActivity(type, intent).setup().get();
    }

    private void print(View view) {
        // A hidden view is skipped along with its whole subtree.
        if (!view.isShown()) return;
        String id = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
        // Newlines are shown as " | ", e.g. MainActivity's status prints as "underReview: ? | last
        // ad: -". A view is logged only when it has an id or text.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText().toString().replace("\n", " | ") + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println("  " + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
