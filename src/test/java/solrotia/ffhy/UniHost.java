/*
 * Stands in for the uni-app host. It builds a Robolectric activity as the page, creates every
 * module listed in the plugin registration file and invokes annotated JS methods by reflection.
 * call maps JSON arguments onto the method's parameters and gives each callback parameter a
 * queuing Callback. It then runs any activities started for a result and feeds their results to
 * the modules. Tests use open, call and each Call's callback queues directly; run does the same
 * from a file of call lines. close waits for callbacks to go quiet before destroying the page.
 */
package solrotia.ffhy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: does the uni-app host's part under Robolectric. It starts a page, creates the modules
 * registered in src/main/assets/dcloud_uniplugins.json and runs the calls in the file named by
 * -Dcalls, one a line: Module.method [JSON array of the JS arguments].
 * mvn -q test -Dtest=UniHost -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class UniHost {
    /**
     * Set by open; call and close use it, so open must come first.
     */
    private ActivityController<Activity> page;
    /**
     * Module instances keyed by the name in the registration file, kept in the file's order.
     */
    private final Map<String, Object> modules = new LinkedHashMap<>();
    /**
     * Time of the latest callback answer or call; volatile because callbacks may arrive on other
     * threads while close reads it.
     */
    private volatile long lastAnswer = System.nanoTime();

    /**
     * A JS callback: prints each answer and keeps it.
     */
    public class Callback implements UniJSCallback, JSCallback {
        private final String name;
        /**
         * Every answer is kept in arrival order until a test polls it.
         */
        public final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();

        public Callback(String name) {
            this.name = name;
        }

        @Override
        public void invoke(Object data) {
            System.out.println(name + " -> " + JSON.toJSONString(data));
            lastAnswer = System.nanoTime();
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            // Kept-alive answers are handled exactly like single ones, so repeated answers all
            // queue.
            invoke(data);
        }
    }

    /**
     * One call: its callbacks in parameter order, and what it returned.
     */
    public static class Call {
        /**
         * Only callback parameters appear here, in signature order; index 0 is the first callback,
         * whatever its parameter position.
         */
        public final List<Callback> callbacks = new ArrayList<>();
        /**
         * Stays null for a void method.
         */
        public Object result;

        /**
         * The next answer of the callback at that place, waiting up to five seconds.
         */
        public Object answer(int callback) throws InterruptedException {
            // Returns null if nothing arrives within five seconds; an index beyond the callbacks
            // throws.
            return callbacks.get(callback).answers.poll(5, TimeUnit.SECONDS);
        }
    }

    @Test
    public void run() throws Exception {
        String calls = System.getProperty("calls");
        // Without -Dcalls the test does nothing, so an ordinary test run passes it.
        if (calls == null) {
            return;
        }
        open();
        for (String line : Files.readAllLines(Paths.get(calls))) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            // Example: BaiduOCR.onStart [{"type":"generalOCR"}] gives module BaiduOCR, method
            // onStart and one JSONObject argument; a line without a space passes no arguments.
            JSONArray args = space < 0 ? new JSONArray() : JSON.parseArray(line.substring(space + 1));
            // Splits at the first dot; a name without a dot throws.
            int dot = name.indexOf('.');
            call(name.substring(0, dot), name.substring(dot + 1), args.toArray());
        }
        close();
    }

    public UniHost open() throws Exception {
        // setup takes the activity through create, start and resume, so modules get a live page.
        page = Robolectric.buildActivity(Activity.class).setup();
        JSONObject registration = JSON.parseObject(
                new String(Files.readAllBytes(Paths.get("src/main/assets/dcloud_uniplugins.json")), "UTF-8"));
        for (Object group : registration.getJSONArray("nativePlugins")) {
            for (Object entry : ((JSONObject) group).getJSONArray("plugins")) {
                JSONObject plugin = (JSONObject) entry;
                // Each class needs a no-argument constructor; a class that cannot be found stops
                // open with an exception.
                Object module = Class.forName(plugin.getString("class")).getDeclaredConstructor().newInstance();
                // A module gets the SDK instance of each kind it extends, both built on the same
                // page.
                if (module instanceof UniModule) {
                    ((UniModule) module).mUniSDKInstance = new UniSDKInstance(page.get());
                }
                if (module instanceof WXModule) {
                    ((WXModule) module).mWXSDKInstance = new WXSDKInstance(page.get());
                }
                // A repeated name replaces the earlier module.
                modules.put(plugin.getString("name"), module);
            }
        }
        return this;
    }

    public Call call(String module, String method, Object... args) throws Exception {
        Object target = modules.get(module);
        // Only public methods are searched; the first one with the name and either JS annotation
        // is used, and overloads are not told apart.
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(method)
                    || !m.isAnnotationPresent(UniJSMethod.class) && !m.isAnnotationPresent(JSMethod.class)) {
                continue;
            }
            Call call = new Call();
            Class<?>[] types = m.getParameterTypes();
            Object[] values = new Object[types.length];
            int next = 0;
            for (int i = 0; i < types.length; i++) {
                // Callback parameters consume no JS argument; each gets a new Callback.
                if (types[i] == UniJSCallback.class || types[i] == JSCallback.class) {
                    Callback callback = new Callback(module + "." + method);
                    call.callbacks.add(callback);
                    values[i] = callback;
                } else {
                    // Other parameters take the JS arguments in order, converted by fastjson to
                    // the declared generic type. For (String, UniJSCallback) and one argument,
                    // args[0] goes to the String and the callback is new. Too few arguments throw;
                    // extra ones are ignored.
                    values[i] = TypeUtils.cast(args[next++], m.getGenericParameterTypes()[i],
                            ParserConfig.getGlobalInstance());
                }
            }
            call.result = m.invoke(target, values);
            if (m.getReturnType() != void.class) {
                System.out.println(module + "." + method + " = " + JSON.toJSONString(call.result));
            }
            // Runs after the method, so an activity it started has its result delivered before
            // call returns.
            startActivitiesForResult();
            // The call itself restarts close's quiet period.
            lastAnswer = System.nanoTime();
            return call;
        }
        throw new NoSuchMethodException(module + "." + method);
    }

    /**
     * As Android does: starts each activity that the page started for a result, and hands its
     * result to the modules.
     */
    private void startActivitiesForResult() throws Exception {
        ShadowActivity.IntentForResult started;
        // Loops until the page has no more intents started for a result.
        while ((started = shadowOf(page.get()).getNextStartedActivityForResult()) != null) {
            Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // The result is read right after setup, so only a result the activity set by then is
            // seen.
            ShadowActivity activity = shadowOf(Robolectric.buildActivity(type, started.intent).setup().get());
            for (Object module : modules.values()) {
                // Only WXModule instances receive results, each with the original request code.
                if (module instanceof WXModule) {
                    ((WXModule) module).onActivityResult(started.requestCode, activity.getResultCode(),
                            activity.getResultIntent());
                }
            }
        }
    }

    /**
     * Waits until no callback has come for one second, then destroys the page.
     */
    public void close() throws InterruptedException {
        // Idles the main looper every 50 ms so posted work can answer; any answer restarts the
        // one-second wait.
        while (System.nanoTime() - lastAnswer < 1_000_000_000L) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The page is destroyed before the modules are told of it.
        page.destroy();
        for (Object module : modules.values()) {
            if (module instanceof WXModule) {
                ((WXModule) module).onActivityDestroy();
            }
        }
    }
}
