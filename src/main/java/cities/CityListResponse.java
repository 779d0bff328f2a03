package cities;

import java.util.List;

import base.BaseResponse;

public class CityListResponse extends BaseResponse<List<CityItem>> {
}
