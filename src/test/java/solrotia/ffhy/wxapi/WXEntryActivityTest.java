/*
 * Checks under Robolectric that each of the two WeChat entry activities is already finishing once
 * it has been built and set up with an explicit intent.
 */
package solrotia.ffhy.wxapi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Test
    public void entriesCloseWhenWeChatStartsThem() {
        for (Class<? extends Activity> entry : Arrays.asList(WXEntryActivity.class, WXPayEntryActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), entry);
            // setup runs onCreate through onResume, so isFinishing is true only if finish was
            // called during start-up; the class name labels which entry failed.
            assertTrue(entry.getName(), Robolectric.buildActivity(entry, intent).setup().get().isFinishing());
        }
    }
}
