package app.brand.request;

import core.http.config.api.ApiRequest;

/**
 * 车系列表
 */
public class CarSeriesList implements ApiRequest
{
	public String id;
	public String type;
	/**
	 * Prices are kept as text with no parsing, so min above max or non-numeric values pass
	 * through.
	 */
	public String maxPrice;
	public String minPrice;
	/**
	 * Free text; no list of allowed sort values is enforced here.
	 */
	public String orderType;
	/**
	 * Starts at 0 unless set; every setter returns this for chaining.
	 */
	public int pageIndex;

	/**
	 * @param id id
	 * @return this
	 */
	public CarSeriesList setId(final String id)
	{
		this.id = id;
		return this;
	}

	/**
	 * @param type 车辆级别
	 * @return this
	 */
	public CarSeriesList setType(final String type)
	{
		this.type = type;
		return this;
	}

	/**
	 * @param maxPrice 最大价格
	 * @return this
	 */
	public CarSeriesList setMaxPrice(final String maxPrice)
	{
		this.maxPrice = maxPrice;
		return this;
	}

	/**
	 * @param minPrice 最小价格
	 * @return this
	 */
	public CarSeriesList setMinPrice(final String minPrice)
	{
		this.minPrice = minPrice;
		return this;
	}

	/**
	 * @param orderType 车型排序
	 * @return this
	 */
	public CarSeriesList setOrderType(final String orderType)
	{
		this.orderType = orderType;
		return this;
	}

	/**
	 * @param pageIndex 页码
	 * @return this
	 */
	public CarSeriesList setPageIndex(final int pageIndex)
	{
		this.pageIndex = pageIndex;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/brand/carSeries";
	}
}
