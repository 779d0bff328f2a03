/*
 * A reply whose BaseResponse payload is a list of Menu sections.
 */
package menu;

import java.util.List;

import base.BaseResponse;

public class MenuResponse extends BaseResponse<List<Menu>> {
}
