package collage;

import android.content.Context;

/** An image layer of a collage that is not the manual one; addImage shows a picked picture. */
public class BackgroundCollageView extends ImagePickView {

    public BackgroundCollageView(Context context) {
        super(context);
    }
}
