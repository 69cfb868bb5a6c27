// Stand-in for the app's image loader: hands each request on to Picasso 2.5.2.
package image.loader.core;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;

public class ImageLoader {
    Picasso picasso;

    ImageLoader(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ImageLoader get(Context context) {
        return new ImageLoader(Picasso.with(context));
    }

    /** As a Uri, an address of "" fails in Picasso with onError() rather than throwing here. */
    public ImageRequest load(String address) {
        return new ImageRequest(picasso.load(Uri.parse(address)));
    }
}
