package media.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies one single-line text view per tip for CarouselView.
 */
public class TextCarouselAdapter {

    private final List<String> texts;

    public TextCarouselAdapter(List<String> texts) {
        this.texts = texts != null ? texts : new ArrayList<String>();
    }

    public int getCount() {
        return texts.size();
    }

    public View getView(int position, Context context, ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setText(texts.get(position));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
