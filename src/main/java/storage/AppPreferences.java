package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import cart.CartItem;

/**
 * The cart, kept in SQLite. Each row is one product line (with its chosen options) of one
 * location; the location is stored as JSON with every row. Rows are read back as
 * {@link com.valvador.model.CartItem}: title holds the location JSON, subtitle its id, size the
 * charity location a donation is for ("0" for a direct order: the callers store the location's own id), sku the line total, currency the product name, brand and code the
 * menu_for_delivery / menu_for_pickup flags, minQuantity the row id, notes the options list and
 * optionsJson the extra note.
 */
public class AppPreferences extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cart.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "cart";

    public AppPreferences(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "menu_for_delivery TEXT, menu_for_pickup TEXT, "
                + "restaurant TEXT, restaurant_id TEXT, delivery_time TEXT, "
                + "category_id TEXT, item_id TEXT, subcategory_id TEXT, item_code TEXT, "
                + "name TEXT, image TEXT, unit TEXT, description TEXT, price TEXT, "
                + "total_price TEXT, quantity INTEGER, has_subitem TEXT, "
                + "sub_item_ids TEXT, sub_item_names TEXT, sub_item_prices TEXT, "
                + "options_list TEXT, extra_note TEXT, for_pickup INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void open() {
        getWritableDatabase();
    }

    /**
     * Writes one line with the given quantity and total. actionType "old" rewrites the line being
     * edited (found by the product and oldSubItemNames, or its current options when that is null);
     * otherwise the same product with the same options already in the cart gets the quantity and
     * total added, and anything else becomes a new line. Returns the row id or the rows updated.
     */
    public long addItem(String menuForDelivery, String menuForPickup, String restaurantJson, CartItem item, int quantity,
                        double totalPrice, String deliveryTime, String restaurantId, String subItemIds, String subItemNames,
                        String subItemPrices, String note, int forPickup, String oldSubItemNames, String actionType,
                        String optionsList) {
        SQLiteDatabase db = getWritableDatabase();
        boolean update = "old".equals(actionType);
        long rowId = findRow(db, restaurantId, item, update && oldSubItemNames != null ? oldSubItemNames : subItemNames);
        // A line already in the cart keeps its product columns: the cart's + / - passes an item
        // without its options flag and section, priced at the line's total.
        ContentValues values = rowId < 0 ? rowValues(restaurantJson, item, restaurantId, forPickup) : new ContentValues();
        values.put("menu_for_delivery", menuForDelivery);
        values.put("menu_for_pickup", menuForPickup);
        values.put("delivery_time", deliveryTime);
        values.put("sub_item_ids", subItemIds);
        values.put("sub_item_names", subItemNames == null ? "" : subItemNames);
        values.put("sub_item_prices", subItemPrices);
        values.put("extra_note", note);
        values.put("options_list", optionsList);
        if (rowId < 0) {
            values.put("has_subitem", String.valueOf(item.getHasOptions()));
            values.put("quantity", quantity);
            values.put("total_price", String.valueOf(totalPrice));
            return db.insert(TABLE, null, values);
        }
        if (update) {
            values.put("quantity", quantity);
            values.put("total_price", String.valueOf(totalPrice));
        } else {
            com.valvador.model.CartItem line = readRow(db, rowId);
            values.put("quantity", line.quantity + quantity);
            values.put("total_price", String.valueOf(Double.parseDouble(line.sku) + totalPrice));
        }
        return db.update(TABLE, values, "id = ?", new String[]{String.valueOf(rowId)});
    }

    /**
     * Adds one of a product without options. The cart holds one location and one delivery type:
     * lines of another location or delivery type are removed first (the callers ask before).
     * The same product already in the cart gets its quantity raised by one.
     */
    public long addToCart(String restaurantJson, CartItem item, String restaurantId, String note, int forPickup) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE, "restaurant_id != ? OR for_pickup != ?", new String[]{restaurantId, String.valueOf(forPickup)});
        long rowId = findRow(db, restaurantId, item, "");
        double unitPrice = Double.parseDouble(item.getDiscountPrice() != null && !item.getDiscountPrice().isEmpty()
                ? item.getDiscountPrice() : item.getPrice());
        if (rowId >= 0) {
            int quantity = readRow(db, rowId).quantity + 1;
            ContentValues values = new ContentValues();
            values.put("quantity", quantity);
            values.put("total_price", String.valueOf(unitPrice * quantity));
            return db.update(TABLE, values, "id = ?", new String[]{String.valueOf(rowId)});
        }
        ContentValues values = rowValues(restaurantJson, item, restaurantId, forPickup);
        values.put("menu_for_delivery", forPickup == 1 ? "1" : "0");
        values.put("menu_for_pickup", forPickup == 1 ? "0" : "1");
        values.put("delivery_time", restaurantId);
        values.put("has_subitem", String.valueOf(item.getHasOptions()));
        values.put("sub_item_ids", "");
        values.put("sub_item_names", "");
        values.put("sub_item_prices", "");
        values.put("extra_note", note);
        values.put("options_list", "");
        values.put("quantity", 1);
        values.put("total_price", String.valueOf(unitPrice));
        return db.insert(TABLE, null, values);
    }

    public ArrayList<com.valvador.model.CartItem> getCartItems() {
        ArrayList<com.valvador.model.CartItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                items.add(toCartItem(cursor));
            }
        }
        return items;
    }

    /** Number of lines in the cart. */
    public long getCartCount() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    public boolean isCartNotEmpty() {
        return getCartCount() > 0;
    }

    public boolean isSameRestaurant(String restaurantId) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "restaurant_id = ?", new String[]{restaurantId}) > 0;
    }

    /** Whether the cart's lines come from a menu with these for-pickup / for-delivery flags. */
    public boolean isSameMenuType(String menuForPickup, String menuForDelivery) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "menu_for_pickup = ? AND menu_for_delivery = ?",
                new String[]{menuForPickup, menuForDelivery}) > 0;
    }

    /** Lines with this delivery type (forPickup 1 delivery, 0 pickup). */
    public int countItemsForPickup(int forPickup) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "for_pickup = ?", new String[]{String.valueOf(forPickup)});
    }

    /** Lines whose flag column ("menu_for_delivery" or "menu_for_pickup") is "1". */
    public int countItems(String flagColumn) {
        if (!flagColumn.equals("menu_for_delivery") && !flagColumn.equals("menu_for_pickup")) {
            throw new IllegalArgumentException(flagColumn);
        }
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, flagColumn + " = ?", new String[]{"1"});
    }

    /** Quantity of a product in the cart over all its option choices. A null key part matches any. */
    public int getCartQuantity(String restaurantId, String categoryId, String itemId, String subcategoryId, String itemCode) {
        return sumQuantity(new String[]{"restaurant_id", "category_id", "item_id", "subcategory_id", "item_code"},
                new String[]{restaurantId, categoryId, itemId, subcategoryId, itemCode});
    }

    /** Quantity of a product with exactly these options (names as stored, comma separated). */
    public int getQuantityWithOptions(String restaurantId, String categoryId, String itemId, String subcategoryId,
                                      String itemCode, String subItemNames) {
        return sumQuantity(new String[]{"restaurant_id", "category_id", "item_id", "subcategory_id", "item_code", "sub_item_names"},
                new String[]{restaurantId, categoryId, itemId, subcategoryId, itemCode, subItemNames});
    }

    /** Quantity of all products of one menu category / sub-category. */
    public int getItemQuantity(String restaurantId, String categoryId, String subcategoryId) {
        return sumQuantity(new String[]{"restaurant_id", "category_id", "subcategory_id"},
                new String[]{restaurantId, categoryId, subcategoryId});
    }

    public String getCommaIds(CartItem item) {
        return productColumn(item, "sub_item_ids");
    }

    public String getCommaNames(CartItem item) {
        return productColumn(item, "sub_item_names");
    }

    public String getCommaPrices(CartItem item) {
        return productColumn(item, "sub_item_prices");
    }

    public String getExtraNote(CartItem item) {
        return productColumn(item, "extra_note");
    }

    /** Stored line total of the product with these options; 0 when it is not in the cart. */
    public double getTotalPrice(CartItem item, String subItemNames) {
        SQLiteDatabase db = getReadableDatabase();
        long rowId = findRow(db, null, item, subItemNames);
        return rowId < 0 ? 0 : Double.parseDouble(readRow(db, rowId).sku);
    }

    public int deleteItem(int id) {
        return getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Empties the cart and returns the number of lines removed. */
    public int clearCart() {
        return getWritableDatabase().delete(TABLE, "1", null);
    }

    private ContentValues rowValues(String restaurantJson, CartItem item, String restaurantId, int forPickup) {
        ContentValues values = new ContentValues();
        values.put("restaurant", restaurantJson);
        values.put("restaurant_id", restaurantId);
        values.put("category_id", item.getCategoryId());
        values.put("item_id", item.getId());
        values.put("subcategory_id", item.getSubcategoryId());
        values.put("item_code", item.getId());
        values.put("name", item.getName());
        values.put("image", item.getImage());
        values.put("unit", item.getUnitName());
        values.put("description", item.getDescription());
        values.put("price", item.getPrice());
        values.put("for_pickup", forPickup);
        return values;
    }

    /** First line of this product (and location, unless null) with these options, or -1. */
    private long findRow(SQLiteDatabase db, String restaurantId, CartItem item, String subItemNames) {
        Selection selection = new Selection(new String[]{"restaurant_id", "category_id", "item_id", "subcategory_id", "sub_item_names"},
                new String[]{restaurantId, item.getCategoryId(), item.getId(), item.getSubcategoryId(), subItemNames == null ? "" : subItemNames});
        try (Cursor cursor = db.query(TABLE, new String[]{"id"}, selection.where, selection.args, null, null, "id", "1")) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    private String productColumn(CartItem item, String column) {
        Selection selection = new Selection(new String[]{"category_id", "item_id", "subcategory_id"},
                new String[]{item.getCategoryId(), item.getId(), item.getSubcategoryId()});
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{column}, selection.where, selection.args, null, null, "id", "1")) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    private int sumQuantity(String[] columns, String[] values) {
        Selection selection = new Selection(columns, values);
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT SUM(quantity) FROM " + TABLE + (selection.where == null ? "" : " WHERE " + selection.where), selection.args)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private com.valvador.model.CartItem readRow(SQLiteDatabase db, long rowId) {
        try (Cursor cursor = db.query(TABLE, null, "id = ?", new String[]{String.valueOf(rowId)}, null, null, null)) {
            cursor.moveToFirst();
            return toCartItem(cursor);
        }
    }

    private static com.valvador.model.CartItem toCartItem(Cursor cursor) {
        com.valvador.model.CartItem item = new com.valvador.model.CartItem();
        item.minQuantity = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        item.brand = string(cursor, "menu_for_delivery");
        item.code = string(cursor, "menu_for_pickup");
        item.title = string(cursor, "restaurant");
        item.subtitle = string(cursor, "restaurant_id");
        item.size = string(cursor, "delivery_time").equals(item.subtitle) ? "0" : string(cursor, "delivery_time");
        item.category = string(cursor, "category_id");
        item.itemId = string(cursor, "item_id");
        item.tag = string(cursor, "subcategory_id");
        item.color = string(cursor, "item_code");
        item.currency = string(cursor, "name");
        item.imageUrl = string(cursor, "image");
        item.unit = string(cursor, "unit");
        item.description = string(cursor, "description");
        item.price = string(cursor, "price");
        item.sku = string(cursor, "total_price");
        item.quantity = cursor.getInt(cursor.getColumnIndexOrThrow("quantity"));
        item.hasSubItem = string(cursor, "has_subitem");
        item.subItemIds = string(cursor, "sub_item_ids");
        item.subItemNames = string(cursor, "sub_item_names");
        item.subItemPrices = string(cursor, "sub_item_prices");
        item.notes = string(cursor, "options_list");
        item.optionsJson = string(cursor, "extra_note");
        item.forPickup = cursor.getInt(cursor.getColumnIndexOrThrow("for_pickup"));
        return item;
    }

    private static String string(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }

    /** "a = ? AND b = ?" over the non-null values (a null value matches any). */
    private static class Selection {
        final String where;
        final String[] args;

        Selection(String[] columns, String[] values) {
            List<String> parts = new ArrayList<>();
            List<String> args = new ArrayList<>();
            for (int i = 0; i < columns.length; i++) {
                if (values[i] != null) {
                    parts.add(columns[i] + " = ?");
                    args.add(values[i]);
                }
            }
            this.where = parts.isEmpty() ? null : String.join(" AND ", parts);
            this.args = args.toArray(new String[0]);
        }
    }
}
