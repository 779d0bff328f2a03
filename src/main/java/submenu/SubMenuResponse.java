/*
 * Response body whose data is a list of cart items.
 */
package submenu;

import java.util.List;

import base.BaseResponse;
import cart.CartItem;

public class SubMenuResponse extends BaseResponse<List<CartItem>> {
}
