/*
 * Loads one custom typeface from the app's assets when constructed and keeps it in a public field
 * that callers may read or replace.
 */
package zentelin.com.stories.others;

import android.content.Context;
import android.graphics.Typeface;

public class Font {

    public Typeface typeface;

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }


    public Font(Context context){

        this.typeface = Typeface.createFromAsset(context.getAssets(), "Fonts/mm.ttf");

    }
}
