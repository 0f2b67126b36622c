/*
 * Adapts the cart's item list to a list view with two row layouts: items with a title become
 * editable quantity rows, the others detailed rows with quantity, spec, summary, remark, label
 * and, when they have options, their group's option state. Detail rows read their group's items
 * and options from the cart view's two maps keyed by group id and write the chosen option index
 * back to the cart view. Each row caches its views in a CartItemHolder tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.view.WeShopOrderCartView;

import java.util.ArrayList;
import java.util.List;

public final class OrderCartAdapter extends BaseAdapter {
	final WeShopOrderCartView view;
	/**
	 * Replaced by the constructor's list, whose reference is kept, so later changes to that list
	 * show once the adapter is notified.
	 */
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	private BaseActivity activity;
	/**
	 * Row whose quantity field takes focus when bound; -1 means none. Only read in this class.
	 */
	int selectedPosition = -1;	

	public OrderCartAdapter(WeShopOrderCartView cartView,
			ArrayList items, BaseActivity activity) {
		this.view = cartView;
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(this.activity);
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Builds or recycles the row for position, then binds it; the layout is chosen by the item, so
	 * a recycled row of the wrong layout is swapped for a new one.
	 */
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		
		CartItemHolder holder;
		// Items with a title use the editable row layout, the others the detailed row layout
		if (convertView == null) {
			// The adapter is never equal to a String, so this test reduces to title being
			// non-null, the same split the recycle checks below use.
			if (((CartItem) items.get(position)).title!=null&&!this.equals(((CartItem) items.get(position)).title)) {
				holder = new CartItemHolder(view);
				convertView = this.inflater.inflate(R.layout.cart_item_view, null);
				holder.title = ((TextView) convertView.findViewById(R.id.item_title));
				holder.price = ((TextView) convertView.findViewById(R.id.item_price));
				holder.quantityEdit = ((EditText) convertView.findViewById(R.id.quantity_edit));
			} else {
				holder = new CartItemHolder(view);
				convertView = this.inflater.inflate(R.layout.cart_item_sub_view, null);
				holder.name = ((TextView) convertView.findViewById(R.id.item_name));
				holder.quantity = ((TextView) convertView.findViewById(R.id.item_quantity));
				holder.spec = ((TextView) convertView.findViewById(R.id.item_spec));
				holder.unitPrice = ((TextView) convertView.findViewById(R.id.item_unit_price));
				convertView.findViewById(R.id.quantity_selector_minus_button);
				convertView.findViewById(R.id.quantity_selector_plus_button);
				holder.labelText = ((TextView) convertView.findViewById(R.id.item_label));
				holder.remarkText = ((TextView) convertView.findViewById(R.id.item_remark));
				holder.optionsLayout = ((LinearLayout) convertView.findViewById(R.id.item_options_layout));
				holder.subItemsLayout = ((RelativeLayout) convertView.findViewById(R.id.item_sub_items_layout));
				holder.discountLayout = ((RelativeLayout) convertView.findViewById(R.id.item_discount_layout));
				holder.actionText = ((TextView) convertView.findViewById(R.id.item_action_text));
				holder.discountText = ((TextView) convertView.findViewById(R.id.item_discount_text));
			}
			convertView.setTag(holder);
		} else {
			// A null holder.title marks a recycled detail row, a null holder.name a title row. On
			// a mismatch a new row is inflated and the recycled one goes unused; for example a
			// titled item handed a detail row gets a fresh cart_item_view.
			holder = (CartItemHolder) convertView.getTag();
			if (((CartItem) items.get(position)).title != null
					&& (holder.title == null)) {
				holder = new CartItemHolder(view);
				convertView = this.inflater.inflate(R.layout.cart_item_view, null);
				holder.title = ((TextView) convertView.findViewById(R.id.item_title));
				holder.price = ((TextView) convertView.findViewById(R.id.item_price));
				holder.quantityEdit = ((EditText) convertView.findViewById(R.id.quantity_edit));
				convertView.setTag(holder);
			} else if (((CartItem) items.get(position)).title==null&&
					(holder.name==null)) {
				holder = new CartItemHolder(view);
				convertView = this.inflater.inflate(R.layout.cart_item_sub_view, null);
				holder.name = ((TextView) convertView.findViewById(R.id.item_name));
				holder.quantity = ((TextView) convertView.findViewById(R.id.item_quantity));
				holder.spec = ((TextView) convertView.findViewById(R.id.item_spec));
				holder.unitPrice = ((TextView) convertView.findViewById(R.id.item_unit_price));
				convertView.findViewById(R.id.quantity_selector_minus_button);
				convertView.findViewById(R.id.quantity_selector_plus_button);
				holder.labelText = ((TextView) convertView.findViewById(R.id.item_label));
				holder.remarkText = ((TextView) convertView.findViewById(R.id.item_remark));
				holder.optionsLayout = ((LinearLayout) convertView.findViewById(R.id.item_options_layout));
				holder.subItemsLayout = ((RelativeLayout) convertView.findViewById(R.id.item_sub_items_layout));
				holder.discountLayout = ((RelativeLayout) convertView.findViewById(R.id.item_discount_layout));
				holder.actionText = ((TextView) convertView.findViewById(R.id.item_action_text));
				holder.discountText = ((TextView) convertView.findViewById(R.id.item_discount_text));
				convertView.setTag(holder);
			}
		}
		CartItem item = (CartItem) items.get(position);
		if (((CartItem) items.get(position)).title!=null&&!this.equals(((CartItem) items.get(position)).title)) {
			holder.title.setText(item.title);
			// Price is the view's prefix plus the amount to two decimals, so an amount of 12.5
			// shows the prefix followed by 12.50.
			holder.price.setText(WeShopOrderCartView.getPricePrefix(this.view)
					+ String.format("%.2f", item.amount));
			// The touch listener is replaced on every bind; the earlier bind's text watcher is
			// removed first, so a recycled field only edits the item it now shows.
			holder.quantityEdit
					.setOnTouchListener(new CartTouchListener(this, position));
			holder.quantityEdit.removeTextChangedListener(holder.watcher);
			holder.watcher = new CartTextWatcher(this,
							item);
			holder.quantityEdit
					.addTextChangedListener(holder.watcher);
			// Clearing first drops focus a recycled field held for another row; only the row at
			// selectedPosition takes it back.
			holder.quantityEdit.clearFocus();
			if (selectedPosition != -1
					&& selectedPosition == position)
				holder.quantityEdit.requestFocus();
		} else {
			holder.name.setText(item.name);
			// Quantity is followed by the suffix string and two spaces, so 3 gives 3, the suffix,
			// then two spaces.
			holder.quantity.setText(item.quantity + this.activity.getResources()
				.getString(R.string.cart_item_quantity_suffix) 
				+ "  ");
			holder.spec.setText(item.spec);
			holder.unitPrice.setText(item.summary
					.getText());
			// Needs entries for groupId in both group maps, and the discount text reads the first
			// item of the group's list, so that list must not be empty.
			if (item.hasOptions) {
				holder.discountLayout.setVisibility(View.VISIBLE);
				holder.discountText.setText(((OrderCartItemInfo) ((ArrayList) this.view.groupItemsMap
						.get(Integer.valueOf(item.groupId))).get(0)).price);
				holder.optionsLayout.setVisibility(View.VISIBLE);
				boolean optionSelected = false;
				int i=0;
				// The sub-items area shows only when the group has at least one option.
				if (( (ArrayList) this.view.groupOptionsMap
						.get(item.groupId)).size() > 0) {
					holder.subItemsLayout.setVisibility(View.VISIBLE);
					i = 0;
					// Every option is visited without stopping, so when several are selected the
					// last one decides the action text, the options area and the selected
					// position; selected options of type 1 then type 3 leave the free text and the
					// type 3 option's index.
					while (i < ((ArrayList) this.view.groupOptionsMap
							.get(item.groupId)).size()) {
						CartOption option = (CartOption) ((ArrayList) this.view.groupOptionsMap
								.get(item.groupId)).get(i);
						if (option.selected)
							switch (option.type) {
							// Type 0 lists the group's items in the options area and resets the
							// cart view's selected position to -1.
							case 0:
								optionSelected = true;
								holder.actionText
										.setText(this.activity.getResources()
												.getString(
														R.string.cart_item_option_action_select));
								holder.optionsLayout
										.setVisibility(View.VISIBLE);
								this.view.showSubItems(
										(List) this.view.groupItemsMap
												.get(Integer
														.valueOf(item.groupId)),
										holder.optionsLayout);
								WeShopOrderCartView.setSelectedPosition(this.view, -1);
								break;
							// Types 1 and 3 hide the list, show the option's value with their own
							// suffix and store the option's index as the selected position; any
							// other selected type only counts as chosen.
							case 1:
								optionSelected = true;
								holder.optionsLayout
										.setVisibility(View.GONE);
								holder.actionText.setText(
										option.valueInfo.value 
										+ this.activity.getResources().getString(R.string.cart_item_option_action_selected_simple));
								WeShopOrderCartView.setSelectedPosition(this.view, option.index);
								break;
							case 3:
								optionSelected = true;
								holder.optionsLayout
										.setVisibility(View.GONE);
								holder.actionText.setText(
										option.valueInfo.value 
										+ this.activity.getResources().getString(R.string.cart_item_option_action_selected_free));
								WeShopOrderCartView.setSelectedPosition(this.view, option.index);
								break;
							default:
								optionSelected = true;
								break;
							}
						++i;
					}
				} else {
					holder.subItemsLayout.setVisibility(View.GONE);
				}
				// With nothing selected, a group of more than one item asks for a choice and lists
				// its items, while a single-item group shows the changed text.
				if (!optionSelected) {
					if (((ArrayList) this.view.groupItemsMap
							.get(item.groupId)).size() > 1) {
						holder.actionText.setText(this.activity
								.getResources().getString(
										R.string.cart_item_option_action_select));
						this.view.showSubItems(
								(List) this.view.groupItemsMap
										.get(Integer.valueOf(item.groupId)),
								holder.optionsLayout);
					} else {
						holder.actionText.setText(this.activity
								.getResources().getString(
										R.string.weshop_cart_changed));
					}
				}
			} else {
				// Rows without options hide all three option areas, which also covers a row
				// recycled from one that showed them.
				holder.optionsLayout.setVisibility(View.GONE);
				holder.discountLayout.setVisibility(View.GONE);
				holder.subItemsLayout.setVisibility(View.GONE);
			}
			// Set again on every bind, so a recycled row opens the options of the item it now
			// shows.
			holder.subItemsLayout
					.setOnClickListener(new CartItemClickListener(this,
							item));
			// A flag of 0 hides the remark and any other value shows remarkText; the label below
			// follows the same rule.
			if (item.remarkFlag == 0) {
				holder.remarkText.setVisibility(View.GONE);
			} else {
				holder.remarkText.setVisibility(View.VISIBLE);
				holder.remarkText
						.setText(item.remarkText);
			}
			if (item.labelFlag == 0) {
				holder.labelText.setVisibility(View.GONE);
			} else {
				holder.labelText.setVisibility(View.VISIBLE);
				holder.labelText.setText(item.labelText);
			}
		}
		return convertView;
	}
}
