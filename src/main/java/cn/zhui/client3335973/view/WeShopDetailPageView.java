/*
 * Builds a product page inside a vertical scroll view from data fetched off the UI thread. The
 * constructor starts a worker thread that loads the product by the action's parameter. The result
 * is posted back through the handler, where bind either builds every row or a failed status shows
 * a toast. The static accessors expose widgets, page data and reply state to other classes; those
 * that read fields set in bind return null or throw before bind has run. The view also holds the
 * target of a pending comment reply: a text prefix, a comment id and a user id.
 */
package cn.zhui.client3335973.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.ApiClient;
import unnamed.AppUtil;
import unnamed.DetailCommentAdapter;
import unnamed.DetailExpandClickListener;
import unnamed.DetailFirstLinkClickListener;
import unnamed.DetailImageAdapter;
import unnamed.DetailSecondLinkClickListener;
import unnamed.DetailSendClickListener;
import unnamed.DetailTabClickListener;
import unnamed.DetailThirdLinkClickListener;
import unnamed.HomepageClickListener;
import unnamed.LoadAvatarTask;
import unnamed.OpenCheckedClickListener;
import unnamed.OpenPicturesListener;
import unnamed.ProductDetail;
import unnamed.QuantityInput;
import unnamed.ScrollTouchListener;
import unnamed.ShopDetailClickListener;
import unnamed.ShopOwnerClickListener;
import unnamed.TouchListener;

/**
 * A product page: its pictures, title and price, its shop and links, the options panel with the quantity and buy,
 * and the latest comments with reply, post and delete.
 */
public class WeShopDetailPageView extends ScrollView {
    /**
     * Bound to the looper of the thread that builds the view; load posts through it so bind and
     * the toasts run on that thread, not the worker.
     */
    private final Handler handler = new Handler();
    private final BaseActivity activity;
    private final ActionItem action;
    private final LinearLayout body;
    /**
     * Receives every touch event seen by onInterceptTouchEvent.
     */
    private final TouchListener touchListener;
    private final Spinner filterSpinner;
    /**
     * Null until bind runs; setTab and the page accessors read it.
     */
    private ProductDetail pageModel;
    private Gallery pictures;
    private ImageView avatarView;
    private LinearLayout expandView;
    private ImageView expandArrow;
    private QuantityInput quantityInput;
    private TextView description;
    private LinearLayout commentSection;
    private CommentList listView;
    private TextView emptyView;
    private EditText inputView;
    private DetailCommentAdapter detailAdapter;
    /**
     * Null until setReplyText is called; the two ids below start at 0 until their setters run.
     */
    private String replyPrefix;
    private long replyCommentId;
    private long replyUserId;

    /** A list that shows all its rows, for use inside the page's scrolling. */
    public static final class CommentList extends ListView {
        public CommentList(Context context) {
            super(context);
        }

        public CommentList(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Replaces the height spec with AT_MOST and a size of Integer.MAX_VALUE >> 2, which fits
         * in the spec's 30 size bits. ListView then measures every row and takes their total
         * height, instead of the single-row height it takes under the UNSPECIFIED spec a
         * ScrollView passes down.
         */
        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }

    /**
     * Builds only the empty body; the rest appears once load finishes on its worker thread.
     */
    public WeShopDetailPageView(BaseActivity activity, ActionItem action) {
        super(activity);
        this.activity = activity;
        this.action = action;
        this.touchListener = new ScrollTouchListener(this);
        this.filterSpinner = new Spinner(activity);
        body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        addView(body);
        // The network call runs off the UI thread; results come back through handler.
        new Thread(new Runnable() {
            public void run() {
                load();
            }
        }).start();
    }

    /**
     * Runs on the worker thread and touches no views itself. A detail whose status is not
     * successful shows the server's message; any exception shows the generic loading error
     * instead. In both cases the body stays empty.
     */
    private void load() {
        try {
            final ProductDetail detail = ApiClient.loadProductDetail(activity, action.actionParam);
            handler.post(new Runnable() {
                public void run() {
                    if (detail.status.success) {
                        bind(detail);
                    } else {
                        showMessage(WeShopDetailPageView.this, activity, detail.status.message);
                    }
                }
            });
        } catch (Exception e) {
            handler.post(new Runnable() {
                public void run() {
                    showMessage(WeShopDetailPageView.this, activity, activity.getString(R.string.loading_error));
                }
            });
        }
    }

    /**
     * Returns a Button when a listener is given and a plain TextView otherwise; Button is a
     * TextView, so callers treat both alike.
     */
    private TextView text(String value, View.OnClickListener listener) {
        TextView view = listener == null ? new TextView(activity) : new Button(activity);
        view.setText(value);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Must run on the UI thread, and only once, since each call appends a full set of rows to
     * body. pageModel is set first because setTab, called at the end, reads it.
     */
    private void bind(ProductDetail detail) {
        pageModel = detail;
        pictures = new Gallery(activity);
        pictures.setAdapter(new DetailImageAdapter(this, detail.pictures));
        final OpenPicturesListener openPictures = new OpenPicturesListener(this);
        pictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openPictures.onClick(view);
            }
        });
        // Full width; the height is 73.9% of the screen width in integer maths, multiplying first:
        // a 1080 px screen gives 1080 * 739 / 1000 = 798 px.
        body.addView(pictures, new LinearLayout.LayoutParams(-1, activity.screenWidth * 739 / 1000));
        body.addView(text(detail.productInfo.title, null));
        body.addView(text(detail.productInfo.price, null));

        LinearLayout shopRow = new LinearLayout(activity);
        avatarView = new ImageView(activity);
        avatarView.setOnClickListener(new ShopOwnerClickListener(this));
        // A 40 dp square avatar, converted to pixels for this screen's density.
        int size = AppUtil.dpToPx(activity, 40.0F);
        shopRow.addView(avatarView, new LinearLayout.LayoutParams(size, size));
        shopRow.addView(text(detail.shop.name, new ShopDetailClickListener(this)));
        shopRow.addView(text(activity.getString(R.string.detail_owner_home), new HomepageClickListener(this)));
        shopRow.addView(text(activity.getString(R.string.detail_open), new OpenCheckedClickListener(this)));
        body.addView(shopRow);

        View.OnClickListener[] linkListeners = {new DetailFirstLinkClickListener(this),
                new DetailSecondLinkClickListener(this), new DetailThirdLinkClickListener(this)};
        // Only the first three links get rows, each with the listener at the same index; with two
        // links the loop stops at i = 2 and the third listener goes unused.
        for (int i = 0; i < detail.links.size() && i < 3; i++) {
            body.addView(text(detail.links.get(i).title, linkListeners[i]));
        }

        LinearLayout buyRow = new LinearLayout(activity);
        buyRow.addView(text(activity.getString(R.string.detail_buy), new DetailExpandClickListener(this)));
        expandArrow = new ImageView(activity);
        expandArrow.setImageResource(R.drawable.buttonmoreforward);
        buyRow.addView(expandArrow);
        body.addView(buyRow);
        expandView = new LinearLayout(activity);
        // GONE takes no space, so isCollapsed returns true until something makes the panel
        // visible.
        expandView.setVisibility(View.GONE);
        quantityInput = new QuantityInput(activity);
        expandView.addView(text(activity.getString(R.string.detail_quantity), null));
        // Width 0 with weight 1 lets the quantity input take the width the label leaves.
        expandView.addView(quantityInput, new LinearLayout.LayoutParams(0, -2, 1));
        body.addView(expandView);

        LinearLayout tabs = new LinearLayout(activity);
        tabs.addView(text(activity.getString(R.string.detail_comments), new DetailTabClickListener(this)));
        // The description tab switches directly; the comments tab goes through
        // DetailTabClickListener.
        tabs.addView(text(activity.getString(R.string.detail_description), new OnClickListener() {
            public void onClick(View v) {
                setTab(1);
            }
        }));
        body.addView(tabs);
        description = text(detail.productInfo.description, null);
        body.addView(description);
        commentSection = new LinearLayout(activity);
        commentSection.setOrientation(LinearLayout.VERTICAL);
        listView = new CommentList(activity);
        detailAdapter = new DetailCommentAdapter(this, detail.comments.items);
        listView.setAdapter(detailAdapter);
        commentSection.addView(listView);
        emptyView = text(activity.getString(R.string.comment_empty), null);
        commentSection.addView(emptyView);
        LinearLayout inputRow = new LinearLayout(activity);
        inputView = new EditText(activity);
        inputView.setBackgroundResource(R.drawable.edittext_bg);
        inputRow.addView(inputView, new LinearLayout.LayoutParams(0, -2, 1));
        inputRow.addView(text(activity.getString(R.string.detail_send), new DetailSendClickListener(this)));
        commentSection.addView(inputRow);
        body.addView(commentSection);
        // Called only after every view it touches exists; the page opens on the comments tab.
        setTab(0);
        // The avatar load starts only after avatarView has been created.
        new Thread(new LoadAvatarTask(this)).start();
    }

    /** Tab 0 shows the comments (or the empty text when there are none), tab 1 the description. */
    public void setTab(int tab) {
        // Any tab value other than 0 or 1 hides both the description and the comment section.
        description.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        commentSection.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        // A null list counts as empty, so the empty text shows; with 3 comments the list shows and
        // the empty text hides.
        boolean none = pageModel.comments.items == null || pageModel.comments.items.isEmpty();
        listView.setVisibility(none ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(none ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Each touch goes to touchListener first; the normal ScrollView interception result is
        // returned unchanged, so scrolling still works.
        touchListener.onTouch(event);
        return super.onInterceptTouchEvent(event);
    }

    public static BaseActivity getActivity(WeShopDetailPageView view) {
        return view.activity;
    }

    public static Handler getHandler(WeShopDetailPageView view) {
        return view.handler;
    }

    public static ProductDetail getPageModel(WeShopDetailPageView view) {
        return view.pageModel;
    }

    public static ProductDetail.ProductInfo getProductInfo(WeShopDetailPageView view) {
        return view.pageModel.productInfo;
    }

    public static long getSkuId(WeShopDetailPageView view) {
        return view.pageModel.skuId;
    }

    public static QuantityInput getQuantityInput(WeShopDetailPageView view) {
        return view.quantityInput;
    }

    /** True while the options panel is closed: a tap on buy then opens it first. */
    public static boolean isCollapsed(WeShopDetailPageView view) {
        // Throws before bind, while expandView is still null.
        return view.expandView.getVisibility() != View.VISIBLE;
    }

    public static LinearLayout getExpandView(WeShopDetailPageView view) {
        return view.expandView;
    }

    public static ImageView getExpandArrow(WeShopDetailPageView view) {
        return view.expandArrow;
    }

    /**
     * Always returns false, whatever the view.
     */
    public static boolean isFilterEnabled(WeShopDetailPageView view) {
        return false;
    }

    public static Spinner getFilterSpinner(WeShopDetailPageView view) {
        return view.filterSpinner;
    }

    public static Gallery getPictures(WeShopDetailPageView view) {
        return view.pictures;
    }

    public static ImageView getAvatarView(WeShopDetailPageView view) {
        return view.avatarView;
    }

    public static EditText getInputView(WeShopDetailPageView view) {
        return view.inputView;
    }

    public static InputMethodManager getInputMethodManager(WeShopDetailPageView view) {
        // Looked up from the activity on each call rather than kept in a field.
        return (InputMethodManager) view.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** The "@name:" a reply starts with, or null. */
    public static String getReplyText(WeShopDetailPageView view) {
        return view.replyPrefix;
    }

    public static void setReplyText(WeShopDetailPageView view, String prefix) {
        view.replyPrefix = prefix;
    }

    /** The comment a reply answers. */
    public static void setReplyCommentId(WeShopDetailPageView view, long commentId) {
        view.replyCommentId = commentId;
    }

    public static long getReplyCommentId(WeShopDetailPageView view) {
        return view.replyCommentId;
    }

    /** The user a reply answers. */
    public static void setReplyUserId(WeShopDetailPageView view, long userId) {
        view.replyUserId = userId;
    }

    public static long getReplyUserId(WeShopDetailPageView view) {
        return view.replyUserId;
    }

    public static ListView getListView(WeShopDetailPageView view) {
        return view.listView;
    }

    /**
     * Returns the same list view as getListView.
     */
    public static View getCommentListContainer(WeShopDetailPageView view) {
        return view.listView;
    }

    public static DetailCommentAdapter getDetailAdapter(WeShopDetailPageView view) {
        return view.detailAdapter;
    }

    public static void setDetailAdapter(WeShopDetailPageView view, DetailCommentAdapter adapter) {
        view.detailAdapter = adapter;
    }

    public static TextView getEmptyView(WeShopDetailPageView view) {
        return view.emptyView;
    }

    /**
     * Returns the same view as getEmptyView.
     */
    public static TextView getEmptyText(WeShopDetailPageView view) {
        return view.emptyView;
    }

    /**
     * Shows a short toast on the given activity; the view argument is not used.
     */
    public static void showMessage(WeShopDetailPageView view, BaseActivity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
