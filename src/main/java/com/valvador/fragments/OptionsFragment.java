/*
 * Lets the user pick options for one menu item and puts it into the cart. loadArguments reads the
 * item, restaurant, menu and any saved cart state from the arguments. It then starts
 * loadVariations, which fetches the variation groups and shows them as an outer list of groups,
 * each with an inner list of sub-items. Checkbox taps and picker changes update the shared
 * sub-item objects, each group's selectedIds and the selectedGroups map, and each such change ends
 * in calculateAllPrice, which rebuilds the option strings and the total. onAddClick checks that
 * the cart fits this restaurant, pickup type and menu, offers to clear it if not, and then hands
 * over to addToCart, which enforces required groups before calling cart.addItem.
 */
package com.valvador.fragments;

import cart.CartItem;

import app.core.AppConstants;
import app.core.AppPreferences;
import app.core.PreferenceStore;

import app.model.NeedDetail;


import menu.Menu;

import variations.VariationGroup;
import variations.VariationResponse;
import variations.VariationSubItem;

import loading.LoadingDrawable;

import org.greenrobot.eventbus.EventBus;

import events.OrderPlacedEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.travijuu.numberpicker.library.Interface.ValueChangedListener;

import com.travijuu.numberpicker.library.Enums.ActionEnum;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvador.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.travijuu.numberpicker.library.HorizontalNumberPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for one menu item: shows its variation groups, tracks the chosen options and quantity,
 * and writes the result to the cart database. The arguments "data", "data_restaurent", "menu",
 * "for_pickup", "type" and the comma_* and options_list strings come from the caller.
 */
public class OptionsFragment extends BaseFragment {
    /**
     * Item from argument "data". Its id drives the variation request and its prices feed
     * updateTotalPrice, so loadArguments must set it before any click handler runs.
     */
    CartItem item;
    /**
     * From "data_restaurent". It supplies the open/close type checked by addToCart, the id
     * compared by onAddClick, and the currency symbol and code on the item price and total labels.
     */
    NeedDetail restaurant;
    double selectedUnitPrice;
    private PreferenceStore sessionHelper;
    double selectedDiscountPrice;
    boolean isExistingInCart;
    /**
     * Cart store created in loadArguments. Every cart read and write in this class goes through
     * it: quantities, saved option strings, notes, addItem and clearCart.
     */
    storage.AppPreferences cart;
    /**
     * From "for_pickup". It is passed to addItem, and onAddClick uses it to ask whether the cart
     * already holds items of this pickup type.
     */
    int pickupType;
    /**
     * From "menu". Its code and id are passed to addItem, and onAddClick compares them with the
     * cart through isSameMenuType.
     */
    private Menu menu;
    @BindView(R.id.btn_add)
    Button btn_add;
    @BindView(R.id.edt_extra)
    EditText edt_extra;
    int myNeedId;
    @BindView(R.id.img_thumb)
    ImageView img_thumb;
    @BindView(R.id.rec_variation)
    RecyclerView rec_variation;
    @BindView(R.id.spin_kit)
    SpinKitView spinKitView;
    @BindView(R.id.txt_item_desc)
    TextView txt_item_desc;
    @BindView(R.id.txt_item_name)
    TextView txt_item_name;
    @BindView(R.id.txt_item_price)
    TextView txt_item_price;
    @BindView(R.id.txt_item_unit)
    TextView txt_item_unit;
    @BindView(R.id.txt_qty)
    TextView txt_qty;
    @BindView(R.id.txt_total)
    TextView txt_total;
    AppPreferences session;
    /**
     * Keyed by group id and holding the same VariationGroup objects as variations. Entries are
     * added by the restore in loadVariations and by calculateAllPrice for any group with a
     * selected sub-item or a picker quantity above zero. Each deselect or decrement removes the
     * whole group. addToCart uses it to tell which required groups have picks.
     */
    public HashMap selectedGroups = new HashMap();
    /**
     * Written by both listeners. The picker increment stores the group's summed quantities, and
     * the row tap stores the selected count plus one. It is read only by the row tap's deselect
     * branch.
     */
    int selectedCount = 0;
    /**
     * Groups from the last successful variation response, in server order. A group's index here is
     * the groupPosition each inner adapter uses to reach its group.
     */
    List variations = new ArrayList();
    /**
     * Groups whose required flag is "1", in the same order as variations. addToCart names the
     * first one that is missing or short.
     */
    List requiredVariations = new ArrayList();
    List pendingList = new ArrayList();
    Map extraMap = new HashMap();
    boolean firstLoad = true;
    /**
     * Item count, starting at 1. onDecreaseClick keeps it at 1 or more, and onIncreaseClick caps
     * it at item.getRequiredQuantity(). When a cart entry is edited with type set, loadArguments
     * replaces it with the cart's quantity.
     */
    int quantity = 1;
    /**
     * Grand total for all units including option prices. It is set by updateTotalPrice, or by the
     * cart's saved total when editing, and addItem stores it.
     */
    double totalPrice = 0;

    /**
     * The three comma strings are rebuilt by calculateAllPrice and stored by addItem. They hold
     * ids (picker items as id|quantity), names and prices, with the trailing comma cut. When
     * editing, loadArguments preloads them from the arguments or from the cart.
     */
    String commaIds = "";
    String commaNames = "";
    String commaPrices = "";
    /**
     * Comma-separated sub-item ids, one per selectedIds entry in group order. loadVariations
     * replays it to restore an edited item, and calculateAllPrice rewrites it after each change.
     */
    String optionsList = "";
    private int cartQuantity = 0;
    private boolean isRequiredMet = false;
    private boolean canAddMore = false;
    private boolean noSubitems = false;
    private String noItemSelectedMessage = "No item selected";
    private String minimumMessage = "Select minimum 1 item";
    private String defaultMinimumMessage = "Select minimum 1 item.";
    private ArrayList pendingItems = new ArrayList();
    private String variationsJson = "";

    /**
     * Outer list adapter with one row per entry in variations. Each row hosts its own
     * VariationSubItemAdapter for that group's sub-items.
     */
    class VariationAdapter extends RecyclerView.Adapter {

        @Override
        public VariationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_variation_item, parent, false);
            return new VariationViewHolder(view);
        }

        /**
         * Fills one group row with the group name and a requirement label, then gives the row a
         * fresh inner adapter. Flags and limits are strings compared with equals, so a required
         * flag other than "0" or "1" matches no branch and leaves the requirement part empty.
         */
        public void bindGroup(final VariationViewHolder holder, final int groupPosition) {
            final VariationGroup group = (VariationGroup) variations.get(groupPosition);
            holder.txt_groupname.setText(group.getName());
            String nameList = "";
            String itemsWord = "";
            // The singular word is used only when the maximum is exactly "1" or "0"; any other
            // string, such as "2" or "10", takes "items".
            if (!group.getMaximum().equals("1") && !group.getMaximum().equals("0")) {
                itemsWord = "items";
            } else {
                itemsWord = "item";
            }
            // The first two branches catch each group whose minimum is "0" and whose required flag
            // is "0" or "1", so the range branches below only see a minimum other than "0".
            // Example: required "1", range "1", minimum "1", maximum "3" skips the first two and
            // gives "Choose between 1 to 3 (Required)".
            if (group.getRequiredFlag().equals("0") && group.getMinimum().equals("0")) {
                nameList = "Select " + group.getMaximum() + " " + itemsWord;
            } else if (group.getRequiredFlag().equals("1") && group.getMinimum().equals("0")) {
                nameList = "Select " + group.getMaximum() + " " + itemsWord + " (Required)";
            } else if (group.getRangeFlag().equals("1") && group.getRequiredFlag().equals("1")) {
                nameList = "Choose between " + group.getMinimum() + " to " + group.getMaximum() + " (Required)";
            } else if (group.getRangeFlag().equals("1") && group.getRequiredFlag().equals("0")) {
                nameList = "Select " + group.getMinimum() + " to " + group.getMaximum() + " " + itemsWord;
            } else if (group.getRangeFlag().equals("0") && group.getRequiredFlag().equals("0") && group.getMaximum().equals("0")) {
                nameList = "Choose " + group.getMinimum() + " to " + group.getMaximum() + " " + itemsWord;
            } else if (group.getRangeFlag().equals("0") && group.getRequiredFlag().equals("0") && !group.getMaximum().equals("0")) {
                nameList = "Select " + group.getMinimum() + " to " + group.getMaximum() + " " + itemsWord;
            } else if (group.getRangeFlag().equals("0") && group.getRequiredFlag().equals("1")) {
                nameList = "Select " + group.getMinimum() + " to " + group.getMaximum() + " " + itemsWord + " (Required)";
            } else {
                nameList = "";
            }
            String feeText = "";
            // The fee note is appended after the label, so with an empty label the row shows only
            // " *Extra fee may apply".
            if (group.getExtraFeeFlag().equals("1")) {
                feeText = " *Extra fee may apply";
            }

            String finalNameList = nameList;
            String finalFeeText = feeText;
            holder.txt_required.setText(String.format("%s%s", finalNameList, finalFeeText));
            // The inner adapter copies the list but not the sub-item objects, so changes to
            // quantity and selected made through it land on the objects in variations, which
            // calculateAllPrice and addToCart read. A new adapter is built on every bind, so
            // selection state lives only in those shared objects and in the group.
            holder.rec_var_option.setAdapter(new VariationSubItemAdapter(groupPosition, ((VariationGroup) variations.get(groupPosition)).getSubItems()));
        }

        @Override
        public int getItemCount() {
            return variations.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGroup((VariationViewHolder) holder, position);
        }

        public class VariationViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_groupname)
            TextView txt_groupname;
            @BindView(R.id.txt_required)
            TextView txt_required;
            @BindView(R.id.rec_var_option)
            RecyclerView rec_var_option;

            public VariationViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Each inner list gets its own vertical layout manager. With nested scrolling off,
                // drags on it are not treated as nested scrolls and the outer rec_variation
                // scrolls the screen.
                rec_var_option.setLayoutManager(new LinearLayoutManager(getActivity()));
                rec_var_option.setNestedScrollingEnabled(false);
            }
        }
    }


    /**
     * Fetches the item's variation groups and builds the outer list. Both callbacks hide the
     * spinner and enable btn_add, so after a failed request the item can still be added, and
     * requiredVariations stays empty, which sends addToCart down the no-required path.
     */
    private void loadVariations() {
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        spinKitView.setIndeterminateDrawable(loadingDrawable);
        spinKitView.setVisibility(View.VISIBLE);
        api.getItemVariation(item.getId(), item.getId()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                spinKitView.setVisibility(View.GONE);

                btn_add.setEnabled(true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                spinKitView.setVisibility(View.GONE);

                btn_add.setEnabled(true);
                VariationResponse response1 = (VariationResponse) response.body();
                // Retrofit gives a null body for an unsuccessful HTTP status or an empty body; the
                // screen then stays without groups.
                if (response1 == null) {
                    return;
                }
                if (response1.getStatus() == 1) {

                    variationsJson = new Gson().toJson(response1.getData());

                    variations = response1.getData();
                    if (variations.size() > 0) {
                        for (int i = 0; i < variations.size(); i++) {
                            // Required groups are collected before the adapter exists, so
                            // addToCart can check them even for groups the user never scrolled to.
                            if (((VariationGroup) variations.get(i)).getRequiredFlag().equals("1")) {
                                requiredVariations.add((VariationGroup) variations.get(i));
                            }
                        }
                        // Restore the options of an item that is being edited
                        if (!optionsList.equals(null) && !optionsList.equals("")) {
                            // Restore for an edited item. Each id occurrence in optionsList raises
                            // the matching sub-item's quantity by one, marks it selected, calls
                            // addSelectedId on its group and puts the group in selectedGroups.
                            // Example: "12,12,7" gives sub-item 12 quantity 2 and sub-item 7
                            // quantity 1, with three addSelectedId calls.
                            String ids[] = optionsList.split(",");
                            for (int i = 0; i < ids.length; i++) {
                                for (int j = 0; j < variations.size(); j++) {
                                    for (int k = 0; k < ((VariationGroup) variations.get(j)).getSubItems().size(); k++) {
                                        VariationSubItem subItem = ((VariationGroup) variations.get(j)).getSubItems().get(k);
                                        if (ids[i].equals(subItem.getId())) {
                                            ((VariationGroup) variations.get(j)).getSubItems().get(k).quantity++;
                                            ((VariationGroup) variations.get(j)).getSubItems().get(k).selected = true;

                                            ((VariationGroup) variations.get(j)).addSelectedId(subItem.getId());
                                            selectedGroups.put(((VariationGroup) variations.get(j)).getId(), (VariationGroup) variations.get(j));
                                        }
                                    }
                                }
                            }
                        }
                        // The adapter is set only when at least one group came back. The restore
                        // above does not call calculateAllPrice, so the total shown stays the one
                        // from loadArguments until the next selection or quantity change.
                        rec_variation.setAdapter(new VariationAdapter());
                    }
                } else if (response1.getMessage().equals("No subitem_detail_new found")) {
                    // Any other non-1 status leaves the list empty. Only this exact message text
                    // sets noSubitems.
                    noSubitems = true;
                }
            }
        });
    }


    // Adapter for the options of one variation group
    class VariationSubItemAdapter extends RecyclerView.Adapter {
        /**
         * A copy of the group's list holding the same sub-item objects as variations. Positions
         * here match positions in the group's getSubItems, in the same order.
         */
        List subItems = new ArrayList();
        /**
         * Index of this adapter's group in variations. Each limit and flag lookup in the listeners
         * goes through variations.get(groupPosition).
         */
        int groupPosition;

        public VariationSubItemAdapter(int groupPosition, List subItems) {
            this.groupPosition = groupPosition;
            // Copying the list keeps later changes to the adapter's list from reordering the
            // group's own list. The elements stay shared.
            this.subItems = new ArrayList(subItems);
            boolean type = getArguments().getBoolean("type", false);
        }

        @Override
        public VariationSubItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_variation_sub_item, parent, false);
            return new VariationSubItemViewHolder(view);
        }

        /**
         * Shows one sub-item and attaches its two listeners. The control depends on the group's
         * flags, checked in this order: a number picker when the radio flag is "1", the required
         * checkbox when the required flag is "1", and a plain checkbox otherwise. A group with
         * both flags set to "1" therefore gets the picker.
         */
        public void bindItem(final VariationSubItemViewHolder holder, final int position) {
            holder.txt_name.setText(((VariationSubItem) subItems.get(position)).getName());
            holder.txt_price.setText(((VariationSubItem) subItems.get(position)).getPrice());
            boolean isFirstLoad = firstLoad;

            // Once the group's selectedIds count reaches its maximum, every row of a group with
            // extra fee "1" shows getExtraPrice instead of getPrice. Example: maximum "2" with two
            // ids recorded switches all rows of that group to the extra price. A non-numeric
            // maximum makes Integer.valueOf throw here.
            int maxlimit = Integer.valueOf(((VariationGroup) variations.get(groupPosition)).getMaximum());
            if (((VariationGroup) variations.get(groupPosition)).getSelectedIds().size() >= maxlimit) {
                if (((VariationGroup) variations.get(groupPosition)).getExtraFeeFlag().equals("1")) {
                    holder.txt_price.setText(((VariationSubItem) subItems.get(position)).getExtraPrice());
                } else {
                    holder.txt_price.setText(((VariationSubItem) subItems.get(position)).getPrice());
                }
            } else {
                holder.txt_price.setText(((VariationSubItem) subItems.get(position)).getPrice());
            }
            // Each branch sets all three controls' visibility, because a recycled row may still
            // show the control of a group bound earlier.
            if (((VariationGroup) variations.get(groupPosition)).getRadioFlag().equals("1")) {
                holder.checkbox_img_check.setVisibility(View.GONE);
                holder.checkbox_img_required.setVisibility(View.GONE);
                holder.radio_img_check.setVisibility(View.VISIBLE);
                // The picker displays the model quantity, so a rebind after notifyDataSetChanged
                // shows changes made by other rows or by the restore.
                holder.radio_img_check.setValue(((VariationSubItem) subItems.get(position)).quantity);
                holder.radio_img_check.a(getContext(), false);

            } else if (((VariationGroup) variations.get(groupPosition)).getRequiredFlag().equals("1")) {
                holder.checkbox_img_check.setVisibility(View.GONE);
                holder.checkbox_img_required.setVisibility(View.VISIBLE);
                holder.radio_img_check.setVisibility(View.GONE);
                holder.checkbox_img_required.setChecked(((VariationSubItem) subItems.get(position)).selected);

            } else {
                holder.checkbox_img_check.setVisibility(View.VISIBLE);
                holder.checkbox_img_required.setVisibility(View.GONE);
                holder.radio_img_check.setVisibility(View.GONE);
                holder.checkbox_img_check.setChecked(((VariationSubItem) subItems.get(position)).selected);
            }

            // A full group without extra fee gets the picker call with true.
            if (Integer.valueOf(((VariationGroup) variations.get(groupPosition)).getMaximum()) <= ((VariationGroup) variations.get(groupPosition)).getSelectedIds().size()) {
                if (((VariationGroup) variations.get(groupPosition)).getExtraFeeFlag().equals("0")) {
                    holder.radio_img_check.a(getContext(), true);
                }
            }

            holder.radio_img_check.setValueChangedListener(new ValueChangedListener() {
                @Override
                public void valueChanged(int value, ActionEnum action) {
                    if (action == ActionEnum.INCREMENT) {

                        // Room is judged by the sum of picker quantities across this group's
                        // sub-items, not by the size of selectedIds.
                        int new_sel_count = 0;
                        for (int i = 0; i < subItems.size(); i++) {
                            new_sel_count += ((VariationSubItem) subItems.get(i)).quantity;
                            selectedCount = new_sel_count;
                        }
                        if (Integer.parseInt(((VariationGroup) variations.get(groupPosition)).getMinimum()) <= new_sel_count + 1) {
                            canAddMore = true;
                        } else {
                            canAddMore = false;
                        }
                        // Below the maximum, one unit is added. If selectedIds then holds at least
                        // the maximum in a group without extra fee, the refresh rebinds the rows
                        // in the full state. Example: maximum 2 with quantities summing to 1
                        // accepts the click.
                        if (Integer.valueOf(((VariationGroup) variations.get(groupPosition)).getMaximum()) > new_sel_count) {
                            ((VariationSubItem) subItems.get(position)).selected = false;
                            ((VariationSubItem) subItems.get(position)).quantity++;
                            ((VariationGroup) variations.get(groupPosition)).addSelectedId(((VariationSubItem) subItems.get(position)).getId());
                            if (Integer.valueOf(((VariationGroup) variations.get(groupPosition)).getMaximum()) <= ((VariationGroup) variations.get(groupPosition)).getSelectedIds().size()) {
                                if (((VariationGroup) variations.get(groupPosition)).getExtraFeeFlag().equals("0")) {
                                    lockAndRefresh();
                                }
                            }
                        } else {
                            // At or past the maximum, a group without extra fee adds nothing and
                            // only refreshes. A group with extra fee still adds the unit and warns
                            // with a snackbar. calculateAllPrice charges any selectedIds entry at
                            // position maximum or later at getExtraPrice.
                            if (((VariationGroup) variations.get(groupPosition)).getExtraFeeFlag().equals("0")) {
                                lockAndRefresh();
                            } else {
                                ((VariationSubItem) subItems.get(position)).selected = false;
                                ((VariationSubItem) subItems.get(position)).quantity++;
                                ((VariationGroup) variations.get(groupPosition)).addSelectedId(((VariationSubItem) subItems.get(position)).getId());
                                selectedUnitPrice = (Double.valueOf(((VariationSubItem) subItems.get(position)).getPrice()));
                                selectedDiscountPrice = (Double.valueOf(((VariationSubItem) subItems.get(position)).getExtraPrice()));
                                firstLoad = false;
                                notifyItemChanged(position);

                                // The OK action has an empty handler, so pressing it only
                                // dismisses the snackbar.
                                Snackbar snack = Snackbar.make(holder.itemView, "Extra fee may apply.", Snackbar.LENGTH_LONG)
                                        .setAction("OK", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        })
                                        .setActionTextColor(getResources().getColor(android.R.color.holo_red_light));
                                snack.show();
                            }
                        }

                    } else {
                        ((VariationSubItem) subItems.get(position)).quantity--;
                        // Decrement path, taken for any action other than INCREMENT. It drops one
                        // unit, clears selected, removes one selectedIds entry when any exist and
                        // removes the whole group from selectedGroups. calculateAllPrice below
                        // puts the group back if another of its sub-items still has a quantity
                        // above zero.
                        int selectedCount = ((VariationGroup) variations.get(groupPosition)).getSelectedIds().size();
                        String id = ((VariationSubItem) subItems.get(position)).getId();
                        ((VariationSubItem) subItems.get(position)).selected = false;
                        int index = 0;
                        for (int i = 0; i < ((VariationGroup) variations.get(groupPosition)).getSelectedIds().size(); i++) {
                            if (id == ((VariationGroup) variations.get(groupPosition)).getSelectedIds().get(i)) {
                                index = i;
                                break;
                            }
                        }
                        if (((VariationGroup) variations.get(groupPosition)).getSelectedIds().size() > 0) {
                            ((VariationGroup) variations.get(groupPosition)).getSelectedIds().remove(index);
                        }

                        if (selectedGroups.size() > 0) {
                            selectedGroups.remove(((VariationGroup) variations.get(groupPosition)).getId());
                        }
                        unlockAndRefresh();
                    }

                    // Resetting the picker to the model quantity undoes a refused increment on
                    // screen, since in that case quantity did not change.
                    holder.radio_img_check.setValue(((VariationSubItem) subItems.get(position)).quantity);
                    int selectedCount = ((VariationSubItem) subItems.get(position)).quantity;
                    Log.d(VariationSubItemAdapter.class.getSimpleName(), ">>> radio_img_check calling calculateAllPrice");
                    // Recalculation runs after each picker change. notifyDataSetChanged then
                    // rebinds the whole inner list, so every row's price label and full-group
                    // state update, not just this row.
                    calculateAllPrice();
                    notifyItemChanged(position);
                    notifyDataSetChanged();
                }
            });

            // Row taps change the selection only in groups whose radio flag is "0". In picker
            // groups the tap only resets control visibility and recalculates.
            holder.rel_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (((VariationGroup) variations.get(groupPosition)).getRadioFlag().equals("0")) {

                        int count = 0;
                        // Deselect clears the flag, removes one selectedIds entry and drops the
                        // group from selectedGroups. calculateAllPrice at the end of this handler
                        // re-adds the group if other sub-items in it are still selected.
                        if (((VariationSubItem) subItems.get(position)).selected) {
                            // selectedCount here is the value either listener last stored, not a
                            // fresh count for this group.
                            if (selectedCount > Integer.valueOf(((VariationGroup) variations.get(groupPosition)).getMaximum())) {
                                if (((VariationSubItem) subItems.get(position)).surcharge >= 0) {
                                    ((VariationSubItem) subItems.get(position)).surcharge = 0;
                                }

                            }

                            firstLoad = false;
                            ((VariationSubItem) subItems.get(position)).selected = false;
                            String id = ((VariationSubItem) subItems.get(position)).getId();
                            int index = 0;
                            for (int i = 0; i < ((VariationGroup) variations.get(groupPosition)).getSelectedIds().size(); i++) {
                                if (id == ((VariationGroup) variations.get(groupPosition)).getSelectedIds().get(i)) {
                                    index = i;
                                    break;
                                }
                            }
                            if (((VariationGroup) variations.get(groupPosition)).getSelectedIds().size() > 0) {
                                ((VariationGroup) variations.get(groupPosition)).getSelectedIds().remove(index);
                            }

                            if (selectedGroups.size() > 0) {
                                selectedGroups.remove(((VariationGroup) variations.get(groupPosition)).getId());
                            }
                            notifyItemChanged(position);

                            notifyDataSetChanged();
                        } else {
                            // Counts the group's selected sub-items, and a new pick fits while
                            // that count is below the maximum. Example: with maximum "2" and one
                            // selected, the row is picked. With two selected, a no-fee group shows
                            // "Select only 2 items from" plus the group name, and an extra-fee
                            // group picks it anyway and shows the snackbar.
                            for (int i = 0; i < subItems.size(); i++) {
                                if (((VariationSubItem) subItems.get(i)).selected) {
                                    count++;
                                    selectedCount = count + 1;
                                }
                            }
                            if (Integer.valueOf(((VariationGroup) variations.get(groupPosition)).getMaximum()) > count) {
                                ((VariationSubItem) subItems.get(position)).selected = true;
                                ((VariationGroup) variations.get(groupPosition)).addSelectedId(((VariationSubItem) subItems.get(position)).getId());
                            } else {
                                if (((VariationGroup) variations.get(groupPosition)).getExtraFeeFlag().equals("0")) {
                                    showToast("Select only " + ((VariationGroup) variations.get(groupPosition)).getMaximum() + " items from " + ((VariationGroup) variations.get(groupPosition)).getName(), 1);
                                } else {
                                    ((VariationSubItem) subItems.get(position)).selected = true;

                                    ((VariationGroup) variations.get(groupPosition)).addSelectedId(((VariationSubItem) subItems.get(position)).getId());
                                    selectedUnitPrice = (Double.valueOf(((VariationSubItem) subItems.get(position)).getPrice()));
                                    selectedDiscountPrice = (Double.valueOf(((VariationSubItem) subItems.get(position)).getExtraPrice()));
                                    firstLoad = false;
                                    notifyItemChanged(position);

                                    Snackbar snack = Snackbar.make(holder.itemView, "Extra fee may apply.", Snackbar.LENGTH_LONG)
                                            .setAction("OK", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            })
                                            .setActionTextColor(getResources().getColor(android.R.color.holo_red_light));
                                    snack.show();
                                }
                            }
                        }

                        if (Integer.parseInt(((VariationGroup) variations.get(groupPosition)).getRequiredFlag()) == 1) {
                            if (Integer.parseInt(((VariationGroup) variations.get(groupPosition)).getMinimum()) <= count + 1) {
                                isRequiredMet = true;
                            } else {
                                isRequiredMet = false;
                            }
                            minimumMessage = ((VariationGroup) variations.get(groupPosition)).getName() + " minimum " + ((VariationGroup) variations.get(groupPosition)).getMinimum() + " is Mandatory";
                        } else {
                            if (Integer.parseInt(((VariationGroup) variations.get(groupPosition)).getMinimum()) >= 0) {
                                isRequiredMet = true;
                            } else {
                                isRequiredMet = false;
                            }
                            minimumMessage = ((VariationGroup) variations.get(groupPosition)).getName() + " minimum " + ((VariationGroup) variations.get(groupPosition)).getMinimum() + " is Mandatory";
                        }

                        int counter = 0;
                        for (int i = 0; i < subItems.size(); i++) {
                            if (((VariationSubItem) subItems.get(i)).selected) {
                                counter++;
                            }
                        }
                        if (counter >= Integer.valueOf(((VariationGroup) variations.get(groupPosition)).getMaximum())) {
                            int diff = counter - Integer.valueOf(((VariationGroup) variations.get(groupPosition)).getMaximum());
                            for (int i = 0; i < diff; i++) {
                                boolean lastSelected = ((VariationSubItem) subItems.get(Integer.valueOf(((VariationGroup) variations.get(groupPosition)).getMaximum()) + i)).selected;
                            }
                        }
                    }
                    //check uncheck single selection
                    if (((VariationGroup) variations.get(groupPosition)).getRadioFlag().equals("1")) {
                        // Visibility follows the same flag order as bindItem, so the row shows the
                        // right control before the rebind that notifyDataSetChanged triggers.
                        holder.checkbox_img_check.setVisibility(View.GONE);
                        holder.checkbox_img_required.setVisibility(View.GONE);
                        holder.radio_img_check.setVisibility(View.VISIBLE);
                        boolean selected = ((VariationSubItem) subItems.get(position)).selected;
                    } else if (((VariationGroup) variations.get(groupPosition)).getRequiredFlag().equals("1")) {
                        holder.checkbox_img_check.setVisibility(View.GONE);
                        holder.checkbox_img_required.setVisibility(View.VISIBLE);
                        holder.radio_img_check.setVisibility(View.GONE);
                        if (((VariationSubItem) subItems.get(position)).selected) {
                            holder.checkbox_img_required.setChecked(true);
                        } else {
                            holder.checkbox_img_required.setChecked(false);
                        }
                    } else {
                        holder.checkbox_img_check.setVisibility(View.VISIBLE);
                        holder.checkbox_img_required.setVisibility(View.GONE);
                        holder.radio_img_check.setVisibility(View.GONE);
                        if (((VariationSubItem) subItems.get(position)).selected) {
                            holder.checkbox_img_check.setChecked(true);
                        } else {
                            holder.checkbox_img_check.setChecked(false);
                        }
                    }
                    // Recalculation and a full rebind run after every row tap, so price labels
                    // switch to or from the extra price as soon as the group fills or empties.
                    calculateAllPrice();
                    notifyItemChanged(position);
                    notifyDataSetChanged();
                }
            });
        }


        @Override
        public int getItemCount() {
            return subItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((VariationSubItemViewHolder) holder, position);
        }


        public class VariationSubItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.radio_img_check)
            HorizontalNumberPicker radio_img_check;
            @BindView(R.id.checkbox_img_check)
            CheckBox checkbox_img_check;
            @BindView(R.id.checkbox_img_required)
            CheckBox checkbox_img_required;
            @BindView(R.id.txt_name)
            TextView txt_name;
            @BindView(R.id.txt_price)
            TextView txt_price;
            @BindView(R.id.rel_row)
            RelativeLayout rel_row;

            public VariationSubItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Each row shows the lock through its own group's maximum check when it binds.
         * notifyDataSetChanged rebinds this group's rows.
         */
        public void lockAndRefresh() {
            firstLoad = false;
            notifyDataSetChanged();
        }

        /**
         * The body is the same as lockAndRefresh. bindItem makes the picker call with false first
         * and with true only while the group is full, so after a removal the rebinding rows get
         * only the false call.
         */
        public void unlockAndRefresh() {
            firstLoad = false;
            notifyDataSetChanged();
        }
    }


    /**
     * Adds the item only while the restaurant's open/close type is "open", in any letter case.
     * With no required groups the item is added at once. Otherwise each required group must have
     * enough picks, and the first group that lacks them is named in a toast.
     */
    private void addToCart() {
        if (restaurant.getOpenCloseType().equalsIgnoreCase("open")) {
            if (requiredVariations.size() > 0) {
                if (selectedGroups.size() != 0) {
                    // selectedGroups can also hold optional groups, so reaching the required count
                    // does not prove that every required group is present; the loop below checks
                    // each one by id.
                    if (selectedGroups.size() >= requiredVariations.size()) {
                        // Every required group needs at least its minimum (or maximum) count of selections
                        String nameMessage = "";
                        boolean allSelected = true;
                        int counterGroup = 0;
                        int failedGroup = 0;
                        for (int i = 0; i < requiredVariations.size(); i++) {
                            if (selectedGroups.containsKey(((VariationGroup) requiredVariations.get(i)).getId())) {
                                // Picks needed: the group's minimum, or its maximum when the
                                // minimum is "0". Example: minimum "0" with maximum "2" needs 2
                                // picks, while minimum "1" with maximum "3" needs 1.
                                int listSize = !((VariationGroup) selectedGroups.get(((VariationGroup) requiredVariations.get(i)).getId())).getMinimum().equals(null) && !((VariationGroup) selectedGroups.get(((VariationGroup) requiredVariations.get(i)).getId())).getMinimum().equals("0") ? Integer.parseInt(((VariationGroup) selectedGroups.get(((VariationGroup) requiredVariations.get(i)).getId())).getMinimum()) : Integer.parseInt(((VariationGroup) selectedGroups.get(((VariationGroup) requiredVariations.get(i)).getId())).getMaximum());
                                int countItem = 0;
                                // Picker groups count units by quantity and checkbox groups count
                                // selected sub-items. Example: one picker sub-item at quantity 2
                                // counts as 2.
                                for (int j = 0; j < ((VariationGroup) selectedGroups.get(((VariationGroup) requiredVariations.get(i)).getId())).getSubItems().size(); j++) {
                                    if (((VariationGroup) selectedGroups.get(((VariationGroup) requiredVariations.get(i)).getId())).getRadioFlag().equals("1")) {
                                        countItem += ((VariationGroup) selectedGroups.get(((VariationGroup) requiredVariations.get(i)).getId())).getSubItems().get(j).quantity;
                                    } else if (((VariationGroup) selectedGroups.get(((VariationGroup) requiredVariations.get(i)).getId())).getSubItems().get(j).selected) {
                                        countItem++;
                                    }
                                }
                                // counterGroup records the last group that passed, so after a full
                                // pass without a break it equals the last index, which the success
                                // test below requires.
                                if (countItem >= listSize) {
                                    counterGroup = i;
                                    allSelected = true;
                                    nameMessage = ((VariationGroup) requiredVariations.get(i)).getId();
                                } else {
                                    allSelected = false;
                                    nameMessage = ((VariationGroup) requiredVariations.get(i)).getId();
                                    failedGroup = i;
                                    break;
                                }
                            } else {
                                allSelected = false;
                                nameMessage = ((VariationGroup) requiredVariations.get(i)).getId();
                                failedGroup = i;
                                break;
                            }
                        }
                        // Every required group passed, so the item is written. The steps from here
                        // match the no-required path further down.
                        if (allSelected && counterGroup == requiredVariations.size() - 1) {

                            SharedPreferences scheduleOrder = getActivity().getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE);
                            // A value stored under this key in the ScheduleOrder preferences
                            // replaces the restaurant id passed to addItem. "0", the default,
                            // means nothing is stored.
                            String deliveryTime = scheduleOrder.getString(AppConstants.getDonationLocationIdEndpoint, "0");
                            String actionType = "new";
                            // The button reads "Update Item" only when loadArguments opened an
                            // existing cart entry with type set, so this text decides whether
                            // addItem gets "new" or "old".
                            if (btn_add.getText().equals("Update Item")) {
                                actionType = "old";//In case of updating item
                            }
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE).edit();
                            if (deliveryTime.equals("0")) {
                                deliveryTime = restaurant.getId();
                            }

                            // A positive return counts as success. On zero or less nothing further
                            // happens and no message is shown.
                            long addToCartSuccess = cart.addItem(menu.getCode(), menu.getId(), new Gson().toJson(restaurant), item, quantity, totalPrice, deliveryTime, restaurant.getId(), commaIds, commaNames, commaPrices, edt_extra.getText().toString().trim(), pickupType, getArguments().getString("comma_name", null), actionType, optionsList);
                            if (addToCartSuccess > 0) {
                                // OrderPlacedEvent goes out on the default EventBus so any
                                // registered subscriber learns that the cart changed.
                                EventBus.getDefault().post(new OrderPlacedEvent());
                                showToast(item.getName() + "\nAdded To Cart", 2);

                                noSubitems = false;
                                // After a successful add the ScheduleOrder values are reset:
                                // reOrder is set to false, isRecurring to 1 only when cat is 5 and
                                // to 0 otherwise, and the key read above goes back to "0" so the
                                // next item falls back to the restaurant id.
                                int cat = scheduleOrder.getInt("cat", 0);
                                editor.putBoolean("reOrder", false);
                                if (cat == 5) {
                                    editor.putInt("isRecurring", 1);

                                } else {
                                    // This branch replaces the editor, which is why reOrder is put
                                    // again; the earlier put went to the editor that was replaced.
                                    editor = getActivity().getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE).edit();
                                    editor.putBoolean("reOrder", false);
                                    editor.putInt("isRecurring", 0);
                                }
                                editor.putString(AppConstants.getDonationLocationIdEndpoint, "0");
                                editor.apply();
                                editor.apply();
                            }
                        } else if (allSelected) {
                            if (!((VariationGroup) selectedGroups.get(nameMessage)).getMinimum().equals(null) && !((VariationGroup) selectedGroups.get(nameMessage)).getMinimum().equals("0")) {
                                showToast("Select atleast " + ((VariationGroup) selectedGroups.get(nameMessage)).getMinimum() + " item from " + ((VariationGroup) selectedGroups.get(nameMessage)).getName(), 1);
                            } else {
                                showToast("Select atleast " + ((VariationGroup) selectedGroups.get(nameMessage)).getMaximum() + " item from " + ((VariationGroup) selectedGroups.get(nameMessage)).getName(), 1);
                            }
                        } else {
                            if (!((VariationGroup) requiredVariations.get(failedGroup)).getMinimum().equals(null) && !((VariationGroup) requiredVariations.get(failedGroup)).getMinimum().equals("0")) {
                                showToast("Select atleast " + ((VariationGroup) requiredVariations.get(failedGroup)).getMinimum() + " item from " + ((VariationGroup) requiredVariations.get(failedGroup)).getName(), 1);
                            } else {
                                showToast("Select atleast " + ((VariationGroup) requiredVariations.get(failedGroup)).getMaximum() + " item from " + ((VariationGroup) requiredVariations.get(failedGroup)).getName(), 1);
                            }
                        }
                    } else {
                        // Fewer groups are selected than are required, so the loop finds the first
                        // required group that is absent from selectedGroups and names it.
                        boolean foundingFalse = false;
                        int counterGroup = -1;
                        for (int i = 0; i < requiredVariations.size(); i++) {
                            if (!selectedGroups.containsKey(((VariationGroup) requiredVariations.get(i)).getId())) {
                                foundingFalse = true;
                                counterGroup = i;
                                break;
                            }
                        }
                        if (foundingFalse) {
                            if (counterGroup > -1) {
                                if (!((VariationGroup) requiredVariations.get(counterGroup)).getMinimum().equals(null) && !((VariationGroup) requiredVariations.get(counterGroup)).getMinimum().equals("0")) {
                                    showToast("Select atleast " + ((VariationGroup) requiredVariations.get(counterGroup)).getMinimum() + " item from " + ((VariationGroup) requiredVariations.get(counterGroup)).getName(), 1);
                                } else {
                                    showToast("Select atleast " + ((VariationGroup) requiredVariations.get(counterGroup)).getMaximum() + " item from " + ((VariationGroup) requiredVariations.get(counterGroup)).getName(), 1);
                                }
                            }
                        }
                    }
                } else {
                    // Nothing is selected at all, so the first required group is named, with its
                    // minimum or, when that is "0", its maximum.
                    if (!((VariationGroup) requiredVariations.get(0)).getMinimum().equals(null) && !((VariationGroup) requiredVariations.get(0)).getMinimum().equals("0")) {
                        showToast("Select atleast " + ((VariationGroup) requiredVariations.get(0)).getMinimum() + " item from " + ((VariationGroup) requiredVariations.get(0)).getName(), 1);
                    } else {
                        showToast("Select atleast " + ((VariationGroup) requiredVariations.get(0)).getMaximum() + " item from " + ((VariationGroup) requiredVariations.get(0)).getName(), 1);
                    }
                }
            } else {
                // Without required groups the item goes straight to addItem with whatever options
                // were picked. The actionType, the preference fallback and the reset after success
                // work as in the required path.
                String actionType = "new";
                if (btn_add.getText().equals("Update Item")) {
                    actionType = "old";//In case of updating item
                }


                SharedPreferences scheduleOrder = getActivity().getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE);
                String deliveryTime = scheduleOrder.getString(AppConstants.getDonationLocationIdEndpoint, "0");
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE).edit();
                if (deliveryTime.equals("0")) {
                    deliveryTime = restaurant.getId();
                }
                long addToCartSuccess = cart.addItem(menu.getCode(), menu.getId(), new Gson().toJson(restaurant), item, quantity, totalPrice, deliveryTime, restaurant.getId(), commaIds, commaNames, commaPrices, edt_extra.getText().toString().trim(), pickupType, getArguments().getString("comma_name", null), actionType, optionsList);
                if (addToCartSuccess > 0) {
                    EventBus.getDefault().post(new OrderPlacedEvent());
                    showToast(item.getName() + "\nAdded To Cart", 2);

                    noSubitems = false;
                    editor.putString(AppConstants.getDonationLocationIdEndpoint, "0");
                    int cat = scheduleOrder.getInt("cat", 0);
                    editor.putBoolean("reOrder", false);
                    if (cat == 5) {
                        editor.putInt("isRecurring", 1);

                    } else {
                        editor.putInt("isRecurring", 0);
                    }
                    editor.apply();
                }
            }
        } else {
            showToast("Restaurant is closed", 1);
        }
    }


    /**
     * Quantity never drops below 1. At 1 the click does nothing and the total is not recalculated.
     */
    @OnClick(R.id.btn_minus)
    public void onDecreaseClick() {
        if (quantity > 1) {
            quantity--;
            calculateAllPrice();
        }
    }

    @OnClick(R.id.btn_plus)
    public void onIncreaseClick() {
        Log.i("quantityData", item.getUnitValue() + " : GetRequired : " + item.getRequiredQuantity());
        // The upper limit is item.getRequiredQuantity(). Example: with a required quantity of 3
        // and quantity at 3, the click only shows a toast.
        if (quantity >= item.getRequiredQuantity()) {
            Toast.makeText(getContext(), "No more items Required", Toast.LENGTH_SHORT).show();
        } else {
            quantity++;
            calculateAllPrice();
        }
    }


    /**
     * Rebuilds every selection string and the total from the sub-item state, using two sources.
     * The comma strings come from the selected flags and picker quantities, while the charged
     * price and optionsList come from each group's selectedIds.
     */
    private void calculateAllPrice() {
        txt_qty.setText("" + quantity);
        double extraPrice = 0;
        commaIds = "";
        commaNames = "";
        commaPrices = "";

        for (int i = 0; i < variations.size(); i++) {
            for (int j = 0; j < ((VariationGroup) variations.get(i)).getSubItems().size(); j++) {
                VariationSubItem subItem = ((VariationGroup) variations.get(i)).getSubItems().get(j);
                // Checkbox groups: each selected sub-item adds its id, name and price once, and
                // its group goes into selectedGroups.
                if (subItem.selected && !((VariationGroup) variations.get(i)).getRadioFlag().equals("1")) {
                    commaIds = commaIds + subItem.getId() + ",";
                    commaNames = commaNames + subItem.getName() + ",";
                    commaPrices = commaPrices + subItem.getPrice() + ",";
                    selectedGroups.put(((VariationGroup) variations.get(i)).getId(), (VariationGroup) variations.get(i));
                } else if (((VariationGroup) variations.get(i)).getRadioFlag().equals("1")) {
                    // Picker groups: a sub-item with quantity n adds its price n times but its id
                    // once, as id|n. Example: id "7", price "1.50", quantity 2 adds "7|2," to
                    // commaIds and "1.50,1.50," to commaPrices.
                    int subItemQuantity = subItem.quantity;
                    if (subItemQuantity > 0) {
                        while (subItemQuantity != 0) {
                            commaPrices = commaPrices + subItem.getPrice() + ",";
                            subItemQuantity--;
                        }
                        commaIds = commaIds + subItem.getId() + "|" + subItem.quantity + ",";
                        commaNames = commaNames + subItem.getName() + ",";
                        selectedGroups.put(((VariationGroup) variations.get(i)).getId(), (VariationGroup) variations.get(i));
                    }
                }
            }
        }

        // optionsList is cleared here and rebuilt below from selectedIds, so it lists one id per
        // recorded pick, including repeats.
        optionsList = "";

        // Selections past a group's maximum are charged at the extra price
        for (int key = 0; key < variations.size(); key++) {
            // range is the group's maximum. The selectedIds entry at index j is charged at
            // getExtraPrice once j + 1 exceeds range. Example: maximum 2 and three ids, each with
            // price 1.00 and extra price 2.00, gives 1.00 + 1.00 + 2.00 = 4.00.
            int range = Integer.valueOf(((VariationGroup) variations.get(key)).getMaximum());
            for (int j = 0; j < ((VariationGroup) variations.get(key)).getSelectedIds().size(); j++) {
                String selectedId = (String) ((VariationGroup) variations.get(key)).getSelectedIds().get(j);
                for (int k = 0; k < ((VariationGroup) variations.get(key)).getSubItems().size(); k++) {
                    VariationSubItem subItem = ((VariationGroup) variations.get(key)).getSubItems().get(k);
                    if (selectedId.equals(subItem.getId())) {
                        if (j + 1 > range) {
                            // The lookup is by id, so an id recorded twice in selectedIds is
                            // charged twice and appears twice in optionsList.
                            subItem.selected = true;
                            optionsList = optionsList + subItem.getId() + ",";
                            extraPrice += Double.valueOf(subItem.getExtraPrice());
                            ((VariationGroup) selectedGroups.get(((VariationGroup) variations.get(key)).getId())).getSubItems().remove(k);
                            ((VariationGroup) selectedGroups.get(((VariationGroup) variations.get(key)).getId())).getSubItems().add(k, subItem);

                        } else {
                            subItem.selected = true;
                            optionsList = optionsList + subItem.getId() + ",";
                            extraPrice += Double.valueOf(subItem.getPrice());
                            ((VariationGroup) selectedGroups.get(((VariationGroup) variations.get(key)).getId())).getSubItems().remove(k);
                            ((VariationGroup) selectedGroups.get(((VariationGroup) variations.get(key)).getId())).getSubItems().add(k, subItem);

                        }
                    }
                }
            }
        }

        // The three strings gain entries together, because a picker sub-item with quantity above
        // zero adds at least one price. One emptiness check on commaIds therefore decides whether
        // each trailing comma is cut.
        if (!commaIds.isEmpty()) {
            commaIds = commaIds.substring(0, commaIds.length() - 1);
            commaNames = commaNames.substring(0, commaNames.length() - 1);
            commaPrices = commaPrices.substring(0, commaPrices.length() - 1);
        }
        if (!optionsList.isEmpty()) {
            optionsList = optionsList.substring(0, optionsList.length() - 1);
        }
        updateTotalPrice(extraPrice);
    }

    /**
     * Sets totalPrice to quantity times the base price plus the option prices, and shows it with
     * the restaurant's currency.
     */
    private void updateTotalPrice(double extraPrice) {
        // The discount price is used when it is set and non-empty, and the regular price
        // otherwise. A non-numeric value makes Double.valueOf throw.
        double price = Double.valueOf((item.getDiscountPrice() != null && !item.getDiscountPrice().equals("")) ? item.getDiscountPrice() : item.getPrice());
        totalPrice = (quantity * (price)) + extraPrice * quantity;
        // Example: base price 5.00, options 4.00 and quantity 2 give 2 × 5.00 + 4.00 × 2 = 18.00,
        // shown as the symbol, "18.00", a space and the currency code.
        txt_total.setText(restaurant.getCurrencySymbol() + String.format("%.2f", totalPrice) + " " + restaurant.getCurrency().getCode());
    }

    /**
     * Must run after ButterKnife.bind, because it writes to the bound views, and before any click,
     * because it sets item, restaurant, menu and cart. It ends by starting the variation request.
     */
    public void loadArguments() {
        cart = new storage.AppPreferences(getActivity());
        item = (CartItem) getArguments().getSerializable("data");
        restaurant = (NeedDetail) getArguments().getSerializable("data_restaurent");
        pickupType = getArguments().getInt("for_pickup");
        menu = (Menu) getArguments().getSerializable("menu");
        myNeedId = getArguments().getInt("myneed_id", 0);
        // Image loading errors are caught and ignored, so a failed thumbnail does not stop the
        // rest of the screen from filling in.
        try {
            if (item != null) {
                Log.i("imageThumb", "imageThumb : " + item.getImage());
                Picasso.get().load(item.getImage()).fit().centerCrop().into(img_thumb);
            }
        } catch (Exception e) {

        }

        txt_item_name.setText(item.getName());
        txt_item_desc.setText(item.getDescription());
        // INVISIBLE keeps the label's space in the layout. The label is hidden only when both the
        // unit value and the unit name are null.
        if (item.getUnitValue() == null && item.getUnitName() == null) {
            txt_item_unit.setVisibility(View.INVISIBLE);
        } else {
            txt_item_unit.setVisibility(View.VISIBLE);
        }
        txt_item_unit.setText(item.getUnitValue() + " " + item.getUnitName());
        String unitPrice = (item.getDiscountPrice() != null && !item.getDiscountPrice().equals("")) ? item.getDiscountPrice() : item.getPrice();
        txt_item_price.setText(restaurant.getCurrencySymbol() + "" + unitPrice + " " + restaurant.getCurrency().getCode());

        boolean type = getArguments().getBoolean("type", false);
        // With type set, the screen looks the item up in the cart. When comma_name is present, the
        // quantity is matched by those option names and the option strings come from the
        // arguments; otherwise the cart's record for this item supplies them.
        if (type) {
            if ((getArguments().getString("comma_name", null) != null)) {
                cartQuantity = cart.getQuantityWithOptions(restaurant.getId(), item.getCategoryId(), item.getId(), item.getSubcategoryId(), item.getId(), getArguments().getString("comma_name", null));
                commaIds = getArguments().getString("comma_ids", null);
                commaNames = getArguments().getString("comma_name", null);
                commaPrices = getArguments().getString("comma_price", null);
                optionsList = getArguments().getString("options_list", null);
            } else {
                cartQuantity = cart.getCartQuantity(restaurant.getId(), item.getCategoryId(), item.getId(), item.getSubcategoryId(), item.getId());
                commaIds = cart.getCommaIds(item);
                commaNames = cart.getCommaNames(item);
                commaPrices = cart.getCommaPrices(item);
            }
        } else {
            cartQuantity = 0;
        }


        // A cart quantity above zero restores the extra note. Only with type set does it also take
        // over the cart's quantity and saved total and relabel the button, which addToCart reads
        // to choose actionType "old".
        if (cartQuantity > 0) {
            edt_extra.setText(cart.getExtraNote(item));
            isExistingInCart = true;
            if (type) {
                btn_add.setText("Update Item");
                totalPrice = cart.getTotalPrice(item, commaNames);
                quantity = cartQuantity;
                txt_total.setText(restaurant.getCurrencySymbol() + String.format("%.2f", totalPrice) + " " + restaurant.getCurrency().getCode());
            } else {
                updateTotalPrice(0);
            }
        } else {
            // Otherwise the total starts at one unit of the base price with no options.
            updateTotalPrice(0);
        }
        txt_qty.setText("" + quantity);
        rec_variation.setLayoutManager(new LinearLayoutManager(getActivity()));
        rec_variation.setNestedScrollingEnabled(false);
        loadVariations();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_options, container, false);
        ButterKnife.bind(this, view);
        Log.i("cartInfoDetail", "OptionsFragment");
        sessionHelper = new PreferenceStore(getContext());
        session = new AppPreferences(getActivity());
        loadArguments();
        return view;
    }

    @OnClick(R.id.back)
    public void onBackPress() {
        // With type set the screen is popped from the fragment back stack; without it the whole
        // activity is closed.
        boolean type = getArguments().getBoolean("type", false);
        if (type) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }

    @OnClick(R.id.btn_add)
    public void onAddClick() {
        // An empty cart goes straight to addToCart. Otherwise the cart must belong to this
        // restaurant, already hold items for this pickupType and match this menu's id and code.
        // Each mismatch asks to clear the cart first.
        if (cart.isCartNotEmpty()) {
            if (cart.isSameRestaurant(restaurant.getId())) {
                if (cart.countItemsForPickup(pickupType) > 0) {
                    if (cart.isSameMenuType(menu.getId(), menu.getCode())) {
                        addToCart();
                    } else {
                        new AlertDialog.Builder(getActivity())
                                .setMessage("Your Cart Delivery Menu Type not match with this item menu delivery type, please empty cart first")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // addToCart runs only when clearCart reports more than
                                        // zero. On zero or less the dialog closes with nothing
                                        // added and no message.
                                        if (cart.clearCart() > 0) {

                                            addToCart();
                                        }
                                    }
                                })
                                .setNegativeButton(android.R.string.no, null)
                                .show();
                    }
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Your Cart Delivery Type not Match with this item, please empty cart first")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (cart.clearCart() > 0) {

                                        addToCart();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, null)
                            .show();
                }
            } else {
                // A different restaurant needs two confirmations. showClearCartDialog clears the
                // cart and adds the item.
                new AlertDialog.Builder(getActivity())
                        .setMessage("Sorry, you can't order from multiple locations at the same time")
                        .setPositiveButton(R.string.empty_cart, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                showClearCartDialog();
                            }
                        })
                        .setNegativeButton(android.R.string.ok, null)
                        .show();
            }
        } else {
            addToCart();
        }
    }

    /**
     * Second confirmation for the other-restaurant case. The item is added only after clearCart
     * reports more than zero.
     */
    private void showClearCartDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage("Are you sure you want to clear cart?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (cart.clearCart() > 0) {
                            addToCart();
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }


}
