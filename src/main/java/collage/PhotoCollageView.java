package collage;

import android.content.Context;

/** An image layer of a collage that is not the manual one; addImage shows a picked picture. */
public class PhotoCollageView extends ImagePickView {

    public PhotoCollageView(Context context) {
        super(context);
    }
}
