/*
 * The example: it does the Unity player's part, so that the program can be started and driven.
 * Under Robolectric, with the stand-in game server running, it starts MainActivity as the launcher
 * does, then reads the game's calls from the file named by -Dcalls (one call a line: the method
 * name, then its arguments, separated by tabs; '#' starts a comment) and invokes each on the
 * activity by name, as Unity's AndroidJavaObject.Call does. It prints the log (what the game
 * receives is under the tag Unity) and each request the server takes.
 *
 *   mvn -q test-compile exec:java@example -Dcalls=example/calls.txt
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.uu100.jszh.gp.MainActivity;

import gameserver.GameServer;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityCalls {

    @Test
    public void run() throws Exception {
        File calls = new File(System.getProperty("calls", "example/calls.txt"));
        ShadowLog.stream = System.out;
        GameServer server = GameServer.start();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            settle(server);
            for (String line : Files.readAllLines(calls.toPath(), StandardCharsets.UTF_8)) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\t", -1);
                System.out.println("\n>>> " + parts[0] + Arrays.toString(Arrays.copyOfRange(parts, 1, parts.length)));
                Object result = call(controller.get(), parts[0], Arrays.copyOfRange(parts, 1, parts.length));
                if (result != null) {
                    System.out.println("<<< " + result);
                }
                settle(server);
            }
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    private static Object call(Object target, String name, String[] args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && types.length == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = types[i] == int.class ? Integer.valueOf(args[i])
                            : types[i] == boolean.class ? Boolean.valueOf(args[i]) : args[i];
                }
                return method.invoke(target, values);
            }
        }
        throw new NoSuchMethodException(name + " with " + args.length + " arguments");
    }

    /** Runs the main looper and lets the HTTP replies come, until the server has been quiet a while. */
    private static void settle(GameServer server) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 5000;
        int seen = server.requests().size();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 600) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            if (server.requests().size() != seen) {
                seen = server.requests().size();
                quietSince = System.currentTimeMillis();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
