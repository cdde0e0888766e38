package app.brand.request;

import core.http.config.api.ApiRequest;

/**
 * 经销商列表
 */
public class CarSeriesDealer implements ApiRequest
{
	public String id;
	/**
	 * Defaults to 0 if never set; the value is not checked for range.
	 */
	public int pageIndex;

	/**
	 * @param id 车系id
	 * @return this
	 */
	public CarSeriesDealer setId(final String id)
	{
		this.id = id;
		return this;
	}

	/**
	 * @param pageIndex 页码
	 * @return this
	 */
	public CarSeriesDealer setPageIndex(final int pageIndex)
	{
		this.pageIndex = pageIndex;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/brand/carSeries/dealer";
	}
}
