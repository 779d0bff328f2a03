/*
 * Response body whose data is the list of variation groups for a menu item.
 */
package variations;

import java.util.List;

import base.BaseResponse;

public class VariationResponse extends BaseResponse<List<VariationGroup>> {
}
