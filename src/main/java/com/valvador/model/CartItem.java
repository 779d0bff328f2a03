/*
 * A mutable cart line: its public fields are set directly, and toJsonObject turns them into order
 * JSON. That JSON holds the item id, price, quantity, a has_subitem flag, a subItems array built
 * from the parallel comma lists subItemIds and subItemPrices, and for_pickup. The other fields are
 * not written.
 */
package com.valvador.model;

import org.json.JSONException;

public class CartItem {
  public String itemId;
  public String sku;
  public String title;
  public String subtitle;
  public String imageUrl;
  public String currency;
  public String price;
  public String code;
  public String category;
  public String hasSubItem;
  public String subItemIds;
  public String subItemNames;
  public String unit;

  public String subItemPrices;
  public String notes = "";
  public String optionsJson;

  public String tag;
  public int quantity;
  public int minQuantity;

  public String description;
  public int forPickup;
  public java.lang.String brand;
  public java.lang.String color;
  public java.lang.String size;

  /**
   * A JSONException stops the filling and is only printed, so the partly filled object is still
   * returned.
   */
  public org.json.JSONObject toJsonObject() {
    org.json.JSONObject json = new org.json.JSONObject();

    try {
      json.put("item_id", itemId);
      json.put("price", price);
      json.put("quantity", quantity);

      // Sub Items
      json.put("has_subitem", hasSubItem.equals("1"));

      org.json.JSONArray subItems = new org.json.JSONArray();

      android.util.Log.d("has_item_ids", subItemIds + "hjh");

      // Ids and prices are matched by position. With subItemIds "12|2,15" and subItemPrices
      // "3.50,1.00" the result is {12, "2", "3.50"} and {15, "1", "1.00"}.
      if(!subItemIds.isEmpty()){
        String[] items = subItemIds.split(",");

        for (int i = 0; i < items.length; i++) {

          org.json.JSONObject item = new org.json.JSONObject();

          if(items[i].contains("|")) {

            // The pipe is escaped because split takes a regex. An id without a pipe gets quantity
            // "1", sent as a string.
            String[] combinedData = items[i].split("\\|");
            item.put("sub_item_id", combinedData[0]);
            item.put("quantity", combinedData[1]);
            item.put("price", subItemPrices.split(",")[i]);

            subItems.put(item);

          }else{

            item.put("sub_item_id", items[i]);
            item.put("quantity", "1");
            item.put("price", subItemPrices.split(",")[i]);

            subItems.put(item);
          }
        }
      }

      json.put("subItems", subItems);
      json.put("for_pickup", forPickup);

    } catch (JSONException ex) {
      ex.printStackTrace();
    }
    android.util.Log.d("card_model", json.toString());
    return json;
  }

  public String getNotes() {
    return notes;
  }
}
