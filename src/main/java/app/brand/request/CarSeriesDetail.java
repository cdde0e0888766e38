/*
 * Request for car series details, where setIds stores one String holding the list of series ids
 * and returns this for chaining.
 */
package app.brand.request;

import core.http.config.api.ApiRequest;

/**
 * 车系详情
 */
public class CarSeriesDetail implements ApiRequest
{
	public String ids;

	/**
	 * @param ids 车系id列表
	 * @return this
	 */
	public CarSeriesDetail setIds(final String ids)
	{
		this.ids = ids;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/brand/carSeries/detail";
	}
}
