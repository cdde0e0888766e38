package app.brand.request;

import core.http.config.api.ApiRequest;

/**
 * 搜索车系
 */
public class BrandSearch implements ApiRequest
{
	/**
	 * Both bounds are plain text, stored as given; their order and format are not checked.
	 */
	public String maxPrice;
	public String minPrice;

	/**
	 * @param maxPrice 最大价格
	 * @return this
	 */
	public BrandSearch setMaxPrice(final String maxPrice)
	{
		this.maxPrice = maxPrice;
		return this;
	}

	/**
	 * @param minPrice 最小价格
	 * @return this
	 */
	public BrandSearch setMinPrice(final String minPrice)
	{
		this.minPrice = minPrice;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/brand/search";
	}
}
