/*
 * Inflates the raw_edit_text template into this container and keeps handles to its edit field and
 * title label, which callers fill in through the public fields.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.ModulePageLayout;

public final class EditTextLayout extends LinearLayout {
    public EditText editText;
    public TextView title;


    public EditTextLayout(ModulePageLayout layout, Context context) {
        super(context);
        inflate(context, R.layout.raw_edit_text, this);
        editText = (EditText) findViewById(R.id.edit_text);
        title = (TextView) findViewById(R.id.text_title);
    }
}
