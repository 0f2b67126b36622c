/*
 * Fetches one page of 20 items for the list view's query URL and stores the result on the
 * MListView. A failed result toasts its message, and a thrown exception toasts the exception
 * message, both through the handler. A successful, non-empty page updates the page counters, the
 * load-more flag and the footer.
 */
package unnamed;

import cn.zhui.client3335973.view.MListView;

public final class MListViewFetchTask implements Runnable {
	final MListView listView;

	public MListViewFetchTask(MListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		try {
			/* 载入API */
			MListView.setResult( listView, ApiClient.fetchPage( MListView.getActivity( listView ), MListView.getQuery( listView ).url,
					MListView.getCurrentPage( listView ), 20 ) );
			/* 显示通告信息 */
			if ( !MListView.getResult( listView ).result.success ) {
				MListView.getHandler( listView ).post(
						new MListViewFailureToast( this ) );
			}
			else {
				// An empty page leaves the counters, the load-more flag and the footer unchanged.
				if ( MListView.getResult( listView ).items.size() > 0 ) {
					if ( MListView.getResult( listView ).pageInfo != null ) // 分页信息
					{
						// The server's page numbers replace the local ones; for example, page 3 of
						// 3 turns load-more off, and page 2 of 3 turns it on.
						MListView.setTotalPages( listView, MListView.getResult( listView ).pageInfo.totalPages );
						MListView.setCurrentPage( listView, MListView.getResult( listView ).pageInfo.page );
						// 如果抵达可加载更多html的最后一页
						if ( MListView.getCurrentPage( listView ) == MListView.getTotalPages( listView ) )
							MListView.getListView( listView ).canLoadMore = false;
						else
							MListView.getListView( listView ).canLoadMore = true;
					}
					MListView.updateFooter( listView );
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace();
			MListView.getHandler( listView ).post(
					new MListViewErrorToast( this, e ) );
		}
	}
}
