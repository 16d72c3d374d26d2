// The launcher, the host's part: starts GoogleActivity under Robolectric, then plays the Lua side,
// one bridge call a line from standard input (see README).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.cocos2dx.lua.GoogleActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Launcher.class, "play"));
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        ActivityController<GoogleActivity> controller = Robolectric.buildActivity(GoogleActivity.class).setup();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] words = line.split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            try {
                if (words[0].equals("wait")) {
                    long ms = Long.parseLong(rest);
                    Thread.sleep(ms);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
                } else if (words[0].equals("result")) {
                    answer(controller.get(), rest);
                } else {
                    call(words[0], rest);
                }
            } catch (InvocationTargetException e) {
                System.out.println("! " + e.getCause());
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }

    /** Calls a static method as the Lua bridge does: "package.Class.method arg ...". */
    private static void call(String target, String rest) throws Exception {
        // The cocos2d-x Lua bridge finds its method by class, name and a JNI signature. This one
        // takes the class and name from one dotted target and, with no signature, keeps the last
        // public static method of that name. It reads each argument as an int, float or boolean,
        // or else as a String, from words split on spaces, so only the last argument may hold
        // spaces.
        int dot = target.lastIndexOf('.');
        Method method = null;
        for (Method m : Class.forName(target.substring(0, dot)).getMethods()) {
            if (m.getName().equals(target.substring(dot + 1)) && Modifier.isStatic(m.getModifiers())) method = m;
        }
        if (method == null) throw new NoSuchMethodException(target);
        Class<?>[] types = method.getParameterTypes();
        String[] words = types.length == 0 ? new String[0] : rest.split(" ", types.length);
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) args[i] = Integer.parseInt(words[i]);
            else if (types[i] == float.class) args[i] = Float.parseFloat(words[i]);
            else if (types[i] == boolean.class) args[i] = Boolean.parseBoolean(words[i]);
            else args[i] = words[i];
        }
        Object value = method.invoke(null, args);
        if (method.getReturnType() != void.class) System.out.println("-> " + value);
    }

    /** Closes the screen most lately started for a result: "result <code> [key=value ...]". */
    private static void answer(Activity activity, String rest) {
        String[] words = rest.split(" ");
        Intent data = new Intent();
        for (int i = 1; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            data.putExtra(pair[0], pair[1]);
        }
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = null;
        for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) started = next;
        if (started == null) throw new IllegalStateException("no screen was started for a result");
        shadow.receiveResult(started.intent, Integer.parseInt(words[0]), data);
    }
}
