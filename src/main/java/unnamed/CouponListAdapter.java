/*
 * Adapts a list of CartOption coupons to a ListView and picks one of three row layouts for each
 * entry. Types 1 and 3 with recordId 0 get the simple layout, and type 2 with recordId 0 gets the
 * compact layout. Any of these types with a non-zero recordId gets the detail layout, whose two
 * buttons forward clicks to MyCouponActivity through the activity field. Each layout has its own
 * holder class, and a recycled view is reused only when its tag is that layout's holder; otherwise
 * a new row is inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.MyCouponActivity;
import cn.zhui.client3335973.R;

import java.util.ArrayList;

public final class CouponListAdapter
  extends BaseAdapter
{
  /**
   * Package-visible so the coupon button listeners can reach the activity and pass it on to the
   * static click methods.
   */
  final MyCouponActivity activity;
  /**
   * Raw list read by position; getView casts every element to CartOption, so it must hold only
   * CartOption objects.
   */
  private ArrayList coupons;
  private Context context;
  private LayoutInflater inflater;
  
  public CouponListAdapter(MyCouponActivity paramMyCouponActivity, Context paramContext, ArrayList paramArrayList)
  {
    activity = paramMyCouponActivity;
    coupons = paramArrayList;
    context = paramContext;
    inflater = LayoutInflater.from(context);
  }
  
  @Override
  public final int getCount()
  {
    return coupons.size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return coupons.get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    // Ids are just positions, so they change when entries are added, removed or reordered and do
    // not follow a particular coupon.
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    CartOption localCartOption = (CartOption)coupons.get(paramInt);
    switch (localCartOption.type)
    {
    case 1: 
    case 3: 
    {
      // Entries without a record id use the simple layout without action buttons
      if (localCartOption.recordId == 0)
      {
        CouponViewHolder localCouponViewHolder;
        // The instanceof check matters because the list mixes three holder types. A view recycled
        // from a detail or compact row fails it, and a fresh simple row is inflated instead.
        if ((paramView != null) && (paramView.getTag() != null) && ((paramView.getTag() instanceof CouponViewHolder)))
        {
          localCouponViewHolder = (CouponViewHolder)paramView.getTag();
        }
        else
        {
          localCouponViewHolder = new CouponViewHolder(activity);
          // Inflated with a null parent, so the row root gets no layout params from the list at
          // inflation time.
          paramView = inflater.inflate(R.layout.coupon_item_simple, null);
          localCouponViewHolder.icon = ((ImageView)paramView.findViewById(R.id.coupon_icon));
          localCouponViewHolder.title = ((TextView)paramView.findViewById(R.id.coupon_title));
          localCouponViewHolder.discount = ((TextView)paramView.findViewById(R.id.coupon_discount));
          // content_text is the limit text in this layout but the quantity text in the detail
          // layout.
          localCouponViewHolder.limit = ((TextView)paramView.findViewById(R.id.content_text));
          localCouponViewHolder.period = ((TextView)paramView.findViewById(R.id.coupon_period));
          paramView.setTag(localCouponViewHolder);
        }
        localCouponViewHolder.title.setText(localCartOption.title);
        // A null discount clears the text so a recycled row does not keep the previous one.
        if (localCartOption.discount != null) {
          localCouponViewHolder.discount.setText(localCartOption.discount.getText());
        } else {
          localCouponViewHolder.discount.setText("");
        }
        if (localCartOption.condition != null)
        {
          localCouponViewHolder.limit.setVisibility(View.VISIBLE);
          // String.format with the default locale puts condition.value into the coupon_condition
          // pattern. The view is made visible again because a recycled row may have had it hidden.
          localCouponViewHolder.limit.setText(String.format(activity.getResources().getString(R.string.coupon_condition), localCartOption.condition.value));
        }
        else
        {
          localCouponViewHolder.limit.setVisibility(View.GONE);
        }
        if (localCartOption.hasPeriod) {
          // Each hyphen in both dates becomes a dot, and the two dates are joined by a hyphen
          // after the prefix. startDate and endDate must be non-null whenever hasPeriod is set, or
          // replace throws.
          localCouponViewHolder.period.setText(context.getResources().getString(R.string.coupon_valid_prefix) + localCartOption.startDate.replace("-", ".") + "-" + localCartOption.endDate.replace("-", "."));
        } else {
          localCouponViewHolder.period.setText(context.getResources().getString(R.string.coupon_valid_prefix) + context.getResources().getString(R.string.coupon_no_time_limit));
        }
        // Only types 1 and 3 reach this block, so exactly one of the two drawables is always set
        // before the break.
        if (localCartOption.type == 1)
        {
          localCouponViewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.coupon_icon_type1));
          break;
        }
        if (localCartOption.type == 3) {
          localCouponViewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.coupon_icon_type3));
        }
        break;
      }
      // A non-zero recordId reaches this point and gets the detail layout with action buttons.
      CouponDetailViewHolder localCouponDetailViewHolder;
      // Detail holders are shared by types 1, 2 and 3, so every view that a type 2 row hides or
      // changes is reset below before use.
      if ((paramView != null) && (paramView.getTag() != null) && ((paramView.getTag() instanceof CouponDetailViewHolder)))
      {
        localCouponDetailViewHolder = (CouponDetailViewHolder)paramView.getTag();
      }
      else
      {
        localCouponDetailViewHolder = new CouponDetailViewHolder(activity);
        paramView = inflater.inflate(R.layout.coupon_item_detail, null);
        localCouponDetailViewHolder.icon = ((ImageView)paramView.findViewById(R.id.coupon_icon));
        localCouponDetailViewHolder.title = ((TextView)paramView.findViewById(R.id.coupon_title));
        localCouponDetailViewHolder.discount = ((TextView)paramView.findViewById(R.id.coupon_discount));
        localCouponDetailViewHolder.quantity = ((TextView)paramView.findViewById(R.id.content_text));
        localCouponDetailViewHolder.note = ((TextView)paramView.findViewById(R.id.coupon_note));
        localCouponDetailViewHolder.firstButton = ((TextView)paramView.findViewById(R.id.coupon_first_button));
        localCouponDetailViewHolder.secondButton = ((TextView)paramView.findViewById(R.id.coupon_second_button));
        localCouponDetailViewHolder.limit = ((TextView)paramView.findViewById(R.id.coupon_limit));
        paramView.setTag(localCouponDetailViewHolder);
      }
      localCouponDetailViewHolder.title.setText(localCartOption.title);
      if (localCartOption.type == 1) {
        localCouponDetailViewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.coupon_icon_type1));
      } else if (localCartOption.type == 3) {
        localCouponDetailViewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.coupon_icon_type3));
      }
      // A row recycled from a type 2 entry has the discount hidden, so it is shown again here.
      localCouponDetailViewHolder.discount.setVisibility(View.VISIBLE);
      if (localCartOption.discount != null) {
        localCouponDetailViewHolder.discount.setText(localCartOption.discount.getText());
      } else {
        localCouponDetailViewHolder.discount.setText("");
      }
      // coupon_quantity takes two arguments in order, quantity then maxQuantity; with quantity 3
      // and maxQuantity 10 the pattern gets 3 as its first argument and 10 as its second.
      localCouponDetailViewHolder.quantity.setText(String.format(activity.getResources().getString(R.string.coupon_quantity), localCartOption.quantity, localCartOption.maxQuantity));
      // An empty or null note clears the earlier text of a recycled row.
      if ((localCartOption.note != null) && (!localCartOption.note.equals(""))) {
        localCouponDetailViewHolder.note.setText(localCartOption.note);
      } else {
        localCouponDetailViewHolder.note.setText("");
      }
      if (localCartOption.condition != null)
      {
        localCouponDetailViewHolder.limit.setVisibility(View.VISIBLE);
        localCouponDetailViewHolder.limit.setText(String.format(activity.getResources().getString(R.string.coupon_condition), localCartOption.condition.value));
      }
      else
      {
        localCouponDetailViewHolder.limit.setVisibility(View.GONE);
      }
      // New listeners are attached on every bind and replace those of the entry this recycled row
      // showed before, so a click always acts on the current coupon's recordId.
      localCouponDetailViewHolder.firstButton.setOnClickListener(new CouponAcceptClickListener(this, localCartOption));
      localCouponDetailViewHolder.secondButton.setOnClickListener(new CouponRejectClickListener(this, localCartOption));
      break;
    }
    case 2: 
    {
      // Type 2 mirrors the types 1 and 3 branch but uses the compact layout, which has no discount
      // or limit view.
      if (localCartOption.recordId == 0)
      {
        CouponCompactViewHolder localCouponCompactViewHolder;
        if ((paramView != null) && (paramView.getTag() != null) && ((paramView.getTag() instanceof CouponCompactViewHolder)))
        {
          localCouponCompactViewHolder = (CouponCompactViewHolder)paramView.getTag();
        }
        else
        {
          localCouponCompactViewHolder = new CouponCompactViewHolder(activity);
          paramView = inflater.inflate(R.layout.coupon_item_compact, null);
          localCouponCompactViewHolder.icon = ((ImageView)paramView.findViewById(R.id.coupon_icon));
          localCouponCompactViewHolder.title = ((TextView)paramView.findViewById(R.id.coupon_title));
          localCouponCompactViewHolder.period = ((TextView)paramView.findViewById(R.id.coupon_period));
          paramView.setTag(localCouponCompactViewHolder);
        }
        localCouponCompactViewHolder.title.setText(localCartOption.title);
        // All type 2 rows share one icon, so no further type check is needed here.
        localCouponCompactViewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.coupon_icon_type2));
        if (localCartOption.hasPeriod)
        {
          localCouponCompactViewHolder.period.setText(context.getResources().getString(R.string.coupon_valid_prefix) + localCartOption.startDate.replace("-", ".") + "-" + localCartOption.endDate.replace("-", "."));
          break;
        }
        localCouponCompactViewHolder.period.setText(context.getResources().getString(R.string.coupon_valid_prefix) + context.getResources().getString(R.string.coupon_no_time_limit));
        break;
      }
      CouponDetailViewHolder localCouponDetailViewHolder;
      if ((paramView != null) && (paramView.getTag() != null) && ((paramView.getTag() instanceof CouponDetailViewHolder)))
      {
        localCouponDetailViewHolder = (CouponDetailViewHolder)paramView.getTag();
      }
      else
      {
        localCouponDetailViewHolder = new CouponDetailViewHolder(activity);
        paramView = inflater.inflate(R.layout.coupon_item_detail, null);
        localCouponDetailViewHolder.icon = ((ImageView)paramView.findViewById(R.id.coupon_icon));
        localCouponDetailViewHolder.title = ((TextView)paramView.findViewById(R.id.coupon_title));
        localCouponDetailViewHolder.discount = ((TextView)paramView.findViewById(R.id.coupon_discount));
        localCouponDetailViewHolder.quantity = ((TextView)paramView.findViewById(R.id.content_text));
        localCouponDetailViewHolder.note = ((TextView)paramView.findViewById(R.id.coupon_note));
        localCouponDetailViewHolder.firstButton = ((TextView)paramView.findViewById(R.id.coupon_first_button));
        localCouponDetailViewHolder.secondButton = ((TextView)paramView.findViewById(R.id.coupon_second_button));
        localCouponDetailViewHolder.limit = ((TextView)paramView.findViewById(R.id.coupon_limit));
        paramView.setTag(localCouponDetailViewHolder);
      }
      // Limit and discount are hidden for type 2 detail rows; the types 1 and 3 branch makes both
      // visible again when it reuses such a row.
      localCouponDetailViewHolder.limit.setVisibility(View.GONE);
      localCouponDetailViewHolder.discount.setVisibility(View.GONE);
      localCouponDetailViewHolder.title.setText(localCartOption.title);
      localCouponDetailViewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.coupon_icon_type2));
      // With a null discount the earlier text is left in place. It stays hidden here, and the
      // types 1 and 3 branch overwrites it before showing it.
      if (localCartOption.discount != null) {
        localCouponDetailViewHolder.discount.setText(localCartOption.discount.getText());
      }
      localCouponDetailViewHolder.quantity.setText(String.format(activity.getResources().getString(R.string.coupon_quantity), localCartOption.quantity, localCartOption.maxQuantity));
      if ((localCartOption.note != null) && (!localCartOption.note.equals(""))) {
        localCouponDetailViewHolder.note.setText(localCartOption.note);
      } else {
        localCouponDetailViewHolder.note.setText("");
      }
      // Type 2 rows get their own listener classes, which forward to the same MyCouponActivity
      // methods as the types 1 and 3 listeners.
      localCouponDetailViewHolder.firstButton.setOnClickListener(new CouponType2AcceptClickListener(this, localCartOption));
      localCouponDetailViewHolder.secondButton.setOnClickListener(new CouponType2RejectClickListener(this, localCartOption));
      break;
    }
    // Other types get no row of their own; the passed-in convertView is returned unchanged, which
    // is null when the list has nothing to recycle.
    default: 
      break;
    }
    return paramView;
  }
}
