// Stand-in for the app's image loader request: a Picasso 2.5.2 RequestCreator under the app's names.
package image.loader.core;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public class ImageRequest {
    RequestCreator creator;

    ImageRequest(RequestCreator creator) {
        this.creator = creator;
    }

    public ImageRequest placeholder(int resId) {
        creator.placeholder(resId);
        return this;
    }

    public void into(ImageView view, Callback callback) {
        creator.into(view, callback);
    }
}
