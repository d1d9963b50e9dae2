/*
 * Checks under Robolectric that Font, built from the application context, returns a typeface that
 * is not null and is not the platform's Typeface.DEFAULT.
 */
package zentelin.com.stories.others;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontTest {

    @Test
    public void loadsTheAppTypefaceFromTheAssets() {
        Typeface typeface = new Font(RuntimeEnvironment.getApplication()).getTypeface();

        assertNotNull(typeface);
        assertNotSame(Typeface.DEFAULT, typeface);
    }
}
