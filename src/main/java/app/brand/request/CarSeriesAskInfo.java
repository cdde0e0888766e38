/*
 * Request for the details of a base-price inquiry, keyed by a car series id and a series type id.
 */
package app.brand.request;

import core.http.config.api.ApiRequest;

/**
 * 底价询问详情
 */
public class CarSeriesAskInfo implements ApiRequest
{
	public String carSeriesTypeId;

	public String carSeriesId;

	/**
	 * @param carSeriesId 车系id
	 * @return this
	 */
	public CarSeriesAskInfo setCarSeriesId(final String carSeriesId)
	{
		// Both fields stay null until set, and each setter returns this so calls can be chained.
		this.carSeriesId = carSeriesId;
		return this;
	}

	/**
	 * @param carSeriesTypeId 车系类型id
	 * @return this
	 */
	public CarSeriesAskInfo setCarSeriesTypeId(final String carSeriesTypeId)
	{
		this.carSeriesTypeId = carSeriesTypeId;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/brand/carSeries/ask_info";
	}
}
