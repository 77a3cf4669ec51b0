package ad.query;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Chained helper for filling a card's views: id(view) picks the view the following calls act on.
 * A call on a missing view, or text on a view that shows no text, does nothing.
 */
public class ViewQuery {

    private View view;

    /**
     * The views carry their own context, so the one given here may be null (the result page makes
     * its query before it is attached).
     */
    public ViewQuery(Context context) {
    }

    public ViewQuery id(View view) {
        this.view = view;
        return this;
    }

    public ViewQuery text(CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public ViewQuery visibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }
}
