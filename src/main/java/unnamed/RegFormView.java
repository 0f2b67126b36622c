/*
 * Inflates the registration form into this layout and wires the submit view to a RegSubmitListener
 * that holds the four inputs. It also sets the activity header to the registration title.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.RegActivity;

public final class RegFormView extends RelativeLayout {
	final RegActivity activity;

	public RegFormView(RegActivity activity, Context context) {
		super(context);
		this.activity = activity;
		inflate(context, R.layout.reg_form, this);
		final EditText username = (EditText) findViewById(R.id.user_name);
		final EditText password = (EditText) findViewById(R.id.pass_word);
		final EditText email = (EditText) findViewById(R.id.user_email);
		final EditText mobile = (EditText) findViewById(R.id.user_mobile);
		final TextView submit = (TextView) findViewById(R.id.phoneregsubmit);
		// The listener gets the field views, not their text, so it reads whatever the user has
		// typed at click time.
		submit.setOnClickListener(new RegSubmitListener(this, activity, username, password, email, mobile));
		activity.setHeader(this.getResources().getString(R.string.title_activity_reg), null);
	}
}
