/*
 * Abstract BaseAdapter that keeps the activity, a callback and a raw row list. It answers count,
 * item and id from that list and routes every getView call to the subclass's getItemView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zhui.client3335973.BaseActivity;

import java.util.List;

/** Base of the paged list adapters: holds the page's activity, its scroll callback and the rows. */
public abstract class BaseOrderAdapter extends BaseAdapter {
    protected final BaseActivity activity;
    protected final AdapterCallback callback;
    protected final List rows;

    public BaseOrderAdapter(BaseActivity activity, AdapterCallback callback, List rows) {
        this.activity = activity;
        this.callback = callback;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before any rows are set.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
