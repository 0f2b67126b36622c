/*
 * Applies a freshly loaded grid response to the view on the UI thread: it optionally clears the
 * lists, sets or appends actions, and appends the new grid items or, if there are none, the new
 * image items. It then binds or refreshes the matching adapter before ending the loading state.
 */
package unnamed;

import cn.zhui.client3335973.view.CListGridView;

import java.util.Iterator;

public final class GridRefreshTask implements Runnable {
  private CListGridView view;

  public GridRefreshTask(CListGridView view) {
    this.view = view;
  }

  public final void run() {
    // A reload, set by an image click, discards earlier pages before appending.
    if (CListGridView.isReload(view)) {
      CListGridView.getGridItems(view).clear();
      CListGridView.getImageItems(view).clear();
    }
    // If items are already showing, the response's actions are appended; an empty grid gets them
    // as a fresh action set.
    if ((CListGridView.getGridItems(view).size() > 0) || (CListGridView.getImageItems(view).size() > 0))
      CListGridView.appendActions(view, CListGridView.getData(view).actions);
    else
      view.setActions(CListGridView.getData(view).actions);
    // Grid items take priority; image items are used only when the response carries no grid items.
    if (CListGridView.getData(view).gridItems.size() > 0) {
      Iterator gridIterator = CListGridView.getData(view).gridItems.iterator();
      while (gridIterator.hasNext()) {
        GridItem gridItem = (GridItem)gridIterator.next();
        CListGridView.getGridItems(view).add(gridItem);
      }
      // Page 1 gets a new adapter; later pages reuse the current one, and if that adapter is of
      // the other type the cast throws and the update is skipped.
      if (CListGridView.getPage(view) > 1)
        try
        {
          GridItemCellAdapter adapter = (GridItemCellAdapter)CListGridView.getGridView(view).getAdapter();
          adapter.items = CListGridView.getGridItems(view);
          adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
        }
      else
        CListGridView.getGridView(view).setAdapter(new GridItemCellAdapter(view, CListGridView.getActivity(view)));
    }
    else if (CListGridView.getData(view).imageItems.size() > 0) {
      Iterator imageIterator = CListGridView.getData(view).imageItems.iterator();
      while (imageIterator.hasNext()) {
        ImageItem imageItem = (ImageItem)imageIterator.next();
        CListGridView.getImageItems(view).add(imageItem);
      }
      if (CListGridView.getPage(view) > 1)
        try
        {
          GridImageItemAdapter adapter = (GridImageItemAdapter)CListGridView.getGridView(view).getAdapter();
          adapter.items = CListGridView.getImageItems(view);
          adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
        }
      else
        CListGridView.getGridView(view).setAdapter(new GridImageItemAdapter(view, CListGridView.getActivity(view)));
    }
    CListGridView.setLoading(view, false);
    CListGridView.getActivity(view).setPageData(CListGridView.getData(view));
    CListGridView.getProgressDialog(view).dismiss();
  }
}
